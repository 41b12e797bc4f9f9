/*
 * Serializable work entry that shares its simple name with dy.bean.WorkList but adds treatment and
 * work_id.
 */
package dy.bean.applyResume;

import java.io.Serializable;

public class WorkList implements Serializable {

    public String title;
    public String company_name;
    public String in_company_date;
    public String start_time;
    public String end_time;
    public String content;
    public String treatment;
    public String work_id;
}
