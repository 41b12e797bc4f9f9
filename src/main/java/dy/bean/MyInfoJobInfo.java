/*
 * Serializable holder of a total, kept as a string, and a list of MyInfoJob entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class MyInfoJobInfo implements Serializable {
    public String total;
    public List<MyInfoJob> list;
}
