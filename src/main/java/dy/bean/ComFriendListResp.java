/*
 * A reply with a page of FriendInfo, its pageInfo, and a listmsg string.
 */
package dy.bean;

import java.util.List;

public class ComFriendListResp extends BaseBean {
    public String listmsg;
    public List<FriendInfo> list;
    public PageInfo pageInfo;
}
