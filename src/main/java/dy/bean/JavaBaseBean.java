/*
 * The base of replies that report an int code and a msg text. Subclasses such as
 * DefaultMerchantResp add their payload as data.
 */
package dy.bean;

import java.io.Serializable;

public class JavaBaseBean implements Serializable {
    public int code;
    public String msg;
}
