/*
 * A reply whose list is a single UserInfo, not a collection. ChangeActerActivity passes it to
 * DzCheckCodeLoginActivity.saveUser when success is 1.
 */
package dy.bean;

/**
 * 登录、选择身份、完善公司或简历后的返回：list 为当前用户的资料，标志为 "1"/"0"
 */
public class LoginResp extends BaseBean {
	public UserInfo list;

	public static class UserInfo {
		public String uid;
		public String checkcode;
		public String phone;
		public String user_id;
		public String company_id;
		public String dz_uid;
		public String has_identity;
		public String is_dz;
		public String has_merchant;
		public String has_resume;
	}
}
