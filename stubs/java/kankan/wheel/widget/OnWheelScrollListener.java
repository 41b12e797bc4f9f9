// Stand-in for kankan's kankan.wheel.widget.OnWheelScrollListener (wheel picker library).
package kankan.wheel.widget;

public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
