/*
 * A JavaBaseBean reply whose data holds merchant_list, a list of MerchantListItem.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class BrandMerchantListResp extends JavaBaseBean {
    public BrandMerchantData data;

    public static class BrandMerchantData implements Serializable {
        public List<MerchantListItem> merchant_list;
    }
}
