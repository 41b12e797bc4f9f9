/*
 * One person as listed in ComFriendListResp: ids, user_name, full_name and true_name, user_type,
 * logo, gender, is_vip, dist and city. It also holds position and the expected position, treatment
 * and place. Treatment and work experience each have a base field and a _max partner. Every field
 * is a string.
 */
package dy.bean;

import java.io.Serializable;

public class FriendInfo implements Serializable {
    public String user_id;
    public String user_name;
    public String full_name;
    public String true_name;
    public String user_type;
    public String logo;
    public String gender;
    public String is_vip;
    public String dist;
    public String city;
    public String position;
    public String expected_job_position;
    public String expected_treatment;
    public String expected_treatment_max;
    public String expected_job_place;
    public String work_experience;
    public String work_experience_max;
}
