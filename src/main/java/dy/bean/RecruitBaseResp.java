/*
 * Stand-alone answer bean that extends neither BaseBean nor JavaBaseBean and declares its own int
 * success and msg. RecruitData bundles the company, a ConsumateTitle, the job list and an AdList,
 * whose two lists both hold JobupData entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class RecruitBaseResp implements Serializable {
    public int success;
    public String msg;
    public RecruitData data;

    public static class RecruitData implements Serializable {
        public RecruitCompanyInfo company;
        public ConsumateTitle consumatetitle;
        public List<RecruitJobInfo> jobs;
        public AdList adList;
    }

    public static class ConsumateTitle implements Serializable {
        public String complete_info;
        public String consumatetitle;
    }

    public static class AdList implements Serializable {
        public List<JobupData> job_ad_up;
        public List<JobupData> job_ad_down;
    }
}
