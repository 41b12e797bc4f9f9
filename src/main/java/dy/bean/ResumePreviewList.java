/*
 * Extends BaseBean with a list of ResumePreviewListItem entries and its pageInfo.
 */
package dy.bean;

import java.util.List;

public class ResumePreviewList extends BaseBean {
    public List<ResumePreviewListItem> list;
    public PageInfo pageInfo;
}
