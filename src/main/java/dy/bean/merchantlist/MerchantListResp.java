/*
 * Extends BaseBean; list holds MerchantGroup entries, each with its own list of Merchant items,
 * and each item pairs a merchant_id with a title.
 */
package dy.bean.merchantlist;

import java.io.Serializable;
import java.util.List;
import dy.bean.BaseBean;

public class MerchantListResp extends BaseBean {
    public List<MerchantGroup> list;

    public static class MerchantGroup implements Serializable {
        public List<Merchant> merchants;
    }

    public static class Merchant implements Serializable {
        public String merchant_id;
        public String title;
    }
}
