/*
 * A GridView that, unless told it has its own scrollbar, measures tall enough to show every row,
 * so it can sit inside a scrolling parent and grow with its content.
 */
package dy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	private boolean haveScrollbar = false;
		
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyGridView(Context context) {
		super(context);
	}

	public void setHaveScrollbar(boolean haveScrollbar) {
		this.haveScrollbar = haveScrollbar;
	}

	/**
	 * Calls to setFocusable have no effect on this grid.
	 */
	@Override
	public void setFocusable(boolean focusable) {
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//GridView里面有ScrollView时Grid可继续展开，GridView不能自由展开时setHaveScrollbar（true）
		if (haveScrollbar == false) {
			// A measure spec keeps its mode in the top two bits, so the size is shifted right by
			// two to fit. AT_MOST with this huge bound lets GridView add up every row's height.
			int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
					MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
