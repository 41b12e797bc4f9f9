/*
 * An entry with add_img, title, link_type and link_url, all strings.
 */
package dy.bean;

import java.io.Serializable;

public class JobupData implements Serializable {
    public String add_img;
    public String link_type;
    public String title;
    public String link_url;
}
