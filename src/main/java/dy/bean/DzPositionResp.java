/*
 * A BaseBean reply whose list is a single DzPositionData object.
 */
package dy.bean;

public class DzPositionResp extends BaseBean {
    public DzPositionData list;
}
