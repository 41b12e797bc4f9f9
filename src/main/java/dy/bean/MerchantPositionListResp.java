/*
 * A reply holding a list of MerchantPositionListItem groups.
 */
package dy.bean;

import java.util.List;

public class MerchantPositionListResp extends BaseBean {
    public List<MerchantPositionListItem> list;
}
