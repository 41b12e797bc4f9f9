/*
 * A reply whose list is one RedPack object with title, button_title, subtitle and not_get, all
 * strings.
 */
package dy.bean;

import java.io.Serializable;

public class GetRedPackResp extends BaseBean {
    public RedPack list;

    public static class RedPack implements Serializable {
        public String title;
        public String button_title;
        public String subtitle;
        public String not_get;
    }
}
