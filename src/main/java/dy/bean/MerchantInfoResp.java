package dy.bean;

/**
 * Reply of User/getMerchantInfoV2: one shop with its jobs.
 */
public class MerchantInfoResp extends BaseBean {
	/**
	 * The shop comes in list as a single item, not a collection.
	 */
	public MerchantListDetailItem list;
}
