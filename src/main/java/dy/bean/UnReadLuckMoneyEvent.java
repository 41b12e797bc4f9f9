/*
 * Serializable holder of one string, button_title.
 */
package dy.bean;

import java.io.Serializable;

public class UnReadLuckMoneyEvent implements Serializable {
    public String button_title;
}
