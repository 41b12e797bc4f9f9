/*
 * Lets a pull-to-refresh layout skip drags that run more sideways than vertical. It reuses
 * VerticalScrollView.sideways with its own record of where the touch went down, so children get
 * those moves.
 */
package dy.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A pull-to-refresh layout that leaves sideways drags to its children (banners). */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {
	private final float[] down = new float[2];

	public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return !VerticalScrollView.sideways(ev, down) && super.onInterceptTouchEvent(ev);
	}
}
