package dy.dz;

/**
 * 充值: a plain screen (no payment service: nothing is charged).
 */
public class ChargeActivity extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "充值";
	}
}
