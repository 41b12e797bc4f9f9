/*
 * A district with its id, its title and the areas inside it.
 */
package dy.job;

import java.io.Serializable;
import java.util.List;

public class CityDistrictListItem implements Serializable {
    public String title;
    public String district_id;
    public List<AreaListItem> areaList;
}
