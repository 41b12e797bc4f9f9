package dy.dz;

/**
 * All positions (plain screen).
 */
public class AllPositionAcitvity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "全部职位";
	}
}
