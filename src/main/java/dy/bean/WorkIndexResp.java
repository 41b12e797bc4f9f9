/*
 * Adds nothing to FindJobResp; it only gives that type another name.
 */
package dy.bean;

public class WorkIndexResp extends FindJobResp {
}
