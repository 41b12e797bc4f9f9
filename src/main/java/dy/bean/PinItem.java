/*
 * Serializable entry with title, logo, fair_id and brand_count, all kept as strings.
 */
package dy.bean;

import java.io.Serializable;

public class PinItem implements Serializable {
    public String title;
    public String logo;
    public String fair_id;
    public String brand_count;
}
