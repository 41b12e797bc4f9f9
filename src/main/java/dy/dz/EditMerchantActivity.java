package dy.dz;

/**
 * 编辑门店: a plain screen (shows the merchant_id it is opened with).
 */
public class EditMerchantActivity extends DzPlainActivity {

	/**
	 * Title for the top bar; the body lists the intent's extras.
	 */
	@Override
	protected String getTopTitle() {
		return "编辑门店";
	}
}
