/*
 * Drives the job-search home screen: it wires the page's views and tap routes, fetches the home
 * data, and binds it into a header, an industry grid, a banner, a block of merchant categories and
 * a nearby-merchant list. onCreateView runs initViews first. onActivityCreated then either binds
 * the cached response or posts a request whose reply reaches jobHandler, which caches it and calls
 * bindIndexData. That method fills the grid and banner at once, and the category block and
 * merchant list 100 ms later. The selected city id and name are shared state, kept in step with
 * SharedPreferences and sent with each index request, while side requests update the lucky-money
 * button, the profile hint and the unread count.
 */
package dy.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.autoviewpager.AutoScrollPoster;
import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.FindJobIconItem;
import dy.bean.FindJobResp;
import dy.bean.GetRedPackResp;
import dy.bean.MerchantInfoEvent;
import dy.bean.MerchantListDetailItem;
import dy.bean.MessageCountResp;
import dy.bean.UnReadDYMessageEvent;
import dy.bean.WorkIndexResp;
import dy.controller.CommonController;
import dy.dz.AllPositionAcitvity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.job.CityActivity;
import dy.job.FindJobByMapActivity;
import dy.job.GetLuckyMoneyActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.JobListActivity;
import dy.job.JobPerviewResumeActivity;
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
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.MyGridView;
import dy.view.VerticalScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 找工作首页
 */
public class FindJobFragment extends SuperFragment {

	/**
	 * rootTopLayout and topBelowLayout start fully transparent in initViews, and the scroll
	 * listener raises their alpha as the page scrolls down.
	 */
	private RelativeLayout rootTopLayout;
	private RelativeLayout topBelowLayout;
	private RelativeLayout oneKeyLayout;
	private RelativeLayout mapLayout;
	private RelativeLayout merchantTitleLayout;
	private RelativeLayout aboveLayout;
	private RelativeLayout topicBannerLayout;
	private RelativeLayout infoLayout;
	private LinearLayout merchantRootLayout;
  	private LinearLayout searchLayout;
	private TextView topTitleView;
	private TextView titleView;
	private TextView subtitleView;
	private TextView cityView;
	private TextView buttonHeadView;
	private TextView buttonFootView;
	private TextView luckyMoneyView;
	private TextView recruitCountView;
	private TextView infoView;
	private TextView infoHintView;
	private TextView infoTextView;
	private ImageView searchIcon;
	private ImageView bannerImage;
	private ImageView closeIcon;
	private ListView merchantListView;
	private AutoScrollPoster bannerPoster;
	private MyGridView gridView;

	private VerticalScrollView scrollView;
	
	private List<String> stringList = new ArrayList<>();
	private List<ImageView> imageViewList = new ArrayList<>();
	private int pageIndex = 0;


	/**
	 * Last home-index response, written by jobHandler and onActivityCreated and read by
	 * bindIndexData, its delayed runnable and the banner tap listener, so all of them see the
	 * newest reply.
	 */
	private FindJobResp jobResp;

	/**
	 * Selected city id and name, loaded from SharedPreferences with fallbacks, sent with index
	 * requests and passed on to the search, one-key and list screens; onActivityResult replaces
	 * them when a new city is picked.
	 */
	private String cityId;
	private String cityName;

	private String appName;

	/**
	 * Holds the sum from the last successful unread-count reply.
	 */
	private int dyMessageCount;
	
	/**
	 * logoOptions is used for the category icons and imageOptions for the banner, the merchant
	 * photos and the grid logos.
	 */
	private DisplayImageOptions logoOptions;
	private DisplayImageOptions imageOptions;
	private DisplayImageOptions roundedOptions;

	private LayoutInflater inflater;

	/**
	 * Created on the first non-empty merchant list and then kept; its backing list is
	 * displayedMerchants, which later binds refill in place.
	 */
	private MerchantListAdapter merchantAdapter;
	private JobIconAdapter iconAdapter;

	/**
	 * nearMerchants points at the list from the latest response, while displayedMerchants is a
	 * separate list owned here that the adapter reads, so refilling it in place keeps the adapter
	 * valid.
	 */
	private List<MerchantListDetailItem> nearMerchants;
	private List<MerchantListDetailItem> displayedMerchants;

	

	/**
	 * Receives the home-index reply and assumes msg.obj is a FindJobResp. A success with a
	 * non-null list replaces the cached copy under "findjobrespV7", put with the lifetime argument
	 * 21600, and binds it. A success with a null list does nothing, and any other success value
	 * shows the server's error text as a toast.
	 */
	private Handler jobHandler = new Handler() {
		
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			jobResp = (FindJobResp) msg.obj;
			if(jobResp.success == 1) {
				if(jobResp.list != null) {
					mCache.remove("findjobrespV7");
					mCache.put("findjobrespV7", jobResp, 21600);
					Log.i("aab", "mcache put");
					bindIndexData();
				}
			} else {
				MentionUtil.showToast(context, jobResp.error);
			}
		}
	};

	/**
	 * On success, updates the three lucky-money button texts and ignores any other reply. not_get
	 * is shown as a count badge that is visible only when it parses above zero: "3" shows the
	 * badge and "0" hides it. An empty not_get leaves the badge as it was, and a non-numeric one
	 * makes Integer.valueOf throw NumberFormatException.
	 */
	private Handler redPackHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			GetRedPackResp resp = (GetRedPackResp) msg.obj;
			if(resp.success != 1) {
				return;
			}
			buttonHeadView.setText(resp.list.title);
			luckyMoneyView.setText(resp.list.button_title);
			buttonFootView.setText(resp.list.subtitle);
			if(!TextUtils.isEmpty(resp.list.not_get)) {
				recruitCountView.setText(resp.list.not_get);
				if(Integer.valueOf(resp.list.not_get).intValue() > 0) {
					recruitCountView.setVisibility(View.VISIBLE);
				} else {
					recruitCountView.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Acts only when success is not 1. It puts the server's error text into the hint and decides
	 * whether the hint bar shows, based on the close time saved by the close icon. With no saved
	 * time the bar shows. Otherwise it shows only when the gap exceeds 86400000 ms: closed at 1000
	 * and checked at 86401001 gives 86400001, so it shows.
	 */
	private Handler perfectInfoHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			BaseBean bean = (BaseBean) msg.obj;
			if(bean.success != 1) {
				String time = SharedPreferenceUtil.getInfoString(context, "dy_close_time");
				if(!TextUtils.isEmpty(time)) {
					// The stored value is written by the close icon as System.currentTimeMillis()
					// joined with an empty string, so it parses as a long.
					long closeTime = Long.valueOf(time);
					long curTime = System.currentTimeMillis();
					// the hint is shown again one day after it was closed
					if((curTime - closeTime) > 86400000L) {
						infoLayout.setVisibility(View.VISIBLE);
					} else {
						infoLayout.setVisibility(View.GONE);
					}
				} else {
					infoLayout.setVisibility(View.VISIBLE);
				}
				infoHintView.setText(bean.error);
			}
		}
		
	};

	/**
	 * On success, sums the message, job and visitor counts (for example 2 + 1 + 3 = 6) and posts
	 * the total in an UnReadDYMessageEvent on the default EventBus for any subscriber. A failed
	 * reply is ignored and the previous count stays.
	 */
	private Handler messageCountHandler = new Handler() {
		
		public void handleMessage(android.os.Message msg) {
			MessageCountResp resp = (MessageCountResp) msg.obj;
			if(resp.success == 1) {
				dyMessageCount = resp.list.message_count + resp.list.job_count;
				dyMessageCount = dyMessageCount + resp.list.visitor_count;
				Log.i("aab", "dyMessageCount = " + dyMessageCount);
				UnReadDYMessageEvent event = new UnReadDYMessageEvent();
				event.dyMessageCount = dyMessageCount;
				EventBus.getDefault().post(event);
			}
		}
	};

	/**
	 * Must run after initViews, since it writes into the views found there. onCreateView runs
	 * before onActivityCreated and before any reply arrives, which keeps that order.
	 */
	private void bindIndexData() {
		titleView.setText(jobResp.list.app_title);
		subtitleView.setText(jobResp.list.app_subtitle);
		infoView.setText(jobResp.list.app_datamsg);
		
		// A new adapter is built on each bind, so the grid always shows the industryList of the
		// response being bound.
		iconAdapter = new JobIconAdapter(context, R.layout.job_fragment_grid_item, jobResp.list.industryList);
		gridView.setAdapter(iconAdapter);
		
		// Only the first ad image is shown. An empty list passes null, which makes the image
		// loader show the empty-URI drawable set in imageOptions.
		imageLoader.displayImage(jobResp.list.adimageList.isEmpty() ? null : jobResp.list.adimageList.get(0).ad_image, bannerImage, imageOptions);

		// The category block and the merchant list are filled 100 ms later, on a Handler bound to
		// the calling thread's looper. The runnable reads the jobResp field when it runs, not when
		// it is posted, so a newer response bound in between is the one it uses.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				bindIndustryIcons(jobResp.list.merchantCategoryList);
				bindMerchantList(jobResp);
			}
		}, 100);
	}

    
    /**
     * Marks the fragment as visible to the user and stores a fixed key-value pair in outState
     * before the superclass saves its own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        setUserVisibleHint(true);
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
	
	/**
	 * Builds the image option sets once per fragment instance. Each shows the same default
	 * drawable while loading, for an empty URI and on failure, and caches in memory and on disk.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		CurrentBottomState_DY.changeBottomButtonsState_DY(activity,1);

		logoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisc(true).build();
		
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisc(true).build();

		// Unlike the other two sets, this one rounds corners with a radius of 10 and honours EXIF
		// orientation.
		roundedOptions = new DisplayImageOptions.Builder()
		        .showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true)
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
	 * Keeps the inflater and the app name, which the scroll listener writes into the top title. It
	 * then wires every view through initViews before returning the inflated layout.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.find_job_new_fragment, container, false);
		this.inflater = inflater;
		appName = getString(R.string.app_name);
		initViews();
		return view;
	}

	/**
	 * Runs on every resume, so the lucky-money texts and the profile hint are refreshed each time
	 * the screen returns. Both requests post empty parameter maps and show no progress dialog, and
	 * the map SDK is initialized with the application context each time.
	 */
	@Override
	public void onResume() {
		super.onResume();
		CommonController.getInstance().postNoProgressDialog("https://api.jobportal.example/FastRecruit/refreshRedPackV1", new LinkedHashMap<String, String>(), context, redPackHandler, GetRedPackResp.class);
		CommonController.getInstance().postNoProgressDialog("https://api.jobportal.example/FastRecruit/checkUserInfoIsPerfect", new LinkedHashMap<String, String>(), context, perfectInfoHandler, BaseBean.class);
		SDKInitializer.initialize(getActivity().getApplication());
	}

	/**
	 * Reads the selected city again with the same fallbacks as initViews. A cached response is
	 * bound at once and no request is sent. Otherwise the city and the last known coordinates go
	 * into the shared map and the index is requested, with the reply handled by jobHandler.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cityId = SharedPreferenceUtil.getInfoString(context, "selectCityId");
		cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");
        if(TextUtils.isEmpty(cityId)) {
        	cityId = "10000";
        }
		if(TextUtils.isEmpty(cityName)) {
			cityName = "北京";
		}
		
		jobResp = (FindJobResp) mCache.getAsObject("findjobrespV7");
		Log.i("aab", "is");
        if(jobResp != null) {
        	Log.i("aab", "mcache");
        	bindIndexData();
        } else {
        	map.put("city_id", cityId);
    		map.put("city_name", cityName);
    		// Missing coordinates are sent as "0.0" rather than left out, so this request always
    		// carries user_lat and user_lng.
    		String cLat = SharedPreferenceUtil.getInfoString(context, "curLat");
    		if(TextUtils.isEmpty(cLat)) {
    			cLat = "0.0";
    		}
    		String cLng = SharedPreferenceUtil.getInfoString(context, "curLng");
    		if(TextUtils.isEmpty(cLng)) {
    			cLng = "0.0";
    		}
    		map.put("user_lat", cLat);
    		map.put("user_lng", cLng);

        	CommonController.getInstance().post("https://sh.jobportal-app.example/FastRecruit/findJobIndex", map, context, jobHandler, FindJobResp.class);
        }
	}

	/**
	 * Refills displayedMerchants in place from the response's NearMerchantList and shows the list
	 * and its title only when the result is non-empty. A null or empty NearMerchantList leaves the
	 * list cleared and hides both views.
	 */
	private void bindMerchantList(FindJobResp jobResp) {
		if(nearMerchants == null) {
			nearMerchants = new ArrayList<>();
		}
		if(displayedMerchants == null) {
			displayedMerchants = new ArrayList<>();
		}
		nearMerchants.clear();
		nearMerchants = jobResp.list.NearMerchantList;
		displayedMerchants.clear();

	if(nearMerchants != null) {
		if(nearMerchants.size() > 0) {
			displayedMerchants.addAll(nearMerchants);
			// The adapter is attached only once. Later binds reuse it and rely on
			// notifyDataSetChanged, because it reads the same displayedMerchants object.
			if(merchantAdapter == null) {
				merchantAdapter = new MerchantListAdapter(context, R.layout.merchant_list_item_new, displayedMerchants);
			merchantListView.setAdapter(merchantAdapter);
			}
			merchantAdapter.notifyDataSetChanged();
			Utility.setListViewHeightBasedOnChildren(merchantListView);
		}
	}
		
		
		if(displayedMerchants.size() > 0) {
			merchantListView.setVisibility(View.VISIBLE);
			merchantTitleLayout.setVisibility(View.VISIBLE);
		} else {
			merchantListView.setVisibility(View.GONE);
			merchantTitleLayout.setVisibility(View.GONE);
		}
	}
	

	
	/**
	 * Finds and wires every view once per inflated layout. It also settles the default city, sizes
	 * the banner, attaches the tap routes, starts the top bar transparent, requests the unread
	 * count and installs the scroll listener.
	 */
	@SuppressLint("NewApi")
	private void initViews() {
		// Unlike onActivityCreated, missing values here are also written back to
		// SharedPreferences, so later reads find them; this runs first, from onCreateView.
		cityId = SharedPreferenceUtil.getInfoString(context, "selectCityId");
		cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");
        if(TextUtils.isEmpty(cityId)) {
        	cityId = "10000";
        	SharedPreferenceUtil.putInfoString(context, "selectCityId", cityId);
        }
		if(TextUtils.isEmpty(cityName)) {
			cityName = "北京";
			SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
		}
		
		titleView = (TextView)view.findViewById(R.id.tvTitle);
		titleView.getPaint().setFakeBoldText(true);
		scrollView = (VerticalScrollView)view.findViewById(R.id.sv);
		rootTopLayout = (RelativeLayout)view.findViewById(R.id.rlRootTop);
		topBelowLayout = (RelativeLayout)view.findViewById(R.id.rl_top_below);
		topTitleView = (TextView)view.findViewById(R.id.tvTop);
		searchIcon = (ImageView) view.findViewById(R.id.ivRight);
		searchIcon.setImageResource(R.drawable.icon_search);
		
		subtitleView = (TextView)view.findViewById(R.id.tvSubtitle);
		luckyMoneyView = (TextView)view.findViewById(R.id.tv_luckymoney);
		buttonHeadView = (TextView)view.findViewById(R.id.tvButtonHead);
		buttonFootView = (TextView)view.findViewById(R.id.tvButtonFoot);
		recruitCountView = (TextView)view.findViewById(R.id.tv_recruit_count);
		cityView = (TextView)view.findViewById(R.id.tv_city);
		searchLayout = (LinearLayout)view.findViewById(R.id.ll_search);
		infoView = (TextView)view.findViewById(R.id.tvInfo);
		gridView = (MyGridView)view.findViewById(R.id.gridview);
		oneKeyLayout = (RelativeLayout) view.findViewById(R.id.rlOnekey);
		bannerImage = (ImageView) view.findViewById(R.id.ivBanner);
		aboveLayout = (RelativeLayout) view.findViewById(R.id.aboveLayout);
		mapLayout = (RelativeLayout) view.findViewById(R.id.rlMap);
		merchantTitleLayout = (RelativeLayout) view.findViewById(R.id.rlMerchantTitle);
		merchantRootLayout = (LinearLayout) view.findViewById(R.id.llMerchantRoot);
		merchantListView = (ListView) view.findViewById(R.id.lvMerchant);
		topicBannerLayout = (RelativeLayout) view.findViewById(R.id.rlTopicBanner);
		bannerPoster = (AutoScrollPoster) view.findViewById(R.id.viewPager);
		
		// Banner height is a third of the screen width, so a screen 1080 px wide gives 360 px. The
		// same height is applied to the topic banner layout and to the banner image.
		int imgH = (int) (1.0 * ScreenInfo.getScreenInfo(activity).widthPixels / 3.0);
		topicBannerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgH));

		bannerImage.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgH));
		// Routes a banner tap by the first ad item's link_type to the matching screen. A null
		// response, null list, empty ad list, empty type or unrecognised type does nothing. The
		// "job_url" case passes only the title.
		bannerImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(jobResp == null || jobResp.list == null || jobResp.list.adimageList.isEmpty()) {
					return;
				}
				String type = jobResp.list.adimageList.get(0).link_type;
				AdimageListItem item = jobResp.list.adimageList.get(0);
				if(!TextUtils.isEmpty(type)) {
					if(type.equals("url")) {
						Intent urlIntent = new Intent(activity, UrlFragmentActivity.class);
						urlIntent.putExtra("title", item.title);
						urlIntent.putExtra("url_string", item.link_url);
						startActivity(urlIntent);
					} else if(type.equals("topic")) {
						Intent topicIntent = new Intent(context, TopicDetailActivity.class);
						topicIntent.putExtra("topicId", item.link_id);
						topicIntent.putExtra("currentPosition", 0);
						startActivity(topicIntent);
					} else if(type.equals("job")) {
						Intent jobDetailIntent = new Intent(context, JobDetailActivityNewFrist.class);
						jobDetailIntent.putExtra("jobId", item.link_id);
						jobDetailIntent.putExtra("merchant_id", item.other_id);
						startActivity(jobDetailIntent);
					} else if(type.equals("company")) {
						Intent companyIntent = new Intent(activity, MerchantActivityNew.class);
						companyIntent.putExtra("brandId", item.link_id);
						companyIntent.putExtra("from_type", "banner");
						startActivity(companyIntent);
					} else if(type.equals("job_url")) {
						Intent urlJobIntent = new Intent(activity, UrlJobFragmentActivity.class);
						urlJobIntent.putExtra("title", item.title);
						startActivity(urlJobIntent);
					} else if(type.equals("merchant")) {
						Intent merchantDetailIntent = new Intent(activity, MerchantDetailActivityNew.class);
						merchantDetailIntent.putExtra("merchant_id", item.link_id);
						merchantDetailIntent.putExtra("evaluate_point", item.other_id);
						startActivity(merchantDetailIntent);
					}
				}
			}
		});
		
		// One-key search needs a login; a logged-out user is sent to the code-login screen
		// instead.
		oneKeyLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SharedPreferenceUtil.isLogin(context)) {
					Intent searchIntent = new Intent(activity, OneKeyJobSearchActivity.class);
					searchIntent.putExtra("city_id", cityId);
					startActivity(searchIntent);
				} else {
					Intent checkIntent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(checkIntent);
				}
				
				
			}
		});
		
		mapLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(activity, FindJobByMapActivity.class);
				startActivity(intent);
			}
		});

		// The search icon and the search bar open the same search screen with the current city
		// name and id.
		searchIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, SearchJobActivity.class);
				intent.putExtra("city_name", cityName);
				intent.putExtra("city_id", cityId);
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
		
		// Opens the city picker with request code 21. onActivityResult branches on the result code
		// that comes back, not on this request code.
		cityView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, CityActivity.class);
				startActivityForResult(intent, 21);
			}
		});
		
		luckyMoneyView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, GetLuckyMoneyActivity.class);
				startActivity(intent);
			}
		});

         // setAlpha is called only above HONEYCOMB here and in every other place in this file, so
         // below that the top bar keeps its default opacity.
         if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
         	rootTopLayout.setAlpha(0.0f);
         	topBelowLayout.setAlpha(0.0f);
         }
         
         // Underlined link that opens the resume preview for a logged-in user and the code-login
         // screen otherwise.
         infoTextView = (TextView) view.findViewById(R.id.tvInfoText);
         infoTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
         infoTextView.getPaint().setAntiAlias(true);
         infoTextView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(SharedPreferenceUtil.isLogin(context)) {
					 Intent infoIntent = new Intent(context, JobPerviewResumeActivity.class);
					startActivity(infoIntent);
				} else {
					Intent checkIntent = new Intent(context, DzCheckCodeLoginActivity.class);
					startActivity(checkIntent);
				}
			}
		});

         infoLayout = (RelativeLayout) view.findViewById(R.id.rlInfo);
         infoHintView = (TextView) view.findViewById(R.id.tvInfoHint);
         closeIcon = (ImageView) view.findViewById(R.id.ivClose);
         // The saved close time is what perfectInfoHandler compares against on later resumes to
         // keep the hint bar hidden.
         closeIcon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SharedPreferenceUtil.putInfoString(context, "dy_close_time", System.currentTimeMillis()+ "");
				infoLayout.setVisibility(View.GONE);
			}
		});
         
         // Uses a fresh parameter map rather than the shared map field, so the unread-count
         // request carries no city keys. It runs once per view creation, not on each resume.
         LinkedHashMap<String, String> map = new LinkedHashMap<>();
         CommonController.getInstance().postNoProgressDialog("https://api.jobportal.example/FastRecruit/getUnreadMsgCountDY", map, getActivity(), messageCountHandler, MessageCountResp.class);
		// Fades the top bar in with scroll distance: alpha is scrollY divided by scrollThreshold.
		// A threshold of 426 px with scrollY 213 gives 0.5, reaching 1 at the threshold. Returning
		// false from onTouch leaves the event to the scroll view itself.
		scrollView.setOnTouchListener(new OnTouchListener() {
			// lastScrollY is the position seen at the previous poll; scrollMessage is the message
			// code, 0, used both to post and to match polls.
			private int lastScrollY = 0;
			private int scrollMessage = 0;
			// Computed once when the listener is created, from Common.dip2px with 142.
			private int scrollThreshold = Common.dip2px(context, 142);
			// keeps polling the scroll position after the finger is lifted until scrolling stops
			Handler scrollHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					View view = (View) msg.obj;
					// If the position is unchanged since the last poll, scrolling has stopped, so
					// the final alpha is applied and no further poll is posted. Otherwise the
					// alpha is updated, a new poll is posted 5 ms later and the current position
					// is remembered for the next comparison.
					if (msg.what == scrollMessage) {
						if (lastScrollY == view.getScrollY()) {
							rootTopLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
							topTitleView.setText(appName);
							searchIcon.setVisibility(View.VISIBLE);

							float scrollY = view.getScrollY();
							float alpha = scrollY / scrollThreshold;
							if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
							rootTopLayout.setAlpha(alpha);
							topBelowLayout.setAlpha(alpha);
							topTitleView.setAlpha(alpha);
							searchIcon.setAlpha(alpha);
							}
						} else {
							rootTopLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
							topTitleView.setText(appName);
							searchIcon.setVisibility(View.VISIBLE);

							float scrollY = view.getScrollY();
							float alpha = scrollY / scrollThreshold;
							if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
							rootTopLayout.setAlpha(alpha);
							topBelowLayout.setAlpha(alpha);
							topTitleView.setAlpha(alpha);
							searchIcon.setAlpha(alpha);
							}
							scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessage, view), 5);
							lastScrollY = view.getScrollY();
						}
					}
				}
			};

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				switch (event.getAction()) {
				// During a drag the alpha follows each move event directly, with no polling.
				case MotionEvent.ACTION_MOVE:
					rootTopLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));
					topTitleView.setText(appName);
					searchIcon.setVisibility(View.VISIBLE);

						if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					float scrollY = view.getScrollY();
					float alpha = scrollY / scrollThreshold;
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					rootTopLayout.setAlpha(alpha);
					topBelowLayout.setAlpha(alpha);
					topTitleView.setAlpha(alpha);
					searchIcon.setAlpha(alpha);
					}
					}
					break;
				// On release, one poll is scheduled 5 ms later, so motion that continues after the
				// finger lifts keeps updating the alpha until the view settles.
				case MotionEvent.ACTION_UP:
					rootTopLayout.setBackgroundColor(getResources().getColor(R.color.top_bg));

					// Casting to float first avoids integer division, which would give alpha 0 for
					// any scroll below the threshold.
					float alpha = (float)view.getScrollY() / scrollThreshold;
					
					topTitleView.setText(appName);
					searchIcon.setVisibility(View.VISIBLE);
						
					if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
						rootTopLayout.setAlpha(alpha);
						topBelowLayout.setAlpha(alpha);
						topTitleView.setAlpha(alpha);
						searchIcon.setAlpha(alpha);
					}
					scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(scrollMessage, view), 5);
					break;
				default:
					break;
				}

				return false;
			}
		});
	}

	/**
	 * Lays the category items out in rows of four inside merchantRootLayout, rebuilding from empty
	 * on each call. A new horizontal row starts at every index divisible by four, with a top
	 * margin from Common.dip2px(context, 10) for every row but the first. An empty list leaves the
	 * block empty.
	 */
	private void bindIndustryIcons(List<FindJobIconItem> items) {
		merchantRootLayout.removeAllViews();
		
		for(int i=0;i<items.size();i++) {
			if(i % 4 == 0) {
				LinearLayout llLayout = new LinearLayout(activity);
				llLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								
				if(i != 0) {
					params.topMargin = Common.dip2px(context, 10);
				}
				
				llLayout.setLayoutParams(params);
				merchantRootLayout.addView(llLayout);
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Weight 1 on each cell, placeholders included, makes the four cells of a row share
			// its width equally.
			params.weight=1;
				View layout = activity.getLayoutInflater().inflate(R.layout.industry_list_item, null);
				TextView nameView = (TextView) layout.findViewById(R.id.tvIndustryName);
				ImageView iconView = (ImageView) layout.findViewById(R.id.ivIndustryIcon);
				nameView.setText(items.get(i).group_title);
				imageLoader.displayImage(items.get(i).url, iconView, logoOptions);
								
				layout.setLayoutParams(params);
				((LinearLayout)merchantRootLayout.getChildAt(merchantRootLayout.getChildCount()-1)).addView(layout);
				
				// fill the last row with invisible placeholders so every row has four cells
				if(items.size() == i + 1) {
					// Adds 4 minus the remainder as invisible cells. With 6 items the last row
					// holds 2, so two placeholders are added and those two items keep a quarter
					// width each. A count divisible by four adds none.
					if(items.size() % 4 ==  1) {
						TextView textView = new TextView(activity);
						textView.setLayoutParams(params);
						textView.setTag("more");
						textView.setVisibility(View.INVISIBLE);
						
                        TextView textView1 = new TextView(activity);
                        textView1.setLayoutParams(params);
                        textView1.setTag("more");
						textView1.setVisibility(View.INVISIBLE);
                        
                        TextView textView2 = new TextView(activity);
                        textView2.setLayoutParams(params);
                        textView2.setTag("more");
						textView2.setVisibility(View.INVISIBLE);
		
                        ((LinearLayout)merchantRootLayout.getChildAt(merchantRootLayout.getChildCount()-1)).addView(textView);
                        ((LinearLayout)merchantRootLayout.getChildAt(merchantRootLayout.getChildCount()-1)).addView(textView1);
                        ((LinearLayout)merchantRootLayout.getChildAt(merchantRootLayout.getChildCount()-1)).addView(textView2);
					} else if(items.size() % 4 ==  2) {
						TextView textView = new TextView(activity);
						textView.setLayoutParams(params);
						textView.setTag("more");
						textView.setVisibility(View.INVISIBLE);
						
                        TextView textView1 = new TextView(activity);
                        textView1.setLayoutParams(params);
                        textView1.setTag("more");
						textView1.setVisibility(View.INVISIBLE);
						
						((LinearLayout)merchantRootLayout.getChildAt(merchantRootLayout.getChildCount()-1)).addView(textView);
                        ((LinearLayout)merchantRootLayout.getChildAt(merchantRootLayout.getChildCount()-1)).addView(textView1);
					} else if(items.size() % 4 ==  3) {
						TextView textView = new TextView(activity);
						textView.setLayoutParams(params);
						textView.setTag("more");
						textView.setVisibility(View.INVISIBLE);
						
                        ((LinearLayout)merchantRootLayout.getChildAt(merchantRootLayout.getChildCount()-1)).addView(textView);
					}
				}
				
				// Index and item are captured as finals for the listener. A tap saves the current
				// city, then opens MoreMerchantActivity with the city id when the title is "更多",
				// and otherwise MerchantListActivity with the item's group id, title and industry
				// id.
				final int index = i;
				final FindJobIconItem item = items.get(i);
				layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						SharedPreferenceUtil.putInfoString(context, "selectCityId", cityId);
						SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
						Intent intent = new Intent(activity, MerchantListActivity.class);
						intent.putExtra("id", items.get(index).group_id);
						intent.putExtra("title", items.get(index).group_title);
						intent.putExtra("industryId", items.get(index).industry_id);
						if("更多".equals(item.group_title)) {
							Intent intentMore = new Intent(activity, MoreMerchantActivity.class);
							intentMore.putExtra("city_id", cityId);
							startActivity(intentMore);
						}else {
							startActivity(intent);
						}
						
						
					}
				});
		}
	}
	
	
	
	/**
	 * Renders each nearby merchant with a header, a verify badge, a distance line and a two-column
	 * grid of its jobs, rebuilt by hand on every getView call. Tapping the row posts a
	 * MerchantInfoEvent carrying the item on the default EventBus.
	 */
	class MerchantListAdapter extends ArrayAdapter<MerchantListDetailItem> {
		
		int layoutId;

		LayoutInflater inflater;
		
	   
		public MerchantListAdapter(Context context, int layoutId, List<MerchantListDetailItem> data) {
			super(context, layoutId, data);
			this.layoutId = layoutId;
			inflater = getActivity().getLayoutInflater();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MerchantListDetailItem item = getItem(position);
			View v;
			if(convertView == null) {
				v = inflater.inflate(layoutId, parent, false);
			}else {
				v = convertView;
			}

			// A null merchant_id marks a loading placeholder item. Only the loading block is
			// shown, and no tap listener is set for that row.
			if(item.merchant_id == null) {
				v.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				v.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			}else {
				v.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				v.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				final CircleImageView ivBrand = (CircleImageView) ViewHolder.get(v, R.id.ivBrand);
				final CircleImageView ivPhoto = (CircleImageView) ViewHolder.get(v, R.id.ivPhoto);
				ImageView ivVerify = (ImageView) ViewHolder.get(v, R.id.ivVerify);
				TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tvTitle);
				TextView tvSubtitle = (TextView) ViewHolder.get(v, R.id.tvSubtitle);
				TextView tvAddress = (TextView) ViewHolder.get(v, R.id.tvAddress);
				LinearLayout llPosition = (LinearLayout) ViewHolder.get(v, R.id.llPosition);
				ivBrand.setVisibility(View.GONE);
				imageLoader.displayImage(item.logo, ivPhoto, imageOptions);
				if(!TextUtils.isEmpty(item.title)) {
					tvSubtitle.setText(item.title);
				} else {
					tvSubtitle.setText(item.company_title);
				}
				tvTitle.setText(item.true_name + " / " + item.position_title);
				tvAddress.setText("距您" + item.dist);
				// The badge is hidden only when both authentication flags equal "0". Any other
				// value, including null, shows it.
				if(TextUtils.equals(item.is_authentication, "0") && TextUtils.equals(item.is_card_authentication, "0")) {
	                ivVerify.setVisibility(View.GONE);
				} else {
					ivVerify.setVisibility(View.VISIBLE);
				}
				// Position cells are rebuilt from scratch each time, so a recycled row never keeps
				// another merchant's jobs.
				llPosition.removeAllViews();
				// with more than four jobs only three are shown, followed by a "more" cell
				if(item.joblist.size() > 4) {
					// Jobs 0 and 1 fill the first row and job 2 starts the second row at i == 2.
					// The "more" cell added after the loop completes that row, giving a 2 by 2
					// grid.
					for(int i=0;i<3;i++) {
						if(i % 2 == 0) {
							LinearLayout llLayout1 = new LinearLayout(context);
							llLayout1.setOrientation(LinearLayout.HORIZONTAL);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							llLayout1.setLayoutParams(params);
							llPosition.addView(llLayout1);
						}
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.weight=1;
						View layout = getActivity().getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
						TextView tvPositionName = (TextView) layout.findViewById(R.id.tvRecruitPositionName);
						TextView tvPrice = (TextView) layout.findViewById(R.id.tvPrice);

						RelativeLayout rlNormal  = (RelativeLayout) layout.findViewById(R.id.rlNormal);
						RelativeLayout rlMore = (RelativeLayout) layout.findViewById(R.id.rlMore);
						
						ImageView ivJp = (ImageView) layout.findViewById(R.id.ivJp);
						if(TextUtils.equals(item.joblist.get(i).is_jp, "1")) {
							ivJp.setVisibility(View.VISIBLE);
						} else {
							ivJp.setVisibility(View.GONE);
						}
						
						rlNormal.setVisibility(View.VISIBLE);
						rlMore.setVisibility(View.INVISIBLE);
						
						tvPositionName.setText(item.joblist.get(i).job_title);
						tvPrice.setText(item.joblist.get(i).base_treatment_min + "~" + item.joblist.get(i).base_treatment_max);
						tvPrice.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-REGULAR.TTF"));
						
						layout.setLayoutParams(params);
						((LinearLayout)llPosition.getChildAt(llPosition.getChildCount()-1)).addView(layout);
						
				        if(item.joblist.size() == i + 1 && item.joblist.size() % 2 == 1) {
							TextView textView = new TextView(context);
							textView.setLayoutParams(params);
							textView.setTag("more");
							textView.setVisibility(View.INVISIBLE);
		                    ((LinearLayout)llPosition.getChildAt(llPosition.getChildCount()-1)).addView(textView);
				      }
				        
				        final int index = i;
				        layout.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
								Bundle bundle = new Bundle();
								bundle.putString("jobId", item.joblist.get(index).job_id);
								bundle.putString("merchant_id", item.merchant_id);
								bundle.putString("merchantTitle", item.merchant_title);
								// Integer.valueOf throws NumberFormatException when position_id is
								// not a decimal integer, so the tap fails in that case.
								bundle.putInt("positionid", Integer.valueOf(item.joblist.get(index).position_id));
								intent.putExtras(bundle);
								startActivity(intent);
							}
						});
					}
					// The "more" cell reuses the job layout with its normal block hidden and its
					// more block shown. It opens the merchant detail screen with the merchant id,
					// and with the xj value as evaluate_point.
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params1.weight=1;
					View layout1 = getActivity().getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
					
					RelativeLayout rlNormal1  = (RelativeLayout) layout1.findViewById(R.id.rlNormal);
					RelativeLayout rlMore1 = (RelativeLayout) layout1.findViewById(R.id.rlMore);
					
					rlNormal1.setVisibility(View.INVISIBLE);
					rlMore1.setVisibility(View.VISIBLE);
					
					layout1.setLayoutParams(params1);
					((LinearLayout)llPosition.getChildAt(llPosition.getChildCount()-1)).addView(layout1);
					
					layout1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							Intent merchantIntent = new Intent(context, MerchantDetailActivityNew.class);
							merchantIntent.putExtra("evaluate_point", item.xj);
							merchantIntent.putExtra("merchant_id", item.merchant_id);
							startActivity(merchantIntent);
							
						}
					});
			} else {
				// With four jobs or fewer, all are shown two per row, and an empty joblist leaves
				// the block empty. An odd count adds one invisible cell after the last job: three
				// jobs give rows [0, 1] and [2, placeholder], so job 2 keeps half the width.
				for(int i=0;i<item.joblist.size();i++) {
					if(i % 2 == 0) {
						LinearLayout llLayout1 = new LinearLayout(context);
						llLayout1.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
						llLayout1.setLayoutParams(params);
						llPosition.addView(llLayout1);
					}
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					params.weight=1;
					View layout = getActivity().getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
					TextView tvPositionName = (TextView) layout.findViewById(R.id.tvRecruitPositionName);
					TextView tvPrice = (TextView) layout.findViewById(R.id.tvPrice);

					RelativeLayout rlNormal  = (RelativeLayout) layout.findViewById(R.id.rlNormal);
					RelativeLayout rlMore = (RelativeLayout) layout.findViewById(R.id.rlMore);
					
					ImageView ivJp = (ImageView) layout.findViewById(R.id.ivJp);
					if(TextUtils.equals(item.joblist.get(i).is_jp, "1")) {
						ivJp.setVisibility(View.VISIBLE);
					} else {
						ivJp.setVisibility(View.GONE);
					}
					
					rlNormal.setVisibility(View.VISIBLE);
					rlMore.setVisibility(View.INVISIBLE);
					
					tvPositionName.setText(item.joblist.get(i).job_title);
					tvPrice.setText(item.joblist.get(i).base_treatment_min + "~" + item.joblist.get(i).base_treatment_max);
					tvPrice.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-REGULAR.TTF"));
					
					layout.setLayoutParams(params);
					((LinearLayout)llPosition.getChildAt(llPosition.getChildCount()-1)).addView(layout);
					
			        if(item.joblist.size() == i + 1 && item.joblist.size() % 2 == 1) {
						TextView textView = new TextView(context);
						textView.setLayoutParams(params);
						textView.setTag("more");
						textView.setVisibility(View.INVISIBLE);
	                    ((LinearLayout)llPosition.getChildAt(llPosition.getChildCount()-1)).addView(textView);
			      }
			        
			      final int index = i;
			        layout.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
							Bundle bundle = new Bundle();
							bundle.putString("jobId", item.joblist.get(index).job_id);
							bundle.putString("merchant_id", item.merchant_id);
							bundle.putString("merchantTitle", item.merchant_title);
							bundle.putInt("positionid", Integer.valueOf(item.joblist.get(index).position_id));
							intent.putExtras(bundle);
							startActivity(intent);
						}
					});
				}
			}
				// Set on the whole row, so a tap outside the job cells posts the merchant item on
				// the default EventBus for any subscriber.
				v.setOnClickListener(new OnClickListener() {
		
					@Override
					public void onClick(View arg0) {
						MerchantInfoEvent event = new MerchantInfoEvent();
						event.info = item;

						EventBus.getDefault().post(event);
					}
				});
			}
			return v;
		}
	}
	
	/**
	 * Binds the industry grid cells to a title and a logo. A tap saves the current city and opens
	 * a job list, or the all-positions screen for the "全部" item.
	 */
	class JobIconAdapter extends ArrayAdapter<FindJobIconItem> {
		
		int layoutId;

		LayoutInflater inflater;
		
	   
		public JobIconAdapter(Context context, int layoutId, List<FindJobIconItem> data) {
			super(context, layoutId, data);
			this.layoutId = layoutId;
			inflater = getActivity().getLayoutInflater();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FindJobIconItem item = getItem(position);
			View v;
			if(convertView == null) {
				v = inflater.inflate(layoutId, parent, false);
			}else {
				v = convertView;
			}

			TextView tvTitle = (TextView) ViewHolder.get(v, R.id.tvTitle);
			ImageView ivLogo = (ImageView) ViewHolder.get(v, R.id.ivLogo);
			if(!TextUtils.isEmpty(item.title)) {
				tvTitle.setText(item.title);
			}
			imageLoader.displayImage(item.logo, ivLogo, imageOptions);

				v.setOnClickListener(new OnClickListener() {
		
					@Override
					public void onClick(View arg0) {
						SharedPreferenceUtil.putInfoString(context, "selectCityId", cityId);
						SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
						// Titles other than "全部" open JobListActivity with the city name, industry
						// id and position id. The "附近" item is sent with the title "全部", and every
						// other item with its own title.
						if(!TextUtils.equals("全部", item.title)) {
						Intent intent = new Intent(activity, JobListActivity.class);
						intent.putExtra("city_name", cityName);
						intent.putExtra("industryId", item.industry_id);
						intent.putExtra("positionid", item.position_id);
						if(("附近").equals(item.title)) {
							intent.putExtra("title", "全部");
						} else {
						intent.putExtra("title", item.title);
						}
						startActivity(intent);
						}else {
							Intent allPositionIntent = new Intent(activity, AllPositionAcitvity.class);
							allPositionIntent.putExtra("from", "findJob");
							startActivity(allPositionIntent);
						}
					}
				});
			return v;
		}
	}


	/**
	 * Branches on resultCode, not requestCode. Code 22 carries a newly picked city. Code 21 posts
	 * the shared map to the workIndex endpoint with WorkIndexResp as the response class, routed to
	 * jobHandler.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == 21) {
			CommonController.getInstance().post("https://api.jobportal.example/User/workIndex", map, context, jobHandler, WorkIndexResp.class);
		} else if(resultCode == 22) {
			// Resets paging and takes the picked city. Only if the name is non-empty does it strip
			// every "市" character, persist both values, show the name and re-request the index.
			// With an empty name the fields still change but no request is sent.
			pageIndex = 0;
			cityName = data.getStringExtra("selectCityName");
			cityId = data.getStringExtra("selectCityId");
			if (!TextUtils.isEmpty(cityName)) {
				cityName = cityName.replace("市", "");
				SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
				SharedPreferenceUtil.putInfoString(context, "selectCityId", cityId);
				cityView.setText(cityName);
				// Only the city keys are replaced; any coordinates put into the shared map earlier
				// stay and are sent again.
				map.put("city_id", cityId);
				map.put("city_name", cityName);
				CommonController.getInstance().post("https://sh.jobportal-app.example/FastRecruit/findJobIndex", map, context, jobHandler, FindJobResp.class);
			}
		}
	}

	
}
