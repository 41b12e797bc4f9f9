/*
 * Common reply fields. ChangeActerActivity treats success == 1 as success and shows error
 * otherwise.
 */
package dy.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public int success;
    public String error;
    public String uid;
    public String data;
}
