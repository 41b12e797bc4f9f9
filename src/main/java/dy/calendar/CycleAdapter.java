/*
 * Abstract adapter whose subclasses must supply createView and bindView for each position;
 * onPositionChanged is an empty hook and getInitPosition returns 0 unless overridden.
 */
package dy.calendar;

import android.view.View;
import android.view.ViewGroup;

public abstract class CycleAdapter {

	public abstract View createView(ViewGroup parent, int position);
	public abstract void bindView(View view, int position);

	public void onPositionChanged(int position) {

	}
	public int getInitPosition() {
		return 0;
	}
}
