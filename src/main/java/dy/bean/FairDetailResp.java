package dy.bean;

import java.util.List;

/**
 * Reply of job/app/fair/detail: the job fair's title and brand count, and the brands taking part in it.
 */
public class FairDetailResp extends JavaBaseBean {
	public FairDetailData data;

	/**
	 * The nested types are not Serializable, so they cannot go into an Intent extra as they are.
	 */
	public static class FairDetailData {
		public String title;
		public String brand_count;
		public List<BrandItem> brand_list;
	}

	public static class BrandItem {
		public String brand_id;
		public String title;
		public String logo;
		public String merchant_count;
	}
}
