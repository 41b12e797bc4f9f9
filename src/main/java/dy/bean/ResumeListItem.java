/*
 * One resume row keyed by apply_id and resume_id, with display strings such as name, age, city and
 * experience, plus an Interview that holds only a title.
 */
package dy.bean;

import java.io.Serializable;

public class ResumeListItem implements Serializable {
    public String apply_id;
    public String resume_id;
    public String logo;
    public String gender;
    public String full_name;
    public String age;
    public String city_name;
    public String work_exp_show;
    public String aword;
    public Interview interview;

    public static class Interview implements Serializable {
        public String title;
    }
}
