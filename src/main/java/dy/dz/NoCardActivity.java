package dy.dz;

/**
 * 绑定银行卡: a plain screen (no payment service: no card is bound).
 */
public class NoCardActivity extends DzPlainActivity {

	/**
	 * Title for the top bar; the body lists the intent's extras.
	 */
	@Override
	protected String getTopTitle() {
		return "绑定银行卡";
	}
}
