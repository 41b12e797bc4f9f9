/*
 * Serializable data holder for a full resume preview: identity, expected job, personal details,
 * contact handles, status flags and photos. Every field except photoList is a String, so ages,
 * heights, weights and salary bounds arrive as text and must be parsed by callers.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class PreviewResumeInfo implements Serializable {
    public String resume_id;
    public String user_id;
    public String original_id;
    public String default_profile;
    public String logo_1;
    public String logo_2;
    public String logo_3;

    public String title;
    public String expected_job_position;
    public String expected_job_place;
    public String expected_job_area;
    public String expected_job_address;

    public String full_name;
    public String gender;

    public String country;
    public String province;
    public String city;

    public String address;

    public String work_experience; // 是否有工作经验
    public String work_experience_type;
    public String work_experience_min;
    public String work_experience_max;

    public String marital_status;  // 婚姻
    public String house_hold;  // 户口

    public String family_name;
    public String given_name;
    /**
     * age and birthday are kept as separate values; nothing here computes one from the other.
     */
    public String age;
    public String birthday;
    public String height;
    public String weight;

    public String first_language_id;
    public String highest_degree;
    public String qq;
    public String weixin;
    public String language;

    public String present_city;
    public String present_address;
    public String work_job_position_id;
    public String work_job_position;
    public String work_job_position_index_id;

    public String the_duty_time;
    /**
     * expected_treatment_type, expected_treatment_min and expected_treatment_max are independent
     * Strings, with no check that min stays at or below max.
     */
    public String expected_treatment_type;
    public String expected_treatment_min;
    public String expected_treatment_max;

    public String job_type;

    public String is_show;
    public String aword;
    public String is_deleted;

    public String status;
    public String is_dispose;
    public String add_time;

    public String notice;
    public String profile;
    public String count_language;
    public String count_skills;
    public String count_character;
    public String expected_job_welfare_tags;
    public String expected_job_position_index_id;

    /**
     * When non-null, the list and each ResumePhotoListItem must be Serializable, or serializing
     * this object throws NotSerializableException.
     */
    public List<ResumePhotoListItem> photoList;
    /**
     * baseInfo and expectedInfo are plain Strings, separate from the detailed fields above.
     */
    public String baseInfo;
    public String expectedInfo;
}
