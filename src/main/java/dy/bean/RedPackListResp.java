/*
 * Extends BaseBean; list holds two RedPackItem lists, redpack_list and wait_open.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class RedPackListResp extends BaseBean {
    public RedPackList list;

    public static class RedPackList implements Serializable {
        public List<RedPackItem> redpack_list;
        public List<RedPackItem> wait_open;
    }
}
