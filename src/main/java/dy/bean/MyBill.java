/*
 * A bill entry: an int load_type, then type, status, time, account and order_id strings.
 */
package dy.bean;

import java.io.Serializable;

public class MyBill implements Serializable {
    public int load_type;
    public String type;
    public String status;
    public String time;
    public String account;
    public String order_id;
}
