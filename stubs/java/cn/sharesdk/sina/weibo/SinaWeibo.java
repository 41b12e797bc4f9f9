// Stand-in for ShareSDK's cn.sharesdk.sina.weibo.SinaWeibo (social sharing SDK): the Weibo platform, with the
// obfuscated static accessors its callbacks use (the db, the listener, carrying on with an action).
package cn.sharesdk.sina.weibo;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

public class SinaWeibo extends Platform {

	public static final String NAME = "SinaWeibo";

	public SinaWeibo(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getPlatformId() {
		return 1;
	}

	public static PlatformDb a(SinaWeibo w) { return w.getDb(); }
	public static PlatformDb b(SinaWeibo w) { return w.getDb(); }
	public static PlatformDb c(SinaWeibo w) { return w.getDb(); }
	public static PlatformDb d(SinaWeibo w) { return w.getDb(); }
	public static PlatformDb e(SinaWeibo w) { return w.getDb(); }

	public static PlatformActionListener f(SinaWeibo w) { return w.listener; }
	public static PlatformActionListener g(SinaWeibo w) { return w.listener; }
	public static PlatformActionListener h(SinaWeibo w) { return w.listener; }
	public static PlatformActionListener i(SinaWeibo w) { return w.listener; }

	public static void a(SinaWeibo w, int action, Object extra) {
		w.afterRegister(action, extra);
	}
}
