/*
 * Extends BaseBean with a list of JobListItem entries and its pageInfo.
 */
package dy.bean;

import java.util.List;

public class SubscribeListResp extends BaseBean {
    public List<JobListItem> list;
    public PageInfo pageInfo;
}
