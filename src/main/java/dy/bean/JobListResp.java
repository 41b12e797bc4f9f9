/*
 * A reply with a page of JobListItem, its pageInfo, a resume_id, and footerInfo, which holds one
 * image_url.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class JobListResp extends BaseBean {
    public List<JobListItem> list;
    public PageInfo pageInfo;
    public FooterInfo footerInfo;
    public String resume_id;

    public static class FooterInfo implements Serializable {
        public String image_url;
    }
}
