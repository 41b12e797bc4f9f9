package dy.job;

import dy.dz.DzPlainActivity;

/**
 * A topic (plain screen).
 */
public class TopicDetailActivity extends DzPlainActivity {

	/**
	 * Only the top bar title is set here; everything else comes from DzPlainActivity.
	 */
	@Override
	protected String getTopTitle() {
		return "话题详情";
	}
}
