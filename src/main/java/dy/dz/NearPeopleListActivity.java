/*
 * Gives the shared extras-listing plain screen the title 附近的人.
 */
package dy.dz;

/**
 * Plain screen: 附近的人.
 */
public class NearPeopleListActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "附近的人";
	}
}
