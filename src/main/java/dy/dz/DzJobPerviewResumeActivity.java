/*
 * Gives the shared extras-listing plain screen the title 简历预览.
 */
package dy.dz;

/**
 * Plain screen: 简历预览.
 */
public class DzJobPerviewResumeActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "简历预览";
	}
}
