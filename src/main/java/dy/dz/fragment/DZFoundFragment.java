/*
 * Keeps three tabs over one FrameLayout. Each tab's RemarkablePeopleView list is built the first
 * time the tab is shown, added to flContent and filled through addInfo. Switching tabs only
 * toggles visibility and the tab text colours, so lists already built keep their content.
 */
package dy.dz.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.fragment.SuperFragment;
import dy.view.RemarkablePeopleView;

/**
 * The owner's "find talent" tab: recommended, nearby and new job seekers (RemarkablePeopleView index 0, 1, 2), one
 * list a tab. A tapped person posts PeopleInfoEvent, on which DzMainActivity shows the resume popup.
 */
public class DZFoundFragment extends SuperFragment {
	/**
	 * Parallel to lists: index 0 is recommend, 1 is near and 2 is new. Each index is also passed
	 * to RemarkablePeopleView.
	 */
	private TextView[] tabs = new TextView[3];
	private View[] lists = new View[3];
	private FrameLayout content;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dz_found_fragment, container, false);
		content = (FrameLayout) view.findViewById(R.id.flContent);
		int[] tabIds = { R.id.tvRecommend, R.id.tvNear, R.id.tvNew };
		for (int i = 0; i < tabIds.length; i++) {
			final int index = i;
			tabs[i] = (TextView) view.findViewById(tabIds[i]);
			tabs[i].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showList(index);
				}
			});
		}
		// The recommend tab is shown first.
		showList(0);
		return view;
	}

	private void showList(int index) {
		// Each list is created at most once and added to the container before addInfo fills it.
		if (lists[index] == null) {
			RemarkablePeopleView people = new RemarkablePeopleView();
			lists[index] = people.getView(getActivity().getLayoutInflater(), index, null, getActivity(), imageLoader);
			content.addView(lists[index]);
			people.addInfo();
		}
		for (int i = 0; i < lists.length; i++) {
			if (lists[i] != null) {
				// Lists not yet built are skipped; built ones are shown only for the selected
				// index.
				lists[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
			}
			// The selected tab's text is 0xFFFF6A6A and the others are 0xFF333333, as ARGB
			// colours.
			tabs[i].setTextColor(i == index ? 0xFFFF6A6A : 0xFF333333);
		}
	}
}
