/*
 * An event with no fields, so it carries no data beyond its type.
 */
package dy.bean;

import java.io.Serializable;

public class LuckyMoneySuccessEvent implements Serializable {
}
