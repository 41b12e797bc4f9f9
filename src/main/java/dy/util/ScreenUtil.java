/*
 * Wraps a context so the screen width can be asked later; each instance call makes a new wrapper.
 */
package dy.util;

import android.content.Context;

public class ScreenUtil {
	private final Context context;

	private ScreenUtil(Context context) {
		this.context = context;
	}

	public static ScreenUtil instance(Context context) {
		return new ScreenUtil(context);
	}

	public int getScreenWidth() {
		return Utility.getScreenWidth(context);
	}
}
