/*
 * A BaseBean reply that adds one id string.
 */
package dy.bean;

public class CreateJobResp extends BaseBean {
    public String id;
}
