/*
 * Gives the shared extras-listing plain screen the title 人才信息.
 */
package dy.dz;

/**
 * Plain screen: 人才信息.
 */
public class DzPersonInfoActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "人才信息";
	}
}
