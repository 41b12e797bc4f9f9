/*
 * Response bean whose list holds districts, each with its own areas.
 */
package dy.job;

import java.util.List;
import dy.bean.BaseBean;

public class CityDistrictListResp extends BaseBean {
    public List<CityDistrictListItem> list;
}
