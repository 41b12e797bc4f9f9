/*
 * Turns each PersonalTraitItem into a fresh TextView tag that shows its title. When is_checked is
 * 1, the tag is marked selected and drawn filled red with white text. Any other value gives a
 * white tag with dark text. notifyCustomListView sets this adapter on the CustomListView again.
 */
package dy.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.custom.vg.list.CustomListView;

import java.util.List;

import dy.bean.PersonalTraitItem;

/**
 * The personality traits as tags; a checked one is filled.
 */
public class MainSexangleAdapter extends BaseAdapter {

	private Context context;
	private List<PersonalTraitItem> items;

	public MainSexangleAdapter(Context context, List<PersonalTraitItem> items) {
		this.context = context;
		this.items = items;
	}

	/** Lays the tags out again. */
	public void notifyCustomListView(CustomListView listView) {
		listView.setAdapter(this);
	}

	@Override
	public int getCount() {
		// items is read without a null check, so it must be non-null from the constructor on.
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
		// A new TextView is built on each call and convertView is ignored, so nothing carries over
		// between tags. The padding is in raw pixels, not dp.
		TextView tag = new TextView(context);
		PersonalTraitItem item = items.get(position);
		tag.setText(item.title);
		tag.setPadding(24, 12, 24, 12);
		tag.setSelected(item.is_checked == 1);
		tag.setBackgroundColor(item.is_checked == 1 ? 0xFFFF5A5F : 0xFFFFFFFF);
		tag.setTextColor(item.is_checked == 1 ? 0xFFFFFFFF : 0xFF333333);
		return tag;
	}
}
