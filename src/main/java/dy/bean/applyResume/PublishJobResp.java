/*
 * Extends JavaBaseBean; data holds job_id, weight and bill strings and a Share. The class also
 * declares an int success field of its own.
 */
package dy.bean.applyResume;

import java.io.Serializable;
import dy.bean.JavaBaseBean;
import dy.bean.merchantlist.Share;

public class PublishJobResp extends JavaBaseBean {
    public int success;
    public PublishJob data;

    public static class PublishJob implements Serializable {
        public String job_id;
        public String weight;
        public String bill;
        public Share share;
    }
}
