package dy.job;

import dy.dz.DzPlainActivity;

/**
 * An interview's status (plain screen): the interview it is about.
 */
public class InterviewStatusActivity extends DzPlainActivity {

	/**
	 * The title shown in the plain screen's top bar.
	 */
	@Override
	protected String getTopTitle() {
		return "面试状态";
	}
}
