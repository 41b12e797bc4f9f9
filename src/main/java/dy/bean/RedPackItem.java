/*
 * One red-pack entry: hb_id, headtitle, title, logo, status and to_user_id, all strings.
 */
package dy.bean;

import java.io.Serializable;

public class RedPackItem implements Serializable {
    public String hb_id;
    public String headtitle;
    public String title;
    public String logo;
    public String status;
    public String to_user_id;
}
