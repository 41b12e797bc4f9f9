/*
 * Inflates order_breakfast_item_right for each CategoryBean held by the ArrayAdapter and shows its
 * name in tvCategory. The whole row is the click target and passes its bean to the ItemClickEvent.
 * CategorySelectAdapterNew reuses this unchanged.
 */
package dy.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.CategoryBean;

import java.util.List;

/**
 * One-column list of choices (the sort popups); a tap hands the row's CategoryBean to the caller.
 */
public class CategorySelectAdapter extends ArrayAdapter<CategoryBean> {
	public interface ItemClickEvent {
		void eventType(CategoryBean item);
	}

	private ItemClickEvent itemClickEvent;

	public CategorySelectAdapter(Context context, List<CategoryBean> list, ItemClickEvent itemClickEvent) {
		super(context, R.layout.order_breakfast_item_right, list);
		this.itemClickEvent = itemClickEvent;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row is inflated against the parent but not attached. A recycled row is reused as it
		// is, and its text and listener are replaced for the new position.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.order_breakfast_item_right, parent, false);
		}
		// The bean is captured on each bind, so a recycled row reports the item it now shows, not
		// the one it showed before.
		final CategoryBean item = getItem(position);
		((TextView) convertView.findViewById(R.id.tvCategory)).setText(item.name);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				itemClickEvent.eventType(item);
			}
		});
		return convertView;
	}
}
