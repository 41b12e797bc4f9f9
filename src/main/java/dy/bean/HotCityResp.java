package dy.bean;

import java.util.List;

/**
 * Answer of User/getHotCityList: the cities the user can choose.
 */
public class HotCityResp extends BaseBean {
	/**
	 * There is no page info here, unlike the other list replies.
	 */
	public List<HotCityItem> list;
}
