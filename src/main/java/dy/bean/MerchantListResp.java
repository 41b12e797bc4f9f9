/*
 * A reply with a page of MerchantListDetailItem and its pageInfo.
 */
package dy.bean;

import java.util.List;

public class MerchantListResp extends BaseBean {
    public List<MerchantListDetailItem> list;
    public PageInfo pageInfo;
}
