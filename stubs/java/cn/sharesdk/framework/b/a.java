// Stand-in for ShareSDK's obfuscated cn.sharesdk.framework.b.a (social sharing SDK): the SDK's
// local copy of its settings.
package cn.sharesdk.framework.b;

import java.util.HashMap;

public class a {

	private HashMap<String, Object> saved = new HashMap<String, Object>();

	public HashMap<String, Object> g() {
		return new HashMap<String, Object>(saved);
	}

	public void a(HashMap<String, Object> settings) {
		saved = new HashMap<String, Object>(settings);
	}
}
