/*
 * Passes Sina Weibo authorization results to the platform's listener under ACTION_AUTHORIZING. On
 * success it saves the nickname, remind_in, token, expiry and user id from the bundle and gives
 * the token to authHelper.b. It then calls SinaWeibo.a(weibo, ACTION_AUTHORIZING, null).
 */
package unnamed;

import android.os.Bundle;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.sina.weibo.g;

import com.mob.tools.utils.R;

public class WeiboAuthListener implements AuthorizeListener {
	
	final SinaWeibo weibo;
	final g authHelper;
	
	public WeiboAuthListener(SinaWeibo weibo, g authHelper) {
		this.weibo = weibo;
		this.authHelper = authHelper;
	}
	
	@Override
	public void onCancel() {
		if (SinaWeibo.h(weibo) != null) {
			SinaWeibo.i(weibo).onCancel(weibo, Platform.ACTION_AUTHORIZING);
		}
	}
	
	@Override
	public void onComplete(Bundle values) {
		String userId = values.getString("uid");
		String token = values.getString("access_token");
		String expires = values.getString("expires_in");

		// The nickname comes from the userName key, and a missing key stores null.
		SinaWeibo.a(weibo).put("nickname", values.getString("userName"));
		SinaWeibo.b(weibo).put("remind_in", values.getString("remind_in"));

		SinaWeibo.c(weibo).putToken(token);
		// The expiry stays zero when expires_in is absent or not a number; "abc", for example,
		// stores 0, and the parse error is dropped.
		long expiresIn = 0;

		try {
			expiresIn = R.parseLong(expires);
		} catch (Throwable t) {}

		SinaWeibo.d(weibo).putExpiresIn(expiresIn);
		SinaWeibo.e(weibo).putUserId(userId);

		authHelper.b(token);
		SinaWeibo.a(weibo, Platform.ACTION_AUTHORIZING, null);
	}

	@Override
	public void onError(Throwable t) {
		if (SinaWeibo.f(weibo) != null) {
			SinaWeibo.g(weibo).onError(weibo, Platform.ACTION_AUTHORIZING, t);
		}
	}
	
}
