/*
 * Plain data holder for one merchant with only String fields; unlike JobListItem, it does not
 * implement Serializable.
 */
package dy.bean;

public class MerchantListItem {
    public String merchant_id;
    public String company_id;
    public String title;
    public String full_name;
    public String industry_id;
    public String scale;
    public String logo;
    public String setup;
    public String province_id;
    public String city_id;
    public String district_id;
    public String street;
    public String address;
    public String postal_code;
    public String baidu_map;
    public String telephone;
    public String area_id;
    public String contact_id;
    public String add_time;
    public String description;
    public String status;
    public String is_show;
    public String traffic_guide;
    public String comments;
    /**
     * dist_num, dist_unit and dist are stored separately; no code here builds one from the others.
     */
    public String dist_num;
    public String dist_unit;
    public String dist;
    public String city;
}
