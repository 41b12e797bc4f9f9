/*
 * A reply that adds a list of PositionItem and a PageInfo to BaseBean's fields.
 */
package dy.bean;

import java.util.List;

public class AllPositionList extends BaseBean {
    public List<PositionItem> list;
    public PageInfo page;
}
