/*
 * Shows a paged list of interview notices. getview inflates the layout, binds the views and posts
 * the first request. Each parsed SubscribeListResp comes back through the handler, which either
 * shows the list or the "no notice" panel. Pages pile up in listItems behind a trailing
 * placeholder item whose resume_id is null; when the adapter draws that placeholder, it requests
 * the next page. page, pageCount and isLoadingMore are shared by the handler, bindResponse and the
 * adapter. listItems and adapter exist only after a successful non-empty response, so refreshData
 * depends on one.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.activity.MyApplication;
import dy.bean.JobListItem;
import dy.bean.SubscribeListResp;
import dy.controller.CommonController;
import dy.job.InterviewStatusActivity;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class SubscribeView {
	private Context context;
	private int page = 1;
	private RelativeLayout defaultLayout;
	private TextView defaultMention;
	private BootstrapButton defaultButton;
	private SubscribeListResp response;
	private List<JobListItem> resultItems;
	private SubscribeAdapter adapter;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	private List<JobListItem> listItems;
	private ListView listView;
	private int pageCount = 0;
	private boolean isLoadingMore;
	private MyApplication app;

	/**
	 * Receives each response posted by CommonController. It clears isLoadingMore first, so a later
	 * draw of the placeholder may request again. On failure it only shows the default panel and
	 * leaves the list's visibility as it was.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			isLoadingMore = false;
			response = (SubscribeListResp) msg.obj;
			if (response.success == 1) {
				if (response.list != null && response.list.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					defaultLayout.setVisibility(View.GONE);
					bindResponse(response);
				} else {
					listView.setVisibility(View.GONE);
					defaultLayout.setVisibility(View.VISIBLE);
				}
			} else {
				defaultLayout.setVisibility(View.VISIBLE);
			}

		};
	};

	/**
	 * Appends one page to listItems and maintains the placeholder. With pageCount 3, the first
	 * call adds items and a placeholder and sets page to 2. The second call removes the
	 * placeholder, adds items, adds a new placeholder because 3 > 2, and sets page to 3. The third
	 * call removes the placeholder, adds items, adds no placeholder and sets page to 4.
	 */
	private void bindResponse(SubscribeListResp response) {
		if (resultItems == null) {
			resultItems = new ArrayList<JobListItem>();
		}
		if (listItems == null) {
			listItems = new ArrayList<JobListItem>();
		}
		// pageCount is taken once, from the first response whose pageInfo.num is nonzero. While it
		// stays 0, nothing is appended at all.
		if (pageCount == 0 && response.pageInfo.num != 0) {
			pageCount = response.pageInfo.pageCount;
		}
		// This empties the previous response's list, whose items were already copied into
		// listItems by addAll. resultItems is then pointed at the new list.
		resultItems.clear();
		resultItems = response.list;

		// The adapter wraps listItems itself, so the adds and removes below are what the ListView
		// shows.
		if (adapter == null) {
			adapter = new SubscribeAdapter(context,
					R.layout.job_list_item, listItems);
			listView.setAdapter(adapter);
		}

		if (pageCount != 0) {
			// Past page 1, this call was triggered by the placeholder, so the last entry is that
			// placeholder and is dropped before real items are added.
			if (page != 1) {
				adapter.remove(adapter.getItem(adapter.getCount() - 1));
			}

			listItems.addAll(resultItems);
			if (pageCount > page) {
				JobListItem loadMore = new JobListItem();
				loadMore.resume_id = null;
				listItems.add(loadMore);
			}
			page++;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * context must be an Activity, because it is cast for its inflater and application. The image
	 * options use the default job photo while loading, for an empty URI and on failure.
	 */
	public View getview(Context context, ImageLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo)
				.showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true).build();
		View view = ((Activity) context).getLayoutInflater().inflate(
				R.layout.interview_list_activity_subscribe, null);
		bindViews(view);
		return view;
	}

	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.lvSubscribe);
		defaultLayout = (RelativeLayout) view.findViewById(R.id.rlDefault);
		defaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
		defaultMention.setText("暂无面试通知");
		defaultButton = (BootstrapButton) view.findViewById(R.id.btnDefaultMention);
		defaultButton.setVisibility(View.GONE);
		// app is fetched before requestList, which reads curLat and curLng from it.
		this.app = (MyApplication) ((Activity) context).getApplication();
		requestList();
	}

	/**
	 * Sends the current page as pageId, together with the stored location. The reply reaches the
	 * handler; page advances only in bindResponse.
	 */
	private void requestList() {
		LinkedHashMap<String, String> paramMap = new LinkedHashMap<String, String>();
		paramMap.put("pageId", page + "");
		paramMap.put("user_lat", app.curLat+"");
		paramMap.put("user_lng", app.curLng+"");
		CommonController.getInstance().post(
				"https://api.recruit.example/User/getUserInterviewList", paramMap, context,
				page, handler, SubscribeListResp.class);
	}

	class SubscribeAdapter extends ArrayAdapter<JobListItem> {
		LayoutInflater inflater;
		int layoutResId;

		public SubscribeAdapter(Context context, int resource,
				List<JobListItem> listItems) {
			super(context, resource, listItems);
			layoutResId = resource;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Rows are recycled, so each branch below sets the visibility of both panels.
			final JobListItem item = getItem(position);
			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, parent, false);
			}
			TextView tvPositionName = (TextView) ViewHolder.get(convertView,
					R.id.tvPositionName);
			TextView tvHeadCount = (TextView) ViewHolder
					.get(convertView, R.id.tvHeadCount);
			TextView tvDetailTime = (TextView) ViewHolder.get(convertView,
					R.id.tvDetailTime);
			TextView tvCompanyName = (TextView) ViewHolder.get(convertView,
					R.id.tvCompanyName);
			TextView tvSalary = (TextView) ViewHolder.get(convertView, R.id.tvSalary);
			TextView tvSalaryUnit = (TextView) ViewHolder.get(convertView,
					R.id.tvSalaryUnit);
			TextView tvDefault = (TextView) ViewHolder.get(convertView, R.id.tvDefault);
			TextView tvDist = (TextView) ViewHolder.get(convertView, R.id.tvDist);
			ImageView ivPositionPhoto = (ImageView) ViewHolder.get(convertView,
					R.id.ivPositionPhoto);
			TextView tvFlag = (TextView) ViewHolder.get(convertView, R.id.tvFlag);

			// The guard stops repeated getView calls for the same placeholder row from sending
			// duplicate requests until the handler resets the flag.
			if (item.resume_id == null) {// 加载更多item
				if (!isLoadingMore) {
					isLoadingMore = true;
					requestList();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
			} else {

				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);
				tvPositionName.setText(item.job_title);
				tvDefault.setText(item.job_title);
				tvCompanyName.setText(item.company_title);
				tvSalary.setText(item.sub_title);
				tvSalaryUnit.setText(item.base_treatment_unit);
				tvDetailTime.setText(item.base_treatment);
				tvHeadCount.setText(item.head_count + "名");
				tvDist.setText(item.dist + item.dist_unit);
				// The job title is shown in tvDefault only for photo_type "1".
				if (TextUtils.equals(item.photo_type, "1")) {
					tvDefault.setVisibility(View.VISIBLE);
				} else {
					tvDefault.setVisibility(View.GONE);
				}
				tvFlag.setVisibility(View.VISIBLE);
				// Status "2", "3" and "4" each set their own text and badge, and "0" hides the
				// flag.
				if (item.apply_status.equals("2")) {
					tvFlag.setText("面试");
					tvFlag.setBackgroundResource(R.drawable.icon_tag_interview);
				} else if (item.apply_status.equals("3")) {
					tvFlag.setText("已取消");
					tvFlag.setBackgroundResource(R.drawable.icon_cancel);
				} else if (item.apply_status.equals("0")) {
					tvFlag.setVisibility(View.GONE);
				} else if (item.apply_status.equals("4")) {
					tvFlag.setText("放弃");
					tvFlag.setBackgroundResource(R.drawable.icon_tag_cannel);
				}

				imageLoader.displayImage(item.logo, ivPositionPhoto,
						displayOptions);

				RelativeLayout rlShowContent = (RelativeLayout) ViewHolder.get(
						convertView, R.id.llShowContent);
				rlShowContent.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context,
								InterviewStatusActivity.class);
						intent.putExtra("interview_id", item.interview_id);
						// The position is passed along so the status screen's result can be fed
						// back through refreshData.
						intent.putExtra("currentPosition", position);
						context.startActivity(intent);
					}
				});
			}

			return convertView;
		}
	}

	/**
	 * position indexes listItems, which may end with the placeholder. Only the item's status field
	 * is changed, and then the list is redrawn.
	 */
	public void refreshData(String status, int position) {
		listItems.get(position).status = status;
		adapter.notifyDataSetChanged();
		HttpLog.i("refresh  subscribe");
	}
}
