/*
 * A BaseBean reply that adds did and logo strings.
 */
package dy.bean;

public class GetDidResp extends BaseBean {
    public String did;
    public String logo;
}
