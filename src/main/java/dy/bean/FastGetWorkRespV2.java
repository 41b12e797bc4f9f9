/*
 * A reply with an ArrayList of JobListItem and an int fastfind_id.
 */
package dy.bean;

import java.util.ArrayList;

public class FastGetWorkRespV2 extends BaseBean {
    public ArrayList<JobListItem> list;
    public int fastfind_id;
}
