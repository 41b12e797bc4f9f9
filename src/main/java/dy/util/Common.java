/*
 * Static helpers for screens. Several forward to Utility, and getUID reads the stored "uid"
 * setting; initSDK must run before any image is displayed through the image loader.
 */
package dy.util;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import dy.bean.RecuitDetail;

public class Common {
	/** Sets up the image loader that every screen's displayImage uses (once). */
	public static void initSDK(Context context) {
		// The isInited check makes repeat calls harmless; the application context keeps the loader
		// from holding a screen.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
	}

	public static String encode(String text) {
		return Utility.toURLEncoded(text);
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			// Any lookup failure yields an empty name instead of an exception.
			return "";
		}
	}

	/** The server writes line breaks in notes as a literal \n. */
	public static String newLine(String text) {
		// Turns a backslash followed by n into a real line break, e.g. "a\\nb" becomes two lines;
		// null becomes "".
		return text == null ? "" : text.replace("\\n", "\n");
	}

	public static int dip2px(Context context, float dpValue) {
		return Utility.dip2px(context, dpValue);
	}

	public static long calculateWeiboLength(CharSequence text) {
		return Utility.calculateWeiboLength(text);
	}

	public static Typeface getTypeFace(Context context) {
		// Reads the font from assets on every call, creating a new Typeface each time.
		return Typeface.createFromAsset(context.getAssets(), "fonts/DIN-REGULAR.TTF");
	}

	public static String getUID(Context context) {
		// Gives "" when no uid is stored, since getInfoString defaults to that.
		return SharedPreferenceUtil.getInfoString(context, "uid");
	}

	public static boolean isNetAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network yields null, which counts as offline.
		return info != null && info.isConnected();
	}

	/** An empty draft of a job to publish. */
	public static RecuitDetail initRecuitDetail() {
		return new RecuitDetail();
	}
}
