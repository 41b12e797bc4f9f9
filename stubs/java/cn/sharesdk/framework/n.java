// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.n (social sharing SDK): syncs the SDK's settings
// with its server. No server is reached: the answer it would give is held in `server`.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class n {

	public final HashMap<String, Object> server = new HashMap<String, Object>();
	/** The settings in force (null until some are applied). */
	public HashMap<String, Object> applied;

	/** Puts the server's settings that differ from local into ota and local; true when there were any. */
	public static boolean a(n host, cn.sharesdk.framework.b.a store, HashMap<String, Object> local,
			HashMap<String, Object> ota) {
		for (Map.Entry<String, Object> e : host.server.entrySet()) {
			if (!java.util.Objects.equals(e.getValue(), local.get(e.getKey()))) {
				ota.put(e.getKey(), e.getValue());
			}
		}
		local.putAll(ota);
		return !ota.isEmpty();
	}

	public void b(HashMap<String, Object> settings) {
		if (applied == null) {
			applied = new HashMap<String, Object>();
		}
		applied.putAll(settings);
	}

	/** Whether settings are in force already. */
	public boolean f() {
		return applied != null;
	}

	/** Fetches the server's settings into res; true when it gave some. */
	public boolean a(HashMap<String, Object> res) {
		res.putAll(server);
		return !res.isEmpty();
	}
}
