package dy.job;

import dy.dz.DzPlainActivity;

/**
 * More shop categories (plain screen).
 */
public class MoreMerchantActivity extends DzPlainActivity {

	/**
	 * Only the top bar title is set here; everything else comes from DzPlainActivity.
	 */
	@Override
	protected String getTopTitle() {
		return "更多商家";
	}
}
