/*
 * A reply whose list is one Complete object with company_is_complete and user_is_complete, both
 * strings.
 */
package dy.bean;

import java.io.Serializable;

public class CompleteResp extends BaseBean {
    public Complete list;

    public static class Complete implements Serializable {
        public String company_is_complete;
        public String user_is_complete;
    }
}
