package dy.dz;

/**
 * 邀请面试: a plain screen (shows the resume it is opened with).
 */
public class InterviewResumeStoreActivity extends DzPlainActivity {

	/**
	 * Title for the top bar; the body lists the intent's extras.
	 */
	@Override
	protected String getTopTitle() {
		return "邀请面试";
	}
}
