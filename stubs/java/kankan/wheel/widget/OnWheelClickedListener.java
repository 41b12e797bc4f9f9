// Stand-in for kankan's kankan.wheel.widget.OnWheelClickedListener (wheel picker library).
package kankan.wheel.widget;

public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int itemIndex);
}
