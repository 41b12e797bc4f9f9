/*
 * Serializable data holder for one job entry in a list, combining job, company, merchant, salary,
 * distance and application fields, with no logic. Most values are Strings that default to null, so
 * numbers and flags stay as text for callers to parse.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class JobListItem implements Serializable {
    public String apply_id;
    public String interview_id;
    public String resume_id;
    public String id;

    public String job_id;
    public String job_title;
    public String title;
    public String job_title_mini;

    public String company_id;
    public String company_title;
    public String brandLogo;
    public String logo;
    public String job_logo;

    public String merchant_id;
    public String merchant_title;
    public String merchantcount;
    public String merchantcount_title;

    public String position_id;
    public String first_salary;
    /**
     * Nested entries; when non-null, the list and each JobListItemForMerchant must be Serializable
     * for this object to serialize.
     */
    public List<JobListItemForMerchant> joblist;
    public String base_treatment_min;
    public String base_treatment_max;
    public String base_treatment_unit;
    public String is_bonus;
    public String is_accommodation;
    public String meals;
    public String insurance;
    public String aword;

    public String industry_name;

    public String keyword;
    public String dist;
    public String dist_unit;
    public String address;
    public String lng;
    public String lat;

    public String contact;
    public String phone_number;
    public String salary;
    public String base_treatment;

    public String sub_title;

    public String work_experience_type;
    public String head_count;
    public String is_new;
    public String content;
    public String button_title;
    public String status;
    public String apply_status;
    public String interview_time;
    public String res_time;
    public String date;
    public String is_click;
    public String add_time;

    public String small_logo;

    public String logo1;
    public String biglogo;
    public String m_title;
    public String is_jp;
    public String rewards_type;
    public String logo_type;
    public String photo_type;
    /**
     * is_apply is an int defaulting to 0, while other flags here such as is_new and is_click are
     * Strings defaulting to null.
     */
    public int is_apply;
    public String position_count;
    public String position_count_title;

    public String gender;
    public String welfare_tags;
    public String job_status;
    public String route;

    public String commentNiceCount;

    /**
     * merchant_type and icons follow the same rule: their classes must be Serializable whenever
     * they are set.
     */
    public List<JobMerchantType> merchant_type;

    public JobListItemIcons icons;
}
