package dy.job;

import dy.dz.DzPlainActivity;

/**
 * A web page (plain screen).
 */
public class UrlFragmentActivity extends DzPlainActivity {

	/**
	 * Only the top bar title is set here; everything else comes from DzPlainActivity.
	 */
	@Override
	protected String getTopTitle() {
		return "网页";
	}
}
