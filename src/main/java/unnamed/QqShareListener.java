/*
 * Relays a share result to QQ's listener, always naming qq as the platform and ACTION_SHARE as the
 * action, whatever the caller passed.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;

import java.util.HashMap;

public class QqShareListener implements PlatformActionListener {

	final QQ qq;
	final Platform.ShareParams shareParams;

	public QqShareListener(QQ qq, Platform.ShareParams shareParams) {
		this.qq = qq;
		this.shareParams = shareParams;
	}

	@Override
	public void onCancel(Platform platform, int action) {
		if (QQ.p(qq) != null) {
			QQ.q(qq).onCancel(qq, Platform.ACTION_SHARE);
		}
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		// A new map leaves the caller's result unchanged. A null result yields a map holding only
		// ShareParams, which is added last so it replaces any same-named key from res.
		HashMap<String, Object> data = new HashMap<String, Object>();
		if (res != null) {
			data.putAll(res);
		}
		data.put("ShareParams", shareParams);
		if (QQ.n(qq) != null) {
			QQ.o(qq).onComplete(qq, Platform.ACTION_SHARE, data);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (QQ.l(qq) != null) {
			QQ.m(qq).onError(qq, Platform.ACTION_SHARE, t);
		}
	}

}
