package dy.job;

import com.love.xiaomei.xm.R;


/**
 * Jobs on a map (plain screen).
 */
public class FindJobByMapActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "地图找工作");
	}
}
