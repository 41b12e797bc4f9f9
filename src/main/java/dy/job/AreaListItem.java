/*
 * One area, with its display title and area_id; Serializable like its district item.
 */
package dy.job;

import java.io.Serializable;

public class AreaListItem implements Serializable {
    public String title;
    public String area_id;
}
