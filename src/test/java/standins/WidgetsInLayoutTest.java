/*
 * Puts a WheelView and a SwipeRefreshLayout-wrapped ListView into a real activity layout, drives
 * them with dispatched touch events and records their callbacks in order. The wheel is dragged up
 * about three rows, and the test checks the change, scroll and final-item events. The list is then
 * pulled down, and the test checks that the refresh listener fires and the layout stays
 * refreshing.
 */
package standins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/** The stand-in widgets in a laid-out screen: a wheel dragged to an item, a list pulled down. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WidgetsInLayoutTest {

	/**
	 * Collects callback events in the order they fire; cleared between the two drags.
	 */
	final StringBuilder seen = new StringBuilder();

	@Test
	public void wheelScrolledToItemReportsItAndPullCallsRefreshListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		WheelView wheel = new WheelView(activity);
		wheel.setViewAdapter(new NumericWheelAdapter(activity, 0, 23, "%02d"));
		// Starts at item 2, so each row dragged up reports the next higher value.
		wheel.setCurrentItem(2);
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView w, int oldValue, int newValue) {
				seen.append("changed " + newValue + ";");
			}
		});
		wheel.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView w) {
				seen.append("started;");
			}

			public void onScrollingFinished(WheelView w) {
				seen.append("finished at " + w.getCurrentItem() + ";");
			}
		});
		SwipeRefreshLayout swipe = new SwipeRefreshLayout(activity);
		ListView list = new ListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));
		swipe.addView(list);
		swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				seen.append("refresh;");
			}
		});
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.addView(wheel);
		root.addView(swipe, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 600));
		activity.setContentView(root);
		// Lays out the screen so the wheel's children have real heights.
		shadowOf(Looper.getMainLooper()).idle();

		int row = wheel.getChildAt(0).getHeight();
		// Drags up from four rows down to just under one row: a drag of three rows plus a pixel,
		// moving 2 → 5 through 3 and 4.
		drag(wheel, 4 * row, row - 1);
		assertEquals("started;changed 3;changed 4;changed 5;finished at 5;", seen.toString());
		// The child at index 2 shows item 5 formatted by "%02d".
		assertEquals("05", ((TextView) wheel.getChildAt(2)).getText().toString());

		seen.setLength(0);
		// A 390 px pull down from near the list's top, enough to trigger refresh.
		drag(swipe, 10, 400);
		assertEquals("refresh;", seen.toString());
		assertTrue(swipe.isRefreshing());
	}

	private static void drag(View view, float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		// Every event shares the down time t. Moves follow at 10 ms steps and the up at 50 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 4; i++) {
			// Splits the drag into four equal moves; for 10→400 the moves land at 107.5, 205,
			// 302.5 and 400.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 4, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, toY, 0));
	}
}
