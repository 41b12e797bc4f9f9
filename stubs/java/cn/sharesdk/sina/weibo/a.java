// Stand-in for ShareSDK's obfuscated cn.sharesdk.sina.weibo.a (social sharing SDK): Weibo's single sign-on
// request. Its handler step asks the Weibo client, which is not installed here, so the SSO listener fails.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.authorize.SSOListener;

public class a {

	private final SSOListener listener;

	public a(SSOListener listener) {
		this.listener = listener;
	}

	public static void a(a sso) {
		sso.listener.onFailed(new Throwable("Weibo client is not installed"));
	}
}
