/*
 * One evaluation: comment text, company and job titles, jobId, and four int point fields, one per
 * scored aspect.
 */
package dy.bean;

import java.io.Serializable;

public class EvaluateInfo implements Serializable {
    public String comment;
    public String companyTitle;
    public String jobTitle;
    public String jobId;
    public int generalPoint;
    public int ontimePoint;
    public int treatmentPoint;
    public int workenviromentPoint;
}
