package dy.job;

import com.love.xiaomei.xm.R;


/**
 * A job page (plain screen).
 */
public class UrlJobFragmentActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "职位专题");
	}
}
