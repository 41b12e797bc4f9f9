package dy.autoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * Banner pager.
 */
public class AutoScrollPoster extends ViewPager {

	public AutoScrollPoster(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
