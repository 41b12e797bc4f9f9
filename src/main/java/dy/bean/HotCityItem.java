package dy.bean;

/**
 * One city of the city list.
 */
public class HotCityItem {
	/**
	 * Not Serializable, unlike most beans here, so it cannot be an Intent extra.
	 */
	public String city_id;
	public String city_name;
}
