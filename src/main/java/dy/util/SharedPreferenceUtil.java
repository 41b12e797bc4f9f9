package dy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: sign-in state, ids and choices, kept in one preferences file.
 */
public class SharedPreferenceUtil {
	private static final String NAME = "xiaomei_config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** A missing key reads as "", so callers may call equals on the result. */
	public static String getInfoString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void putInfoString(Context context, String key, String value) {
		// commit writes synchronously, so the value is stored before this returns.
		prefs(context).edit().putString(key, value).commit();
	}

	public static boolean getInfoBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putInfoBoolean(Context context, String key, boolean value) {
		// commit writes synchronously, so the value is stored before this returns.
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean isLogin(Context context) {
		// Reads false until is_login has been stored.
		return getInfoBoolean(context, "is_login", false);
	}
}
