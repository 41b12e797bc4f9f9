package dy.bean;

/**
 * Answer of User/getUserIndex: the signed-in seeker's name and photo.
 */
public class UserIndexResp extends BaseBean {
	public UserIndexData list;

	public static class UserIndexData {
		public String full_name;
		public String logo;
	}
}
