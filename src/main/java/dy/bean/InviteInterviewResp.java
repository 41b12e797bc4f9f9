/*
 * A reply with only BaseBean's fields and no payload of its own.
 */
package dy.bean;

public class InviteInterviewResp extends BaseBean {
}
