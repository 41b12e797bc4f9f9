/*
 * A JavaBaseBean reply with code and msg, plus an added error string.
 */
package dy.bean;

public class CreatMerchantResp extends JavaBaseBean {
    public String error;
}
