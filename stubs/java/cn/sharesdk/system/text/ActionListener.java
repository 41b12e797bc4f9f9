// Stand-in for ShareSDK's cn.sharesdk.system.text.ActionListener (social sharing SDK, SMS platform).
package cn.sharesdk.system.text;

import java.util.HashMap;

public interface ActionListener {

	void onStart(HashMap<String, Object> res);

	void onComplete(HashMap<String, Object> res);

	void onError(Throwable t);
}
