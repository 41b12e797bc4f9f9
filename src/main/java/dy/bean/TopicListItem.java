/*
 * One topic post: id, author name, shown time, description, logo and photo, plus count_review,
 * count_good and count_share, with its ShareList and a ReviewList of Review entries.
 */
package dy.bean;

import java.io.Serializable;
import java.util.List;

public class TopicListItem implements Serializable {
    public String topic_id;
    public String user_name;
    public String add_time_show;
    public String description;
    public String logo;
    public String photo;
    public String count_review;
    public String count_good;
    public String count_share;
    /**
     * good_for_me is the only int field here; the counts beside it are strings.
     */
    public int good_for_me;
    public ShareList shareList;
    public ReviewList reviewList;

    public static class ReviewList implements Serializable {
        public List<Review> list;
    }

    public static class Review implements Serializable {
        public String from_user_name;
        public String content;
        public String from_user_logo;
    }
}
