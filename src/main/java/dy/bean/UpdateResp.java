/*
 * Extends BaseBean; list holds an UpdateInfo made of the whatsnew, url, version and is_suport
 * strings, plus size as a long.
 */
package dy.bean;

import java.io.Serializable;

public class UpdateResp extends BaseBean {
    public UpdateInfo list;

    public static class UpdateInfo implements Serializable {
        public String whatsnew;
        public String url;
        public String version;
        public String is_suport;
        public long size;
    }
}
