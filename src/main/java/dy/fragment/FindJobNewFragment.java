/*
 * Builds the job-search home screen: a ListView whose header holds title texts, a banner, a paged
 * grid of position icons, a block of industry tiles and several entry points, and whose rows are a
 * paged job list. onCreateView wires the views through initViews, onActivityCreated requests the
 * index data and page 1 of jobs, and onResume rechecks the profile and asks for waiting red
 * packets. Replies arrive on Handler fields: the index reply fills the header through
 * bindFindJobData, and each job page goes through appendJobList. Paging is driven by a placeholder
 * row with job_id "-1", which requests the next page when the adapter draws it. Red-packet replies
 * open dialogs, and grabbing or dismissing one sends a further request.
 */
package dy.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.autoviewpager.AutoScrollPoster;
import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.FindJobIconItem;
import dy.bean.FindJobResp;
import dy.bean.GetLuckyMoneyResp;
import dy.bean.GetRedPackResp;
import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.bean.MessageCountResp;
import dy.bean.RedPackItem;
import dy.bean.RedPackListResp;
import dy.bean.UnReadDYMessageEvent;
import dy.bean.UnReadLuckMoneyEvent;
import dy.bean.WorkIndexResp;
import dy.controller.CommonController;
import dy.dz.AllPositionAcitvity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.job.CityActivity;
import dy.job.FindJobByMapActivity;
import dy.job.GetLuckyMoneyActivity;
import dy.job.GrabLuckyMoneyActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.JobListActivity;
import dy.job.JobPerviewResumeActivity;
import dy.job.LuckyMoneyReceiverNewActivity;
import dy.job.MerchantActivityNew;
import dy.job.MerchantDetailActivityNew;
import dy.job.MerchantListActivity;
import dy.job.MoreMerchantActivity;
import dy.job.OneKeyJobSearchActivity;
import dy.job.SearchJobActivity;
import dy.job.TopicDetailActivity;
import dy.job.UrlFragmentActivity;
import dy.job.UrlJobFragmentActivity;
import dy.util.Common;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.util.XiaoMeiApi;
import dy.view.MyGridView;
import dy.view.MyLuckyMoneyDialog;
import dy.view.MyNoLuckyMoneyDialog;
import dy.view.VerticalSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindJobNewFragment extends SuperFragment {
	public FindJobNewFragment() {
	}

	private List<String> stringList = new ArrayList<>();
	private List<ImageView> imageViewList = new ArrayList<>();
	private DisplayImageOptions listImageOptions;
	private LocationClient locationClient = null;

	private LayoutInflater inflater;
	private ListView merchantListView;
	private JobListAdapter jobListAdapter;
	/**
	 * Latest index reply. bindFindJobData, setupIconPager, updateIndicator and the banner click
	 * handler all read it, so it must be set before any of them runs.
	 */
	private FindJobResp findJobResp;
	/**
	 * Next page to request. It starts at 1, is reset to 1 on pull-to-refresh and on a city change,
	 * and appendJobList increments it after each page it appends.
	 */
	private int pageId = 1;
	/**
	 * Total number of pages the server reports; 0 means not yet known. appendJobList takes it only
	 * from the first reply whose pageInfo.num is non-zero, and only a city change resets it.
	 */
	private int pageCount = 0;
	private int listPosition = 0;

	private RedPackListResp redPackListResp;

	/**
	 * Holds the rows of the most recent page reply only; pagedJobItems accumulates across pages.
	 */
	private List<JobListItem> jobList;
	/**
	 * Backing list of jobListAdapter: every loaded job row plus trailing placeholder rows, where
	 * job_id "-1" marks the loading row and a null job_id marks the no-data row.
	 */
	private List<JobListItem> pagedJobItems;
	/**
	 * Filled from the cache in onResume and written back each time a real job row is clicked.
	 */
	private List<JobListItem> cachedJobItems; // 点击查看过的职位缓存
	private String cityId;
	private String cityName;
	private RelativeLayout rootTopLayout;
	private RelativeLayout topBelowLayout;
	private TextView topTitleText;

	private ImageView searchIcon;
	private ImageView luckyIcon;

	private VerticalSwipeRefreshLayout swipeRefreshLayout;

	private String appTitle;

	private LinearLayout positionIndexLayout;
	private View merchantTypeView;
	private View merchantTopView;

	private View merchantTypeBottomView;
	private RelativeLayout footLayout;
	private RelativeLayout oneKeyLayout;
	private RelativeLayout mapLayout;

	private RelativeLayout merchantTitleLayout;
	private RelativeLayout merchantTypeTitleLayout;
	private LinearLayout merchantRootLayout;

	private ViewPager gridViewPager;
	/**
	 * Last page selected in the icon pager; updateIndicator uses it as the highlighted dot when
	 * the pager is rebuilt.
	 */
	private int gridPageIndex = 0;

	private View headView;
	private View footView;
	private IconAdapter iconAdapter;
	private ImageView bannerImage;
	private AutoScrollPoster bannerPoster;
	private RelativeLayout topicBannerLayout;
	private TextView titleText;
	private TextView subtitleText;
	private TextView infoText;
	private TextView buttonHeadText;
	private TextView buttonFootText;
	private TextView luckyMoneyText;

	/**
	 * Packet shown in the latest dialog. grabRedPackHandler reads its status and ids to choose
	 * which result to show.
	 */
	private RedPackItem currentRedPack;
	private int redPackIndex = 0;

	private TextView recruitCountText;
	private RelativeLayout aboveLayout;
	private TextView cityText;
	private int unreadCount;
	/**
	 * Set when the grab button is pressed, so the dismiss listener does not also report the same
	 * packet as ignored.
	 */
	private boolean luckyMoneyGrabbed = false;
	private MyLuckyMoneyDialog luckyMoneyDialog;
	private MyNoLuckyMoneyDialog noLuckyMoneyDialog;
	private LinearLayout searchLayout;
	private TextView infoLinkText;
	private TextView infoHintText;
	private RelativeLayout infoLayout;
	private ImageView closeIcon;
	/**
	 * Pending task that stops the refresh spinner. The refresh listener cancels and replaces it on
	 * each pull, and onDestroy cancels it.
	 */
	private TimerTask refreshTimerTask;
	/**
	 * Created in onCreateView, so the refresh listener and onDestroy depend on onCreateView having
	 * run.
	 */
	private Timer refreshTimer;

	// 为 true 时跳过一次列表结果的处理
	private boolean skipNextLoad = false;
	// 加载行请求的下一页尚未成功返回
	private boolean isLoadingMore = false;

	/**
	 * Cache key for the index reply. jobIndexHandler writes it; onActivityCreated removes it and
	 * then reads it.
	 */
	private static final String REFRESH_JOBINDEX_RESP = "findjobrespV7";

	private DisplayImageOptions headImageOptions;
	private DisplayImageOptions roundedImageOptions;

	/**
	 * Icons per page in the position-icon pager. With 19 icons there are 3 pages holding 8, 8 and
	 * 3 icons.
	 */
	private final int maxItems = 8;

	/**
	 * Receives the index reply. Code 1 with a non-null list caches the reply under
	 * REFRESH_JOBINDEX_RESP with a lifetime argument of 21600 and redraws the header. Code 8
	 * clears the stored login flag and opens the login screen. Any other code shows the server's
	 * error text.
	 */
	private Handler jobIndexHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			super.handleMessage(msg);

			findJobResp = (FindJobResp) msg.obj;
			if (findJobResp.success == 1) {

				if (findJobResp.list != null) {
					mCache.remove(REFRESH_JOBINDEX_RESP);
					mCache.put(REFRESH_JOBINDEX_RESP, findJobResp, 21600);
					bindFindJobData();
				}

			} else if (findJobResp.success == 8) {

				SharedPreferenceUtil.putInfoBoolean(getActivity(), "is_login", false);
				Intent intent = new Intent(getActivity(), DzCheckCodeLoginActivity.class);
				startActivity(intent);

			} else {
				MentionUtil.showToast(context, findJobResp.error);
			}

		}
	};

	/**
	 * Receives a job-list page. It always stops the pull-to-refresh spinner first. On success it
	 * caches page 1 under its own key and hands the page to appendJobList. On failure it appends a
	 * null-id row, which JobListAdapter draws as the no-data view, and hides the list title.
	 */
	private Handler jobListHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {
			swipeRefreshLayout.setRefreshing(false);

			JobListResp resp = (JobListResp) msg.obj;
			if (resp.success == 1) {
				// Cleared only on success, so the loading row can start another request only after
				// a page has arrived.
				isLoadingMore = false;

				if (pageId == 1) {
					mCache.remove("findjoblistresp");
					mCache.put("findjoblistresp", resp, 21600);
				}

				appendJobList(resp);

			} else {

				if (pagedJobItems == null) {
					pagedJobItems = new ArrayList<JobListItem>();
				}

				JobListItem emptyItem = new JobListItem();
				emptyItem.job_id = null;
				pagedJobItems.add(emptyItem);
				// The first reply can be a failure, so the adapter and the list header may have to
				// be created here rather than in appendJobList.
				if (jobListAdapter == null) {
					jobListAdapter = new JobListAdapter(context, R.layout.fix_job_list_item_for_head, pagedJobItems);
					// The header is added before setAdapter because older ListView versions refuse
					// addHeaderView once an adapter is set.
					merchantListView.addHeaderView(headView);
					merchantListView.setAdapter(jobListAdapter);
				}
				jobListAdapter.notifyDataSetChanged();
				merchantTitleLayout.setVisibility(View.GONE);

			}

		}
	};

	/**
	 * Opens a dialog only when the reply succeeds and both redpack_list and wait_open are
	 * non-empty. The first waiting packet becomes currentRedPack, so any later packets in
	 * wait_open are not shown by this handler.
	 */
	private Handler redPackListHandler = new Handler() {
		public void handleMessage(final android.os.Message msg) {

			redPackListResp = (RedPackListResp) msg.obj;

			if (redPackListResp.success == 1 && redPackListResp.list.redpack_list != null
					&& redPackListResp.list.redpack_list.size() > 0 && redPackListResp.list.wait_open != null
					&& redPackListResp.list.wait_open.size() > 0) {

				currentRedPack = redPackListResp.list.wait_open.get(0);
				redPackIndex = 0;

				// 显示此红包状态的对话框
				showRedPackDialog(redPackListResp.list.wait_open.get(0));

			}

		}
	};

	/**
	 * Shows the dialog for one red packet. The grab button posts getRedPack with its hb_id, and
	 * the reply goes to grabRedPackHandler. The close button only dismisses. Any dismissal without
	 * a grab posts ignoreRedPack with a throwaway Handler, so that reply is never read.
	 */
	private void showRedPackDialog(final RedPackItem redPackItem) {
		// Reset for each dialog, because the flag is shared with the dismiss listener below.
		luckyMoneyGrabbed = false;
		Log.i("aab", "1");
		luckyMoneyDialog = new MyLuckyMoneyDialog(context, new OnClickListener() {

			@Override
			public void onClick(View v) {
				luckyMoneyGrabbed = true;
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
				map.put("hb_id", redPackItem.hb_id);
				CommonController.getInstance().postNoProgressDialog("https://api.jobapp.example/FastRecruit/getRedPack", map,
						context, grabRedPackHandler, GetLuckyMoneyResp.class);

				// The grab flag is set before this dismiss, so the dismiss listener sees it and
				// skips the ignore request.
				luckyMoneyDialog.dismiss();

			}
		}, new OnClickListener() {

			@Override
			public void onClick(View v) {
				luckyMoneyDialog.dismiss();

			}
		}, redPackItem.headtitle, redPackItem.title, redPackItem.logo);
		luckyMoneyDialog.show();
		// A dismiss listener fires however the dialog closes (either button or back), which makes
		// this the single place that reports an unopened packet.
		luckyMoneyDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (!luckyMoneyGrabbed) {

					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
					map.put("hb_id", redPackItem.hb_id);
					CommonController.getInstance().postNoProgressDialog("https://api.jobapp.example/FastRecruit/ignoreRedPack", map,
							context, new Handler(), BaseBean.class);

				}

			}
		});

	}

	/**
	 * Handles the grab reply. On success it first checks the stored packet's own status: "-1"
	 * shows the expired dialog. Otherwise the reply's is_receive of "1" opens the receiver screen
	 * with the packet's user and hb_id. Any other value shows the "all taken" dialog. In each
	 * success case it then posts refreshRedPackV1 with ftype 2 to refresh the header button.
	 */
	private Handler grabRedPackHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			GetLuckyMoneyResp resp = (GetLuckyMoneyResp) msg.obj;
			if (resp.success == 1) {
				// The expiry test reads currentRedPack from the list reply, not the grab reply, so
				// expiry takes priority over is_receive.
				if (TextUtils.equals("-1", currentRedPack.status)) {
					// 已过期

					noLuckyMoneyDialog = new MyNoLuckyMoneyDialog(context, new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							noLuckyMoneyDialog.dismiss();

						}
					}, currentRedPack.headtitle, currentRedPack.title, currentRedPack.logo,
							"超过72小时，红包已过期！");
					noLuckyMoneyDialog.show();

				} else if (TextUtils.equals("1", resp.list.is_receive)) {
					// 已领取
					Intent intent = new Intent(context, LuckyMoneyReceiverNewActivity.class);
					intent.putExtra("userId", currentRedPack.to_user_id);
					intent.putExtra("hb_id", currentRedPack.hb_id);
					startActivity(intent);

				} else {

					noLuckyMoneyDialog = new MyNoLuckyMoneyDialog(context, new OnClickListener() {

						@Override
						public void onClick(View v) {
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							noLuckyMoneyDialog.dismiss();

						}
					}, currentRedPack.headtitle, currentRedPack.title, currentRedPack.logo, "手慢了，红包已抢完！下次早点来!");
					noLuckyMoneyDialog.show();

				}

				LinkedHashMap<String, String> refreshParams = new LinkedHashMap<String, String>();
				refreshParams.put("ftype", "2");
				CommonController.getInstance().postNoProgressDialog(
						"https://api.jobapp.example/FastRecruit/refreshRedPackV1", refreshParams, context, refreshRedPackHandler,
						GetRedPackResp.class);

			} else {

				// A failed grab shows the error, and no header refresh is requested.
				Toast.makeText(context, resp.error, Toast.LENGTH_SHORT).show();

			}

		};
	};

	/**
	 * Copies the refreshed title, button label and subtitle into the header's red-packet texts. A
	 * reply that is not a success is ignored and leaves the old texts in place.
	 */
	private Handler refreshRedPackHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			GetRedPackResp resp = (GetRedPackResp) msg.obj;
			if (resp.success != 1) {
				return;
			}
			buttonHeadText.setText(resp.list.title);
			luckyMoneyText.setText(resp.list.button_title);
			buttonFootText.setText(resp.list.subtitle);

			if (!TextUtils.isEmpty(resp.list.not_get) && Integer.valueOf(resp.list.not_get) > 0) {
			}
		};
	};

	/**
	 * Receives the profile-completeness check. Any code other than 1 means the profile is
	 * incomplete, so the hint banner shows the server's error text. The banner is hidden if the
	 * user closed it less than a day ago. A success changes nothing, so an already-visible banner
	 * stays visible.
	 */
	private Handler userInfoHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success != 1) {
				// 信息不完善时显示提示
				String closeTime = SharedPreferenceUtil.getInfoString(context, "dy_close_time");
				if (!TextUtils.isEmpty(closeTime)) {
					long time = System.currentTimeMillis();
					// dy_close_time is written only by the close icon, as
					// System.currentTimeMillis() in decimal, so it parses as a millisecond
					// timestamp.
					long clTime = Long.valueOf(closeTime);
					// 关闭超过一天就重新显示
					if (time - clTime > 24 * 60 * 60 * 1000) {
						infoLayout.setVisibility(View.VISIBLE);
					} else {
						infoLayout.setVisibility(View.GONE);
					}
				} else {
					infoLayout.setVisibility(View.VISIBLE);
				}

				infoHintText.setText(resp.error);

			}
		};
	};

	/**
	 * Adds the message, job and visitor counts (e.g. 2 + 1 + 3 = 6) and broadcasts the total on
	 * EventBus. This screen does not draw the badge itself.
	 */
	private Handler unreadCountHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			MessageCountResp resp = (MessageCountResp) msg.obj;
			if (resp.success == 1) {
				unreadCount = resp.list.message_count + resp.list.job_count + resp.list.visitor_count;

				UnReadDYMessageEvent unReadCountEvent = new UnReadDYMessageEvent();
				unReadCountEvent.dyMessageCount = unreadCount;
				EventBus.getDefault().post(unReadCountEvent);
			}
		};
	};

	/**
	 * Sets the header red-packet button label from the event. With no threadMode given, EventBus
	 * delivers on the posting thread; the method name does not change that.
	 */
	@Subscribe
	public void onEventMainThread(UnReadLuckMoneyEvent event) {

		luckyMoneyText.setText(event.button_title);

	}

	/**
	 * Fills the header from findJobResp: title texts, the icon pager and the first banner image.
	 * After 100 ms it either draws the industry tiles or hides that whole block.
	 */
	private void bindFindJobData() {
		titleText.setText(findJobResp.list.app_title);
		subtitleText.setText(findJobResp.list.app_subtitle);
		infoText.setText(findJobResp.list.app_datamsg);

		setupIconPager();
		// An empty ad list passes a null URI, and the image loader then shows the
		// showImageForEmptyUri placeholder.
		imageLoader.displayImage(findJobResp.list.adimageList.isEmpty() ? null : findJobResp.list.adimageList.get(0).ad_image,
				bannerImage, listImageOptions);

		// The Runnable reads findJobResp when it runs, so a newer reply that lands within the 100
		// ms is the one rendered.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// The same five views are shown or hidden together, so the industry block never
				// appears half-drawn.
				if (findJobResp.list.merchantCategoryList != null
						&& findJobResp.list.merchantCategoryList.size() > 0) {

					renderIndustryIcons(findJobResp.list.merchantCategoryList);
					merchantTypeTitleLayout.setVisibility(View.VISIBLE);
					merchantTypeView.setVisibility(View.VISIBLE);
					merchantTopView.setVisibility(View.VISIBLE);
					merchantTypeBottomView.setVisibility(View.VISIBLE);
					merchantRootLayout.setVisibility(View.VISIBLE);

				} else {
					merchantTypeTitleLayout.setVisibility(View.GONE);
					merchantTypeView.setVisibility(View.GONE);
					merchantTopView.setVisibility(View.GONE);
					merchantTypeBottomView.setVisibility(View.GONE);
					merchantRootLayout.setVisibility(View.GONE);
				}
			}
		}, 100);

	}

	/**
	 * Stops the spinner timer and any pending task, then unregisters from EventBus. This pairs
	 * with register in onCreate.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		refreshTimer.cancel();
		if (refreshTimerTask != null) {
			refreshTimerTask.cancel();
		}
		EventBus.getDefault().unregister(this);

	}

	/**
	 * Registers for EventBus events, sets bottom-bar state 2, and builds the image options.
	 * headImageOptions is used for the industry icons; listImageOptions is used for the banner,
	 * the grid icons and the job logos.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EventBus.getDefault().register(this);

		CurrentBottomState_DY.changeBottomButtonsState_DY(activity, 2);
		headImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_logo_default_big)
		.showImageForEmptyUri(R.drawable.user_logo_default_big)
		.showImageOnFail(R.drawable.user_logo_default_big)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();

		listImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_logo_default_big)
		.showImageForEmptyUri(R.drawable.user_logo_default_big)
		.showImageOnFail(R.drawable.user_logo_default_big)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.build();
		roundedImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.user_logo_default_big)
		.showImageForEmptyUri(R.drawable.user_logo_default_big)
		.displayer(new RoundedBitmapDisplayer(10))
		.considerExifParams(true)
		.showImageOnFail(R.drawable.user_logo_default_big)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Keeps the inflater for initViews and setupIconPager. The refresh timer must exist before the
	 * first pull-to-refresh.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_job_fragment, container, false);

		this.inflater = inflater;
		appTitle = getString(R.string.app_name);

		initViews();
		refreshTimer = new Timer();
		return view;
	}

	/**
	 * Posts an empty request with no progress dialog; userInfoHandler decides whether the hint
	 * banner shows. Both onResume and pull-to-refresh call this.
	 */
	private void requestUserInfoCheck() {

		// 检测用户信息是否完善
		LinkedHashMap<String, String> map = new LinkedHashMap<>();
		CommonController.getInstance().postNoProgressDialog("https://api.jobapp.example/FastRecruit/checkUserInfoIsPerfect", map,
				context, userInfoHandler, BaseBean.class);

	}

	/**
	 * On every resume this rechecks the profile, initializes the map SDK, reloads the viewed-job
	 * list from the cache and asks for waiting red packets.
	 */
	@Override
	public void onResume() {
		super.onResume();

		requestUserInfoCheck();
		SDKInitializer.initialize(getActivity().getApplication());
		// Unchecked cast. A missing entry yields null, which is replaced by an empty list below.
		cachedJobItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
		if (cachedJobItems == null) {
			cachedJobItems = new ArrayList<JobListItem>();
		}
		CommonController.getInstance().postNoProgressDialog(XiaoMeiApi.REFRESHREDPACKLIST,
				new LinkedHashMap<String, String>(), context, redPackListHandler, RedPackListResp.class);
	}

	/**
	 * Reads the selected city and last coordinates from preferences, with defaults of city
	 * "10000"/北京 and coordinates "0.0". It then requests the index and page 1 of the job list.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		cityId = SharedPreferenceUtil.getInfoString(context, "selectCityId");
		cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");
		if (TextUtils.isEmpty(cityId)) {

			cityId = "10000";
		}

		if (TextUtils.isEmpty(cityName)) {

			cityName = "北京";
		}
		cityText.setText(cityName);

		String latitude = SharedPreferenceUtil.getInfoString(context, "curLat");
		if (TextUtils.isEmpty(latitude)) {
			latitude = "0.0";

		}

		String longitude = SharedPreferenceUtil.getInfoString(context, "curLng");
		if (TextUtils.isEmpty(longitude)) {
			longitude = "0.0";
		}
		mCache.remove(REFRESH_JOBINDEX_RESP);
		findJobResp = (FindJobResp) mCache.getAsObject(REFRESH_JOBINDEX_RESP);
		if (findJobResp != null) {
			bindFindJobData();
		} else {
			// Both requests share the same parameter map, so keys put here are still present when
			// the list request adds its own.
			map.put("city_id", cityId);
			map.put("city_name", cityName);
			map.put("user_lat", latitude);
			map.put("user_lng", longitude);
			CommonController.getInstance().post("https://sh.jobapp.example/FastRecruit/findJobIndex", map, context,
					jobIndexHandler, FindJobResp.class);
		}

		// pageId is still 1 here, so this is the first page; it is shown with a progress dialog,
		// unlike later pages.
		map.put("user_lat", latitude);
		map.put("user_lng", longitude);
		map.put("city_id", cityId);
		map.put("city_name", cityName);
		map.put("pageId", "" + pageId);
		CommonController.getInstance().post("https://api.jobapp.example/UserV3/getJobListByESV3", map, context,
				jobListHandler, JobListResp.class);

	}

	/**
	 * Requests page pageId with fresh coordinates and the current city, without a progress dialog.
	 * Pull-to-refresh, a city change and the loading row all call this, and the reply goes to
	 * jobListHandler.
	 */
	private void loadJobListPage() {

		map.put("pageId", "" + pageId);
		String latitude = SharedPreferenceUtil.getInfoString(context, "curLat");
		if (TextUtils.isEmpty(latitude)) {
			latitude = "0.0";
		}
		String longitude = SharedPreferenceUtil.getInfoString(context, "curLng");
		if (TextUtils.isEmpty(longitude)) {
			longitude ="0.0";
		}
		map.put("user_lat", latitude);
		map.put("user_lng", longitude);
		map.put("city_id", cityId);
		map.put("city_name", cityName);

		CommonController.getInstance().postNoProgressDialog("https://api.jobapp.example/UserV3/getJobListByESV3", map,
				context, jobListHandler, JobListResp.class);

	}

	/**
	 * Appends one page reply to pagedJobItems and keeps the trailing placeholder row in step with
	 * paging. When skipNextLoad is set, one reply is dropped and the flag is cleared.
	 */
	private void appendJobList(JobListResp resp) {

		if (skipNextLoad) {
			skipNextLoad = false;
		} else {

			if (jobList == null) {
				jobList = new ArrayList<JobListItem>();
			}

			if (pagedJobItems == null) {
				pagedJobItems = new ArrayList<JobListItem>();
			}

			// pageCount is taken once. For example, if the first reply reports num 45 and
			// pageCount 3, later replies leave it at 3.
			if (pageCount == 0 && resp.pageInfo.num != 0) {
				pageCount = resp.pageInfo.pageCount;
			}

			jobList.clear();
			jobList = resp.list;
			// The adapter and list header are created lazily on the first reply. The header goes
			// in before setAdapter, as ListView requires on older versions.
			if (jobListAdapter == null) {
				jobListAdapter = new JobListAdapter(context, R.layout.fix_job_list_item_for_head, pagedJobItems);

				merchantListView.addHeaderView(headView);

				merchantListView.setAdapter(jobListAdapter);
			}

			if (jobList != null && jobList.size() > 0) {
				// Rows are appended only once pageCount is known; a reply that arrives while it is
				// still 0 only shows the title.
				if (pageCount != 0) {
					// From page 2 on, the last row is the loading placeholder added by the
					// previous page, so it is removed before the new rows go in.
					if (pageId != 1) {
						JobListItem item = jobListAdapter.getItem(jobListAdapter.getCount() - 1);
						jobListAdapter.remove(item);
					}

					pagedJobItems.addAll(jobList);
					// Post-increment compares first and then advances. With pageCount 3: page 1
					// gives 3 > 1, adds a loading row and sets pageId to 2; page 2 gives 3 > 2 and
					// adds one more; page 3 gives 3 > 3, which is false, so the footer shows and
					// pageId becomes 4.
					if (pageCount > pageId++) {
						JobListItem loadingItem = new JobListItem();
						loadingItem.job_id = "-1";
						pagedJobItems.add(loadingItem);
					} else {
						footLayout.setVisibility(View.VISIBLE);
					}
					jobListAdapter.notifyDataSetChanged();
				}

				merchantTitleLayout.setVisibility(View.VISIBLE);
			} else {// 没有数据
				// An empty page appends a null-id row, which the adapter draws as the no-data
				// view.
				JobListItem loadingItem = new JobListItem();
				loadingItem.job_id = null;
				pagedJobItems.add(loadingItem);
				jobListAdapter.notifyDataSetChanged();
				merchantTitleLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Applies the city defaults and also writes them back to preferences. It then finds the views,
	 * wires the click handlers, requests the unread count, and installs the touch listener that
	 * fades in the top bar as the list scrolls.
	 */
	@SuppressLint("NewApi")
	private void initViews() {

		cityId = SharedPreferenceUtil.getInfoString(context, "selectCityId");
		cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");
		if (TextUtils.isEmpty(cityId)) {
			cityId = "10000";
			SharedPreferenceUtil.putInfoString(context, "selectCityId", cityId);
		}

		if (TextUtils.isEmpty(cityName)) {
			cityName = "北京";
			SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
		}

		merchantListView = (ListView) view.findViewById(R.id.lvMerchant);
		headView = inflater.inflate(R.layout.find_job_fragment_head, null);
		footView = inflater.inflate(R.layout.recruit_fragment_new_foot, null);
		// The footer is added before any adapter is set, which older ListView versions require. It
		// stays hidden until the last page has loaded.
		merchantListView.addFooterView(footView);

		footLayout = (RelativeLayout) footView.findViewById(R.id.rl_foot);

		titleText = (TextView) headView.findViewById(R.id.tvTitle);
		titleText.getPaint().setFakeBoldText(true);
		rootTopLayout = (RelativeLayout) view.findViewById(R.id.rlRootTop);

		topBelowLayout = (RelativeLayout) view.findViewById(R.id.rl_top_below);
		topTitleText = (TextView) view.findViewById(R.id.tvTop);
		searchIcon = (ImageView) view.findViewById(R.id.ivRight);
		luckyIcon = (ImageView) view.findViewById(R.id.ivLucky);
		searchIcon.setImageResource(R.drawable.icon_search);

		swipeRefreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.swipe);
		swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.top_bg));

		// Pull-to-refresh empties the list, restarts paging at page 1 and rechecks the profile.
		// pageCount keeps its earlier value. A 15 s timer then stops the spinner in case no reply
		// arrives.
		swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				requestUserInfoCheck();
				if (pagedJobItems != null) {
					pagedJobItems.clear();
					jobListAdapter.notifyDataSetChanged();
				}

				pageId = 1;
				loadJobListPage();

				// Cancelling the earlier task keeps a stale timer from stopping a newer refresh's
				// spinner early.
				if (refreshTimerTask != null) {
					refreshTimerTask.cancel();
				}
				refreshTimerTask = new TimerTask() {
					@Override
					public void run() {
						// TimerTask runs on the timer's thread, so it only posts a message;
						// stopRefreshHandler touches the view on the main thread.
						stopRefreshHandler.sendEmptyMessage(0);
					}
				};
				refreshTimer.schedule(refreshTimerTask, 15000);

			}
		});

		subtitleText = (TextView) headView.findViewById(R.id.tvSubtitle);

		luckyMoneyText = (TextView) headView.findViewById(R.id.tv_luckymoney);
		buttonHeadText = (TextView) headView.findViewById(R.id.tvButtonHead);
		buttonFootText = (TextView) headView.findViewById(R.id.tvButtonFoot);

		recruitCountText = (TextView) headView.findViewById(R.id.tv_recruit_count);
		cityText = (TextView) headView.findViewById(R.id.tv_city);
		searchLayout = (LinearLayout) headView.findViewById(R.id.ll_search);
		infoText = (TextView) headView.findViewById(R.id.tvInfo);
		gridViewPager = (ViewPager) headView.findViewById(R.id.viewPagerForGridView);
		merchantTypeTitleLayout = (RelativeLayout) headView.findViewById(R.id.rlMerchantTypeTitle);
		merchantTypeView = headView.findViewById(R.id.viewMerchantType);
		merchantTopView = headView.findViewById(R.id.viewMerchantTop);
		merchantTypeBottomView = headView.findViewById(R.id.viewMerchantTypeBottom);

		oneKeyLayout = (RelativeLayout) headView.findViewById(R.id.rlOnekey);
		bannerImage = (ImageView) headView.findViewById(R.id.ivBanner);

		aboveLayout = (RelativeLayout) headView.findViewById(R.id.aboveLayout);
		mapLayout = (RelativeLayout) headView.findViewById(R.id.rlMap);
		merchantTitleLayout = (RelativeLayout) headView.findViewById(R.id.rlMerchantTitle);
		merchantRootLayout = (LinearLayout) headView.findViewById(R.id.llMerchantRoot);

		topicBannerLayout = (RelativeLayout) headView.findViewById(R.id.rlTopicBanner);
		bannerPoster = (AutoScrollPoster) headView.findViewById(R.id.viewPager);
		// The banner is one third of the screen width high. On a 1080 px wide screen that is 360
		// px.
		int bannerHeight = (int) (ScreenInfo.getScreenInfo(activity).widthPixels * 1.0 / 3.0);
		topicBannerLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));
		bannerImage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bannerHeight));

		// Dispatches on the first ad's link_type to the matching screen, passing link_id, and
		// other_id or the title where that screen uses it. Unknown types, and taps before the
		// index reply has arrived, do nothing.
		bannerImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (findJobResp == null || findJobResp.list == null || findJobResp.list.adimageList.isEmpty()) {
					return;
				}

				String linkType = findJobResp.list.adimageList.get(0).link_type;
				AdimageListItem item = findJobResp.list.adimageList.get(0);
				if (!TextUtils.isEmpty(linkType)) {
					if (linkType.equals("url")) {
						Intent urlIntent = new Intent(activity, UrlFragmentActivity.class);
						urlIntent.putExtra("title", item.title);
						urlIntent.putExtra("url_string", item.link_url);
						startActivity(urlIntent);
					} else if (linkType.equals("topic")) {
						Intent intent = new Intent(context, TopicDetailActivity.class);
						intent.putExtra("topicId", item.link_id);
						intent.putExtra("currentPosition", 0);
						startActivity(intent);
					} else if (linkType.equals("job")) {
						Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
						intent.putExtra("jobId", item.link_id);
						intent.putExtra("merchant_id", item.other_id);
						startActivity(intent);
					} else if (linkType.equals("company")) {
						Intent intent = new Intent(activity, MerchantActivityNew.class);
						intent.putExtra("brandId", item.link_id);
						intent.putExtra("from_type", "banner");
						startActivity(intent);
					} else if (linkType.equals("job_url")) {
						Intent intent = new Intent(activity, UrlJobFragmentActivity.class);
						intent.putExtra("title", item.title);
						startActivity(intent);
					} else if (linkType.equals("merchant")) {
						Intent intent = new Intent(activity, MerchantDetailActivityNew.class);
						intent.putExtra("merchant_id", item.link_id);
						intent.putExtra("evaluate_point", item.other_id);
						startActivity(intent);
					}
				}
			}
		});

		// Opens one-key job search for logged-in users; everyone else is sent to the login screen.
		oneKeyLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 检测登录状态
				if (SharedPreferenceUtil.isLogin(context)) {

					Intent intent = new Intent(activity, OneKeyJobSearchActivity.class);
					intent.putExtra("city_id", cityId);
					startActivity(intent);

				} else {

					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}

			}
		});

		mapLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, FindJobByMapActivity.class);
				startActivity(intent);
			}
		});

		searchIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SearchJobActivity.class);
				intent.putExtra("city_name", cityName);
				intent.putExtra("city_id", cityId);
				startActivity(intent);
			}
		});

		luckyIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, GrabLuckyMoneyActivity.class);
				startActivity(intent);

			}
		});

		searchLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SearchJobActivity.class);
				intent.putExtra("city_name", cityName);
				intent.putExtra("city_id", cityId);
				startActivity(intent);
			}
		});

		// onActivityResult branches on the result code, not this request code 21, so
		// CityActivity's result code decides what happens.
		cityText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CityActivity.class);
				startActivityForResult(intent, 21);
			}
		});

		luckyMoneyText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GetLuckyMoneyActivity.class);
				startActivity(intent);
			}
		});

		// The top bar starts fully transparent and the touch listener fades it in. setAlpha needs
		// API 11, hence the version check.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			rootTopLayout.setAlpha(0);
			topBelowLayout.setAlpha(0);
		}

		infoLinkText = (TextView) headView.findViewById(R.id.tvInfoText);
		// Underlines the link text; anti-aliasing keeps the underline smooth.
		infoLinkText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		infoLinkText.getPaint().setAntiAlias(true);
		infoLinkText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (SharedPreferenceUtil.isLogin(context)) {

					Intent intent = new Intent(context, JobPerviewResumeActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}
			}
		});

		infoLayout = (RelativeLayout) headView.findViewById(R.id.rlInfo);
		infoHintText = (TextView) headView.findViewById(R.id.tvInfoHint);
		closeIcon = (ImageView) headView.findViewById(R.id.ivClose);

		closeIcon.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores the close time that userInfoHandler compares against its 24-hour window.
				SharedPreferenceUtil.putInfoString(context, "dy_close_time", "" + System.currentTimeMillis());
				infoLayout.setVisibility(View.GONE);
			}
		});

		// 未读数
		LinkedHashMap<String, String> unreadMap = new LinkedHashMap<String, String>();
		CommonController.getInstance().postNoProgressDialog("https://api.jobapp.example/FastRecruit/getUnreadMsgCountDY",
				unreadMap, getActivity(), unreadCountHandler, MessageCountResp.class);

		// Fades the top bar in as the header scrolls away, using alpha = |headView.getY()| /
		// fadeDistance. Returning false leaves the ListView's own scrolling untouched.
		merchantListView.setOnTouchListener(new OnTouchListener() {

			private int lastScrollY = 0;
			private int touchMessageWhat = 0;

			private int retryCount = 0;

			// 142 dp in pixels. At density 3 that is 426 px, so a header moved up 213 px gives
			// alpha 0.5.
			private int fadeDistance = Common.dip2px(context, 142);

			// 手指抬起后继续跟踪列表头部位置，直到停止滚动
			Handler scrollHandler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);

					View scrollView = (View) msg.obj;
					// touchMessageWhat is always 0, so only messages posted by this listener are
					// processed.
					if (msg.what == touchMessageWhat) {
						if (lastScrollY == Math.abs(headView.getY()) && lastScrollY == 0) {
							if (isAdded()) {
								rootTopLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
							}
							topTitleText.setText(appTitle);
							searchIcon.setVisibility(View.VISIBLE);

							float scroll = Math.abs(headView.getY()) / fadeDistance;
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
								rootTopLayout.setAlpha(scroll);
								topBelowLayout.setAlpha(scroll);
								topTitleText.setAlpha(scroll);
								searchIcon.setAlpha(scroll);
							}

						} else {
							if (isAdded()) {
								rootTopLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
							}
							topTitleText.setText(appTitle);
							searchIcon.setVisibility(View.VISIBLE);
							float scroll = Math.abs(headView.getY()) / fadeDistance;
							if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
								rootTopLayout.setAlpha(scroll);
								topBelowLayout.setAlpha(scroll);
								topTitleText.setAlpha(scroll);
								searchIcon.setAlpha(scroll);
							}

							// retryCount caps the loop. If the fling ends away from the top,
							// polling continues until the 100 repeats are used up.
							if (retryCount++ < 100) {
								scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(touchMessageWhat, scrollView), 5);
							}

							// 更新数据
							lastScrollY = (int) Math.abs(headView.getY());
						}
					}
				};
			};

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:
					if (isAdded()) {
						rootTopLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
					}

					topTitleText.setText(appTitle);
					searchIcon.setVisibility(View.VISIBLE);

					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {

						float scroll2 = Math.abs(headView.getY()) / fadeDistance;

						if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
							rootTopLayout.setAlpha(scroll2);
							topBelowLayout.setAlpha(scroll2);
							topTitleText.setAlpha(scroll2);
							searchIcon.setAlpha(scroll2);
						}
					}

					break;
				case MotionEvent.ACTION_UP:
					if (isAdded()) {
						rootTopLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
					}

					float scroll = Math.abs(headView.getY()) / fadeDistance;
					topTitleText.setText(appTitle);
					searchIcon.setVisibility(View.VISIBLE);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
						rootTopLayout.setAlpha(scroll);
						topBelowLayout.setAlpha(scroll);
						topTitleText.setAlpha(scroll);
						searchIcon.setAlpha(scroll);
					}

					// Each finger lift gives the polling loop a fresh budget of 100 repeats.
					retryCount = 0;
					scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(touchMessageWhat, headView), 5);

					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Splits industryList into pages of maxItems icons, each a MyGridView with its own
	 * IconAdapter, and puts them in the pager. Nothing happens when the list is null or empty. The
	 * iconAdapter field ends up holding the last page's adapter.
	 */
	private void setupIconPager() {
		if (findJobResp.list.industryList != null && findJobResp.list.industryList.size() > 0) {
			ArrayList<FindJobIconItem> allItems = (ArrayList<FindJobIconItem>) findJobResp.list.industryList;
			Log.i("aab", "allItems.size() = " + allItems.size());
			// Ceiling division: 19 icons give 19/8 + 1 = 3 pages, and 16 icons give exactly 2.
			int pageNumber = allItems.size() % maxItems == 0 ? allItems.size() / maxItems : allItems.size() / maxItems + 1;
			Log.i("aab", "pageNumber = " + pageNumber);
			ArrayList<View> viewPages = new ArrayList<>();
			for (int i = 0; i < pageNumber; i++) {
				ArrayList<FindJobIconItem> curPageItems = new ArrayList<>();
				if (i != pageNumber - 1) {
					for (int j = 0; j < maxItems; j++) {
						curPageItems.add(allItems.get(i * maxItems + j));
					}
				} else {
					// The last page holds the remainder, or a full page when the count divides
					// evenly. For example, 19 gives 3 icons and 16 gives 8.
					int icons = allItems.size() % maxItems == 0 ? maxItems : allItems.size() % maxItems;
					for (int k = 0; k < icons; k++) {
						curPageItems.add(allItems.get(i * maxItems + k));

					}
				}
				View view = inflater.inflate(R.layout.find_job_fragment_position_item, null);
				MyGridView gridView = (MyGridView) view.findViewById(R.id.gridview);
				iconAdapter = new IconAdapter(context, R.layout.job_fragment_grid_item, curPageItems);
				gridView.setAdapter(iconAdapter);
				// Only the grid goes in the pager, while it is still a child of the inflated
				// wrapper; MyPagerAdapter detaches it before adding.
				viewPages.add(gridView);
			}
			Log.i("aab", "views.size() = " + viewPages.size());
			MyPagerAdapter pagerAdapter = new MyPagerAdapter(viewPages);
			gridViewPager.setAdapter(pagerAdapter);
			// Draws the dots with the previously selected page highlighted, although the new
			// adapter itself starts on page 0.
			updateIndicator(gridPageIndex);
			final int maxNum = pageNumber;
			gridViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					updateIndicator(position % maxNum);
					gridPageIndex = position;
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		}

	}

	/**
	 * Recomputes the page count from industryList the same way setupIconPager does. The first call
	 * finds the dot layout and builds one dot per page. Later calls rebuild the dots when the
	 * count has changed, and otherwise only recolor them. A single page hides the layout.
	 */
	private void updateIndicator(int selected) {
		int pageNumber = 0;
		ArrayList<FindJobIconItem> allItems = (ArrayList<FindJobIconItem>) findJobResp.list.industryList;
		pageNumber = allItems.size() % maxItems == 0 ? allItems.size() / maxItems : allItems.size() / maxItems + 1;
		if (positionIndexLayout == null) {
			positionIndexLayout = (LinearLayout) headView.findViewById(R.id.positionIndexLayout);

			if (pageNumber == 1) {
				positionIndexLayout.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < pageNumber; i++) {
					ImageView imageView = new ImageView(activity);
					if (i == selected) {
						imageView.setImageResource(R.drawable.focus_slider_current_position);
					} else {
						imageView.setImageResource(R.drawable.focus_slider_white_default_position);
					}
					// Each dot is 6 dp square with 4 dp margins on both sides.
					LayoutParams layoutParams = new LayoutParams(Common.dip2px(context, 6), Common.dip2px(
							context, 6));
					layoutParams.leftMargin = Common.dip2px(activity, 4);
					layoutParams.rightMargin = Common.dip2px(activity, 4);
					imageView.setLayoutParams(layoutParams);
					positionIndexLayout.addView(imageView);
				}
			}
		} else {
			if (positionIndexLayout.getChildCount() != pageNumber) {
				positionIndexLayout.removeAllViews();

				if (pageNumber == 1) {
					positionIndexLayout.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < pageNumber; i++) {
						ImageView imageView = new ImageView(activity);
						if (i == selected) {
							imageView.setImageResource(R.drawable.focus_slider_current_position);
						} else {
							imageView.setImageResource(R.drawable.focus_slider_white_default_position);
						}
						LayoutParams layoutParams = new LayoutParams(Common.dip2px(context, 6), Common.dip2px(
								context, 6));
						layoutParams.leftMargin = Common.dip2px(activity, 4);
						layoutParams.rightMargin = Common.dip2px(activity, 4);
						imageView.setLayoutParams(layoutParams);
						positionIndexLayout.addView(imageView);
					}
				}

			} else {
				if (pageNumber == 1) {
					positionIndexLayout.setVisibility(View.GONE);
				} else {
					for (int i = 0; i < pageNumber; i++) {
						// Children are cast to ImageView by index, which relies on this layout
						// holding only the dots built above.
						if (i == selected) {
							((ImageView) positionIndexLayout.getChildAt(i))
									.setImageResource(R.drawable.focus_slider_current_position);
						} else {
							((ImageView) positionIndexLayout.getChildAt(i))
									.setImageResource(R.drawable.focus_slider_white_default_position);
						}
					}
				}
			}
		}

	}

	/**
	 * Lays out industry tiles in rows of four, each tile with weight 1. A new row starts at every
	 * index divisible by 4, and rows after the first get a 10 dp top margin. The last row is
	 * padded with invisible TextViews so its tiles keep a quarter width. For example, 6 items give
	 * rows of 4 and 2, and the second row gets 2 spacers.
	 */
	private void renderIndustryIcons(final List<FindJobIconItem> items) {
		// Cleared first, because each index reply draws the tiles again.
		merchantRootLayout.removeAllViews();

		for (int i = 0; i < items.size(); i++) {
			if (i % 4 == 0) {
				LinearLayout lineLayout = new LinearLayout(activity);
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				if (i != 0) {
					layoutParams.topMargin = Common.dip2px(context, 10);
				}
				lineLayout.setLayoutParams(layoutParams);
				merchantRootLayout.addView(lineLayout);
			}

			final LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			layoutParams.weight = 1;
			View view = activity.getLayoutInflater().inflate(R.layout.industry_list_item, null);
			TextView industryNameText = (TextView) view.findViewById(R.id.tvIndustryName);
			ImageView iconImage = (ImageView) view.findViewById(R.id.ivIndustryIcon);

			industryNameText.setText(items.get(i).group_title);
			imageLoader.displayImage(items.get(i).url, iconImage,headImageOptions);

			view.setLayoutParams(layoutParams);

			((LinearLayout) merchantRootLayout.getChildAt(merchantRootLayout.getChildCount() - 1)).addView(view);
			if (items.size() == (i + 1)) {
				if (items.size() % 4 == 1) {
					TextView te = new TextView(activity);
					te.setLayoutParams(layoutParams);
					te.setTag("more");
					te.setVisibility(View.INVISIBLE);
					TextView te2 = new TextView(activity);
					te2.setLayoutParams(layoutParams);
					te2.setTag("more");
					te2.setVisibility(View.INVISIBLE);
					TextView te3 = new TextView(activity);
					te3.setLayoutParams(layoutParams);
					te3.setTag("more");
					te3.setVisibility(View.INVISIBLE);

					((LinearLayout) merchantRootLayout.getChildAt(merchantRootLayout.getChildCount() - 1)).addView(te);
					((LinearLayout) merchantRootLayout.getChildAt(merchantRootLayout.getChildCount() - 1)).addView(te2);
					((LinearLayout) merchantRootLayout.getChildAt(merchantRootLayout.getChildCount() - 1)).addView(te3);

				} else if (items.size() % 4 == 2) {
					TextView te = new TextView(activity);
					te.setLayoutParams(layoutParams);
					te.setTag("more");
					te.setVisibility(View.INVISIBLE);
					TextView te2 = new TextView(activity);
					te2.setLayoutParams(layoutParams);
					te2.setTag("more");
					te2.setVisibility(View.INVISIBLE);

					((LinearLayout) merchantRootLayout.getChildAt(merchantRootLayout.getChildCount() - 1)).addView(te);
					((LinearLayout) merchantRootLayout.getChildAt(merchantRootLayout.getChildCount() - 1)).addView(te2);

				} else if (items.size() % 4 == 3) {
					TextView te = new TextView(activity);
					te.setLayoutParams(layoutParams);
					te.setTag("more");
					te.setVisibility(View.INVISIBLE);
					((LinearLayout) merchantRootLayout.getChildAt(merchantRootLayout.getChildCount() - 1)).addView(te);
				}

			}

			// Captured per iteration so each click handler keeps its own index and item.
			final int position = i;
			final FindJobIconItem item = items.get(i);
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The current city is saved before either screen opens. A tile titled 更多 opens
					// the more-merchants screen with the city id; any other tile opens the
					// merchant list with its group and industry ids.
					SharedPreferenceUtil.putInfoString(context, "selectCityId", cityId);
					SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
					Intent intent = new Intent(activity, MerchantListActivity.class);
					intent.putExtra("id", items.get(position).group_id);
					intent.putExtra("title", items.get(position).group_title);
					intent.putExtra("industryId", items.get(position).industry_id);

					if ("更多".equals(item.group_title)) {
						intent = new Intent(activity, MoreMerchantActivity.class);
						intent.putExtra("city_id", cityId);
						startActivity(intent);
					} else {
						startActivity(intent);
					}

				}
			});
		}

	}

	/**
	 * Adapter for one page of the icon pager. Clicking an icon saves the current city, then opens
	 * the all-positions screen for the 全部 icon or a job list filtered by industry and position for
	 * the others.
	 */
	class IconAdapter extends ArrayAdapter<FindJobIconItem> {
		int layoutResId;
		LayoutInflater inflater;

		public IconAdapter(Context context, int layoutResourceId, List<FindJobIconItem> data) {
			super(context, layoutResourceId, data);
			this.layoutResId = layoutResourceId;
			inflater = getActivity().getLayoutInflater();

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FindJobIconItem item = getItem(position);

			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, parent, false);
			}

			TextView titleText = ViewHolder.get(convertView, R.id.tvTitle);
			ImageView logoImage = ViewHolder.get(convertView, R.id.ivLogo);

			// An empty title leaves the text view as it is.
			if (!TextUtils.isEmpty(item.title)) {
				titleText.setText(item.title);
			}
			imageLoader.displayImage(item.icon, logoImage, listImageOptions);

			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					SharedPreferenceUtil.putInfoString(context, "selectCityId", cityId);
					SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);

					if (TextUtils.equals("全部", item.title)) {

						Intent allPositionIntent = new Intent(activity, AllPositionAcitvity.class);
						allPositionIntent.putExtra("from", "findJob");
						FindJobNewFragment.this.startActivity(allPositionIntent);
					} else {
						Intent intent = new Intent(activity, JobListActivity.class);
						intent.putExtra("city_name", cityName);
						intent.putExtra("industryId", item.industry_id);
						intent.putExtra("positionid", item.position_id);
						// The 附近 icon opens the job list titled 全部; other icons pass their own
						// title.
						if ("附近".equals(item.title)) {
							intent.putExtra("title", "全部");
						} else {

							intent.putExtra("title", item.title);
						}
						startActivity(intent);
					}
				}

			});
			return convertView;
		}
	}

	/**
	 * Draws three kinds of row, chosen by job_id. An empty or null id shows the no-data view. "-1"
	 * shows the loading view and requests the next page. Any other id shows the job. The text and
	 * logo fields are bound for every kind, but only the content view is visible for a real job.
	 */
	class JobListAdapter extends ArrayAdapter<JobListItem> {
		int layoutResId;
		LayoutInflater inflater;

		public JobListAdapter(Context context, int layoutResourceId, List<JobListItem> data) {
			super(context, layoutResourceId, data);
			this.layoutResId = layoutResourceId;
			inflater = getActivity().getLayoutInflater();

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			JobListItem jobItem = getItem(position);

			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, parent, false);
			}
			TextView salaryText = ViewHolder.get(convertView, R.id.tvSalary);
			TextView subTitleText = ViewHolder.get(convertView, R.id.tvSubTitle);
			TextView jobInfoText = ViewHolder.get(convertView, R.id.tvJobInfo);
			TextView titleText = ViewHolder.get(convertView, R.id.tvTitle);
			TextView distText = ViewHolder.get(convertView, R.id.tvDist);
			TextView nameText = ViewHolder.get(convertView, R.id.tvName);
			ImageView posPhotoImage = ViewHolder.get(convertView, R.id.ivPositionPhoto);

			if (TextUtils.isEmpty(jobItem.job_id)) {
				convertView.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
			} else if (TextUtils.equals(jobItem.job_id, "-1")) {
				convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				// getView can run many times for the same loading row while it is on screen. The
				// flag lets only the first call send a request until jobListHandler clears it on
				// success.
				if (!isLoadingMore) {
					isLoadingMore = true;
					loadJobListPage();
				}

			} else {
				convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
			}

			imageLoader.displayImage(jobItem.logo, posPhotoImage, listImageOptions);

			titleText.setText(jobItem.job_title);
			salaryText.setText(jobItem.base_treatment);
			subTitleText.setText(jobItem.sub_title);
			// The distance unit is appended only when present. For example, dist "1.2" with unit
			// "km" shows 1.2km.
			if (TextUtils.isEmpty(jobItem.dist_unit)) {
				distText.setText(jobItem.dist);
			} else {
				distText.setText(jobItem.dist + jobItem.dist_unit);
			}
			jobInfoText.setText(jobItem.company_title);
			nameText.setText(jobItem.job_title_mini);

			// The short job name shows only for rows whose logo_type is "industry".
			if (TextUtils.equals(jobItem.logo_type, "industry")) {
				nameText.setVisibility(View.VISIBLE);
			} else {
				nameText.setVisibility(View.GONE);
			}

			// Only real job rows react. The click records the job in cachedJobItems, skipping any
			// whose job_id is already there, writes the list back to the cache and opens the job
			// detail screen.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (!TextUtils.isEmpty(jobItem.job_id) && !TextUtils.equals(jobItem.job_id, "-1")) {
						// position indexes pagedJobItems directly, because that list backs this
						// ArrayAdapter.
						JobListItem item = pagedJobItems.get(position);

						try {
							// An empty list is replaced as well as a null one; either way the scan
							// below starts from empty.
							if (cachedJobItems == null || cachedJobItems.isEmpty()) {
								cachedJobItems = new ArrayList<JobListItem>();
							}

							boolean isExist = false;

							for (int i = 0; i < cachedJobItems.size(); i++) {
								if (cachedJobItems.get(i) != null
										&& !TextUtils.isEmpty(cachedJobItems.get(i).job_id)
										&& cachedJobItems.get(i).job_id.equals(item.job_id)) {
									isExist = true;
									break;
								}
							}
							if (!isExist) {
								cachedJobItems.add(item);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

						mCache.put("jobListItems", (Serializable) cachedJobItems);

						Intent jobDetailIntent = new Intent(context, JobDetailActivityNewFrist.class);
						jobDetailIntent.putExtra("jobId", item.job_id);
						jobDetailIntent.putExtra("merchant_id", item.merchant_id);
						startActivity(jobDetailIntent);
					}

				}
			});

			return convertView;
		}
	}

	/**
	 * Branches on resultCode; requestCode is not checked. For code 22 it takes the chosen city,
	 * strips every 市 from the name (上海市 becomes 上海), saves it and reloads the index. It then
	 * restarts paging from page 1 with pageCount reset to 0. An empty city name changes nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == 21) {
			CommonController.getInstance().post("https://api.jobapp.example/User/workIndex", map, context,
					jobIndexHandler, WorkIndexResp.class);
		} else if (resultCode == 22) {
			listPosition = 0;
			cityName = data.getStringExtra("selectCityName");
			cityId = data.getStringExtra("selectCityId");
			if (!TextUtils.isEmpty(cityName)) {
				cityName = cityName.replace("市", "");
				SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
				SharedPreferenceUtil.putInfoString(context, "selectCityId", cityId);
				cityText.setText(cityName);

				map.put("city_id", cityId);
				map.put("city_name", cityName);
				CommonController.getInstance().post("https://sh.jobapp.example/FastRecruit/findJobIndex", map, context,
						jobIndexHandler, FindJobResp.class);
				if (pagedJobItems != null) {
					pagedJobItems.clear();
					jobListAdapter.notifyDataSetChanged();
				}
				pageId = 1;
				pageCount = 0;
				loadJobListPage();
			}

		}
	}

	/**
	 * Pager adapter over a fixed list of page views. Each page view serves as its own key object,
	 * which isViewFromObject compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		private ArrayList<View> pages;

		public MyPagerAdapter(ArrayList<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg1 == arg0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A View can have only one parent. On the first add that parent is the layout the grid
			// was inflated in, and removeAllViews clears every child of it before the page goes
			// into the pager.
			ViewGroup parent = (ViewGroup) pages.get(position).getParent();
			if (parent != null) {
				parent.removeAllViews();
			}
			((ViewPager) container).addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}
	}

	/**
	 * Stops the pull-to-refresh spinner on the main thread when the 15 s refresh task fires.
	 */
	private Handler stopRefreshHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			swipeRefreshLayout.setRefreshing(false);

		};
	};

}
