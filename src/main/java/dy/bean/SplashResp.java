/*
 * Extends JavaBaseBean; data is a list of SplashAd entries, each a logo, show_seconds, link type,
 * link url, link id and title, all kept as strings.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class SplashResp extends JavaBaseBean {
    public List<SplashAd> data;

    public static class SplashAd implements Serializable {
        public String logo;
        public String show_seconds;
        public String link_type;
        public String link_url;
        public String link_id;
        public String title;
    }
}
