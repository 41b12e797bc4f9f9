/*
 * Response holder that extends JavaBaseBean with one public data field of type AllPositionList,
 * which stays null until assigned.
 */
package dy.bean;

public class AllPositionResp extends JavaBaseBean {
    public AllPositionList data;
}
