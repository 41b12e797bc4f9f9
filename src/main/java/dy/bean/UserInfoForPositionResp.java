/*
 * Extends BaseBean; list holds talk and guest counts as strings, plus two FriendInfo lists,
 * talk_list and visitor_list.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoForPositionResp extends BaseBean {
    public PositionUserInfo list;

    public static class PositionUserInfo implements Serializable {
        public String talk_count;
        public String guest_count;
        public List<FriendInfo> talk_list;
        public List<FriendInfo> visitor_list;
    }
}
