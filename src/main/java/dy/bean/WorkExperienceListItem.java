/*
 * Serializable data holder for one work history entry, shaped like EducationListItem but with
 * company fields and an extra treatment String.
 */
package dy.bean;

import java.io.Serializable;

public class WorkExperienceListItem implements Serializable {
    public String work_id;
    public String resume_id;
    public String user_id;
    public String index_id;
    public String title;
    public String company_name;
    public String in_company_date;
    public String start_time;
    public String end_time;
    public String content;
    public String is_show;
    public String add_time;
    public String status;
    public String date;
    public String treatment;
}
