/*
 * Six-field work entry that is not Serializable; dy.bean.applyResume.WorkList is a separate class.
 */
package dy.bean;

public class WorkList {
    public String title;
    public String company_name;
    public String in_company_date;
    public String start_time;
    public String end_time;
    public String content;
}
