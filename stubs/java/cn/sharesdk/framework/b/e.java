// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.b.e (social sharing SDK): the store of sign-in
// records, one store per key, kept in memory.
package cn.sharesdk.framework.b;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.b.b.b;

public class e {

	private static final HashMap<String, e> stores = new HashMap<String, e>();

	public final List<b> records = new ArrayList<b>();

	public static synchronized e a(Context context, String key) {
		e store = stores.get(key);
		if (store == null) {
			store = new e();
			stores.put(key, store);
		}
		return store;
	}

	public synchronized void a(b record) {
		records.add(record);
	}
}
