/*
 * Extends BaseBean with one MyInfoData payload, held in the field named list.
 */
package dy.bean;

public class MyInfoResp extends BaseBean {
    public MyInfoData list;
}
