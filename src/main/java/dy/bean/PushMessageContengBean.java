/*
 * Flat serializable set of string fields: a type, a title, subtitle and url, a merchant_title, and
 * ids for a topic, item, interview, job, merchant, hb, apply, resume, user and fair.
 */
package dy.bean;

import java.io.Serializable;

public class PushMessageContengBean implements Serializable {
    public String type;
    public String topic_id;
    public String item_id;
    public String interview_id;
    public String title;
    public String url;
    public String job_id;
    public String merchant_id;
    public String merchant_title;
    public String hb_id;
    public String subtitle;
    public String apply_id;
    public String resume_id;
    public String user_id;
    public String fair_id;
}
