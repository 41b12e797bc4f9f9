/*
 * Screens Weibo SSO results before they reach the authorize listener. A cancel passes straight
 * through, and a completed bundle goes on unchanged only if its expires_in parses as a number.
 * Failures go to d.a().d and g.a(helper, listener).
 */
package unnamed;

import android.os.Bundle;

import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.framework.authorize.SSOListener;
import cn.sharesdk.framework.utils.d;
import cn.sharesdk.sina.weibo.g;

import com.mob.tools.utils.R;

public class WeiboSsoListener implements SSOListener {
	
	final g helper;
	final AuthorizeListener listener;
	
	public WeiboSsoListener(g helper, AuthorizeListener listener) {
		this.helper = helper;
		this.listener = listener;
	}
	
	@Override
	public void onCancel() {
		listener.onCancel();
	}

	@Override
	public void onComplete(Bundle values) {
		// The parsed value is thrown away; a missing or non-numeric expires_in is routed to
		// onFailed.
		try {
			String expires = values.getString("expires_in");
			R.parseLong(expires);
		} catch (Throwable t) {
			onFailed(t);
			return;
		}
		listener.onComplete(values);
	}

	@Override
	public void onFailed(Throwable t) {
		d.a().d(t);
		g.a(helper, listener);
	}
	
}
