/*
 * Groups PositionListItem entries under one title; industry_id here is an int that defaults to 0.
 */
package dy.bean;

import java.util.List;

public class PositionListData {
    public String position_id;
    public String title;
    public List<PositionListItem> positions;

    public String industry_title;
    public int industry_id;

}
