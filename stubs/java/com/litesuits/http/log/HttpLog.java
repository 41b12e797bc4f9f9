// Stand-in for LiteSuits' com.litesuits.http.log.HttpLog (HTTP library's logger): writes to android.util.Log.
package com.litesuits.http.log;

import android.util.Log;

public class HttpLog {

	private static final String TAG = "HttpLog";

	public static void i(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
