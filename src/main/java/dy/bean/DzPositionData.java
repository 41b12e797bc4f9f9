/*
 * Holds two lists of PositionListData, industries and hots, both null until assigned.
 */
package dy.bean;

import java.util.List;

public class DzPositionData {
    public List<PositionListData> industries;
    public List<PositionListData> hots;
}
