/*
 * Fetches resumes sent with status "4" from the resume-list endpoint a page at a time and shows
 * them in a list, or a "none yet" panel when a reply fails or is empty. getview inflates the
 * layout and asks for page 1, and each reply reaches the handler, which passes rows to
 * showResumes. While pages remain, showResumes appends a placeholder row with a null apply_id;
 * when the adapter binds that row it calls loadPage for the next page, so scrolling to the end
 * drives paging. pageId, totalPages, isLoadingMore and params are shared by these steps.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.ResumeListItem;
import dy.bean.ResumeListNewResp;
import dy.controller.CommonController;
import dy.dz.DzCandidateDetailActivity_2;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NoConsiderView {

	private Context context;
	private ListView listView;
	private RelativeLayout defaultLayout;
	private TextView defaultMentionView;
	private ResumeAdapter adapter;
	private List<ResumeListItem> resumes;
	private List<ResumeListItem> adapterResumes;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * One map serves every request, so keys put in by refreshView stay in it for later loadPage
	 * calls.
	 */
	LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
	private int pageId = 1;
	private int totalPages = 0;
	/**
	 * Set when the placeholder row starts a request and cleared by any reply, so rebinding that
	 * row in the meantime does not send a second request.
	 */
	private boolean isLoadingMore;
	/**
	 * Built with no Looper argument, so it must be created on a thread that has one, and it runs
	 * there. The reply is read from msg.obj. Any reply clears isLoadingMore, and a code other than
	 * 1, null data or no rows hides the list and shows the default panel.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			isLoadingMore = false;
			ResumeListNewResp response = (ResumeListNewResp) msg.obj;
			if (response.code == 1 && response.data != null) {
				if (response.data.list != null && response.data.list.size() > 0) {
					listView.setVisibility(View.VISIBLE);
					defaultLayout.setVisibility(View.GONE);
					showResumes(response);
				} else {
					listView.setVisibility(View.GONE);
					defaultLayout.setVisibility(View.VISIBLE);
				}
			} else {
				listView.setVisibility(View.GONE);
				defaultLayout.setVisibility(View.VISIBLE);
			}
		};
	};

	public NoConsiderView(Context context) {
		super();
		this.context = context;
	}

	public View getview() {
		LayoutInflater inflater = ((Activity) (context)).getLayoutInflater();
		View view = inflater.inflate(R.layout.view_alternative, null);
		bindViews(view);
		loadPage();
		return view;
	}

	private void bindViews(View view) {
		listView = (ListView) view
				.findViewById(R.id.lvNewEnlist);
		defaultLayout = (RelativeLayout) view
				.findViewById(R.id.rlDefault);
		view.findViewById(R.id.btnDefaultMention).setVisibility(
				View.GONE);
		defaultMentionView = (TextView) view
				.findViewById(R.id.tvDefaultMention);
		defaultMentionView.setText("暂时没有不考虑简历");
	}
	private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_job_photo)
			.showImageForEmptyUri(R.drawable.default_job_photo)
			.showImageOnFail(R.drawable.default_job_photo)
			.cacheInMemory(true).cacheOnDisc(true)
			.build();
	private void loadPage() {
		params.put("page_id", pageId + "");
		params.put("status", "4");
		CommonController.getInstance().postWithAK(
				"https://api.example/jp/app/v1/resume/resumeListv1", params, context, pageId,
				handler, ResumeListNewResp.class);
	}

	private void showResumes(ResumeListNewResp response) {
		if (resumes == null) {
			resumes = new ArrayList<ResumeListItem>();
		}
		if (adapterResumes == null) {
			adapterResumes = new ArrayList<ResumeListItem>();
		}
		// The page count is worked out once, from the total at 10 rows per page rounded up: a
		// total of 25 gives (25 - 1) / 10 + 1 = 3. This only runs when the reply's pageCount is
		// not 0.
		if (totalPages == 0) {
			if (response.data.page.pageCount != 0) {
				int totalCount = response.data.page.total;
				int perCount = 10;
				totalPages = (totalCount - 1) / perCount + 1;
			}
		}
		resumes.clear();
		resumes = response.data.list;
		// The adapter and header are set up on the first reply with rows. The header is added
		// before setAdapter, which older ListView versions require.
		if (adapter == null) {
			adapter = new ResumeAdapter(context, R.layout.new_enlist_list_item,
					adapterResumes);
			LayoutInflater inflaterHeader = LayoutInflater.from(context);
			View header = inflaterHeader
					.inflate(R.layout.jpheader, null);
			listView.addHeaderView(header);
			listView.setAdapter(adapter);
		}
		// adapterResumes is the adapter's backing list, so it is edited directly and then
		// notifyDataSetChanged is called. With 3 pages, page 1 adds rows and a placeholder and
		// moves pageId to 2. Page 2 first removes that trailing placeholder, then adds rows and a
		// new placeholder, and moves pageId to 3. Page 3 adds rows with no placeholder.
		if (totalPages != 0) {
			if (pageId != 1) {
				adapter.remove(adapter.getItem(adapter.getCount() - 1));
			}
			adapterResumes.addAll(resumes);
			if (totalPages > pageId++) {
				ResumeListItem loadMore = new ResumeListItem();
				loadMore.apply_id = null;
				adapterResumes.add(loadMore);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Resets paging and clears rows so the next response rebuilds the list from page 1, adding
	 * the extra W keys to the shared params.
	 */
	public void refreshView() {
		pageId = 1;
		totalPages = 0;
		// adapter is created in the same showResumes call as adapterResumes, so whenever the list
		// is non-null the adapter is too.
		if (adapterResumes != null) {
			adapterResumes.clear();
			adapter.notifyDataSetChanged();
		}
		params.put("page_id", pageId + "");
		params.put("W7", 55555 + "");
		params.put("W6", "none");
		params.put("W5", "none");
		params.put("W4", "none");
		params.put("W2", "none");
		params.put("W1", "none");
		params.put("status", "4");

		CommonController.getInstance().postWithAK(
				"https://api.example/jp/app/v1/resume/resumeListv1", params, context, pageId,
				handler, ResumeListNewResp.class);
	}

	class ResumeAdapter extends ArrayAdapter<ResumeListItem> {

		int layoutRes;
		LayoutInflater inflater;

		public ResumeAdapter(Context context, int layoutRes,
				List<ResumeListItem> objects) {
			super(context, layoutRes, objects);
			this.layoutRes = layoutRes;
			inflater = ((Activity) (NoConsiderView.this.context))
					.getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ResumeListItem item = getItem(position);

			if (convertView == null) {
				convertView = inflater.inflate(layoutRes, parent, false);
			}

			// 職位名稱
			TextView positionTextView = ViewHolder.get(convertView,
					R.id.tvResumeTitle);
			// 获取工资
			TextView moneyTextView = ViewHolder.get(convertView, R.id.tvMoney);
			// 获取名字
			TextView nameTextView = ViewHolder.get(convertView,
					R.id.tvUserFullName);
			// 获取性别
			ImageView sexImageView = ViewHolder.get(convertView,
					R.id.ivUserSex);
			// 获取年龄
			TextView ageTextView = ViewHolder.get(convertView, R.id.tvUserAge);
			// 获取身高
			TextView heightTextView = ViewHolder.get(convertView,
					R.id.tvUserHeight);
			// 获取体重
			TextView weightTextView = ViewHolder.get(convertView,
					R.id.tvUserWeight);
			// 获取宣言
			TextView awordView = (TextView) ViewHolder.get(convertView,
					R.id.tvAword);
			// 分隔线用软件层绘制
			View line = ViewHolder.get(convertView, R.id.view_line_one);
			// setLayerType exists only from Honeycomb (API 11), so older versions skip it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				line.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			//获取头像
			ImageView headIconView = ViewHolder.get(convertView, R.id.ivInterviewerPhoto);
			// A row with null apply_id is the placeholder; binding it starts loading the next page
			// (once until the reply) and shows the loading footer.
			if (item.apply_id == null) {
				if (!isLoadingMore) {
					isLoadingMore = true;
					loadPage();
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
				// 加载头像
				imageLoader.displayImage(item.logo, headIconView, imageOptions);

				// A gender of "女" shows the female icon; anything else, null included, shows the
				// male icon.
				if ("女".equals(item.gender)) {
					sexImageView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.female));
				} else {
					sexImageView.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.male));
				}

				nameTextView.setText(item.full_name);
				ageTextView.setText(item.age);
				// The views named for height and weight show the city name and the work experience
				// text.
				heightTextView.setText(item.city_name);
				weightTextView.setText(item.work_exp_show);

				awordView.setText(item.aword);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the candidate detail screen with the apply and resume ids and the
						// interview title; item.interview must not be null here.
						Intent intent = new Intent(context,
								DzCandidateDetailActivity_2.class);
						intent.putExtra("apply_id", item.apply_id);
						intent.putExtra("resume_id", item.resume_id);
						intent.putExtra("title", item.interview.title);
						context.startActivity(intent);
					}
				});
			}
			return convertView;
		}
	}

}
