/*
 * A JavaBaseBean reply whose data holds a count and a merchant_id, both as strings.
 */
package dy.bean;

import java.io.Serializable;

public class DefaultMerchantResp extends JavaBaseBean {
    public DefaultMerchant data;

    public static class DefaultMerchant implements Serializable {
        public String count;
        public String merchant_id;
    }
}
