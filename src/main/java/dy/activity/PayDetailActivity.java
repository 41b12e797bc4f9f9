package dy.activity;

import dy.dz.DzPlainActivity;

/**
 * 支付详情: a plain screen (no payment service can be had: nothing pays).
 */
public class PayDetailActivity extends DzPlainActivity {

	/**
	 * Like the other plain screens, only the top title is set here.
	 */
	@Override
	protected String getTopTitle() {
		return "支付详情";
	}
}
