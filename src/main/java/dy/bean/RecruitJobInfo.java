/*
 * One job row: id and title, talk and guest counts with their has_new_* flags, weight, the
 * red-pack flag, and the treatment with its unit, all kept as strings.
 */
package dy.bean;

import java.io.Serializable;

public class RecruitJobInfo implements Serializable {
    public String job_id;
    public String title;
    public String talk_count;
    public String has_new_talk;
    public String guest_count;
    public String has_new_guest;
    public String weight;
    public String is_redpack_job;
    public String treatment;
    public String treatment_unit;
}
