/*
 * A reply that adds nothing to BaseBean's success, error, uid and data.
 */
package dy.bean;

public class CheckCodeResp extends BaseBean {
}
