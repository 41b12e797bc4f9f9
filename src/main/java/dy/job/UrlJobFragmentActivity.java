package dy.job;

import dy.dz.DzPlainActivity;

/**
 * A job page (plain screen).
 */
public class UrlJobFragmentActivity extends DzPlainActivity {

	/**
	 * Only the top bar title is set here; everything else comes from DzPlainActivity.
	 */
	@Override
	protected String getTopTitle() {
		return "职位专题";
	}
}
