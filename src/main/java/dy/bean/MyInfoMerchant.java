package dy.bean;

/**
 * Adds nothing to MerchantListItem; it only gives that type a name of its own here.
 */
public class MyInfoMerchant extends MerchantListItem {
}
