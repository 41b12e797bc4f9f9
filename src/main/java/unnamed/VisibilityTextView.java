/*
 * TextView that mirrors every visibility change onto a companion ImageView, so hiding or showing
 * the text also hides or shows the icon.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.TitleLayout;

public class VisibilityTextView extends TextView {
	final TitleLayout layout;
	final ImageView icon;

	public VisibilityTextView(TitleLayout layout, Context context, ImageView icon) {
		super(context);
		this.layout = layout;
		this.icon = icon;
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		icon.setVisibility(visibility);
    }
	
}
