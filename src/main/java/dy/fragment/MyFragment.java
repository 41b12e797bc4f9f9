/*
 * Builds the seeker's profile tab: a header with name and photo, a column of entries, and a
 * SubscribeView added below them. Each entry is inflated from my_entry and starts its own
 * activity. userHandler fills the header from a GETUSERINDEX request that onResume sends each
 * time. A failed or empty reply changes nothing, so the name and photo shown last stay in place.
 */
package dy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.UserIndexResp;
import dy.controller.CommonController;
import dy.job.FeedBackActivity;
import dy.job.JobPerviewResumeActivity;
import dy.job.MyTopicListActtivity;
import dy.job.PinActivity;
import dy.util.XiaoMeiApi;
import dy.view.SubscribeView;

/**
 * The seeker's "me" tab: the seeker's name and photo (User/getUserIndex), and entries to the
 * seeker's own screens.
 */
public class MyFragment extends SuperFragment {

	private TextView nameText;
	private ImageView photoImage;

	private Handler userHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UserIndexResp resp = (UserIndexResp) msg.obj;
			if (resp.success == 1 && resp.list != null) {
				nameText.setText(resp.list.full_name);
				imageLoader.displayImage(resp.list.logo, photoImage);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, container, false);
		((TextView) view.findViewById(R.id.tvTop)).setText(R.string.me);
		nameText = (TextView) view.findViewById(R.id.tvName);
		photoImage = (ImageView) view.findViewById(R.id.ivPhoto);
		// Rows are added in call order, so this order is the order on screen: resume, topics,
		// feedback, job fairs.
		LinearLayout entries = (LinearLayout) view.findViewById(R.id.llEntries);
		addEntry(entries, R.string.my_resume, new Intent(activity, JobPerviewResumeActivity.class));
		addEntry(entries, R.string.my_topics, new Intent(activity, MyTopicListActtivity.class));
		addEntry(entries, R.string.feedback, new Intent(activity, FeedBackActivity.class));
		addEntry(entries, R.string.job_fairs, new Intent(activity, PinActivity.class));
		((LinearLayout) view).addView(new SubscribeView().getview(activity, imageLoader),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		return view;
	}

	/**
	 * Inflates one row with entries as the parent but without attaching it, so the row gets its
	 * layout params from entries and addView does the attaching. intent is final so the click
	 * listener can capture it, and every tap starts that same Intent object.
	 */
	private void addEntry(LinearLayout entries, int title, final Intent intent) {
		TextView entry = (TextView) LayoutInflater.from(activity).inflate(R.layout.my_entry, entries, false);
		entry.setText(title);
		entry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
		entries.addView(entry);
	}

	@Override
	public void onResume() {
		super.onResume();
		// This also runs on the first resume after onCreateView, so the header loads on first
		// display and reloads after returning from any entry screen.
		CommonController.getInstance().postNoProgressDialog(XiaoMeiApi.GETUSERINDEX, map, context,
				userHandler, UserIndexResp.class);
	}
}
