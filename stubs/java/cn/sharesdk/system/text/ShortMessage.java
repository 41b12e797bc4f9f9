// Stand-in for ShareSDK's cn.sharesdk.system.text.ShortMessage (social sharing SDK): the SMS platform, with
// the obfuscated static accessors of its listener.
package cn.sharesdk.system.text;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

public class ShortMessage extends Platform {

	public static final String NAME = "ShortMessage";

	public ShortMessage(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getPlatformId() {
		return 13;
	}

	public static PlatformActionListener a(ShortMessage sms) { return sms.listener; }
	public static PlatformActionListener b(ShortMessage sms) { return sms.listener; }
	public static PlatformActionListener c(ShortMessage sms) { return sms.listener; }
	public static PlatformActionListener d(ShortMessage sms) { return sms.listener; }
	public static PlatformActionListener e(ShortMessage sms) { return sms.listener; }
	public static PlatformActionListener f(ShortMessage sms) { return sms.listener; }
}
