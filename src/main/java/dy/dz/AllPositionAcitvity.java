package dy.dz;

import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;
import dy.job.PlainScreen;

/**
 * All positions (plain screen).
 */
public class AllPositionAcitvity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "全部职位");
	}
}
