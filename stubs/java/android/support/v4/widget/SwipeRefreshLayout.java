// Stand-in for the support library's android.support.v4.widget.SwipeRefreshLayout (not in support-v4 r7):
// holds one child; pulling down past a threshold while the child is at its top calls the refresh listener.
// While refreshing, a bar in the scheme's colours is drawn over the top edge.
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeRefreshLayout extends ViewGroup {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private OnRefreshListener listener;
	private boolean refreshing;
	private int[] colors = { 0xFF33B5E5 };
	private final Paint paint = new Paint();
	private final int touchSlop;
	private final int distanceToRefresh;
	private float downY;
	private boolean dragging;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		distanceToRefresh = (int) (64 * context.getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
		invalidate();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setColorSchemeColors(int... colors) {
		if (colors.length > 0) {
			this.colors = colors.clone();
			invalidate();
		}
	}

	public void setColorSchemeResources(int... colorResIds) {
		int[] schemeColors = new int[colorResIds.length];
		for (int i = 0; i < schemeColors.length; i++) {
			schemeColors[i] = getResources().getColor(colorResIds[i]);
		}
		setColorSchemeColors(schemeColors);
	}

	/** The old form: four colour resources. */
	public void setColorScheme(int... colorResIds) {
		setColorSchemeResources(colorResIds);
	}

	private View target() {
		return getChildCount() > 0 ? getChildAt(0) : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		View child = target();
		if (child != null) {
			child.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View child = target();
		if (child != null) {
			child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
		}
	}

	private boolean canPull() {
		View child = target();
		return isEnabled() && !refreshing && (child == null || !child.canScrollVertically(-1));
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallow) {
		// a list that does not nest its scrolling may not keep the pull from this layout
		View child = target();
		if (child == null || child.isNestedScrollingEnabled()) {
			super.requestDisallowInterceptTouchEvent(disallow);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		track(ev);
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canPull()) {
			return false;
		}
		track(ev);
		return true;
	}

	/**
	 * Nothing is drawn or moved while the finger drags, unlike the support library, whose
	 * indicator follows the pull; here the only feedback is the bar that appears after a release
	 * past distanceToRefresh sets refreshing.
	 */
	private void track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (ev.getY() - downY > touchSlop) {
				dragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (dragging && ev.getY() - downY > distanceToRefresh) {
				setRefreshing(true);
				if (listener != null) {
					listener.onRefresh();
				}
			}
			dragging = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (refreshing) {
			int barWidth = getWidth() / colors.length + 1;
			for (int i = 0; i < colors.length; i++) {
				paint.setColor(colors[i]);
				canvas.drawRect(i * barWidth, 0, (i + 1) * barWidth, 4 * getResources().getDisplayMetrics().density, paint);
			}
		}
	}
}
