/*
 * An event carrying a dzId and a true_name.
 */
package dy.bean;

import java.io.Serializable;

public class LuckyMoneyEvent implements Serializable {
    public String dzId;
    public String true_name;
}
