/*
 * A JavaBaseBean reply that adds an error string and data, a list of JobTag that each hold only a
 * title.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class JobTagResp extends JavaBaseBean {
    public String error;
    public List<JobTag> data;

    public static class JobTag implements Serializable {
        public String title;
    }
}
