package dy.job;

import com.love.xiaomei.xm.R;


/**
 * More shop categories (plain screen).
 */
public class MoreMerchantActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "更多商家");
	}
}
