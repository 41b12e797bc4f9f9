package dy.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar (R.id.sb_salary); the screens only look it up.
 */
public class DiscreteSeekBar extends SeekBar {

	/**
	 * Only the XML constructor exists, so it can only come from a layout.
	 */
	public DiscreteSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
