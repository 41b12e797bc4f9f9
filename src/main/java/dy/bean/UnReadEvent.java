/*
 * Serializable holder of one int count, recruitCount.
 */
package dy.bean;

import java.io.Serializable;

public class UnReadEvent implements Serializable {
    public int recruitCount;
}
