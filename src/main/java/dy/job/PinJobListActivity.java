package dy.job;

import dy.dz.DzPlainActivity;

/**
 * A fair brand's shop and its jobs (plain screen): the brand and the shop.
 */
public class PinJobListActivity extends DzPlainActivity {

	/**
	 * Only the top bar title is set here; everything else comes from DzPlainActivity.
	 */
	@Override
	protected String getTopTitle() {
		return "门店职位";
	}
}
