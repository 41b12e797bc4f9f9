/*
 * A reply whose list holds PositionGroup objects, each with an industry_title and its own list of
 * PositionListItem.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class MoreMerchantListResp extends BaseBean {
    public List<PositionGroup> list;

    public static class PositionGroup implements Serializable {
        public String industry_title;
        public List<PositionListItem> list;
    }
}
