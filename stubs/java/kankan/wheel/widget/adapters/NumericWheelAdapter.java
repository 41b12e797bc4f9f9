// Stand-in for kankan's kankan.wheel.widget.adapters.NumericWheelAdapter (wheel picker library): the numbers
// min..max as wheel items, each shown in the item layout's text view (or a plain TextView).
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NumericWheelAdapter {

	protected Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	private int itemResourceId;
	private int itemTextResourceId;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setItemResource(int itemResourceId) {
		this.itemResourceId = itemResourceId;
	}

	public void setItemTextResource(int itemTextResourceId) {
		this.itemTextResourceId = itemTextResourceId;
	}

	public CharSequence getItemText(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		return format != null ? String.format(format, value) : Integer.toString(value);
	}

	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	/** The view of item index (an empty row outside the items). */
	public View getItem(int index, ViewGroup parent) {
		View view;
		TextView text;
		if (itemResourceId != 0) {
			view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
			text = (TextView) (itemTextResourceId != 0 ? view.findViewById(itemTextResourceId) : view);
		} else {
			text = new TextView(context);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(20);
			text.setPadding(0, 8, 0, 8);
			view = text;
		}
		text.setText(getItemText(index));
		return view;
	}
}
