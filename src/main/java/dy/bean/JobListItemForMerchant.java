/*
 * One job inside MerchantListDetailItem.joblist: job and position ids, job_title, sub_title,
 * head_count and is_jp. It also holds base_treatment with its min and max. Every field is a
 * string.
 */
package dy.bean;

import java.io.Serializable;

public class JobListItemForMerchant implements Serializable {
    public String job_id;
    public String job_title;
    public String position_id;
    public String base_treatment_min;
    public String base_treatment_max;
    public String base_treatment;
    public String sub_title;
    public String head_count;
    public String is_jp;
}
