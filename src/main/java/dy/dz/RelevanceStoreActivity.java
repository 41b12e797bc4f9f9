package dy.dz;

/**
 * Plain screen: 关联门店.
 */
public class RelevanceStoreActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "关联门店";
	}
}
