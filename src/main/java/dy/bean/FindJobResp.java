/*
 * A reply whose list is one FindJobData object, not a collection. It holds the app_title,
 * app_subtitle and app_datamsg texts, two FindJobIconItem lists, adimageList of AdimageListItem,
 * and NearMerchantList of MerchantListDetailItem.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class FindJobResp extends BaseBean {
    public FindJobData list;

    public static class FindJobData implements Serializable {
        public String app_title;
        public String app_subtitle;
        public String app_datamsg;
        public List<FindJobIconItem> industryList;
        public List<FindJobIconItem> merchantCategoryList;
        public List<AdimageListItem> adimageList;
        public List<MerchantListDetailItem> NearMerchantList;
    }
}
