// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.f (social sharing SDK): a platform's authorizer.
package cn.sharesdk.framework;

public class f {

	private final Platform platform;

	public f(Platform platform) {
		this.platform = platform;
	}

	/** Prepares the platform for authorizing: nothing to prepare here. */
	public static void a(f host) {
	}

	public static Platform b(f host) {
		return host.platform;
	}

	/** Authorized: carries on with the action. */
	public void b(int action, Object extra) {
		platform.afterRegister(action, extra);
	}
}
