// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.b.c (social sharing SDK): the app's registration
// with the SDK, holding its appkey.
package cn.sharesdk.framework.b;

public class c {

	private final String appkey;

	public c(String appkey) {
		this.appkey = appkey;
	}

	public static String a(c registration) {
		return registration.appkey;
	}
}
