// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.a (here a_2; social sharing SDK): runs one action
// of a platform for the app. It holds the app's listener while an authorization stands in between, and keeps
// the actions it carried on with ("<platform>:<action>").
package cn.sharesdk.framework;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

	private PlatformActionListener listener;
	public final List<String> done = new ArrayList<String>();

	public a_2(PlatformActionListener listener) {
		this.listener = listener;
	}

	public static void a(a_2 sdk, PlatformActionListener listener) {
		sdk.listener = listener;
	}

	public static PlatformActionListener a(a_2 sdk) {
		return sdk.listener;
	}

	/** The token that a sign-in record keeps. */
	public static String a(a_2 sdk, Platform platform) {
		return platform.getDb().getToken();
	}

	public static void a(a_2 sdk, int action, Platform platform) {
		sdk.done.add(platform.getName() + ":" + action);
	}
}
