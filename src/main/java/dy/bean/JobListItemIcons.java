/*
 * Six strings for a job's icons: is_bonus, res_time, meals, is_accommodation, work_experience_type
 * and insurance.
 */
package dy.bean;

import java.io.Serializable;

public class JobListItemIcons implements Serializable {
    public String is_bonus;
    public String res_time;
    public String meals;
    public String is_accommodation;
    public String work_experience_type;
    public String insurance;
}
