package dy.bean;

import java.util.List;

/**
 * Reply of job/app/fair/detail: the brands taking part in one job fair.
 */
public class FairDetailResp extends JavaBaseBean {
	public FairDetailData data;

	public static class FairDetailData {
		public List<BrandItem> brand_list;
	}

	public static class BrandItem {
		public String brand_id;
		public String title;
		public String logo;
		public String merchant_count;
	}
}
