package dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A position label (R.id.ItemText of position_text); highlighted when the seeker's position matches.
 */
public class LabelViewPosition extends TextView {

	public LabelViewPosition(Context context) {
		super(context);
	}

	public LabelViewPosition(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setLeftText(String text) {
		setText(text);
	}

	/**
	 * Sets both the fill and the text colour, so each call fully replaces the other state.
	 */
	public void setLeftTextBg(boolean on) {
		setBackgroundColor(on ? 0xFFF24B7C : 0xFFF0F0F0);
		setTextColor(on ? 0xFFFFFFFF : 0xFF666666);
	}
}
