/*
 * A reply with one JobDetailData as list, NearJobList of JobListItem, and a title2 string.
 */
package dy.bean;

import java.util.List;

public class JobDetailResp extends BaseBean {
    public JobDetailData list;
    public List<JobListItem> NearJobList;
    public String title2;
}
