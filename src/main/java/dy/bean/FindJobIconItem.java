/*
 * One icon entry: title, icon and logo, industry, position and group ids, group_title and a url,
 * all as strings.
 */
package dy.bean;

import java.io.Serializable;

public class FindJobIconItem implements Serializable {
    public String title;
    public String icon;
    public String logo;
    public String industry_id;
    public String position_id;
    public String group_id;
    public String group_title;
    public String url;
}
