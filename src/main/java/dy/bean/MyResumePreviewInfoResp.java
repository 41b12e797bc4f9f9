/*
 * Extends BaseBean with a ResumePreview payload in list, which groups the resume info with lists
 * of education and work entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;
import dy.bean.applyResume.EducationList;
import dy.bean.applyResume.WorkList;

public class MyResumePreviewInfoResp extends BaseBean {
    public ResumePreview list;

    public static class ResumePreview implements Serializable {
        public PreviewResumeInfo resumeInfo;
        public List<EducationList> educationList;
        public List<WorkList> workList;
        /**
         * Unlike workList above, this list uses dy.bean.WorkList, not the imported
         * applyResume.WorkList.
         */
        public List<dy.bean.WorkList> work_experience_tags;
    }
}
