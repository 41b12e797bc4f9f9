package dy.dz;

/**
 * 提现: a plain screen (no payment service: nothing moves money).
 */
public class GetCashActivity extends DzPlainActivity {

	/**
	 * Title for the top bar; the body lists the intent's extras.
	 */
	@Override
	protected String getTopTitle() {
		return "提现";
	}
}
