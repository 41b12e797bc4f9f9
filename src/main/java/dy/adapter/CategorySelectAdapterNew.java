package dy.adapter;

import android.content.Context;

import dy.bean.CategoryBean;

import java.util.List;

/**
 * The job list's name for the same one-column choice list.
 */
public class CategorySelectAdapterNew extends CategorySelectAdapter {
	/**
	 * Adds nothing: the rows and taps are those of CategorySelectAdapter.
	 */
	public CategorySelectAdapterNew(Context context, List<CategoryBean> list, ItemClickEvent itemClickEvent) {
		super(context, list, itemClickEvent);
	}
}
