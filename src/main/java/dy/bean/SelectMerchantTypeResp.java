/*
 * Extends JavaBaseBean; data is a list of titled MerchantTypeGroup entries, each with its own list
 * of MoreMechantDetailItem groups.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class SelectMerchantTypeResp extends JavaBaseBean {
    public List<MerchantTypeGroup> data;

    public static class MerchantTypeGroup implements Serializable {
        public String title;
        public List<MoreMechantDetailItem> groups;
    }
}
