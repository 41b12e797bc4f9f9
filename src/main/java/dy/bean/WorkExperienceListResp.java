/*
 * Extends BaseBean with WorkExperienceListItem entries and a PreviewResumeInfo in position_list.
 */
package dy.bean;

import java.util.List;

public class WorkExperienceListResp extends BaseBean {
    public List<WorkExperienceListItem> list;
    public PreviewResumeInfo position_list;
}
