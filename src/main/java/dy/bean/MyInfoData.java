/*
 * Data holder for a user profile, with nested merchant and job info objects and a list of
 * MerchantTag, all null until set.
 */
package dy.bean;

import java.util.List;

public class MyInfoData {
    public String company_id;
    public String logo;
    /**
     * position_titile and position_title are two distinct fields, and each is set or left null on
     * its own.
     */
    public String position_titile;
    public String position_title;
    public String position_id;
    public String true_name;
    public String is_authentication;
    public String is_card_authentication;

    public String description;
    public String gender;
    public String merchant_title;
    public String merchant_count;
    public String merchant_count_title;

    public String birthday;

    public String user_name;

    public MyInfoMerchantInfo merchant_info;
    public MyInfoJobInfo job_info;

    public List<MerchantTag> merchant_tag;

}
