// Stand-in for ShareSDK's cn.sharesdk.tencent.qq.QQ (social sharing SDK): the QQ platform, with the
// obfuscated static accessors its callbacks use (the listener, the db, carrying on with an action).
package cn.sharesdk.tencent.qq;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;

public class QQ extends Platform {

	public static final String NAME = "QQ";

	public QQ(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getPlatformId() {
		return 24;
	}

	public static PlatformActionListener a(QQ qq) { return qq.listener; }
	public static PlatformActionListener b(QQ qq) { return qq.listener; }
	public static PlatformActionListener j(QQ qq) { return qq.listener; }
	public static PlatformActionListener k(QQ qq) { return qq.listener; }
	public static PlatformActionListener l(QQ qq) { return qq.listener; }
	public static PlatformActionListener m(QQ qq) { return qq.listener; }
	public static PlatformActionListener n(QQ qq) { return qq.listener; }
	public static PlatformActionListener o(QQ qq) { return qq.listener; }
	public static PlatformActionListener p(QQ qq) { return qq.listener; }
	public static PlatformActionListener q(QQ qq) { return qq.listener; }

	public static PlatformDb c(QQ qq) { return qq.getDb(); }
	public static PlatformDb d(QQ qq) { return qq.getDb(); }
	public static PlatformDb e(QQ qq) { return qq.getDb(); }
	public static PlatformDb f(QQ qq) { return qq.getDb(); }
	public static PlatformDb g(QQ qq) { return qq.getDb(); }
	public static PlatformDb h(QQ qq) { return qq.getDb(); }
	public static PlatformDb i(QQ qq) { return qq.getDb(); }

	public static void a(QQ qq, int action, Object extra) {
		qq.afterRegister(action, extra);
	}
}
