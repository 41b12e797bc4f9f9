/*
 * Shows one paged list of people, chosen by index: 0 requests recommended people through
 * postWithAK and parses RecommendPersonResp, while 1 and 2 request other lists through post and
 * parse ComFriendListResp. getView must run first, because it stores the inflater, context and
 * image loader, finds the views and builds imageOptions; addInfo then fetches the current page.
 * Each response reaches a Handler that appends the page to friendList, the adapter's backing list,
 * and adds a nameless placeholder row while pages remain. When the adapter renders that row it
 * calls loadPeople for the next page, and isLoadingMore limits this to one request at a time.
 */
package dy.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.ComFriendListResp;
import dy.bean.FriendInfo;
import dy.bean.PeopleInfoEvent;
import dy.bean.RecommendPersonResp;
import dy.controller.CommonController;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemarkablePeopleView {
	private View rootView;
	private LayoutInflater inflater;
	private ListView listView;
	private PeopleAdapter adapter;
	private RelativeLayout defaultLayout;
	private TextView defaultMentionText;
	private BootstrapButton defaultButton;
	private Context context;
	/**
	 * Selects both the request in loadPeople and the row branch in the adapter: 0 for recommended
	 * people, any value above 0 for the friend-list branch.
	 */
	private int index;

	/**
	 * Next page to request, starting at 1; the show methods advance it after each appended page,
	 * so a value other than 1 also tells them a placeholder may need removing first.
	 */
	private int page = 1;
	/**
	 * Total page count, taken from the first response whose page number is not 0; while it stays 0
	 * the show methods append nothing.
	 */
	private int pageCount = 0;
	/**
	 * Set by the adapter when the placeholder row starts a next-page request and cleared at the
	 * top of both handlers.
	 */
	private boolean isLoadingMore;
	private String positionId;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	/**
	 * pageList holds only the newest page's items, while friendList accumulates every page plus an
	 * optional trailing placeholder and is the list the adapter displays.
	 */
	private ArrayList<FriendInfo> pageList;
	private ArrayList<FriendInfo> friendList;

	public View getView(LayoutInflater inflater, int index, String positionId,
			Context context, ImageLoader imageLoader) {
		this.inflater = inflater;
		this.index = index;
		this.positionId = positionId;
		this.context = context;
		this.imageLoader = imageLoader;
		// Inflated without a parent, so the caller attaches the returned root view itself.
		rootView = inflater.inflate(R.layout.view_remarkablepeople, null);
		initViews();
		// Loading, empty-URI and failed avatars all fall back to the default big user logo, and
		// images are cached in memory and on disc.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true).cacheOnDisc(true).build();
		return rootView;
	}

	/**
	 * Only starts the request for the current page; results arrive later through the handlers.
	 */
	public void addInfo() {
		loadPeople();
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.lvPeoplelist);
		defaultLayout = (RelativeLayout) rootView.findViewById(R.id.rlDefault);
		defaultMentionText = (TextView) rootView
				.findViewById(R.id.tvDefaultMention);
		defaultButton = (BootstrapButton) rootView
				.findViewById(R.id.btnDefaultMention);
		// The empty-state layout shows a fixed message with its button hidden; the handlers reveal
		// it in place of the list.
		defaultMentionText.setText("暂无数据");
		defaultButton.setVisibility(View.GONE);
	}

	private void loadPeople() {
		Log.i("aab", "index = " + index);
		// Each case sends the page number, the optional position_id (skipped when empty) and the
		// stored userId; case 0 names the page key page_id while cases 1 and 2 use pageId. Any
		// other index sends nothing.
		switch (index) {
		case 0:
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("page_id", "" + page);
			if (!TextUtils.isEmpty(positionId)) {
				params.put("position_id", positionId);
			}
			params.put("user_id",
					SharedPreferenceUtil.getInfoString(context, "userId"));
			CommonController.getInstance().postWithAK(
					"https://jp.recruit.example/jp/app/v1/company/getUserByMechart",
					params, context, page, recommendHandler,
					RecommendPersonResp.class);
			break;
		case 1:
			LinkedHashMap<String, String> nearParams = new LinkedHashMap<String, String>();
			nearParams.put("pageId", "" + page);
			if (!TextUtils.isEmpty(positionId)) {
				nearParams.put("position_id", positionId);
			}
			nearParams.put("user_id",
					SharedPreferenceUtil.getInfoString(context, "userId"));
			// Cases 1 and 2 share friendListHandler and differ only in endpoint.
			CommonController.getInstance().post(
					"https://api.recruit.example/FastRecruit/showNearUserList",
					nearParams, context, page, friendListHandler,
					ComFriendListResp.class);
			break;
		case 2:
			LinkedHashMap<String, String> newParams = new LinkedHashMap<String, String>();
			newParams.put("pageId", "" + page);
			if (!TextUtils.isEmpty(positionId)) {
				newParams.put("position_id", positionId);
			}
			newParams.put("user_id",
					SharedPreferenceUtil.getInfoString(context, "userId"));
			CommonController.getInstance().post(
					"https://api.recruit.example/FastRecruit/showNewUserList",
					newParams, context, page, friendListHandler,
					ComFriendListResp.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
	 * created this object; it expects msg.obj to hold a RecommendPersonResp.
	 */
	private Handler recommendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isLoadingMore = false;
			RecommendPersonResp resource = (RecommendPersonResp) msg.obj;
			// A code of 1 with a non-empty list shows the page; a code of 1 with an empty or null
			// list, or any other code, swaps the list for the empty-state layout. A non-empty msg
			// is toasted whenever code is 1.
			if (resource.code == 1) {
				if (resource.data.list != null
						&& resource.data.list.size() > 0) {
					showRecommendPeople(resource);
				} else {
					defaultLayout.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(resource.msg)) {
					Toast.makeText(context, resource.msg, Toast.LENGTH_SHORT)
							.show();
				}
			} else {
				defaultLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

		};
	};

	private void showRecommendPeople(RecommendPersonResp resource) {
		if (pageList == null) {
			pageList = new ArrayList<FriendInfo>();
		}
		if (friendList == null) {
			friendList = new ArrayList<FriendInfo>();
		}
		// pageCount is read once: a first response with num 1 and pageCount 3 fixes it at 3, and
		// later responses no longer change it.
		if ((pageCount == 0) && (resource.data.page.num != 0)) {
			pageCount = resource.data.page.pageCount;
		}
		pageList.clear();
		// Replaced by the response's list, so only the newest page is held here while friendList
		// keeps the running total.
		pageList = (ArrayList<FriendInfo>) resource.data.list;
		if (adapter == null) {
			adapter = new PeopleAdapter(context, R.layout.new_people_info_item,
					friendList);
			listView.setAdapter(adapter);
		}
		// Trace with pageCount 3: page 1 appends items, 3 > 1 holds, page becomes 2 and a
		// placeholder is added; page 2 removes it, appends, 3 > 2, page becomes 3 with a new
		// placeholder; page 3 removes it, appends, 3 > 3 fails, page becomes 4 and no placeholder
		// remains.
		if (pageCount != 0) {
			if (page != 1) {
				// On later pages the last item is the placeholder added by the previous call;
				// removing it first keeps the placeholder at the very end after new items go in.
				adapter.remove(adapter.getItem(adapter.getCount() - 1));
			}
			friendList.addAll(pageList);
			// The postfix increment compares against the page just loaded, then advances page for
			// the next request.
			if (pageCount > page++) {
				// entry without a name marks the "load more" row
				FriendInfo loadMore = new FriendInfo();
				// A null full_name is what the index 0 branch of the adapter treats as the
				// placeholder row.
				loadMore.full_name = null;
				friendList.add(loadMore);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same threading as recommendHandler; it expects a ComFriendListResp and, on success 1, calls
	 * showFriendList even for an empty list, toasting listmsg when it is non-empty.
	 */
	private Handler friendListHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isLoadingMore = false;
			ComFriendListResp resource = (ComFriendListResp) msg.obj;
			if (resource.success == 1) {
				showFriendList(resource);
				if (!TextUtils.isEmpty(resource.listmsg)) {
					Toast.makeText(context, resource.listmsg,
							Toast.LENGTH_SHORT).show();
				}
			} else {
				defaultLayout.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}

		};
	};

	/**
	 * Mirrors showRecommendPeople but reads pageInfo and list from the top level of the response;
	 * the page trace given there applies unchanged.
	 */
	private void showFriendList(ComFriendListResp resource) {
		if (pageList == null) {
			pageList = new ArrayList<FriendInfo>();
		}
		if (friendList == null) {
			friendList = new ArrayList<FriendInfo>();
		}
		if ((pageCount == 0) && (resource.pageInfo.num != 0)) {
			pageCount = resource.pageInfo.pageCount;
		}
		pageList.clear();
		pageList = (ArrayList<FriendInfo>) resource.list;
		if (adapter == null) {
			adapter = new PeopleAdapter(context, R.layout.new_people_info_item,
					friendList);
			listView.setAdapter(adapter);
		}
		if (pageCount != 0) {
			if (page != 1) {
				adapter.remove(adapter.getItem(adapter.getCount() - 1));
			}
			friendList.addAll(pageList);
			if (pageCount > page++) {
				// entry without a name marks the "load more" row
				FriendInfo loadMore = new FriendInfo();
				// A null user_name marks the placeholder for the adapter's branch used when index
				// is above 0.
				loadMore.user_name = null;
				friendList.add(loadMore);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Renders each row of friendList, reusing convertView when given; index picks which FriendInfo
	 * fields fill the row and which field marks the placeholder.
	 */
	class PeopleAdapter extends ArrayAdapter<FriendInfo> {
		int layoutRes;

		public PeopleAdapter(Context context, int resource,
				List<FriendInfo> objects) {
			super(context, resource, objects);
			layoutRes = resource;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FriendInfo item = getItem(position);
			if (convertView == null) {
				convertView = inflater
						.inflate(layoutRes, parent, false);
			}
			TextView userPosition = ViewHolder.get(convertView,
					R.id.tvSubTitle);
			TextView userName = ViewHolder.get(convertView, R.id.tvName);
			TextView userDistance = ViewHolder.get(convertView, R.id.tvTime);
			TextView userSuppose = ViewHolder.get(convertView, R.id.tvSalary);
			TextView userJobLocation = ViewHolder.get(convertView,
					R.id.tvAddress);
			TextView userExperience = ViewHolder.get(convertView,
					R.id.tvExperience);
			CircleImageView userIcon = ViewHolder.get(convertView,
					R.id.ivUserHeadIcon);
			ImageView ivVerify = ViewHolder.get(convertView, R.id.ivVerify);
			ImageView level = ViewHolder.get(convertView, R.id.ivLevel);
			ImageView ivSex = ViewHolder.get(convertView, R.id.ivGender);
			// Rows for index 1 and 2 test user_name for the placeholder, prefix the distance text
			// and post events typed Near.
			if (index > 0) {
				if (item.user_name != null) {
					convertView.findViewById(R.id.llShowContent).setVisibility(
							View.VISIBLE);
					convertView.findViewById(R.id.llBottomloading)
							.setVisibility(View.GONE);
				} else {
					// Rendering the placeholder is what requests the next page; the flag stays
					// true until a handler runs, so rendering the row again does not send a second
					// request.
					if (!isLoadingMore) {
						isLoadingMore = true;
						loadPeople();
					}
					convertView.findViewById(R.id.llShowContent).setVisibility(
							View.GONE);
					convertView.findViewById(R.id.llBottomloading)
							.setVisibility(View.VISIBLE);
				}
				imageLoader.displayImage(item.logo, userIcon, imageOptions);
				userPosition.setText(item.expected_job_position);
				userName.setText(item.user_name);
				userDistance.setText("距你" + item.dist);
				userSuppose.setText(item.expected_treatment_max);
				userExperience.setText(item.work_experience);
				userJobLocation.setText(item.city);
				// Only the exact string "1" shows the verify badge.
				if ("1".equals(item.is_vip)) {
					ivVerify.setVisibility(View.VISIBLE);
				} else {
					ivVerify.setVisibility(View.GONE);
				}
				// Only the exact literal compared here selects friendinfo_male; null, empty or any
				// other value shows friendinfo_female.
				if (!TextUtils.isEmpty(item.gender)
						&& TextUtils.equals(item.gender, "男")) {
					ivSex.setImageResource(R.drawable.friendinfo_male);
				} else {
					ivSex.setImageResource(R.drawable.friendinfo_female);
				}
				// A new listener is set on every bind, replacing the one on a recycled row, so a
				// click refers to this position's item.
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Clicking one's own entry, matched against the stored userId, only shows
						// a toast; other entries are posted on the default EventBus as a
						// PeopleInfoEvent carrying the item.
						if (SharedPreferenceUtil.getInfoString(context,
								"userId").equals(item.user_id)) {
							Toast.makeText(context, "点击自己头像", Toast.LENGTH_SHORT)
									.show();
						} else {
							PeopleInfoEvent info = new PeopleInfoEvent();
							info.type = "Near";
							info.info = item;
							EventBus.getDefault().post(info);
						}
					}
				});

			} else {
				// Recommended rows test full_name for the placeholder and show position, dist as
				// given and the expected salary.
				if (item.full_name != null) {
					convertView.findViewById(R.id.llShowContent).setVisibility(
							View.VISIBLE);
					convertView.findViewById(R.id.llBottomloading)
							.setVisibility(View.GONE);
				} else {
					if (!isLoadingMore) {
						isLoadingMore = true;
						loadPeople();
					}
					convertView.findViewById(R.id.llShowContent).setVisibility(
							View.GONE);
					convertView.findViewById(R.id.llBottomloading)
							.setVisibility(View.VISIBLE);
				}
				imageLoader.displayImage(item.logo, userIcon, imageOptions);
				userPosition.setText(item.position);
				userName.setText(item.full_name);
				userDistance.setText(item.dist);
				userSuppose.setText("期望￥" + item.expected_treatment);
				if (!TextUtils.isEmpty(item.work_experience_max)) {
					try {
						// work_experience_max is parsed as a double and truncated toward zero, so
						// "3.7" shows 3; a parse failure, like an empty value, falls back to the
						// no-experience text.
						int work_experience = (int) Double.valueOf(
								item.work_experience_max).doubleValue();
						userExperience.setText(work_experience + "年经验");
					} catch (Exception e) {
						userExperience.setText("暂无工作经验");
					}
				} else {
					userExperience.setText("暂无工作经验");
				}
				if (!TextUtils.isEmpty(item.expected_job_place)) {
					// Places longer than 8 characters are cut to their first 8 plus an ellipsis,
					// so a 10-character place loses its last 2; an empty or null place shows the
					// fallback text.
					if (item.expected_job_place.length() > 8) {
						userJobLocation.setText(item.expected_job_place
								.substring(0, 8) + "...");
					} else {
						userJobLocation.setText(item.expected_job_place);
					}
				} else {
					userJobLocation.setText("不限");
				}
				if ("1".equals(item.is_vip)) {
					ivVerify.setVisibility(View.VISIBLE);
				} else {
					ivVerify.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(item.gender)
						&& TextUtils.equals(item.gender, "男")) {
					ivSex.setImageResource(R.drawable.friendinfo_male);
				} else {
					ivSex.setImageResource(R.drawable.friendinfo_female);
				}
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (SharedPreferenceUtil.getInfoString(context,
								"userId").equals(item.user_id)) {
							Toast.makeText(context, "点击自己头像", Toast.LENGTH_SHORT)
									.show();
						} else {
							PeopleInfoEvent info = new PeopleInfoEvent();
							// The type tells subscribers which list the item came from.
							info.type = "Recommend";
							info.info = item;
							EventBus.getDefault().post(info);
						}
					}
				});
			}
			return convertView;
		}
	}
}
