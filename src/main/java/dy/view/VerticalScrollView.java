package dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/** A ScrollView that takes only vertical drags, leaving sideways ones to its children (pagers). */
public class VerticalScrollView extends ScrollView {
	private final float[] down = new float[2];

	public VerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// sideways runs first, so it sees every ACTION_DOWN even when super would not intercept. A
		// sideways move is left to the children.
		return !sideways(ev, down) && super.onInterceptTouchEvent(ev);
	}

	/** Keeps where a drag began (down: x, y); true while it goes more sideways than up or down. */
	static boolean sideways(MotionEvent ev, float[] down) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			down[0] = ev.getX();
			down[1] = ev.getY();
		}
		// A tie counts as vertical. dx 30 with dy 20 is sideways; dx 20 with dy 30 is not.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - down[0]) > Math.abs(ev.getY() - down[1]);
	}
}
