package dy.job;

import com.love.xiaomei.xm.R;


/**
 * The seeker's red packets (plain screen).
 */
public class GetLuckyMoneyActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "我的红包");
	}
}
