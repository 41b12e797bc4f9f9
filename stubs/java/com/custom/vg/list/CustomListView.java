// Stand-in for com.custom.vg.list.CustomListView (wrapping-list library): lays its adapter's views out
// left to right in rows that wrap, dividerWidth/dividerHeight apart; a tap on one calls the item listener.
package com.custom.vg.list;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public class CustomListView extends ViewGroup {

	private ListAdapter adapter;
	private OnItemClickListener itemClickListener;
	private int dividerWidth;
	private int dividerHeight;

	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDividerWidth(int dividerWidth) {
		this.dividerWidth = dividerWidth;
		requestLayout();
	}

	public void setDividerHeight(int dividerHeight) {
		this.dividerHeight = dividerHeight;
		requestLayout();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	private void fill() {
		removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final View child = adapter.getView(i, null, this);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (itemClickListener != null) {
						itemClickListener.onItemClick(null, child, position, adapter.getItemId(position));
					}
				}
			});
			addView(child);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int mode = MeasureSpec.getMode(widthMeasureSpec);
		int maxWidth = mode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
				: MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int x = 0, rowHeight = 0, height = 0, width = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int childWidth = child.getMeasuredWidth();
			if (x > 0 && x + childWidth > maxWidth) {
				height += rowHeight + dividerHeight;
				x = 0;
				rowHeight = 0;
			}
			x += childWidth + dividerWidth;
			width = Math.max(width, x - dividerWidth);
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
		height += rowHeight + getPaddingTop() + getPaddingBottom();
		width += getPaddingLeft() + getPaddingRight();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int childWidth = child.getMeasuredWidth();
			if (x > getPaddingLeft() && x + childWidth > maxRight) {
				y += rowHeight + dividerHeight;
				x = getPaddingLeft();
				rowHeight = 0;
			}
			child.layout(x, y, x + childWidth, y + child.getMeasuredHeight());
			x += childWidth + dividerWidth;
			rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
		}
	}
}
