/*
 * Shows an employer one posted job: a header with details, an urgency meter, statistics and
 * welfare tags, and below it a paged list of recommended candidates. On the first resume, onResume
 * requests the job detail and the talk and visitor info. jobDetailHandler fills the header and
 * starts a single location request, and its callback starts the candidate paging. Each candidate
 * page arrives in recommendHandler and is appended to displayList, with a sentinel row at the end
 * that requests the next page when it is drawn. Urgency is raised directly (type "1") or by
 * sharing to WeChat or QQ (type "2"), and both paths end in an addWeight request and a detail
 * reload. The inherited map is shared by these requests, so keys one click writes stay in it for
 * later calls.
 */
package dy.dz;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.activity.MyApplication;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.FriendInfo;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.RecommendPersonResp;
import dy.bean.ShareQrResp;
import dy.bean.UserInfoForPositionResp;
import dy.bean.WorkList;
import dy.bean.applyResume.AddweightResp;
import dy.bean.merchantlist.JobDetailResp;
import dy.bean.merchantlist.Share;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.util.AESUtilNew;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;
import dy.view.MyDialog;
import dy.view.WelfareView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Implements PlatformActionListener so that every ShareSDK share started here reports back to
 * onComplete, onError or onCancel on this activity.
 */
public class PositionDetailsActivity extends BaseActivity implements PlatformActionListener {

	private RelativeLayout shareLayout,handleLayout,luckyMoneyLayout;
	private TextView shareTextView,handleTextView,defaultContactView;
	private ImageView shareIconView,handleIconView,backButton;
	private TextView jiValueView,jiContentView,titleView;
	/**
	 * The ten segments of the urgency meter. jobDetailHandler lights them in order, one more
	 * segment for each 100 points of weight.
	 */
	private ImageView jiIcon1, jiIcon2, jiIcon3, jiIcon4,jiIcon5, jiIcon6, jiIcon7, jiIcon8,jiIcon9, jiIcon10;
	/**
	 * Up to four avatars each for recent visitors and for candidates already talked to.
	 * userInfoHandler fills them and hides the unused ones.
	 */
	private CircleImageView visitorAvatar1, visitorAvatar2, visitorAvatar3, visitorAvatar4, talkAvatar1, talkAvatar2, talkAvatar3, talkAvatar4;
	/**
	 * Title row of the candidate section. recommendHandler hides it, together with
	 * recommendHeadView, when page 1 comes back empty or fails, and shows both when page 1 has
	 * rows.
	 */
	private RelativeLayout recommendLayout;
	private TextView connectSubtitleView, guestSubtitleView;

	/**
	 * The full-screen resume popup and its views. initPopup builds them once and showResumePreview
	 * fills them for each candidate.
	 */
	private PopupWindow popupWindow;
	private View popupView;
	private TextView nameView, ageView, locationView, experienceView, selfIntroView, infoView, intentView, positionView,
			otherView, salaryView, submitChatView;
	private CircleImageView photoView;
	private LinearLayout labelContainer;
	private ImageView headBgView;
	private LinearLayout photoContainer, educationContainer, workContainer;
	private TextView selectPhotoHint, educationHint, workHint;
	private RelativeLayout mainLayout,footLayout,nearPersonMoreLayout
	,aboveLayout;
	/**
	 * Scroll offset recorded at the previous ACTION_UP in the popup's ScrollView. The next release
	 * is compared with it to detect a downward pull.
	 */
	private int lastScrollY = 0;
	/**
	 * A release must also land below this offset before the pull closes the popup.
	 */
	private int scrollThreshold = -200;
	private View recommendHeadView;

	private String jobTitle;
	private String positionId;
	private String jobId;
	private View headerView, footView;
	/**
	 * Set at the end of onCreate. The tag-wrapping and photo-grid code size rows and cells from
	 * it, so they must run after onCreate.
	 */
	private int screenWidth;
	/**
	 * Next candidate page to request, starting at 1. It is not changed by loadRecommendPeople; the
	 * post-increments in showRecommendPeople and recommendHandler advance it when a response is
	 * handled.
	 */
	private int recommendPage = 1;
	/**
	 * Total number of candidate pages, taken from the first response whose page num is non-zero.
	 * While it stays 0, showRecommendPeople appends nothing and no sentinel is added.
	 */
	private int recommendPageCount = 0;
	/**
	 * Set by the preview's chat button just before the check request, so that checkChatHandler
	 * knows whose chat to open.
	 */
	private String chatUserId, chatNickName;
	/**
	 * The candidate whose resume is in the popup. The chat button compares its user_id with the
	 * stored userId.
	 */
	private FriendInfo selectedFriend;
	private LinearLayout welfareContainer;
	private TextView positionNameView, positionCountView,storeContentView, resumeCountView, interviewCountView,nearPersonCountView;
	/**
	 * The latest job detail response. The share and urgency clicks return early while it or its
	 * data is null, and shareQrHandler reads its share block.
	 */
	private JobDetailResp jobDetailResp;
	private Dialog shareDialog;
	private String positionTitle;
	/**
	 * Seeded from intent extras in onCreate and overwritten by userInfoHandler. A positive value
	 * sends the connect or guest row to its list screen; zero sends it elsewhere.
	 */
	private int talkCount = 0;
	private int guestCount = 0;

	private ListView recommendListView;
	/**
	 * recommendList holds only the page just received. displayList accumulates every page, plus
	 * any trailing sentinel, and backs peopleAdapter.
	 */
	private ArrayList<FriendInfo> recommendList;
	private ArrayList<FriendInfo> displayList;
	private FriendInfoAdapter peopleAdapter;

	/**
	 * Cleared only after a successful detail response. Until then each onResume repeats the
	 * first-load requests, and the welfare tags are built just once.
	 */
	private boolean firstLoad = true;
	/**
	 * Makes sure startLocating is called only once from jobDetailHandler, even though later detail
	 * reloads, such as the one after an urgency change, run that handler again.
	 */
	private boolean locationStarted = false;
	/**
	 * Set when the sentinel row is drawn and cleared at the top of recommendHandler. Without it,
	 * each redraw of the sentinel while scrolling would request the same page again.
	 */
	private boolean isLoadingMore = false;
	/** True when onPause stopped a scan that had not yet brought a fix. */
	private boolean locationPaused = false;

	/**
	 * Both option sets show the default avatar while loading, for an empty URI and on failure, and
	 * cache in memory and on disk. The header and popup set also applies EXIF orientation.
	 */
	private DisplayImageOptions avatarOptions;
	private DisplayImageOptions listAvatarOptions;


	/**
	 * Builds the image options and the popup, then seeds the talk and guest counts from the
	 * intent. The subtitle views it writes are bound in init(), so init() must already have run by
	 * the time this code is reached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		avatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big).considerExifParams(true).cacheInMemory(true)
				.cacheOnDisk(true).build();

		listAvatarOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisc(true)
				.build();

		initPopup();

		// Integer.valueOf throws NumberFormatException for a non-numeric extra. Only missing or
		// empty values are skipped.
		if (!TextUtils.isEmpty(getIntent().getStringExtra("talk_count"))) {
			talkCount = Integer.valueOf(getIntent().getStringExtra("talk_count"));
		}

		if (!TextUtils.isEmpty(getIntent().getStringExtra("guset_count"))) {
			guestCount = Integer.valueOf(getIntent().getStringExtra("guset_count"));
		}

		// Subtitles change only for positive counts, so a zero keeps the layout's default text and
		// color.
		if (talkCount > 0) {
			connectSubtitleView.setText("截止目前共沟通" + talkCount + "人");
			connectSubtitleView.setTextColor(getResources().getColor(R.color.resume_text));
		}

		if (guestCount > 0) {
			guestSubtitleView.setText(guestCount + "人最近浏览过你的职位");
			guestSubtitleView.setTextColor(getResources().getColor(R.color.resume_text));
		}

		screenWidth = Utility.getScreenWidth(PositionDetailsActivity.this);
	}

	/**
	 * Requests the job detail again after an urgency change, and jobDetailHandler redraws the
	 * meter and labels from the reply. Writing the plain jobId replaces the encrypted job_id that
	 * addWeight left in the shared map; the type key stays in the map.
	 */
	private void loadPositionDetail() {
		if (!TextUtils.isEmpty(jobId)) {
			map.put("job_id", jobId);
		}
		CommonController.getInstance().postCompanyIdWithAk("https://jp.jobboard.example/jp/app/v1/job/publishJobDetail", map,
				PositionDetailsActivity.this, jobDetailHandler, JobDetailResp.class);
	}

	/**
	 * The application and its shared location client. startLocating sets both and onPause reads
	 * them, so they stay null until the first successful detail response starts location.
	 */
	private MyApplication app;
	private LocationClient locationClient;
	/**
	 * Sets the application's client to high accuracy, gcj02 coordinates, address lookup and a 5000
	 * ms scan span, starts it, and registers a callback on the application. The callback stops the
	 * client after the first result, valid or not, so each call yields one position and no
	 * periodic updates.
	 */
	private void startLocating(){

		app = (MyApplication) getApplication();
		locationClient = app.mLocationClient;

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("gcj02");// 设置返回的定位结果坐标系
        option.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		locationClient.setLocOption(option);
		locationClient.start();

		app.setOnGetGpsData(new MyApplication.OnGetGpsData() {
			@Override
			public void onGetData(BDLocation bdlocation) {
				// A null result, or a latitude or longitude equal to Double.MIN_VALUE, counts as
				// no position. The client stops, candidates are still requested, and a dialog
				// offers to open settings.
				if (bdlocation == null
						|| bdlocation.getLatitude() == Double.MIN_VALUE
						|| bdlocation.getLongitude() == Double.MIN_VALUE) {
					if (locationClient != null && locationClient.isStarted()) {
						locationClient.stop();
					}
					loadRecommendPeople();

					Log.i("aab", "app.curLat = " + null);
					Log.i("aab", "app.curLng = " + null);

					showLocationDialog();
				} else {
					// A valid position is kept on the application and written to preferences as
					// strings under curLat and curLng before anything else uses it.
					app.curLat = bdlocation.getLatitude();
					app.curLng = bdlocation.getLongitude();

					if (locationClient != null && locationClient.isStarted()) {
						locationClient.stop();
					}

					SharedPreferenceUtil.putInfoString(PositionDetailsActivity.this, "curLat", app.curLat+"");
					SharedPreferenceUtil.putInfoString(PositionDetailsActivity.this, "curLng", app.curLng+"");

					Log.i("aab", "app.curLat = " + app.curLat);
					Log.i("aab", "app.curLng = " + app.curLng);

					// Candidates are requested only after the coordinates are stored.
					// loadRecommendPeople itself puts no coordinates into its request.
					loadRecommendPeople();
					// Reports the push registration id with the new coordinates and the stored
					// dz_uid. The reply goes to a plain Handler, so its result has no effect on
					// this screen.
					String pushId = JPushInterface.getRegistrationID(PositionDetailsActivity.this);
					LinkedHashMap<String, String> postMap = new LinkedHashMap<>();
					postMap.put("push_id", pushId);
					postMap.put("platform", "android");
					postMap.put("lat", app.curLat + "");
					postMap.put("lng", app.curLng + "");
					postMap.put("uid", SharedPreferenceUtil
							.getInfoString(PositionDetailsActivity.this, "dz_uid"));
					CommonController.getInstance().postNoProgressDialog("https://api.jobboard.example/FastRecruit" + "/updatePushInfo",
							postMap, PositionDetailsActivity.this, new Handler(), BaseBean.class);

					// The address string is saved only when the result carries one.
					if (bdlocation.getAddrStr() != null)
						SharedPreferenceUtil.putInfoString(PositionDetailsActivity.this, "address", bdlocation.getAddrStr() + "");
				}

			}
		});
	}

	private MyDialog locationDialog;
	/**
	 * Offers to open the system Settings app and dismisses itself once that activity has been
	 * started.
	 */
	private void showLocationDialog() {
		locationDialog = new MyDialog(PositionDetailsActivity.this, "提示", "您还没有开启定位，确定现在开启吗？", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The setAction call below replaces the "/" passed to this constructor, so the
				// intent ends up as an explicit VIEW on the Settings component.
				Intent intent = new Intent("/");
				ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings");
				intent.setComponent(cm);
				intent.setAction("android.intent.action.VIEW");
				startActivityForResult(intent, 0);

				locationDialog.dismiss();
			}
		});
		locationDialog.show();
	}

	/**
	 * Requests page recommendPage of candidates for this job and the stored userId, and the reply
	 * goes to recommendHandler. Both the first call (from the location callback) and each later
	 * call (from the sentinel row) use the current recommendPage.
	 */
	private void loadRecommendPeople() {
		// A fresh local map is used, so the type and encrypted job_id entries kept in the shared
		// map are not sent with this request.
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("page_id", recommendPage + "");

		if (!TextUtils.isEmpty(jobId)) {
			map.put("job_id", jobId);
		}

		map.put("user_id", SharedPreferenceUtil.getInfoString(PositionDetailsActivity.this, "userId"));
		CommonController.getInstance().postWithAK("https://jp.jobboard.example/jp/app/v1/company/getUserByJobId", map, this,
				recommendPage, recommendHandler, RecommendPersonResp.class);
	}

	/**
	 * Appends one page to displayList and, while pages remain, keeps one sentinel row with user_id
	 * "-1" at the end. With 3 pages: page 1 adds its rows, 3 > 1 holds, the page becomes 2 and a
	 * sentinel is added. Page 2 removes that sentinel, adds its rows, 3 > 2 holds and a new
	 * sentinel follows. Page 3 removes it and adds its rows; 3 > 3 fails, so no sentinel remains
	 * and recommendPage ends at 4.
	 */
	private void showRecommendPeople(RecommendPersonResp personResp) {
		if (recommendList == null) {
			recommendList = new ArrayList<FriendInfo>();
		}

		if (displayList == null) {
			displayList = new ArrayList<FriendInfo>();
		}

		// The page count is taken once, from the first response with a non-zero page num. Later
		// responses do not change it.
		if (recommendPageCount == 0 && personResp.data.page.num != 0) {
			recommendPageCount = personResp.data.page.pageCount;
		}

		// Only the per-page reference is reset here. The rows of earlier pages were already copied
		// into displayList by addAll.
		recommendList.clear();
		recommendList = (ArrayList<FriendInfo>) personResp.data.list;

		// The adapter is created once, around displayList itself. ArrayAdapter keeps that list as
		// its data, so later additions appear after notifyDataSetChanged.
		if (peopleAdapter == null) {
			peopleAdapter = new FriendInfoAdapter(this, R.layout.position_people_info_item, displayList);
			recommendListView.setAdapter(peopleAdapter);
		}

		if (recommendPageCount != 0) {
			// From page 2 on, the last row is the sentinel left by the previous page, and it is
			// removed before the new rows are added.
			if (recommendPage != 1) {
				peopleAdapter.remove(peopleAdapter.getItem(peopleAdapter.getCount() - 1));
			}

			displayList.addAll(recommendList);

			// Post-increment: the comparison uses the page just shown, and then recommendPage
			// moves on to the page to request next.
			if (recommendPageCount > recommendPage++) {
				FriendInfo friendInfo = new FriendInfo();
				friendInfo.user_id = "-1";
				displayList.add(friendInfo);
			}

			peopleAdapter.notifyDataSetChanged();
		}

	}


	/**
	 * Reads the job id and titles from the intent, binds the title bar, list, header and footer,
	 * and wires every click handler. The handlers read jobDetailResp and the counts only when
	 * clicked, so they see whatever the network responses have filled in by then.
	 */
	@Override
	public void init() {
		jobId = getIntent().getStringExtra("jobId");
		jobTitle = getIntent().getStringExtra("title");
		positionTitle = getIntent().getStringExtra("PositionTitle");
		// callers put one of the two: each stands in for the other
		if (jobTitle == null) jobTitle = positionTitle;
		if (positionTitle == null) positionTitle = jobTitle;

		titleView = (TextView) findViewById(R.id.tvTop);
		if(!TextUtils.isEmpty(positionTitle)){
			titleView.setText(positionTitle);
		}
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(TextUtils.equals(getIntent().getStringExtra("from"),"login")){
					//从登录界面进入，返回直接进首页
					Intent mIntent = new Intent(PositionDetailsActivity.this, DzMainActivity.class);
					startActivity(mIntent);
					finish();
				}else{
					//其他地方进入，按返回键直接返回上一页
					finish();
				}
			}
		});
		recommendListView = (ListView) findViewById(R.id.lv_recommend);

		// The job summary layout is added as the list header and the footer layout as the list
		// footer, so the whole page scrolls as one ListView. Summary views are found through
		// headerView; the title bar and aboveLayout are found through the activity.
		headerView = this.getLayoutInflater().inflate(R.layout.position_details_activity, null);
		footView = this.getLayoutInflater().inflate(R.layout.recruit_fragment_new_foot, null);
		recommendListView.addHeaderView(headerView);
		recommendListView.addFooterView(footView);
		footLayout = (RelativeLayout)footView.findViewById(R.id.rl_foot);

		welfareContainer = (LinearLayout) headerView.findViewById(R.id.ll_welfare);
		positionNameView = (TextView) headerView.findViewById(R.id.tvPositionName);
		positionCountView = (TextView) headerView.findViewById(R.id.tvPositionCount);
		resumeCountView = (TextView) headerView.findViewById(R.id.tvResumeCount);
		interviewCountView = (TextView) headerView.findViewById(R.id.tvInterviewCount);
		storeContentView = (TextView) headerView.findViewById(R.id.tvStoreContent);
		nearPersonCountView = (TextView) headerView.findViewById(R.id.tvNearPersonCount);
		nearPersonMoreLayout = (RelativeLayout) headerView.findViewById(R.id.rlNearPersonMore);
		aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
		defaultContactView = (TextView) headerView.findViewById(R.id.tvDefaultContact);

		jiValueView = (TextView) headerView.findViewById(R.id.tvJiValue);
		jiContentView = (TextView) headerView.findViewById(R.id.tvJIContent);
		shareTextView = (TextView) headerView.findViewById(R.id.tv_share);
		handleTextView = (TextView) headerView.findViewById(R.id.tv_handle);
		shareIconView = (ImageView) headerView.findViewById(R.id.iv_share);
		handleIconView = (ImageView) headerView.findViewById(R.id.iv_handle);

		shareLayout = (RelativeLayout) headerView.findViewById(R.id.rl_Share);
		handleLayout = (RelativeLayout) headerView.findViewById(R.id.rl_Handle);
		luckyMoneyLayout = (RelativeLayout) headerView.findViewById(R.id.rl_Luckymoney);
		jiIcon1 = (ImageView) headerView.findViewById(R.id.ivJi_01);
		jiIcon2 = (ImageView) headerView.findViewById(R.id.ivJi_02);
		jiIcon3 = (ImageView) headerView.findViewById(R.id.ivJi_03);
		jiIcon4 = (ImageView) headerView.findViewById(R.id.ivJi_04);
		jiIcon5 = (ImageView) headerView.findViewById(R.id.ivJi_05);
		jiIcon6 = (ImageView) headerView.findViewById(R.id.ivJi_06);
		jiIcon7 = (ImageView) headerView.findViewById(R.id.ivJi_07);
		jiIcon8 = (ImageView) headerView.findViewById(R.id.ivJi_08);
		jiIcon9 = (ImageView) headerView.findViewById(R.id.ivJi_09);
		jiIcon10 = (ImageView) headerView.findViewById(R.id.ivJi_10);

		visitorAvatar1 = (CircleImageView) headerView.findViewById(R.id.ivInterview1);
		visitorAvatar2 = (CircleImageView) headerView.findViewById(R.id.ivInterview2);
		visitorAvatar3 = (CircleImageView) headerView.findViewById(R.id.ivInterview3);
		visitorAvatar4 = (CircleImageView) headerView.findViewById(R.id.ivInterview4);

		talkAvatar1 = (CircleImageView) headerView.findViewById(R.id.ivCandidate1);
		talkAvatar2 = (CircleImageView) headerView.findViewById(R.id.ivCandidate2);
		talkAvatar3 = (CircleImageView) headerView.findViewById(R.id.ivCandidate3);
		talkAvatar4 = (CircleImageView) headerView.findViewById(R.id.ivCandidate4);

		recommendLayout = (RelativeLayout) headerView.findViewById(R.id.rlRecommend);
		recommendHeadView = headerView.findViewById(R.id.view_recommend_head);

		connectSubtitleView = (TextView) headerView.findViewById(R.id.tvConnectSubtitle);
		guestSubtitleView = (TextView) headerView.findViewById(R.id.tvGuestSubtitle);

		// When the job was already expedited by sharing today (is_canWeight_t2 is 1), only a toast
		// is shown. Otherwise type "2" is written into the shared map and kept until onComplete
		// sends addWeight after a successful share.
		shareLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (jobDetailResp == null || jobDetailResp.data == null) {
					return;
				}
				if(jobDetailResp.data.jobDetail.is_canWeight_t2 == 1){
					MentionUtil.showToast(PositionDetailsActivity.this,"今日已加急");
				}else{
					map.put("type", "2");
					showShareDialog(jobDetailResp.data.share);
				}
			}
		});

		// Type "1" raises urgency directly, without sharing, and the job id is encrypted first. If
		// encryption throws, the trace is printed and the request goes out with whatever job_id
		// the map already held.
		handleLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (jobDetailResp == null || jobDetailResp.data == null) {
					return;
				}
				if(jobDetailResp.data.jobDetail.is_canWeight_t1 == 1){
					MentionUtil.showToast(PositionDetailsActivity.this,"今日已加急");
				}else{
					map.put("type", "1");
					try {
						map.put("job_id", AESUtilNew.encrypt(jobId));
					} catch (Exception e) {
						e.printStackTrace();
					}
					CommonController.getInstance().postCompanyIdWithAk("https://jp.jobboard.example/jp/app/v1/job/addWeight", map, PositionDetailsActivity.this, addWeightHandler, AddweightResp.class);
				}
			}
		});

		// Opens SelectLuckyMoneyNumberActivity with a count of 1. The guest row opens the same
		// screen when guestCount is zero.
		luckyMoneyLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PositionDetailsActivity.this, SelectLuckyMoneyNumberActivity.class);
				intent.putExtra("title", positionTitle);
				intent.putExtra("jobId", jobId);
				intent.putExtra("count", 1);
				startActivity(intent);
			}
		});

		// The preview receives jobTitle under the PositionTitle key, along with the job and
		// position ids. positionId stays null until a detail response arrives.
		headerView.findViewById(R.id.btnPreview).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PositionDetailsActivity.this, RecruitPreviewActivity.class);
				intent.putExtra("jobId", jobId);
				intent.putExtra("positionid", positionId);
				intent.putExtra("PositionTitle",jobTitle);
				startActivity(intent);
			}
		});

		// The resume row and the focus row both open InterviewActivityV2. They differ only in the
		// select_interview_position extra: 0 here and 1 below.
		headerView.findViewById(R.id.rl_resume).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PositionDetailsActivity.this,
						InterviewActivityV2.class);
				intent.putExtra("select_interview_position", 0);
				startActivity(intent);
			}
		});

		headerView.findViewById(R.id.rl_focus).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PositionDetailsActivity.this,
						InterviewActivityV2.class);
				intent.putExtra("select_interview_position", 1);
				startActivity(intent);
			}
		});

		// Without a login, the store row opens the code-login screen instead of
		// RelevanceStoreActivity.
		headerView.findViewById(R.id.rl_store).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (SharedPreferenceUtil.isLogin(PositionDetailsActivity.this)) {
					Intent intent = new Intent(PositionDetailsActivity.this, RelevanceStoreActivity.class);
					intent.putExtra("jobId", jobId);
					startActivity(intent);
				}else {
					Intent intent = new Intent(PositionDetailsActivity.this, DzCheckCodeLoginActivity.class);
					startActivity(intent);
				}

			}
		});

		// Reads the position id from jobDetailResp, which jobDetailHandler sets. That handler sets
		// this row to GONE on every successful response.
		nearPersonMoreLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PositionDetailsActivity.this, NearPeopleListActivity.class);
				intent.putExtra("positionid", jobDetailResp.data.jobDetail.position_id);
				startActivity(intent);
			}
		});

		// With at least one candidate talked to, the connect row opens that list. Otherwise it
		// opens the recommend screen, which also receives the position id.
		headerView.findViewById(R.id.rlConnect).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (talkCount > 0) {
					Intent intent = new Intent(PositionDetailsActivity.this, DzConnectActivity.class);
					intent.putExtra("jobId", jobId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PositionDetailsActivity.this, DzRecommendActivity.class);
					intent.putExtra("jobId", jobId);
					intent.putExtra("positionid", positionId);
					startActivity(intent);
				}
			}
		});

		// With at least one visitor, the guest row opens the visitor list. Otherwise it opens the
		// same selection screen as the lucky-money row.
		headerView.findViewById(R.id.rlGuest).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (guestCount > 0) {
					Intent intent = new Intent(PositionDetailsActivity.this, DzVisitantActivity.class);
					intent.putExtra("jobId", jobId);
					startActivity(intent);
				} else {
					Intent intent = new Intent(PositionDetailsActivity.this, SelectLuckyMoneyNumberActivity.class);
					intent.putExtra("title", positionTitle);
					intent.putExtra("jobId", jobId);
					intent.putExtra("count", 1);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * First resumes a location scan that onPause interrupted. Then, while firstLoad holds, it
	 * sends the two first-load requests.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (locationPaused) {
			locationPaused = false;
			startLocating();
		}
		if (firstLoad) {

			// job_id goes into the inherited map. The local map declared below hides that field
			// only from its own line on, so the second request starts from an empty map.
			if (!TextUtils.isEmpty(jobId)) {
				map.put("job_id", jobId);
			}
			// The detail request is sent without a progress dialog, and jobDetailHandler handles
			// the reply.
			CommonController.getInstance().postWithAKNoDialog("https://jp.jobboard.example/jp/app/v1/job/publishJobDetail", map,
					PositionDetailsActivity.this, jobDetailHandler, JobDetailResp.class);

			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			if (!TextUtils.isEmpty(jobId)) {
				map.put("job_id", jobId);
			}
			// Fetches the talk and visitor counts and avatar lists for userInfoHandler. Like the
			// detail request, it is repeated on each resume until a detail response succeeds.
			CommonController.getInstance().post("https://sh.app.jobsite.example/FastRecruit" + "/getJobMsgByUser", map, this,
					userInfoHandler, UserInfoForPositionResp.class);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The shared client and the app's callback must not run this screen while it is away.
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.stop();
			// Clearing the application's callback and setting locationPaused lets onResume call
			// startLocating, which registers the callback again.
			app.setOnGetGpsData(null);
			locationPaused = true;
		}
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.position_detail_listview_activity);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}


	/**
	 * Applies a job detail response. With code 1 it fills the header, starts location once, draws
	 * the urgency labels, meter and statistics, and builds the welfare tags on the first load
	 * only. Any other code leaves the views and firstLoad unchanged, although jobDetailResp is
	 * still replaced.
	 */
	private Handler jobDetailHandler = new Handler() {

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void handleMessage(Message msg) {
			jobDetailResp = (JobDetailResp) msg.obj;
			if (jobDetailResp.code == 1) {

				// nearPersonHead is parsed with Integer.parseInt, which throws on non-numeric
				// text. The count text is written only for a positive value, and the more row is
				// hidden in both branches.
				if (!TextUtils.isEmpty(jobDetailResp.data.jobDetail.nearPersonHead)
						&&Integer.parseInt(jobDetailResp.data.jobDetail.nearPersonHead) > 0){
					nearPersonCountView.setText(jobDetailResp.data.jobDetail.nearPersonHead+"个");
					nearPersonMoreLayout.setVisibility(View.GONE);
				}else {
					nearPersonMoreLayout.setVisibility(View.GONE);
				}

				if (jobDetailResp.data.jobDetail != null) {

					// positionId is later passed to the preview and recommend screens.
					positionId = jobDetailResp.data.jobDetail.position_id;

					if(!locationStarted){
						locationStarted = true;
						startLocating();
					}

					/*
					 * if is_canWeight is equal 1, the position has already
					 * been marked urgent today
					 */
					if (jobDetailResp.data.jobDetail.is_canWeight_t2 == 1) {
						shareTextView.setText("今日已加急");
						shareIconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_urgent_share_no));
					}
					if (jobDetailResp.data.jobDetail.is_canWeight_t1 == 1) {
						handleTextView.setText("今日已加急");
						handleIconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_urgent_handle_no));
					}

					positionNameView.setText(jobDetailResp.data.jobDetail.title);
					positionCountView.setText(jobDetailResp.data.jobDetail.subtitle);

					// The plain value is replaced right away by a styled string. For weight 350
					// the text is "紧急度 350"; indexOf("度") is 2, so the spans cover indices 3 to 7,
					// the space and the digits, which are colored, bold and 25 dp.
					jiValueView.setText(String.valueOf(jobDetailResp.data.jobDetail.weight));
					SpannableString spannableString = new SpannableString("紧急度 "+jobDetailResp.data.jobDetail.weight);
					spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_text_color)),
							spannableString.toString().indexOf("度")+1, spannableString.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new StyleSpan(Typeface.BOLD),spannableString.toString().indexOf("度")+1, spannableString.length(),
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					spannableString.setSpan(new AbsoluteSizeSpan(25,true),spannableString.toString().indexOf("度")+1, spannableString.length(),
							Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					jiValueView.setText(spannableString);

					jiContentView.setText(jobDetailResp.data.jobDetail.weightTitle);

					// Each 100 points of weight lights one more segment. Weight 350 falls in
					// 301–400, so segments 1–4 take colors 1–4 and segments 5–10 the default. Any
					// weight up to 100, including 0 or a negative value, lights segment 1; 901 or
					// more lights all ten.
					if (jobDetailResp.data.jobDetail.weight <= 100) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
						jiIcon3.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
						jiIcon4.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
						jiIcon5.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
						jiIcon6.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
						jiIcon7.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
						jiIcon8.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
						jiIcon9.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
						jiIcon10.setBackgroundColor(getResources()
								.getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 101 && jobDetailResp.data.jobDetail.weight <= 200) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 201 && jobDetailResp.data.jobDetail.weight <= 300) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 301 && jobDetailResp.data.jobDetail.weight <= 400) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 401 && jobDetailResp.data.jobDetail.weight <= 500) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 501 && jobDetailResp.data.jobDetail.weight <= 600) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 601 && jobDetailResp.data.jobDetail.weight <= 700) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_7));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 701 && jobDetailResp.data.jobDetail.weight <= 800) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_7));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_8));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 801 && jobDetailResp.data.jobDetail.weight <= 900) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_7));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_8));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_9));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_default_color));
					} else if (jobDetailResp.data.jobDetail.weight >= 901) {
						jiIcon1.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_1));
						jiIcon2.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_2));
						jiIcon3.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_3));
						jiIcon4.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_4));
						jiIcon5.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_5));
						jiIcon6.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_6));
						jiIcon7.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_7));
						jiIcon8.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_8));
						jiIcon9.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_9));
						jiIcon10.setBackgroundColor(getResources().getColor(R.color.dz_Ji_background_color_10));
					}
				}

				// A resume or interview count of "0" is shown as "-" in the hint color. The
				// merchant field is compared with "-" itself, not "0".
				if (jobDetailResp.data.statistics != null) {

					if("0".equals(jobDetailResp.data.statistics.resume)){
						resumeCountView.setText("-");
						resumeCountView.setTextColor(getResources().getColor(R.color.dz_publishrecruit_text_content_hint_color));
					}else{
						resumeCountView.setText(jobDetailResp.data.statistics.resume);
					}

					if("0".equals(jobDetailResp.data.statistics.interview)){
						interviewCountView.setText("-");
						interviewCountView.setTextColor(getResources().getColor(R.color.dz_publishrecruit_text_content_hint_color));
					}else {
						interviewCountView.setText(jobDetailResp.data.statistics.interview);
					}

					if("-".equals(jobDetailResp.data.statistics.merchant)){
						storeContentView.setText("-");
						storeContentView.setTextColor(getResources().getColor(R.color.dz_publishrecruit_text_content_hint_color));
					}else {
						storeContentView.setText(jobDetailResp.data.statistics.merchant);
					}
				}

				// Welfare tags are built only on the first successful load, so the reload after an
				// urgency change does not rebuild them.
				if(firstLoad){
				if (!TextUtils.isEmpty(jobDetailResp.data.jobDetail.welfare_tags)) {
					defaultContactView.setVisibility(View.GONE);

					// ASCII commas become full-width ones before the split, so either separator
					// divides tags: "a,b，c" gives three.
					String welfareTags = jobDetailResp.data.jobDetail.welfare_tags.replaceAll(",", "，");
					String[] tags = welfareTags.split("，");

					if(tags != null && tags.length > 0)
						showWelfareTags(tags);
				} else {
					// With no tags, the default contact text is shown instead.
					defaultContactView.setVisibility(View.VISIBLE);
				}

				}

				// Clearing firstLoad here also stops onResume from sending the first-load requests
				// again.
				firstLoad = false;
			}

		}
	};


	/**
	 * Builds a bottom dialog with four share targets. Bg1 requests a QR image from the server and
	 * shares to WeChat Moments through shareQrHandler; Bg2 shares a web page to WeChat friends,
	 * Bg3 to QZone and Bg4 to QQ. Bg2 to Bg4 each check that the client app is installed and share
	 * with this activity as the listener before dismissing the dialog. If the app is missing, they
	 * show a toast and leave the dialog open.
	 */
	private void showShareDialog(Share share) {
		View shareView = getLayoutInflater().inflate(R.layout.share_choose_dialog, null);

		shareDialog = new Dialog(PositionDetailsActivity.this, R.style.transparentFrameWindowStyleSharePhoto);
		shareDialog.setContentView(shareView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		Window window = shareDialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);
		// The window attributes are filled in here and take effect through
		// onWindowAttributesChanged just before show().
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.x = 0;
		lp.y = getWindowManager().getDefaultDisplay().getHeight();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

		shareView.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Writes the plain job id into the shared map. onComplete writes the encrypted id
				// again before sending addWeight.
				map.put("job_id", jobId);
				CommonController.getInstance().post("https://api.jobboard.example//Mp/getShareQRcode", map,
						PositionDetailsActivity.this, shareQrHandler, ShareQrResp.class);
			}
		});

		shareView.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(share.title);
				sp.setText(share.content);
				sp.setUrl(share.url);

				// An image URL is set only when the share block carries one.
				if(!TextUtils.isEmpty(share.imgUrl)){
					Log.i("aab", "a");
					sp.setImageUrl(share.imgUrl);
				}

				sp.setShareType(Platform.SHARE_WEBPAGE);
				Platform wechat = ShareSDK.getPlatform(PositionDetailsActivity.this, Wechat.NAME);
				if(wechat.isClientValid()){
					wechat.setPlatformActionListener(PositionDetailsActivity.this); // 设置分享事件回调
					wechat.share(sp);
					shareDialog.dismiss();
				}else {
					Toast.makeText(PositionDetailsActivity.this, "您未安装微信", Toast.LENGTH_SHORT).show();
				}

			}
		});

		shareView.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(share.title);
				sp.setText(share.content);
				sp.setUrl(share.url);
				// The QZone and QQ shares also set a title URL and a fixed comment, alongside the
				// same title, text and image.
				sp.setTitleUrl(share.url);
				sp.setComment("推荐");
				sp.setImageUrl(share.imgUrl);
				Platform qzone = ShareSDK.getPlatform(PositionDetailsActivity.this, QZone.NAME);
				if(qzone.isClientValid()){
					qzone.setPlatformActionListener(PositionDetailsActivity.this); // 设置分享事件回调
					qzone.share(sp);
					shareDialog.dismiss();
				}else {
					Toast.makeText(PositionDetailsActivity.this, "您未安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
		});

		shareView.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setComment("推荐");
				sp.setTitle(share.title);
				sp.setText(share.content);
				sp.setUrl(share.url);
				sp.setTitleUrl(share.url);
				sp.setImageUrl(share.imgUrl);
				Platform qq = ShareSDK.getPlatform(PositionDetailsActivity.this, QQ.NAME);
				if(qq.isClientValid()){
					qq.setPlatformActionListener(PositionDetailsActivity.this); // 设置分享事件回调
					qq.share(sp);
					shareDialog.dismiss();
				}else {
					Toast.makeText(PositionDetailsActivity.this, "您未安装QQ", Toast.LENGTH_SHORT).show();
				}
			}
		});

		shareDialog.onWindowAttributesChanged(lp);
		shareDialog.setCanceledOnTouchOutside(true);
		shareDialog.show();
	}


	/**
	 * ShareSDK calls this after any share from this activity succeeds. It shows a toast and posts
	 * addWeight with the shared map, which still holds type "2" from the share click and receives
	 * the encrypted job_id here.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
		try {
			map.put("job_id", AESUtilNew.encrypt(jobId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		CommonController.getInstance().postCompanyIdWithAk("https://jp.jobboard.example/jp/app/v1/job/addWeight", map, PositionDetailsActivity.this, addWeightAfterShareHandler, AddweightResp.class);
	}

	/**
	 * A failed or cancelled share does nothing: no toast and no addWeight request.
	 */
	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	/**
	 * Checks isShowing first, so calling this while the popup is closed is harmless.
	 */
	private void dismissPopup() {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}

	}

	/**
	 * Inflates the resume popup once and binds its views. The window is full screen and not
	 * focusable. It closes on a tap on the head area or on a downward pull past scrollThreshold.
	 */
	private void initPopup() {
		popupView = getLayoutInflater().inflate(R.layout.pop_main, null);

		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		// set background
		ColorDrawable cd = new ColorDrawable(0xBb000000);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);

		RelativeLayout headLayout = (RelativeLayout) popupView.findViewById(R.id.rlHead);

		photoContainer = (LinearLayout) popupView.findViewById(R.id.llRoot);
		selectPhotoHint = (TextView) popupView.findViewById(R.id.tvSelectLifePic);

		educationContainer = (LinearLayout) popupView.findViewById(R.id.llEducationRoot);
		educationHint = (TextView) popupView.findViewById(R.id.tvEducationHint);

		workContainer = (LinearLayout) popupView.findViewById(R.id.llWorkExperienceRoot);
		workHint = (TextView) popupView.findViewById(R.id.tvWorkHint);

		mainLayout = (RelativeLayout) popupView.findViewById(R.id.rlMain);
		nameView = (TextView) popupView.findViewById(R.id.tvName);
		ageView = (TextView) popupView.findViewById(R.id.tvAge);
		locationView = (TextView) popupView.findViewById(R.id.tvLocation);
		experienceView = (TextView) popupView.findViewById(R.id.tvExperience);
		infoView = (TextView) popupView.findViewById(R.id.tvInfo);
		selfIntroView = (TextView) popupView.findViewById(R.id.tv_selfIntroduce);

		intentView = (TextView) popupView.findViewById(R.id.tvIntent);
		positionView = (TextView) popupView.findViewById(R.id.tvPosition);
		otherView = (TextView) popupView.findViewById(R.id.tvOther);
		salaryView = (TextView) popupView.findViewById(R.id.tvSalary);
		submitChatView = (TextView) popupView.findViewById(R.id.tvSubmitChat);

		photoView = (CircleImageView) popupView.findViewById(R.id.ivPhoto);

		headBgView = (ImageView) popupView.findViewById(R.id.ivHeadBg);
		labelContainer = (LinearLayout) popupView.findViewById(R.id.ll_label);

		ScrollView sv = (ScrollView) popupView.findViewById(R.id.sv);

		sv.setOnTouchListener(new View.OnTouchListener(){

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On release, an offset below both the previous release's offset and
				// scrollThreshold closes the popup: going from 0 to -250 closes it, while -150
				// does not. Returning false lets the ScrollView still handle the event.
				switch(event.getAction()) {
					case MotionEvent.ACTION_UP:
						Log.i("aab", "lastY = " + lastScrollY);
						Log.i("aab", "v.getScrollY() = " + v.getScrollY());
						if(v.getScrollY()<lastScrollY && v.getScrollY()<scrollThreshold){
							dismissPopup();
						}
						lastScrollY = v.getScrollY();
						break;
				}
				return false;
			}
		});

		headLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissPopup();
			}
		});

		// Any click listener makes the view clickable, so taps on the head image are consumed here
		// and do nothing.
		headBgView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}

	/**
	 * Handles the chat check posted by the preview's chat button. Success 1 opens the chat with
	 * the greeting text, 2 opens it with the server's error text, and anything else shows that
	 * text as a toast. The peer id gets the "dy" prefix, matching to_user_id in the request.
	 */
	private Handler checkChatHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
			if (checkChatResp.success == 1) { // 可以直接与候选人聊天，跳到聊天窗口
				Intent intent = new Intent(PositionDetailsActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dy" + chatUserId);
				intent.putExtra("nickName", chatNickName);
				intent.putExtra("job_id", jobId);
				intent.putExtra("extra_say_hello", checkChatResp.list.hello_msg);
				intent.putExtra("error", "");

				startActivity(intent);

				dismissPopup();
			} else if (checkChatResp.success == 2) {
				Intent intent = new Intent(PositionDetailsActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dy" + chatUserId);
				intent.putExtra("nickName", chatNickName);
				intent.putExtra("job_id", jobId);
				intent.putExtra("error", checkChatResp.error);

				startActivity(intent);

				dismissPopup();

			} else { // 提示不能聊天的具体原因
				MentionUtil.showToast(PositionDetailsActivity.this, checkChatResp.error);
			}
		}
	};
	private Handler resumePreviewHandler = new Handler() {

		// Fills the popup only when success is 1. Any other result is dropped without a message.
		@Override
		public void handleMessage(Message msg) {
			MyResumePreviewInfoResp resumeRep = (MyResumePreviewInfoResp) msg.obj;
			if (resumeRep.success == 1) {
				showResumePreview(resumeRep);
			}
		}
	};

	/**
	 * Replaces the counts seeded from the intent with server values and shows up to four avatars
	 * per list. Six talkers show avatars 1–4 with the first four logos; two show avatars 1–2 and
	 * hide 3–4.
	 */
	private Handler userInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UserInfoForPositionResp userInfoForPositionResp = (UserInfoForPositionResp) msg.obj;
			if (userInfoForPositionResp.success == 1) {

				// The same Integer.valueOf parsing as in onCreate applies; an empty value keeps
				// the earlier count.
				if (!TextUtils.isEmpty(userInfoForPositionResp.list.talk_count)) {
					talkCount = Integer.valueOf(userInfoForPositionResp.list.talk_count);
				}

				if (!TextUtils.isEmpty(userInfoForPositionResp.list.guest_count)) {
					guestCount = Integer.valueOf(userInfoForPositionResp.list.guest_count);
				}

				if (talkCount > 0) {
					connectSubtitleView.setText("截止目前共沟通" + talkCount + "人");
					connectSubtitleView.setTextColor(getResources().getColor(R.color.resume_text));
				}

				if (guestCount > 0) {
					guestSubtitleView.setText(guestCount + "人最近浏览过你的职位");
					guestSubtitleView.setTextColor(getResources().getColor(R.color.resume_text));
				}

				// A null or empty list leaves these avatars as the layout or an earlier response
				// set them.
				if (userInfoForPositionResp.list.talk_list != null && userInfoForPositionResp.list.talk_list.size() > 0) {
					if (userInfoForPositionResp.list.talk_list.size() == 1) {
						talkAvatar1.setVisibility(View.VISIBLE);
						talkAvatar2.setVisibility(View.GONE);
						talkAvatar3.setVisibility(View.GONE);
						talkAvatar4.setVisibility(View.GONE);

						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(0).logo, talkAvatar1,
								avatarOptions);

					} else if (userInfoForPositionResp.list.talk_list.size() == 2) {
						talkAvatar1.setVisibility(View.VISIBLE);
						talkAvatar2.setVisibility(View.VISIBLE);
						talkAvatar3.setVisibility(View.GONE);
						talkAvatar4.setVisibility(View.GONE);

						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(0).logo, talkAvatar1,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(1).logo, talkAvatar2,
								avatarOptions);
					} else if (userInfoForPositionResp.list.talk_list.size() == 3) {
						talkAvatar1.setVisibility(View.VISIBLE);
						talkAvatar2.setVisibility(View.VISIBLE);
						talkAvatar3.setVisibility(View.VISIBLE);
						talkAvatar4.setVisibility(View.GONE);

						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(0).logo, talkAvatar1,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(1).logo, talkAvatar2,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(2).logo, talkAvatar3,
								avatarOptions);
					} else {
						talkAvatar1.setVisibility(View.VISIBLE);
						talkAvatar2.setVisibility(View.VISIBLE);
						talkAvatar3.setVisibility(View.VISIBLE);
						talkAvatar4.setVisibility(View.VISIBLE);

						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(0).logo, talkAvatar1,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(1).logo, talkAvatar2,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(2).logo, talkAvatar3,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.talk_list.get(3).logo, talkAvatar4,
								avatarOptions);
					}

				}

				if (userInfoForPositionResp.list.visitor_list != null
						&& userInfoForPositionResp.list.visitor_list.size() > 0) {
					if (userInfoForPositionResp.list.visitor_list.size() == 1) {
						visitorAvatar1.setVisibility(View.VISIBLE);
						visitorAvatar2.setVisibility(View.GONE);
						visitorAvatar3.setVisibility(View.GONE);
						visitorAvatar4.setVisibility(View.GONE);

						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(0).logo, visitorAvatar1,
								avatarOptions);
					} else if (userInfoForPositionResp.list.visitor_list.size() == 2) {
						visitorAvatar1.setVisibility(View.VISIBLE);
						visitorAvatar2.setVisibility(View.VISIBLE);
						visitorAvatar3.setVisibility(View.GONE);
						visitorAvatar4.setVisibility(View.GONE);

						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(0).logo, visitorAvatar1,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(1).logo, visitorAvatar2,
								avatarOptions);
					} else if (userInfoForPositionResp.list.visitor_list.size() == 3) {
						visitorAvatar1.setVisibility(View.VISIBLE);
						visitorAvatar2.setVisibility(View.VISIBLE);
						visitorAvatar3.setVisibility(View.VISIBLE);
						visitorAvatar4.setVisibility(View.GONE);

						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(0).logo, visitorAvatar1,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(1).logo, visitorAvatar2,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(2).logo, visitorAvatar3,
								avatarOptions);
					} else {
						visitorAvatar1.setVisibility(View.VISIBLE);
						visitorAvatar2.setVisibility(View.VISIBLE);
						visitorAvatar3.setVisibility(View.VISIBLE);
						visitorAvatar4.setVisibility(View.VISIBLE);

						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(0).logo, visitorAvatar1,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(1).logo, visitorAvatar2,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(2).logo, visitorAvatar3,
								avatarOptions);
						imageLoader.displayImage(userInfoForPositionResp.list.visitor_list.get(3).logo, visitorAvatar4,
								avatarOptions);
					}
				}

			}

		}
	};

	/**
	 * Each response first clears isLoadingMore, so the next sentinel can request again. Rows go to
	 * showRecommendPeople. An empty page or a code other than 1 hides the section on page 1 and,
	 * while more pages remain by the known count, appends a row with a null user_id, which the
	 * adapter draws as the no-data row. The post-increment moves recommendPage on whether or not
	 * that row is added.
	 */
	private Handler recommendHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			isLoadingMore = false;
			RecommendPersonResp recommendPersonResp = (RecommendPersonResp) msg.obj;

			if (recommendPersonResp.code == 1) {
				if (recommendPersonResp.data.list == null || recommendPersonResp.data.list.size() <= 0) {
					if (displayList == null) {
						displayList = new ArrayList<FriendInfo>();
					}

					if (recommendPage == 1) {
						recommendLayout.setVisibility(View.GONE);
						recommendHeadView.setVisibility(View.GONE);
					}

					if (recommendPageCount > recommendPage++) {
						FriendInfo friendInfo = new FriendInfo();
						friendInfo.user_id = null;
						displayList.add(friendInfo);
					}

					// If page 1 was empty, the adapter does not exist yet, so it is created here
					// over displayList.
					if (peopleAdapter == null) {
						peopleAdapter = new FriendInfoAdapter(PositionDetailsActivity.this,
								R.layout.position_people_info_item, displayList);
						recommendListView.setAdapter(peopleAdapter);
					}
				} else {
					if (recommendPage == 1) {
						recommendLayout.setVisibility(View.VISIBLE);
						recommendHeadView.setVisibility(View.VISIBLE);
					}
					showRecommendPeople(recommendPersonResp);
				}
			} else {

				if (displayList == null) {
					displayList = new ArrayList<FriendInfo>();
				}

				if (recommendPage == 1) {
					recommendLayout.setVisibility(View.GONE);
					recommendHeadView.setVisibility(View.GONE);
				}

				if (recommendPageCount > recommendPage++) {
					FriendInfo friendInfo = new FriendInfo();
					friendInfo.user_id = null;
					displayList.add(friendInfo);
				}

				if (peopleAdapter == null) {
					peopleAdapter = new FriendInfoAdapter(PositionDetailsActivity.this,
							R.layout.position_people_info_item, displayList);
					recommendListView.setAdapter(peopleAdapter);
				}

			}

		}
	};

	/**
	 * Draws each entry of displayList as a candidate row, a loading row or a no-data row,
	 * depending on user_id.
	 */
	class FriendInfoAdapter extends ArrayAdapter<FriendInfo> {
		int layoutRes;

		public FriendInfoAdapter(Context context, int layoutRes, List<FriendInfo> list) {
			super(context, layoutRes, list);
			this.layoutRes = layoutRes;
		}

		/**
		 * Inflates only when there is no view to reuse. A null or empty user_id shows the no-data
		 * panel; "-1" shows the loading panel and requests the next page unless a request is
		 * already running; any other id shows the candidate. The field binding below runs for all
		 * three kinds and fills the hidden content panel on the non-candidate rows.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {

			final FriendInfo friendInfo = getItem(position);

			if (convertView == null) {
				convertView = getLayoutInflater().inflate(layoutRes, viewGroup, false);

			}

			TextView itemSubTitle = (TextView) ViewHolder.get(convertView, R.id.tvSubTitle);
			TextView itemNameView = (TextView) ViewHolder.get(convertView, R.id.tvName);
			TextView itemTimeView = (TextView) ViewHolder.get(convertView, R.id.tvTime);
			TextView itemSalaryView = (TextView) ViewHolder.get(convertView, R.id.tvSalary);
			TextView itemAddressView = (TextView) ViewHolder.get(convertView, R.id.tvAddress);
			TextView itemExperienceView = (TextView) ViewHolder.get(convertView, R.id.tvExperience);
			final CircleImageView headIcon = (CircleImageView) ViewHolder.get(convertView, R.id.ivUserHeadIcon);
			final ImageView itemVerifyImageView = (ImageView) ViewHolder.get(convertView, R.id.ivVerify);
			final ImageView levelImageView = (ImageView) ViewHolder.get(convertView, R.id.ivLevel);
			final ImageView userGender = (ImageView) ViewHolder.get(convertView, R.id.ivGender);

			TextView labelView1 = (TextView) ViewHolder.get(convertView, R.id.tv_label_view_1);
			TextView labelView2 = (TextView) ViewHolder.get(convertView, R.id.tv_label_view_2);
			TextView labelView3 = (TextView) ViewHolder.get(convertView, R.id.tv_label_view_3);

			if (TextUtils.isEmpty(friendInfo.user_id)) {
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				convertView.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);
			} else if (TextUtils.equals(friendInfo.user_id, "-1")) {
				// Drawing the sentinel is what triggers paging, so the next page loads once the
				// user scrolls it into view.
				if (!isLoadingMore) {
					isLoadingMore = true;
					loadRecommendPeople();
				}
				convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
			} else {
				convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
			}

			imageLoader.displayImage(friendInfo.logo, headIcon, listAvatarOptions);

			// Up to three labels come from the comma-split positions. "a,b" fills two and hides
			// the third, and four or more show only the first three.
			String jobTitleStr = friendInfo.expected_job_position;
			if (jobTitleStr != null) {
				String positions = "";
				positions = jobTitleStr.replaceAll(",", "，");
				String[] labels = positions.split("，");

				if (labels.length == 1) {
					labelView1.setText(labels[0]);
					labelView1.setVisibility(View.VISIBLE);
					labelView2.setVisibility(View.GONE);
					labelView3.setVisibility(View.GONE);
				} else if (labels.length == 2) {
					labelView1.setText(labels[0]);
					labelView2.setText(labels[1]);
					labelView1.setVisibility(View.VISIBLE);
					labelView2.setVisibility(View.VISIBLE);
					labelView3.setVisibility(View.GONE);

				} else {
					labelView1.setText(labels[0]);
					labelView2.setText(labels[1]);
					labelView3.setText(labels[2]);
					labelView1.setVisibility(View.VISIBLE);
					labelView2.setVisibility(View.VISIBLE);
					labelView3.setVisibility(View.VISIBLE);
				}

			}

			itemSubTitle.setText("期望工作");
			itemNameView.setText(friendInfo.full_name);
			itemTimeView.setText(friendInfo.dist);
			itemSalaryView.setText("期望￥" + friendInfo.expected_treatment);

			itemExperienceView.setText(friendInfo.work_experience_max + "年经验");

			// A place longer than 8 characters shows its first 8 followed by "...", so a
			// 10-character place loses its last 2. An empty place shows 不限.
			if (!TextUtils.isEmpty(friendInfo.expected_job_place)) {
				if (friendInfo.expected_job_place.length() > 8) {
					itemAddressView.setText(friendInfo.expected_job_place.substring(0, 8) + "...");
				} else {
					itemAddressView.setText(friendInfo.expected_job_place);
				}
			} else {
				itemAddressView.setText("不限");
			}

			// Only "1" in is_vip shows the verify icon.
			if ("1".equals(friendInfo.is_vip)) {
				itemVerifyImageView.setVisibility(View.VISIBLE);
			} else {
				itemVerifyImageView.setVisibility(View.GONE);
			}

			// Only "男" selects the male icon. An empty, missing or other value shows the female
			// icon.
			if (!TextUtils.isEmpty(friendInfo.gender) && TextUtils.equals(friendInfo.gender, "男")) {
				userGender.setImageResource(R.drawable.friendinfo_male);
			} else {
				userGender.setImageResource(R.drawable.friendinfo_female);
			}

			// getX and getY give the row's position inside the list. They are passed as px and py,
			// along with the candidate's logo, name and id and this job's id.
			convertView.setOnClickListener(new OnClickListener() {
				@TargetApi(Build.VERSION_CODES.HONEYCOMB)
				@Override
				public void onClick(View v) {
					float px = v.getX();
					float py = v.getY();
					Intent intent = new Intent(PositionDetailsActivity.this, DzPersonInfoActivity.class);

					intent.putExtra("imgUrl", friendInfo.logo);

					intent.putExtra("px", px);
					intent.putExtra("py", py);
					intent.putExtra("name", friendInfo.full_name);
					intent.putExtra("userId", friendInfo.user_id);
					intent.putExtra("jobId", jobId);

					startActivity(intent);
				}
			});
			return convertView;
		}
	}

	/**
	 * Lays the tags out in rows that wrap by measured width. Each row starts at 2 dp and must stay
	 * below screenWidth minus 128 dp; a tag whose width plus 1 dp would pass that limit is left
	 * for the next row.
	 */
	private void showWelfareTags(String[] tags) {
		LinearLayout linearLayoutAll = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
		LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutAll.setLayoutParams(lls);

		int itemTotal = tags.length;
		for (int i = 0; i < itemTotal; i++) {
			LinearLayout linearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rowParams.rightMargin = Common.dip2px(this, 1);
			rowParams.leftMargin = Common.dip2px(this, 1);
			rowParams.topMargin = Common.dip2px(this, 0);

			linearLayout.setLayoutParams(rowParams);
			int textWidth = Common.dip2px(this, 2);
			// Example with a 700 px limit, a 6 px start, a 3 px gap and three 300 px tags: 306 + 3
			// fits, 606 + 3 fits, and 906 + 3 does not, so the third tag starts row two.
			while (textWidth < (screenWidth - Common.dip2px(this, 128)) && i < itemTotal) {
				LinearLayout textContent = (LinearLayout) this.getLayoutInflater().inflate(
						R.layout.jobdirection_welfare, null);
				WelfareView itemText = (WelfareView) textContent.findViewById(R.id.ItemText);
				itemText.setLeftText(tags[i]);
				textContent.setTag(i);
				LinearLayout.LayoutParams plin = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				textContent.setLayoutParams(plin);
				textContent.requestLayout();
				textContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				textWidth = textWidth + textContent.getMeasuredWidth();
				int dip, widthSupp;
				int maxRowWidth = screenWidth - Common.dip2px(this, 128);
				dip = Common.dip2px(this, 1);
				widthSupp = textWidth + dip;
				// i-- cancels the for loop's own i++, so the tag that did not fit is tried again
				// as the first tag of the next row.
				if (widthSupp > maxRowWidth) {
					// the tag does not fit, it starts the next row
					i--;
					break;
				} else {
					linearLayout.addView(textContent);
					// After the last tag, this i++ makes i equal to itemTotal, which ends the
					// while loop; the for loop's increment then ends the for loop too.
					i++;
				}
			}
			linearLayoutAll.addView(linearLayout);
		}
		// removeAllViewsInLayout clears earlier rows without asking for a layout pass. The addView
		// that follows asks for one.
		welfareContainer.removeAllViewsInLayout();
		welfareContainer.addView(linearLayoutAll);
	}

	/**
	 * Wraps WorkList titles into rows by the same rule as showWelfareTags, but with a 24 dp margin
	 * and LabelViewJob items, and writes the result into the popup's labelContainer.
	 */
	private void showWorkTags(List<WorkList> tags) {
		LinearLayout linearLayoutAll = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
		LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		linearLayoutAll.setLayoutParams(lls);

		int itemTotal = tags.size();
		for (int i = 0; i < itemTotal; i++) {
			LinearLayout linearLayout = new LinearLayout(this);
			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rowParams.rightMargin = Common.dip2px(this, 1);
			rowParams.leftMargin = Common.dip2px(this, 1);
			rowParams.topMargin = Common.dip2px(this, 0);

			linearLayout.setLayoutParams(rowParams);
			int textWidth = Common.dip2px(this, 2);
			while (textWidth < (screenWidth - Common.dip2px(this, 24)) && i < itemTotal) {
				LinearLayout textContent = (LinearLayout) this.getLayoutInflater().inflate(R.layout.jobdirection_text,
						null);
				LabelViewJob itemText = (LabelViewJob) textContent.findViewById(R.id.ItemText);
				itemText.setLeftText(tags.get(i).title);
				textContent.setTag(i);
				LinearLayout.LayoutParams plin = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				textContent.setLayoutParams(plin);
				textContent.requestLayout();
				textContent.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				textWidth = textWidth + textContent.getMeasuredWidth();
				int dip, widthSupp;
				int maxRowWidth = screenWidth - Common.dip2px(this, 24);
				dip = Common.dip2px(this, 1);
				widthSupp = textWidth + dip;
				if (widthSupp > maxRowWidth) {
					// the tag does not fit, it starts the next row
					i--;
					break;
				} else {
					linearLayout.addView(textContent);
					i++;
				}
			}
			linearLayoutAll.addView(linearLayout);
		}
		labelContainer.removeAllViewsInLayout();
		labelContainer.addView(linearLayoutAll);
	}

	/**
	 * Fills the popup from a resume response. Photos are shown only when resumeInfo and its
	 * photoList exist; otherwise the select-photo hint is shown. The education and work sections
	 * are cleared and rebuilt on every call, and each is hidden when its list is null or empty.
	 */
	private void showResumePreview(MyResumePreviewInfoResp resumeInfoResp) {

		if (resumeInfoResp.list.resumeInfo != null && resumeInfoResp.list.resumeInfo.photoList != null) {
			photoContainer.setVisibility(View.VISIBLE);
			showResumePhotos(resumeInfoResp.list.resumeInfo);
			selectPhotoHint.setVisibility(View.GONE);
		} else {
			selectPhotoHint.setVisibility(View.VISIBLE);
			photoContainer.setVisibility(View.GONE);
		}

		imageLoader.displayImage(resumeInfoResp.list.resumeInfo.logo_1, photoView, avatarOptions);
		nameView.setText(resumeInfoResp.list.resumeInfo.full_name);
		ageView.setText(resumeInfoResp.list.resumeInfo.age + "岁");
		locationView.setText("现居" + resumeInfoResp.list.resumeInfo.present_city);

		// A work_experience_max of "0" is shown as 新手. Any other value, including empty, is shown
		// with the years-of-experience suffix.
		if(!TextUtils.equals(resumeInfoResp.list.resumeInfo.work_experience_max,"0")){
			experienceView.setText(resumeInfoResp.list.resumeInfo.work_experience_max + "年工作经验");
		}else{
			experienceView.setText("新手");
		}

		if(!TextUtils.isEmpty(resumeInfoResp.list.resumeInfo.profile)){
			selfIntroView.setText("“" + resumeInfoResp.list.resumeInfo.profile + "”");
			selfIntroView.setVisibility(View.VISIBLE);
		}else{
			selfIntroView.setVisibility(View.GONE);
		}
		infoView.setText(resumeInfoResp.list.resumeInfo.baseInfo);

		intentView.setText(resumeInfoResp.list.resumeInfo.expected_job_address);
		positionView.setText(resumeInfoResp.list.resumeInfo.expected_job_position);
		otherView.setText(resumeInfoResp.list.resumeInfo.expected_job_welfare_tags);

		// The salary is written only when the maximum is non-empty and not "0": a minimum of 4000
		// and a maximum of 6000 give "4000~6000元/月". Otherwise the view keeps its previous text.
		if(!TextUtils.isEmpty(resumeInfoResp.list.resumeInfo.expected_treatment_max)
				&& !TextUtils.equals(resumeInfoResp.list.resumeInfo.expected_treatment_max,"0")){
			salaryView.setText(resumeInfoResp.list.resumeInfo.expected_treatment_min + "~"
					+ resumeInfoResp.list.resumeInfo.expected_treatment_max + "元/月");
		}

		// Clicking one's own resume only shows a toast. Otherwise the target is remembered for
		// checkChatHandler, and a chat check is posted with "dz" plus the company id as sender and
		// "dy" plus the candidate id as receiver.
		submitChatView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(SharedPreferenceUtil.getInfoString(PositionDetailsActivity.this, "userId").equals(selectedFriend.user_id)){
					Toast.makeText(PositionDetailsActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
				}else {
					chatUserId = selectedFriend.user_id;
					chatNickName = resumeInfoResp.list.resumeInfo.full_name;
					LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

					map.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(PositionDetailsActivity.this, "companyid"));
					map.put("to_user_id", "dy" + selectedFriend.user_id);
					map.put("job_id", jobId);
					CommonController.getInstance().post("https://api.jobboard.example/FastRecruit" + "/checkEasemobMsg", map, PositionDetailsActivity.this,
							checkChatHandler, CheckChatResp.class);
				}
			}
		});

		// Cleared first so that previewing several resumes in turn does not stack entries from
		// earlier ones.
		educationContainer.removeAllViews();
		if (resumeInfoResp.list.educationList != null && resumeInfoResp.list.educationList.size() > 0) {

			popupView.findViewById(R.id.llEducation).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.llEducationTitle).setVisibility(View.VISIBLE);
			educationContainer.setVisibility(View.VISIBLE);
			educationHint.setVisibility(View.GONE);

			for (int i = 0; i < resumeInfoResp.list.educationList.size(); i++) {
				RelativeLayout itemView = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item,
						null);
				TextView title = (TextView) itemView.findViewById(R.id.tvTitle);
				TextView subTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
				TextView detail = (TextView) itemView.findViewById(R.id.tvDetail);
				// Each entry shows the school with its title in full-width brackets, and the start
				// time with the time at school beneath it.
				title.setText(
						resumeInfoResp.list.educationList.get(i).school_name + "（" + resumeInfoResp.list.educationList.get(i).title + "）");
				subTitle.setText(resumeInfoResp.list.educationList.get(i).start_time + "（"
						+ resumeInfoResp.list.educationList.get(i).in_school_date + "）");
				detail.setVisibility(View.GONE);
				educationContainer.addView(itemView);
			}
		} else {
			popupView.findViewById(R.id.llEducation).setVisibility(View.GONE);
			popupView.findViewById(R.id.llEducationTitle).setVisibility(View.GONE);
		}

		// The work-experience tags go into labelContainer through the same row wrapping as the
		// welfare tags.
		showWorkTags(resumeInfoResp.list.work_experience_tags);

		workContainer.removeAllViews();
		if (resumeInfoResp.list.workList != null && resumeInfoResp.list.workList.size() > 0) {
			popupView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
			popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
			workContainer.setVisibility(View.VISIBLE);
			workHint.setVisibility(View.GONE);
			for (int i = 0; i < resumeInfoResp.list.workList.size(); i++) {
				RelativeLayout itemView = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.perview_resume_item_popup, null);
				TextView title = (TextView) itemView.findViewById(R.id.tvTitle);
				TextView subTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
				title.setText(resumeInfoResp.list.workList.get(i).company_name);
				subTitle.setText(resumeInfoResp.list.workList.get(i).start_time + "（"
						+ resumeInfoResp.list.workList.get(i).in_company_date + "）");

				workContainer.addView(itemView);
			}
		} else {

			popupView.findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
			popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.GONE);
		}

	}

	/**
	 * Lays out the photos in rows of three, each cell a square. The last row is padded with
	 * invisible cells, so a short row keeps the same cell positions as a full one.
	 */
	private void showResumePhotos(PreviewResumeInfo previewResumeInfo) {
		photoContainer.removeAllViews();
		for (int i = 0; i < previewResumeInfo.photoList.size(); i++) {
			// Every third photo opens a new horizontal row: indices 0, 3, 6 and so on.
			if (i % 3 == 0) {
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lls = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				linearLayout.setLayoutParams(lls);
				photoContainer.addView(linearLayout);
			}

			View photoLayout = this.getLayoutInflater().inflate(R.layout.popup_window_image_around, null);
			RelativeLayout rlMain = (RelativeLayout) photoLayout.findViewById(R.id.rlMain);
			ImageView ivMain = (ImageView) photoLayout.findViewById(R.id.ivMain);

			// Each cell is a square a quarter of screenWidth wide, for example 270 px on a 1080 px
			// wide screen.
			int itemWidth = screenWidth / 4;// 显示的最小图的宽度

			RelativeLayout.LayoutParams rlmain = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			rlmain.rightMargin = Utility.dip2px(this, 5);
			rlmain.leftMargin = Utility.dip2px(this, 5);
			rlmain.topMargin = Utility.dip2px(this, 10);
			rlMain.setLayoutParams(rlmain);

			RelativeLayout.LayoutParams ivlp = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
			ivlp.rightMargin = Utility.dip2px(this, 1);
			ivlp.leftMargin = Utility.dip2px(this, 1);
			ivlp.topMargin = Utility.dip2px(this, 1);
			ivlp.bottomMargin = Utility.dip2px(this, 1);
			ivMain.setScaleType(ScaleType.CENTER_CROP);// 使显示的图片充满控件
			ivMain.setLayoutParams(ivlp);

			imageLoader.displayImage(previewResumeInfo.photoList.get(i).content, ivMain, avatarOptions);

			// The photo always goes into the newest row, which is the one created at the last
			// multiple of three.
			LinearLayout linearLayout = (LinearLayout) photoContainer.getChildAt(photoContainer.getChildCount() - 1);
			linearLayout.addView(photoLayout);

			// With 4 photos the rows hold photos 0–2 and photo 3. Since 4 % 3 is 1, two invisible
			// cells follow photo 3; 5 photos get one such cell, and a multiple of 3 gets none.
			if (previewResumeInfo.photoList.size() == (i + 1)) {
				// fill the last row up to three cells with invisible placeholders
				int supplementCount = previewResumeInfo.photoList.size() % 3;
				if (supplementCount == 1) {
					TextView morePhoto1 = new TextView(this);
					// The placeholders reuse the photo cell's margin params and are INVISIBLE
					// rather than GONE, so they still take up space in the row.
					morePhoto1.setLayoutParams(rlmain);
					morePhoto1.setTag("more");
					morePhoto1.setVisibility(View.INVISIBLE);
					TextView morePhoto2 = new TextView(this);
					morePhoto2.setLayoutParams(rlmain);
					morePhoto2.setTag("more");
					morePhoto2.setVisibility(View.INVISIBLE);

					LinearLayout lastRow = (LinearLayout) photoContainer
							.getChildAt(photoContainer.getChildCount() - 1);
					lastRow.addView(morePhoto1);
					lastRow.addView(morePhoto2);
				}

				if (supplementCount == 2) {
					TextView morePhoto = new TextView(this);
					morePhoto.setLayoutParams(rlmain);
					morePhoto.setTag("more");
					morePhoto.setVisibility(View.INVISIBLE);

					LinearLayout lastRow = (LinearLayout) photoContainer
							.getChildAt(photoContainer.getChildCount() - 1);
					lastRow.addView(morePhoto);
				}

			}
		}
	}

	/**
	 * 分享后加急请求
	 */
	private Handler addWeightAfterShareHandler = new Handler() {
		// Result of the urgency request sent after a share. Success shows a toast, cancels the
		// share dialog and reloads the detail so the share label updates; failure shows the
		// server's msg.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			AddweightResp addweightResp = (AddweightResp) msg.obj;
			if (addweightResp.code == 1 && addweightResp.data != null) {
				MentionUtil.showToast(PositionDetailsActivity.this, "加急成功");
				shareDialog.cancel();
				loadPositionDetail();
			} else {
				MentionUtil.showToast(PositionDetailsActivity.this, addweightResp.msg);
			}
		}
	};


	/**
	 * 分享获取二维码请求
	 */
	private Handler shareQrHandler = new Handler() {
		// Shares to WeChat Moments once the QR request returns. With a QR image URL it shares that
		// image; without one, or when the request fails, it shares the job page with the job's
		// share image when that is set. The title, text and URL always come from
		// jobDetailResp.data.share, so a detail response must have arrived first.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			ShareQrResp shareQrResp = (ShareQrResp) msg.obj;

			if (shareQrResp.success == 1 && shareQrResp.list != null) {

				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(jobDetailResp.data.share.title);
				sp.setText(jobDetailResp.data.share.content);
				sp.setUrl(jobDetailResp.data.share.url);

				if(!TextUtils.isEmpty(shareQrResp.list.img_url)){
					sp.setImageUrl(shareQrResp.list.img_url);
					sp.setShareType(Platform.SHARE_IMAGE);
				}else {
					if(!TextUtils.isEmpty(jobDetailResp.data.share.imgUrl)){
						sp.setImageUrl(jobDetailResp.data.share.imgUrl);
					}
					sp.setShareType(Platform.SHARE_WEBPAGE);
				}

				Platform wechat = ShareSDK.getPlatform(PositionDetailsActivity.this, WechatMoments.NAME);
				if(wechat.isClientValid()){
					wechat.setPlatformActionListener(PositionDetailsActivity.this); // 设置分享事件回调
					wechat.share(sp);
					shareDialog.dismiss();
				}else {
					Toast.makeText(PositionDetailsActivity.this, "您未安装微信", Toast.LENGTH_SHORT).show();
				}

			}else {

				Platform.ShareParams sp = new Platform.ShareParams();
				sp.setTitle(jobDetailResp.data.share.title);
				sp.setText(jobDetailResp.data.share.content);
				sp.setUrl(jobDetailResp.data.share.url);

				if(!TextUtils.isEmpty(jobDetailResp.data.share.imgUrl)){
					Log.i("aab", "a");
					sp.setImageUrl(jobDetailResp.data.share.imgUrl);
				}

				sp.setShareType(Platform.SHARE_WEBPAGE);

				Platform wechat = ShareSDK.getPlatform(PositionDetailsActivity.this, WechatMoments.NAME);
				if(wechat.isClientValid()){
					wechat.setPlatformActionListener(PositionDetailsActivity.this); // 设置分享事件回调
					wechat.share(sp);
					shareDialog.dismiss();
				}else {
					Toast.makeText(PositionDetailsActivity.this, "您未安装微信", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};


	private Handler addWeightHandler = new Handler() {

		// Result of the direct urgency request. Success reloads the detail so the handle label and
		// the meter reflect the new state; failure shows the server's msg.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			AddweightResp addweightResp = (AddweightResp) msg.obj;
			if (addweightResp.code == 1 && addweightResp.data != null) {
				MentionUtil.showToast(PositionDetailsActivity.this, "加急成功");
				loadPositionDetail();
			} else {
				MentionUtil.showToast(PositionDetailsActivity.this, addweightResp.msg);
			}
		}
	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
}
