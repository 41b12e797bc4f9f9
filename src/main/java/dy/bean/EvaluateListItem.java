/*
 * One evaluation in a list: the author's user_id and user_name, content, add_time, general_score
 * as a string, a logo, and photoList. Each EvaluatePhoto in photoList pairs a logo with a
 * big_logo.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class EvaluateListItem implements Serializable {
    public String user_id;
    public String user_name;
    public String content;
    public String add_time;
    public String general_score;
    public String logo;
    public List<EvaluatePhoto> photoList;

    public static class EvaluatePhoto implements Serializable {
        public String logo;
        public String big_logo;
    }
}
