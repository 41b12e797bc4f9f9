package dy.bean;

/**
 * Answer of FastRecruit/Payredpack: the packet taken, its title and amount.
 */
public class PayRedPackResp extends BaseBean {
	public PayRedPackData list;

	public static class PayRedPackData {
		public String title;
		public String money;
	}
}
