package dy.job;

import dy.dz.DzPlainActivity;

/**
 * The seeker's red packets (plain screen).
 */
public class GetLuckyMoneyActivity extends DzPlainActivity {

	/**
	 * The title shown in the plain screen's top bar.
	 */
	@Override
	protected String getTopTitle() {
		return "我的红包";
	}
}
