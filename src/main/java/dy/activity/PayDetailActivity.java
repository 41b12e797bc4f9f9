package dy.activity;

import dy.dz.DzPlainActivity;

/**
 * Plain screen: 支付详情.
 */
public class PayDetailActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "支付详情";
	}
}
