/*
 * A job summary: job_id, title, base_treatment_max, unit and subtitle, all strings.
 */
package dy.bean;

import java.io.Serializable;

public class MyInfoJob implements Serializable {
    public String job_id;
    public String title;
    public String base_treatment_max;
    public String unit;
    public String subtitle;
}
