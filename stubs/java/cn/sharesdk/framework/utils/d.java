// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.utils.d (social sharing SDK): its logger,
// writing to android.util.Log under "ShareSDK".
package cn.sharesdk.framework.utils;

import android.util.Log;

public class d {

	private static final d INSTANCE = new d();

	public static d a() {
		return INSTANCE;
	}

	public int w(Throwable t) {
		return Log.w("ShareSDK", t);
	}

	public int d(Throwable t) {
		return Log.d("ShareSDK", String.valueOf(t), t);
	}
}
