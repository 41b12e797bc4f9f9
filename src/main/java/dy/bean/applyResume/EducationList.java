/*
 * Serializable education entry with an id and six text fields, fewer fields than
 * dy.bean.EducationListItem.
 */
package dy.bean.applyResume;

import java.io.Serializable;

public class EducationList implements Serializable{

    public String education_id;
    public String title;
    public String school_name;
    public String in_school_date;
    public String start_time;
    public String end_time;
    public String content;

}
