package dy.job;

import dy.dz.DzPlainActivity;

/**
 * Grab a red packet (plain screen).
 */
public class GrabLuckyMoneyActivity extends DzPlainActivity {

	/**
	 * The title shown in the plain screen's top bar.
	 */
	@Override
	protected String getTopTitle() {
		return "抢红包";
	}
}
