/*
 * Serializable data holder for one job's full detail, with no behavior of its own. Nearly every
 * field is a String, so ages, heights, salaries and counts are stored as text that callers must
 * parse, and an unassigned String is null. The few int fields default to 0 instead. The nested
 * objects, shareList and the two photo lists, are also null until set.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class JobDetailData implements Serializable {
    public String position_id;
    public String title;
    public String merchant_id;
    public String company_id;
    public String industry_id;
    public String country;
    public String province;
    public String city;
    public String address;
    public String body;
    public String body_status;
    public String baidu_map;
    public String update_time;
    public String add_time;
    public String lng;
    public String lat;
    public String res_time;
    public String allowance;
    public String marital_status;
    public String age_type;
    /**
     * The type, min and max groups for age, height and weight are independent Strings; nothing
     * here keeps min at or below max.
     */
    public String age_min;
    public String age_max;
    public String height_type;
    public String height_min;
    public String height_max;
    public String weight_type;
    public String weight_min;
    public String weight_max;
    public String is_hcenough;
    public String is_sick_leave;
    public String is_hair_color;
    public String is_hair_free;
    public String is_accommodation;
    public String meals;
    public String insurance;
    public String is_bonus;
    public String is_commission;
    public String year_end_bonus;
    public String start_time;
    public String end_time;
    public String validity_time;
    public String status;
    public String description;
    public String require;
    public String dist_unit;
    public String dist;
    public String head_count;
    public String responsibilityIndex;
    public String responsibility;
    public String responsibility_text;
    public String characterIndex;
    public String character;
    public String languageIndex;
    public String language;
    public String certificateIndex;
    public String certificate;
    public String count_responsibility;
    public String count_character;
    public String count_language;
    public String count_certificate;
    public String count_skills;
    public String count_merchant;
    public String work_experience_type;
    public String work_experience_min;
    public String work_experience_max;
    public String education;
    public String gender;
    public String full_attendence;
    public String work_time;
    public String hair;
    public String face;
    public String interview_id;
    public String aword;
    public String company_title;
    public String merchant_title;
    public String position_titile;
    public String industry_title;
    public String true_name;
    public String logo1;
    public String logo2;
    public String logo3;
    public String collect_id;
    public String is_show;
    public String closting_deposit;
    public String skill;
    public String base_treatment_min;
    public String base_treatment_max;
    public String base_treatment_type;
    public String base_treatment_unit;
    public String job_advs;
    public String company_mobile;
    public String merchantIndex;
    public String merchantcount;
    public String merchantcount_title;
    public String welfare_tags;
    public String welfareBenefit;
    public String talk_msg;
    /**
     * welfare_arr is an array held beside the welfare_tags String; no code here derives one from
     * the other.
     */
    public String[] welfare_arr;
    public String company_description;
    public String job_id;
    public String job_title;
    public String company_logo;
    public String company_subtitle;
    public String house_hold;
    public String commentAllCount;
    public String commentNiceCount;
    /**
     * These int fields default to 0 when not assigned, unlike the String fields, which default to
     * null.
     */
    public int action;
    public int all_action;
    public int is_apply;
    public int is_collect;
    /**
     * Because the class is Serializable, a non-null shareList must itself be Serializable, or
     * writing this object throws NotSerializableException.
     */
    public ShareList shareList;


    /**
     * The same holds for these lists: when present, the list class and every JobInfoImg in it must
     * be Serializable.
     */
    public List<JobInfoImg> small_photo_list;
    public List<JobInfoImg> big_photo_list;

}
