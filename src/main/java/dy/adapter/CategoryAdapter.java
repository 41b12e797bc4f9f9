package dy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import dy.bean.CategoryItemBean;

/**
 * The choices of a pick dialog, one name a row; a tap hands the item to the event.
 */
public class CategoryAdapter extends BaseAdapter {

	public interface ItemClickEvent {
		void eventType(CategoryItemBean item);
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
		return items.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		final CategoryItemBean item = items.get(position);
		((TextView) convertView).setText(item.name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				event.eventType(item);
			}
		});
		return convertView;
	}
}
