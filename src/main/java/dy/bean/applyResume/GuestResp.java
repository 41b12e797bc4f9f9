/*
 * Extends BaseBean with an ArrayList of GuestInfolist entries and its pageInfo.
 */
package dy.bean.applyResume;

import java.util.ArrayList;
import dy.bean.BaseBean;
import dy.bean.PageInfo;

public class GuestResp extends BaseBean {
    public ArrayList<GuestInfolist> list;
    public PageInfo pageInfo;
}
