/*
 * Serializable holder of a total, kept as a string, and a list of MyInfoMerchant entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class MyInfoMerchantInfo implements Serializable {
    public String total;
    public List<MyInfoMerchant> list;
}
