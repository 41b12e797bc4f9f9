package dy.job;

import com.love.xiaomei.xm.R;


/**
 * A web page (plain screen).
 */
public class UrlFragmentActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "网页");
	}
}
