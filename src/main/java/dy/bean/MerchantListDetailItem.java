/*
 * One shop: merchant and company ids and titles, title, logo, true_name, position_title,
 * merchant_count, description, xj, and dist with dist_unit. It also holds two authentication
 * strings and three lists: merchant_type of JobMerchantType, joblist of JobListItemForMerchant,
 * and photoslist of JobInfoImg. MerchantListResp, FindJobResp and MerchantInfoEvent all carry it.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantListDetailItem implements Serializable {
    public String merchant_id;
    public String merchant_title;
    public String company_id;
    public String company_title;
    public String title;
    public String logo;
    public String true_name;
    public String position_title;
    public String merchant_count;
    public String description;
    public String xj;
    public String dist;
    public String dist_unit;
    public String is_authentication;
    public String is_card_authentication;
    public List<JobMerchantType> merchant_type;
    public List<JobListItemForMerchant> joblist;
    public List<JobInfoImg> photoslist;
}
