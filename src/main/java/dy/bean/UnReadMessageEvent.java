/*
 * Serializable holder of one int count, dzMessageCount.
 */
package dy.bean;

import java.io.Serializable;

public class UnReadMessageEvent implements Serializable {
    public int dzMessageCount;
}
