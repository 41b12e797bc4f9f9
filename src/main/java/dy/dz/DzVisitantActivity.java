/*
 * Gives the shared extras-listing plain screen the title 最近访客.
 */
package dy.dz;

/**
 * Plain screen: 最近访客.
 */
public class DzVisitantActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "最近访客";
	}
}
