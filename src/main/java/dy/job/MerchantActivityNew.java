package dy.job;

import com.love.xiaomei.xm.R;


/**
 * A brand (plain screen).
 */
public class MerchantActivityNew extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "品牌");
	}
}
