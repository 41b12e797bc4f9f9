/*
 * Fills a list view with one TextView per CategoryItemBean, built in code with no layout. Each
 * row's click goes straight to the ItemClickEvent given at construction, so the caller decides
 * what a choice does.
 */
package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import dy.bean.CategoryItemBean;

/**
 * The rows of a choice list (recruit_choose_dialog): one row per item, showing its name; a tap
 * hands the item to the ItemClickEvent.
 */
public class CategoryAdapter extends BaseAdapter {

	public interface ItemClickEvent {
		void eventType(CategoryItemBean bean);
	}

	private Context context;
	private List<CategoryItemBean> items;
	private ItemClickEvent event;

	public CategoryAdapter(Context context, List<CategoryItemBean> items, ItemClickEvent event) {
		this.context = context;
		this.items = items;
		this.event = event;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is reused only when it is a TextView. Padding, text style and the click
		// listener are set again on every bind, so a reused row never keeps an older item's
		// listener.
		TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		final CategoryItemBean bean = items.get(position);
		// This is 14 dp in pixels: at density 2.0, pad is 28.
		int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad, pad, pad);
		row.setTextSize(16);
		row.setTextColor(0xFF333333);
		row.setText(bean.name);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				event.eventType(bean);
			}
		});
		return row;
	}
}
