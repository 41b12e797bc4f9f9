/*
 * A text view for one benefit tag; setLeftText just forwards to setText, so its look and size come
 * from the layout that inflates it.
 */
package dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A welfare tag label (R.id.ItemText of jobdirection_welfare).
 */
public class WelfareView extends TextView {

	public WelfareView(Context context) {
		super(context);
	}

	public WelfareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftText(String text) {
		setText(text);
	}
}
