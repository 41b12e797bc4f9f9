/*
 * Extends BaseBean with a list of TopicListItem entries and its pageInfo.
 */
package dy.bean;

import java.util.List;

public class TopicListResp extends BaseBean {
    public List<TopicListItem> list;
    public PageInfo pageInfo;
}
