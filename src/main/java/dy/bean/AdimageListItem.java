/*
 * One advert entry: an image, a title, and a link type with link URL and ids, all as strings.
 */
package dy.bean;

import java.io.Serializable;

public class AdimageListItem implements Serializable {
    public String ad_image;
    public String link_type;
    public String title;
    public String link_url;
    public String link_id;
    public String other_id;
}
