/*
 * A DzPlainActivity screen whose only change is the top title it returns.
 */
package dy;

import dy.dz.DzPlainActivity;

/**
 * Plain screen: 话题详情.
 */
public class TopicNewDetailActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "话题详情";
	}
}
