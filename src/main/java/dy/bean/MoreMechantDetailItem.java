/*
 * Has exactly PositionListItem's fields and adds none.
 */
package dy.bean;

public class MoreMechantDetailItem extends PositionListItem {
}
