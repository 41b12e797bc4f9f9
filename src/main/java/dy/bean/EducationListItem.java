/*
 * Serializable data holder for one education entry; every field is a String, so dates and ids
 * arrive as text and default to null.
 */
package dy.bean;

import java.io.Serializable;

public class EducationListItem implements Serializable {
    public String education_id;
    public String resume_id;
    public String user_id;
    public String title;
    public String school_name;
    public String in_school_date;
    public String start_time;
    public String end_time;
    public String content;
    public String is_show;
    public String add_time;
    public String status;
    public String date;
}
