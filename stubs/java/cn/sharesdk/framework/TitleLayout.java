// Stand-in for ShareSDK's cn.sharesdk.framework.TitleLayout (social sharing SDK): the title bar of its pages.
package cn.sharesdk.framework;

import android.content.Context;
import android.widget.LinearLayout;

public class TitleLayout extends LinearLayout {

	public TitleLayout(Context context) {
		super(context);
	}
}
