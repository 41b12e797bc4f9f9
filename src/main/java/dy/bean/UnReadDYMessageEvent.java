/*
 * Serializable holder of one int count, dyMessageCount.
 */
package dy.bean;

import java.io.Serializable;

public class UnReadDYMessageEvent implements Serializable {
    public int dyMessageCount;
}
