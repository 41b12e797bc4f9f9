package dy.dz;

/**
 * Plain screen: 简历与面试.
 */
public class InterviewActivityV2 extends DzPlainActivity {

	/**
	 * Title for the top bar; the body lists the intent's extras.
	 */
	@Override
	protected String getTopTitle() {
		return "简历与面试";
	}
}
