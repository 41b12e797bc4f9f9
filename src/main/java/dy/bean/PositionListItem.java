/*
 * One selectable position; is_check is an int defaulting to 0, while the ids are Strings.
 */
package dy.bean;

public class PositionListItem {
    public String position_id;
    public String industry_id;
    public String index_id;
    public String title;

    public int is_check;
}
