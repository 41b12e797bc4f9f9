// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (social sharing SDK): a platform's sign-in data,
// kept in SharedPreferences "sharesdk_<platform>".
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

public class PlatformDb {

	private final SharedPreferences sp;

	public PlatformDb(Context context, String platformName) {
		sp = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
	}

	public String get(String key) {
		return sp.getString(key, null);
	}

	public void put(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public String getToken() {
		return get("token");
	}

	public void putToken(String token) {
		put("token", token);
	}

	public void putTokenSecret(String secret) {
		put("secret", secret);
	}

	public long getExpiresIn() {
		return sp.getLong("expiresIn", 0);
	}

	public void putExpiresIn(long expiresIn) {
		sp.edit().putLong("expiresIn", expiresIn).commit();
	}

	public String getUserId() {
		return get("userID");
	}

	public void putUserId(String userId) {
		put("userID", userId);
	}
}
