// Stand-in for ShareSDK's cn.sharesdk.tencent.qzone.QZone (social sharing SDK): the QZone platform.
package cn.sharesdk.tencent.qzone;

import android.content.Context;

import cn.sharesdk.framework.Platform;

public class QZone extends Platform {

	public static final String NAME = "QZone";

	public QZone(Context context) {
		super(context);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getPlatformId() {
		return 6;
	}
}
