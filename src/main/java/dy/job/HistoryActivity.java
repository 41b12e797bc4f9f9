package dy.job;

import dy.dz.DzPlainActivity;

/**
 * The seeker's applications (plain screen).
 */
public class HistoryActivity extends DzPlainActivity {

	/**
	 * The title shown in the plain screen's top bar.
	 */
	@Override
	protected String getTopTitle() {
		return "申请记录";
	}
}
