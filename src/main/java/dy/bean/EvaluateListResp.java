/*
 * A reply with a page of EvaluateListItem, its pageInfo, and an average as a float.
 */
package dy.bean;

import java.util.List;

public class EvaluateListResp extends BaseBean {
    public List<EvaluateListItem> list;
    public PageInfo pageInfo;
    public float average;
}
