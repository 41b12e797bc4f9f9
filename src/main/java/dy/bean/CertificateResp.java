/*
 * A reply carrying a title plus expire_time and last_time strings.
 */
package dy.bean;

public class CertificateResp extends BaseBean {
    public String title;
    public String expire_time;
    public String last_time;
}
