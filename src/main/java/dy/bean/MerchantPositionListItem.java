/*
 * An industry_title and industry_id, with their MerchantPositionListDetailItem entries nested in
 * list.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class MerchantPositionListItem implements Serializable {
    public String industry_title;
    public String industry_id;
    public List<MerchantPositionListDetailItem> list;
}
