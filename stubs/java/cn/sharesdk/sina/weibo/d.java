// Stand-in for ShareSDK's obfuscated cn.sharesdk.sina.weibo.d (social sharing SDK): Weibo's token request,
// holding the listener that gets the token.
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.authorize.AuthorizeListener;

public class d {

	private final AuthorizeListener listener;

	public d(AuthorizeListener listener) {
		this.listener = listener;
	}

	public static AuthorizeListener a(d request) { return request.listener; }
	public static AuthorizeListener b(d request) { return request.listener; }
	public static AuthorizeListener c(d request) { return request.listener; }
}
