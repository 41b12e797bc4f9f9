/*
 * An entry with a category_title and industry_id and group_id strings.
 */
package dy.bean;

import java.io.Serializable;

public class MerchantPositionListDetailItem implements Serializable {
    public String category_title;
    public String industry_id;
    public String group_id;
}
