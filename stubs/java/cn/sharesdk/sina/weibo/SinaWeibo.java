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

	public static PlatformDb a(SinaWeibo weibo) { return weibo.getDb(); }
	public static PlatformDb b(SinaWeibo weibo) { return weibo.getDb(); }
	public static PlatformDb c(SinaWeibo weibo) { return weibo.getDb(); }
	public static PlatformDb d(SinaWeibo weibo) { return weibo.getDb(); }
	public static PlatformDb e(SinaWeibo weibo) { return weibo.getDb(); }

	public static PlatformActionListener f(SinaWeibo weibo) { return weibo.listener; }
	public static PlatformActionListener g(SinaWeibo weibo) { return weibo.listener; }
	public static PlatformActionListener h(SinaWeibo weibo) { return weibo.listener; }
	public static PlatformActionListener i(SinaWeibo weibo) { return weibo.listener; }

	public static void a(SinaWeibo weibo, int action, Object extra) {
		weibo.afterRegister(action, extra);
	}
}
