/*
 * Presents this SDK as a MobProduct with the appkey from c.a(platform) and the tag "SHARESDK". Its
 * version is 60000 plus ShareSDK's version code, so code 12 gives 60012.
 */
package unnamed;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.b.c;

import com.mob.commons.authorize.MobProduct;

public class ShareSdkProduct implements MobProduct {
	final c platform;
	
	public ShareSdkProduct(c platform) {
		this.platform = platform;
	}
	
	@Override
	public String getProductAppkey() {
		return c.a(this.platform);
	}
	
	@Override
	public String getProductTag() {
		return "SHARESDK";
	}
	
	@Override
	public int getSdkver() {
		return 60000 + ShareSDK.getSDKVersionCode();
	}
	
}
