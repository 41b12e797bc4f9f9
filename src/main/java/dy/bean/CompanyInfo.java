/*
 * Plain data holder for a company record: public String fields with no logic, plus a nested list
 * of merchant entries.
 */
package dy.bean;

import java.util.List;

public class CompanyInfo {
    public String card_id;
    public String card_index;
    public String company_id;
    public String title;
    public String logo;
    public String industry_id;
    public String full_name;
    public String brand_id;
    public String scale;
    public String province;
    public String city;
    public String country;
    public String setup;
    public String address;

    public String postal_code;
    public String baidu_map;
    public String baidu_user_id;
    public String telephone;
    public String mobile;
    public String email;
    public String email_validated;
    public String user_name;
    public String password;

    public String contact_id;
    public String add_time;
    public String active_time;
    public String street;
    public String description;
    public String status;

    public String is_recommend;
    public String platform;
    public String comments;

    /**
     * merchantCount is text, and no code here ties it to merchantList, so its value need not match
     * the list size.
     */
    public String merchantCount;

    /**
     * Null until assigned, so callers should check it before iterating.
     */
    public List<MerchantListItem> merchantList;
}
