/*
 * A reply whose list is one object holding hello_msg, not a collection.
 */
package dy.bean;

import java.io.Serializable;

public class CheckChatResp extends BaseBean {
    public CheckChat list;

    public static class CheckChat implements Serializable {
        public String hello_msg;
    }
}
