package dy.job;

import dy.dz.DzPlainActivity;

/**
 * Jobs on a map (plain screen).
 */
public class FindJobByMapActivity extends DzPlainActivity {

	/**
	 * The title shown in the plain screen's top bar.
	 */
	@Override
	protected String getTopTitle() {
		return "地图找工作";
	}
}
