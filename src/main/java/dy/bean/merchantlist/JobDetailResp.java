/*
 * Extends JavaBaseBean; data groups a JobDetail, a Statistics and a Share. JobDetail mixes strings
 * with int fields for weight and the is_canWeight_t1 and is_canWeight_t2 flags. Statistics keeps
 * its resume, interview and merchant figures as strings.
 */
package dy.bean.merchantlist;

import java.io.Serializable;
import dy.bean.JavaBaseBean;

public class JobDetailResp extends JavaBaseBean {
    public JobDetailInfo data;

    public static class JobDetailInfo implements Serializable {
        public JobDetail jobDetail;
        public Statistics statistics;
        public Share share;
    }

    public static class JobDetail implements Serializable {
        public String nearPersonHead;
        public String position_id;
        public String title;
        public String subtitle;
        public String weightTitle;
        public String welfare_tags;
        public int is_canWeight_t1;
        public int is_canWeight_t2;
        public int weight;
    }

    public static class Statistics implements Serializable {
        public String resume;
        public String interview;
        public String merchant;
    }
}
