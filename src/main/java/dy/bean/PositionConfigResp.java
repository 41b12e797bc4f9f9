/*
 * Extends JavaBaseBean with one PositionConfig in data. PositionConfig is a flat set of string
 * settings, from head_count to language, and it repeats most of the fields of RecuitDetail.
 */
package dy.bean;

import java.io.Serializable;

public class PositionConfigResp extends JavaBaseBean {
    public PositionConfig data;

    public static class PositionConfig implements Serializable {
        public String head_count;
        public String base_treatment;
        public String gender;
        public String age;
        public String work_experience;
        public String job_advs;
        public String welfare_tags;
        public String res_time;
        public String work_time;
        /**
         * Work_time_1_start and Work_time_1_end begin with a capital W, unlike work_time_1_start
         * in RecuitDetail, so any mapping by name must use this exact case.
         */
        public String Work_time_1_start;
        public String Work_time_1_end;
        public String height;
        public String weight;
        public String face;
        public String house_hold;
        public String certificate;
        public String language;
    }
}
