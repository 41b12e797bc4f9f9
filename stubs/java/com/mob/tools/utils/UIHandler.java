// Stand-in for MobTools' com.mob.tools.utils.UIHandler (Mob SDKs' utilities): hands a message to a callback
// on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

public class UIHandler {

	public static boolean sendEmptyMessageDelayed(int what, long delayMillis, Handler.Callback callback) {
		return new Handler(Looper.getMainLooper(), callback).sendEmptyMessageDelayed(what, delayMillis);
	}
}
