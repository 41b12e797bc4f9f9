/*
 * A reply whose list is one MessageCount object with four ints: message_count, job_count,
 * visitor_count and redpack_count.
 */
package dy.bean;

import java.io.Serializable;

public class MessageCountResp extends BaseBean {
    public MessageCount list;

    public static class MessageCount implements Serializable {
        public int message_count;
        public int job_count;
        public int visitor_count;
        public int redpack_count;
    }
}
