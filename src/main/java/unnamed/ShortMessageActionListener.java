/*
 * Turns ShortMessage action events into PlatformActionListener calls on the message's listener,
 * always with ACTION_SHARE and the message itself as the platform.
 */
package unnamed;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.system.text.ActionListener;
import cn.sharesdk.system.text.ShortMessage;

import java.util.HashMap;

/** onStart与onComplete都以分享完成（9）回调 */
public class ShortMessageActionListener implements ActionListener {
	
	final ShortMessage message;
	final Platform.ShareParams shareParams;
	
	public ShortMessageActionListener(ShortMessage message, Platform.ShareParams shareParams) {
		this.message = message;
		this.shareParams = shareParams;
	}
	
	@Override
	public void onComplete(HashMap<String, Object> res) {
		// Adds ShareParams to the caller's own map, so res must be non-null, and the caller sees
		// the added key afterwards.
		res.put("ShareParams", shareParams);
		if (ShortMessage.e(message) != null) {
			ShortMessage.f(message).onComplete(message, Platform.ACTION_SHARE, res);
		}
	}
	
	@Override
	public void onError(Throwable t) {
		if (ShortMessage.c(message) != null) {
			ShortMessage.d(message).onError(message, Platform.ACTION_SHARE, t);
		}
	}

	@Override
	public void onStart(HashMap<String, Object> res) {
		res.put("ShareParams", shareParams);
		if (ShortMessage.a(message) != null) {
			ShortMessage.b(message).onComplete(message, Platform.ACTION_SHARE, res);
		}
	}
	
}
