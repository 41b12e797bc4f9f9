/*
 * Adapts Weibo authorize events to a PlatformActionListener, always as ACTION_SHARE. With a null
 * listener every event is ignored. The platform argument comes from g.a, g.b or g.c applied to
 * helper.
 */
package unnamed;

import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.sina.weibo.g;

import java.util.HashMap;

/** 将结果作为分享操作（9）转发给监听器 */
public class WeiboShareAuthListener implements AuthorizeListener {
	
	final g helper;
	final PlatformActionListener listener;
	final Platform.ShareParams shareParams;
	
	public WeiboShareAuthListener(g helper, PlatformActionListener listener, Platform.ShareParams shareParams) {
		this.helper = helper;
		this.listener = listener;
		this.shareParams = shareParams;
	}
	
	@Override
	public void onCancel() {
		if (listener != null) {
			listener.onCancel(g.c(helper), Platform.ACTION_SHARE);
		}
	}

	@Override
	public void onComplete(Bundle values) {
		if (listener != null) {
			// The bundle's values are dropped, and the listener only gets a map holding
			// ShareParams.
			HashMap<String, Object> res = new HashMap<String, Object>();
			res.put("ShareParams", shareParams);
			listener.onComplete(g.b(helper), Platform.ACTION_SHARE, res);
		}
	}

	@Override
	public void onError(Throwable t) {
		if (listener != null) {
			listener.onError(g.a(helper), Platform.ACTION_SHARE, t);
		}
	}
	
}
