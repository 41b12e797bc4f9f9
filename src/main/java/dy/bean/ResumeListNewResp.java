/*
 * Extends JavaBaseBean; data holds one page of ResumeListItem entries together with its PageInfo.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class ResumeListNewResp extends JavaBaseBean {
    public ResumeListData data;

    public static class ResumeListData implements Serializable {
        public List<ResumeListItem> list;
        public PageInfo page;
    }
}
