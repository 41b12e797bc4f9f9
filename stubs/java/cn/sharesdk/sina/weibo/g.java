// Stand-in for ShareSDK's obfuscated cn.sharesdk.sina.weibo.g (social sharing SDK): Weibo's authorization
// helper for one platform. a(Context, code) plays Weibo's OAuth server: it answers a code with a token JSON.
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.authorize.AuthorizeListener;

public class g {

	private final Platform platform;
	public String token;
	/** The listener of the web authorization that the helper fell back to. */
	public AuthorizeListener webListener;

	public g(Platform platform) {
		this.platform = platform;
	}

	public static g a(Platform platform) {
		return new g(platform);
	}

	public String a(Context context, String code) {
		if (code == null || code.length() == 0) {
			throw new IllegalArgumentException("no authorization code");
		}
		return "{\"access_token\":\"2.00" + code + "\",\"uid\":\"" + Math.abs(code.hashCode())
				+ "\",\"expires_in\":\"157679999\",\"remind_in\":\"157679999\"}";
	}

	public void b(String token) {
		this.token = token;
	}

	public static void a(g helper, AuthorizeListener listener) {
		helper.webListener = listener;
	}

	public static Platform a(g helper) { return helper.platform; }
	public static Platform b(g helper) { return helper.platform; }
	public static Platform c(g helper) { return helper.platform; }
}
