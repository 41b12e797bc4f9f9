/*
 * Extends JavaBaseBean; data holds one page of FriendInfo entries together with its PageInfo.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class RecommendPersonResp extends JavaBaseBean {
    public RecommendData data;

    public static class RecommendData implements Serializable {
        public List<FriendInfo> list;
        public PageInfo page;
    }
}
