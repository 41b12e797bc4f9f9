package dy.job;

import dy.dz.DzPlainActivity;

/**
 * A brand (plain screen).
 */
public class MerchantActivityNew extends DzPlainActivity {

	/**
	 * Only the top bar title is set here; everything else comes from DzPlainActivity.
	 */
	@Override
	protected String getTopTitle() {
		return "品牌";
	}
}
