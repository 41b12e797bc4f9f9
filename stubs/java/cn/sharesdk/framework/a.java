// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.a (social sharing SDK): runs one action
// of a platform for the app. It holds the app's listener while an authorization stands in between, and keeps
// the actions it carried on with ("<platform>:<action>").
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.List;

public class a {

	private PlatformActionListener listener;
	public final List<String> done = new ArrayList<String>();

	public a(PlatformActionListener listener) {
		this.listener = listener;
	}

	public static void a(a sdk, PlatformActionListener listener) {
		sdk.listener = listener;
	}

	public static PlatformActionListener a(a sdk) {
		return sdk.listener;
	}

	/** The token that a sign-in record keeps. */
	public static String a(a sdk, Platform platform) {
		return platform.getDb().getToken();
	}

	public static void a(a sdk, int action, Platform platform) {
		sdk.done.add(platform.getName() + ":" + action);
	}
}
