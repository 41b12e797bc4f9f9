/*
 * Plain screen whose top bar is titled 简历详情.
 */
package dy.dz;

/**
 * Plain screen: 简历详情.
 */
public class DzCandidateDetailActivity_2 extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "简历详情";
	}
}
