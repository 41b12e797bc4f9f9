/*
 * One guest entry: user id, name, logo, talk time, city, degree, experience, gender and company id
 * as strings, plus two PositionInfo lists, expected_job_position and work_job_position.
 */
package dy.bean.applyResume;

import java.io.Serializable;
import java.util.List;
import dy.bean.PositionInfo;

public class GuestInfolist implements Serializable {
    public String user_id;
    public String true_name;
    public String logo;
    public String talk_time;
    public String city_title;
    public String highest_degree;
    public String work_experience_max;
    public String gender;
    public String company_id;
    public List<PositionInfo> expected_job_position;
    public List<PositionInfo> work_job_position;
}
