/*
 * A text view for one job tag; setLeftText only forwards to setText, so its look and size come
 * from the layout that inflates it.
 */
package dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tag label (R.id.ItemText of jobdirection_text).
 */
public class LabelViewJob extends TextView {

	public LabelViewJob(Context context) {
		super(context);
	}

	public LabelViewJob(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftText(String text) {
		setText(text);
	}
}
