package dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a footer line: shown with "没有更多了" after the last page, hidden while more
 * pages remain; changeText shows that the next page is loading.
 */
public class FooterListViewWithoutBackground extends ListView {
	/**
	 * Created once and kept in its wrapper; the show, hide and text methods only change this view,
	 * never the list's footer list.
	 */
	private final TextView footer;

	public FooterListViewWithoutBackground(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		// 12 dp in pixels, so the padding looks the same on every screen; at density 2.0 it is 24
		// px.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		footer.setPadding(0, pad, 0, pad);
		footer.setVisibility(View.GONE);
		// the footer sits in a wrapper, so that hidden it takes no height
		LinearLayout wrapper = new LinearLayout(context);
		wrapper.addView(footer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Not selectable, so the footer row cannot be picked or clicked like an item.
		addFooterView(wrapper, null, false);
	}

	public void showFooterView() {
		footer.setText("没有更多了");
		footer.setVisibility(View.VISIBLE);
	}

	public void hideFooterView() {
		footer.setVisibility(View.GONE);
	}

	/**
	 * Changes only the text. A hidden footer stays hidden, and showFooterView puts the last-page
	 * text back.
	 */
	public void changeText() {
		footer.setText("正在加载...");
	}

	public void setFootBackgroundColor(int color) {
		footer.setBackgroundColor(color);
	}
}
