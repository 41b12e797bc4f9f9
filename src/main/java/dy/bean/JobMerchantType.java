/*
 * One type_name. MerchantListDetailItem lists these in merchant_type.
 */
package dy.bean;

import java.io.Serializable;

public class JobMerchantType implements Serializable {
    public String type_name;
}
