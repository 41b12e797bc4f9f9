/*
 * Extends BaseBean; list carries a ShareQr that holds only img_url.
 */
package dy.bean;

import java.io.Serializable;

public class ShareQrResp extends BaseBean {
    public ShareQr list;

    public static class ShareQr implements Serializable {
        public String img_url;
    }
}
