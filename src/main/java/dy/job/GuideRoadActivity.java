package dy.job;

import dy.dz.DzPlainActivity;

/**
 * Route to the workplace (plain screen): the place, its address and coordinates.
 */
public class GuideRoadActivity extends DzPlainActivity {

	/**
	 * The title shown in the plain screen's top bar.
	 */
	@Override
	protected String getTopTitle() {
		return "路线";
	}
}
