/*
 * An event wrapping one MerchantListDetailItem as info.
 */
package dy.bean;

import java.io.Serializable;

public class MerchantInfoEvent implements Serializable {
    public MerchantListDetailItem info;
}
