package dy.view.vGallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The title part of the carousel: shows the title of the picture that {@link Gallery} shows,
 * moving on at the same pace.
 */
public class TitleView extends TextView {

	private List<String> titleList = new ArrayList<>();
	private int current = 0;

	private Runnable next = new Runnable() {
		@Override
		public void run() {
			if (titleList.size() > 0) {
				// Wraps around like Gallery; with 3 titles, index 2 moves on to 0.
				show((current + 1) % titleList.size());
			}
			// Same interval as Gallery, so when both are started together they stay in step.
			postDelayed(this, Gallery.INTERVAL);
		}
	};

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTitleList(List<String> titleList) {
		this.titleList = titleList;
		if (titleList.size() > 0) {
			show(0);
		}
	}

	private void show(int index) {
		current = index;
		setText(titleList.get(index));
	}

	public void startSmooth() {
		// Removing first means repeated calls never leave two timers running.
		removeCallbacks(next);
		postDelayed(next, Gallery.INTERVAL);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(next);
		super.onDetachedFromWindow();
	}
}
