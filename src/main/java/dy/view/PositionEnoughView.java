/*
 * Lists published jobs page by page from the job-list endpoint with select_type "99", showing a
 * "no data" panel when a reply is null or has no rows. getview and refreshView each request page
 * 1, and the handler hands non-empty replies to showPositions. showPositions appends rows and,
 * while pages remain, a placeholder row whose job_id is null; binding that placeholder calls
 * loadPage for the next page. pageId, totalPages, isLoadingMore and the reused params map are
 * shared across these calls.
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
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.AllPositionResp;
import dy.bean.PositionItem;
import dy.controller.CommonController;
import dy.dz.PositionDetailsActivity;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PositionEnoughView {

	private Context context;
	private ListView listView;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private BootstrapButton emptyButton;
	private PositionAdapter adapter;
	private List<PositionItem> positions;
	private List<PositionItem> adapterPositions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private int loadState = 0;
	/**
	 * Reused for every request; between requests only page_id changes.
	 */
	LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
	private int pageId = 1;
	private int totalPages = 0;
	private boolean isLoadingMore;
	/**
	 * The reply is cast from msg.obj. Any exception while handling it, such as a reply whose data
	 * is null, is caught and printed, and the views stay as they were. isLoadingMore is cleared
	 * first so a later placeholder bind can request again.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			isLoadingMore = false;
			super.handleMessage(msg);
			try {
				AllPositionResp response = (AllPositionResp) msg.obj;
				if (response == null) {
					listView.setVisibility(View.GONE);
					emptyLayout.setVisibility(View.VISIBLE);
				} else {
					if (response.data.list != null
							&& response.data.list.size() > 0) {
						listView.setVisibility(View.VISIBLE);
						emptyLayout.setVisibility(View.GONE);
						showPositions(response);
					} else {
						listView.setVisibility(View.GONE);
						emptyLayout.setVisibility(View.VISIBLE);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	public PositionEnoughView(Context context) {
		super();
		this.context = context;
	}

	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_job_photo)
			.showImageForEmptyUri(R.drawable.default_job_photo)
			.showImageOnFail(R.drawable.default_job_photo)
			.cacheInMemory(true).cacheOnDisc(true)
			.build();

	public View getview() {
		// The Context must be an Activity, because it is cast to get the inflater.
		LayoutInflater inflater = ((Activity) context).getLayoutInflater();
		View view = inflater.inflate(R.layout.view_history_postion, null);
		bindViews(view);
		// The first request is built inline. It matches loadPage, with pageId still 1 at this
		// point.
		params.put("select_type", "99");
		params.put("page_id", pageId + "");
		CommonController.getInstance().postWithAK(
				"https://api.example/jp/app/v1/job/publishJobList", params, context,
				handler, AllPositionResp.class);
		return view;
	}

	private void bindViews(View view) {
		listView = (ListView) view.findViewById(R.id.lvHistoryPosition);
		emptyLayout = (RelativeLayout) view.findViewById(R.id.rlDefault);
		emptyText = (TextView) view.findViewById(R.id.tvDefaultMention);
		emptyText.setText("暂无数据");
		emptyButton = (BootstrapButton) view.findViewById(R.id.btnDefaultMention);
		emptyButton.setVisibility(View.GONE);
	}

	private void showPositions(AllPositionResp response) {
		if (positions == null) {
			positions = new ArrayList<PositionItem>();
		}
		if (adapterPositions == null) {
			adapterPositions = new ArrayList<PositionItem>();
		}
		// The page count is taken as-is from the first reply with a non-zero pageCount and kept
		// until refreshView resets it.
		if (totalPages == 0) {
			if (response.data.page.pageCount != 0) {
				totalPages = response.data.page.pageCount;
			}
		}
		positions.clear();
		positions = response.data.list;
		// The adapter and its header are created once, on the first reply with rows. The header
		// goes in before setAdapter, which older ListView versions require.
		if (adapter == null) {
			adapter = new PositionAdapter(context,
					R.layout.publish_position_list_item, adapterPositions);
			LayoutInflater inflaterHeader = LayoutInflater.from(context);
			View header = inflaterHeader.inflate(R.layout.jpheader, null);
			listView.addHeaderView(header);
			listView.setAdapter(adapter);
		}
		// adapterPositions backs the adapter, so it is edited directly and followed by
		// notifyDataSetChanged. pageId is compared and then advanced. With 2 pages, page 1 adds
		// its rows and a placeholder and sets pageId to 2. Page 2 removes the placeholder and adds
		// its rows, then finds 2 > 2 false and adds no new placeholder.
		if (totalPages != 0) {
			if (pageId != 1) {
				adapter.remove(adapter.getItem(adapter.getCount() - 1));
			}
			adapterPositions.addAll(positions);
			if (totalPages > pageId++) {
				PositionItem loadMore = new PositionItem();
				loadMore.job_id = null;
				adapterPositions.add(loadMore);
			}
			adapter.notifyDataSetChanged();
		}
	}

	public void refreshView() {
		pageId = 1;
		totalPages = 0;
		// adapter is made in the same call as adapterPositions, so it exists whenever the list
		// does.
		if (adapterPositions != null) {
			adapterPositions.clear();
			adapter.notifyDataSetChanged();
		}
		params.put("select_type", "99");
		params.put("page_id", pageId + "");
		// Sent with pageId 1 and totalPages 0, so the reply rebuilds the list and the page count
		// from the start.
		CommonController.getInstance().postWithAK(
				"https://api.example/jp/app/v1/job/publishJobList", params, context,
				handler, AllPositionResp.class);
	}

	private void loadPage() {
		params.put("page_id", pageId + "");
		params.put("select_type", "99");
		CommonController.getInstance().postWithAK(
				"https://api.example/jp/app/v1/job/publishJobList", params, context,
				handler, AllPositionResp.class);
	}

	class PositionAdapter extends ArrayAdapter<PositionItem> {

		int layoutRes;
		LayoutInflater inflater;

		public PositionAdapter(Context context, int layoutRes,
				List<PositionItem> objects) {
			super(context, layoutRes, objects);
			this.layoutRes = layoutRes;
			inflater = ((Activity) PositionEnoughView.this.context)
					.getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final PositionItem item = getItem(position);

			if (convertView == null) {
				convertView = inflater.inflate(layoutRes, parent, false);
			}
			TextView positionNameView = ViewHolder.get(convertView,
					R.id.tvPositionName);
			TextView salaryView = ViewHolder.get(convertView, R.id.tvSalary);
			TextView headCountView = ViewHolder.get(convertView,
					R.id.tvHeadCount);
			ImageView positionPhoto = (ImageView) ViewHolder.get(convertView,
					R.id.ivPositionPhoto);
			ImageView flagView = (ImageView) ViewHolder.get(convertView,
					R.id.ivResumeFlag);
			flagView.setVisibility(View.GONE);
			// 加載福利圖標
			TextView bonusView = (TextView) ViewHolder.get(convertView,
					R.id.tvBonus);
			TextView doubleRestView = (TextView) ViewHolder.get(convertView,
					R.id.tvDoubleRest);
			TextView eatView = (TextView) ViewHolder.get(convertView, R.id.tvEat);
			TextView liveView = (TextView) ViewHolder.get(convertView,
					R.id.tvLive);
			TextView freshView = (TextView) ViewHolder.get(convertView,
					R.id.tvFresh);
			TextView insureView = (TextView) ViewHolder.get(convertView,
					R.id.tvInsure);

			TextView contentView = (TextView) ViewHolder.get(convertView,
					R.id.tvContent);

			RelativeLayout contentLayout = (RelativeLayout) ViewHolder.get(
					convertView, R.id.llShowContent);
			// A null job_id marks the placeholder; binding it requests the next page (once until
			// the reply) and shows the loading footer.
			if (item.job_id != null) {
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);
			} else {
				// isLoadingMore stays true until the handler gets a reply, so rebinding the
				// placeholder in the meantime sends nothing.
				if (!isLoadingMore) {
					isLoadingMore = true;
					loadPage();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
			}
			// 设置文本
			positionNameView.setText(item.job_title);
			headCountView.setText(item.head_count);
			// 设置薪资待遇
			salaryView.setText(item.base_treatment);
			// Each perk label is shown only when its field is non-empty; TextUtils.isEmpty treats
			// null and "" alike. When icons is null, only the content text is made visible and the
			// perk labels are left untouched.
			if (item.icons != null) {

				if (TextUtils.isEmpty(item.icons.is_bonus)) {
					bonusView.setVisibility(View.GONE);
				} else {
					bonusView.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(item.icons.res_time)) {
					doubleRestView.setVisibility(View.GONE);
				} else {
					doubleRestView.setVisibility(View.VISIBLE);
				}
				if (!TextUtils.isEmpty(item.icons.meals)) {
					eatView.setVisibility(View.VISIBLE);
				} else {
					eatView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(item.icons.is_accommodation)) {
					liveView.setVisibility(View.VISIBLE);
				} else {
					liveView.setVisibility(View.GONE);
				}
				if (TextUtils.isEmpty(item.icons.work_experience_type)) {
					freshView.setVisibility(View.GONE);
				} else {
					freshView.setVisibility(View.VISIBLE);
				}
				if (TextUtils.isEmpty(item.icons.insurance)) {
					insureView.setVisibility(View.GONE);
				} else {
					insureView.setVisibility(View.VISIBLE);
				}
			} else {
				contentView.setVisibility(View.VISIBLE);
			}
			// 设置图片
			imageLoader.displayImage(item.logo, positionPhoto, imageOptions);
			// The listener sits on the content panel, which is GONE for the placeholder, so only
			// real rows open the details screen. It launches only when Utility.isFastDoubleClick()
			// returns false, passing the job id, the title and "publish" as the source.
			contentLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!Utility.isFastDoubleClick()) {
						Intent intent = new Intent(
								PositionEnoughView.this.context,
								PositionDetailsActivity.class);
						intent.putExtra("jobId", item.job_id);
						intent.putExtra("title", item.title);
						intent.putExtra("from", "publish");
						PositionEnoughView.this.context.startActivity(intent);
					}
				}
			});

			return convertView;
		}
	}

}
