package dy.job;

import com.love.xiaomei.xm.R;


/**
 * Grab a red packet (plain screen).
 */
public class GrabLuckyMoneyActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "抢红包");
	}
}
