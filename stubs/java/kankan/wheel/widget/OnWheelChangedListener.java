// Stand-in for kankan's kankan.wheel.widget.OnWheelChangedListener (wheel picker library).
package kankan.wheel.widget;

public interface OnWheelChangedListener {

	void onChanged(WheelView wheel, int oldValue, int newValue);
}
