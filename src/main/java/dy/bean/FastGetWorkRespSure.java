/*
 * A BaseBean reply whose list is a plain string rather than a collection.
 */
package dy.bean;

public class FastGetWorkRespSure extends BaseBean {
    public String list;
}
