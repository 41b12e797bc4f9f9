package dy.job;

import dy.dz.DzPlainActivity;

/**
 * Fill in the resume (plain screen).
 */
public class InputPersonalInfoActivity extends DzPlainActivity {

	/**
	 * The title shown in the plain screen's top bar.
	 */
	@Override
	protected String getTopTitle() {
		return "完善简历";
	}
}
