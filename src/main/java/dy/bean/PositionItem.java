/*
 * Serializable data holder for one posted position with counts, salary range and icons; the counts
 * are Strings that callers must parse.
 */
package dy.bean;

import java.io.Serializable;

public class PositionItem implements Serializable {
    public String date;
    public String job_id;
    public String countAll;
    public String countNotLook;
    public String title;
    public String countResume;
    /**
     * isSelect defaults to false and is_have_new to 0 until assigned; icons must be Serializable
     * when non-null.
     */
    public boolean isSelect;
    public String relate_merchant_count;
    public String company_id;
    public String status;
    public String head_count;
    public String job_title;
    public String add_time_show;
    public String logo;
    public String logo1;
    public String update_time;
    public int is_have_new;
    public String base_treatment_max;
    public String base_treatment_min;
    public String base_treatment;
    public JobListItemIcons icons;
}
