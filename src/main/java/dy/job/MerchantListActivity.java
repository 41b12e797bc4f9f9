/*
 * Shows a paged, filterable list of merchants (stores) for the selected city, plus a full-screen
 * detail popup for a tapped merchant with chat and job shortcuts. onCreate seeds the shared
 * request map `map` with city and coordinates, requests the category tree (whose handler then
 * fetches the district tree) and asks for the first merchant page. init wires the three filter
 * tabs, their drop-down popups, search and pull-to-refresh. Each filter choice goes through
 * applyFilters, which sets `refreshing` and restarts at page one. listHandler passes each response
 * to showMerchants, which appends rows and a null-id placeholder whose drawing in
 * MerchantListAdapter requests the next page. A location listener stores coordinates in shared
 * preferences, and `map` picks them up in onCreate and on each pull-to-refresh.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.adapter.CategorySelectAdapter;
import dy.bean.CategoryBean;
import dy.bean.CheckChatResp;
import dy.bean.JobListItem;
import dy.bean.MerchantListDetailItem;
import dy.bean.MerchantListResp;
import dy.bean.MerchantPositionListDetailItem;
import dy.bean.MerchantPositionListItem;
import dy.bean.MerchantPositionListResp;
import dy.controller.CommonController;
import dy.dao.CommonDao;
import dy.huanxin.ui.ChatActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.FooterListViewWithoutBackground;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 描述：门店列表的activity
 */
public class MerchantListActivity extends BaseActivity {

	private ImageView backImage;
	private TextView topTitleText;
	private FooterListViewWithoutBackground merchantListView;
	private RelativeLayout allMerchantLayout;
	private RelativeLayout paiziLayout;
	private RelativeLayout sortOrderLayout;
	private TextView areaText;
	private TextView positionText;
	private TextView sortOrderText;
	private TextView mentionText;

	// 位置popup
	private ListView districtListView;
	private PopupWindow areaPopup;
	private ListView areaListView;

	// 门店popup
	private ListView categoryListView;
	private ListView categoryDetailListView;
	private PopupWindow sortPopup;
	private PopupWindow positionPopup;
	private MerchantListResp merchantListResp;
	private View backgroundMaskView;
	private RelativeLayout aboveLayout;

	private PopupWindow merchantPopup;
	private View merchantPopupView;
	private RelativeLayout aboutUsLayout;
	private TextView aboutUsText;
	private RelativeLayout defaultLayout;
	private TextView defaultMentionText;
	private BootstrapButton defaultButton;
	private TextView subtitleText;
	private TextView nameText;
	private CircleImageView photoImage;
	private LinearLayout infoLayout;
	private LinearLayout photosLayout;
	private LinearLayout positionInfoLayout;
	private SwipeRefreshLayout swipeRefresh;
	private TextView submitChatText;
	/**
	 * Rows of the most recent page only; showMerchants points this at the response's list each
	 * time.
	 */
	private List<MerchantListDetailItem> merchantItems;
	/**
	 * Backing list of merchantAdapter: every loaded row plus at most one trailing placeholder
	 * whose merchant_id is null. listHandler empties it when a filter reload's response arrives.
	 */
	private List<MerchantListDetailItem> merchantList;
	private MerchantListAdapter merchantAdapter;
	private ImageView searchImage;
	/**
	 * Display width in pixels, set in init. It is the width of all three drop-down popups and also
	 * the height of the area and position popups.
	 */
	private int popupWidth;
	private IndustryAdapter industryAdapter;
	private CityDistrictAdapter districtAdapter;
	private AreaAdapter areaAdapter;
	private CategoryDetailAdapter categoryDetailAdapter;
	private CityDistrictListResp districtResp;
	private MerchantPositionListResp categoryResp;
	private List<MerchantPositionListDetailItem> positionDetailItems;
	private List<AreaListItem> areaItems;
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListener();
	/**
	 * Industry title of the last-clicked left-hand category. CategoryDetailAdapter uses it as the
	 * tab and top title when its 全部 entry is picked.
	 */
	private String positionLabel = "岗位";
	private String sortLabel = "附近";
	/**
	 * Sent as order_type. "1" and "2" are the two ids offered by initSortPopup, so the list starts
	 * with the first sort option.
	 */
	private String orderType = "1";
	/**
	 * Next page number to request. showMerchants increments it after each page it adds, and
	 * reloadFirstPage resets it to 1.
	 */
	private int pageId = 1;
	/**
	 * Total page count, taken from the first response whose pageInfo.num is non-zero. While it is
	 * 0, showMerchants adds no rows, so the empty panel shows.
	 */
	private int pageCount = 0;
	private String city = "北京";
	private String positionTitle;
	/**
	 * groupId and industryId form the position filter sent as group_id and industry_id. They come
	 * from the launch intent or a category click; the 全部 entry sets groupId to "0".
	 */
	private String groupId;
	private String industryId;
	/**
	 * These flags record which drop-down the tab clicks treat as open, so a second tap on the same
	 * tab closes it. Tab clicks, applyFilters, the mask touch and back press reset them; the
	 * popups' dismiss listeners do not.
	 */
	private boolean positionShowing = false;
	private boolean areaShowing = false;
	private boolean sortShowing = false;
	/**
	 * lastScrollY is the detail popup's scroll position at the last finger lift, reset to 0
	 * whenever the popup opens. The popup closes on a lift that is both lower than that value and
	 * below scrollThreshold.
	 */
	private int lastScrollY = 0, scrollThreshold = -200;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions displayOptions;
	private DisplayImageOptions roundedDisplayOptions;
	/**
	 * Merchant currently shown in the detail popup. chatHandler reads its company_id and true_name
	 * when the chat check returns.
	 */
	private MerchantListDetailItem selectedMerchant;
	/**
	 * Text for the area tab. init sets it to the selected city name and district or area clicks
	 * replace it; if it is empty, applyFilters shows 区域 instead.
	 */
	private String areaLabel = "区域";
	/**
	 * Sent as district_id. It becomes the first district once the district tree loads, then
	 * whichever district row is clicked.
	 */
	private String districtId;
	private TextView lifePicText;
	private boolean firstLoad = true;

	/**
	 * Sent as area_id. It is "0" after the first district row is picked, the clicked area's
	 * area_id after an area pick, and null before either.
	 */
	private String areaId;
	/**
	 * True only between a swipe and the next list response. It makes requestMerchants use the call
	 * without a progress dialog.
	 */
	private boolean pullRefresh = false;
	/**
	 * Set by applyFilters. It tells listHandler to drop the old adapter and rows before showing
	 * the response, after which listHandler clears it.
	 */
	private boolean refreshing = false;
	/**
	 * Guards the placeholder row, so repeated getView calls on it send one next-page request.
	 * Every list response clears it.
	 */
	private boolean isLoadingMore;
	private List<JobListItem> jobListItems;
	private int itemWidth = 640;
	private int imageSize = 100;
	/**
	 * Title of the last-clicked district. It becomes the area tab label when the first area row is
	 * chosen; if no district was clicked yet it is null, and applyFilters falls back to 区域.
	 */
	private String districtTitle;
	private int photoSize = 100;
	private String cityName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with ScreenManager; onBackPressed pops it again.
		ScreenManager.getScreenManager().pushActivity(MerchantListActivity.this);
		// itemWidth is the screen width minus Common.dip2px(20). imageSize is the full width, and
		// photoSize is a fifth of it truncated by the int cast, e.g. a width of 1082 gives 216.
		itemWidth = ScreenInfo.getScreenInfo(MerchantListActivity.this).widthPixels - Common.dip2px(MerchantListActivity.this, 20);
		// Replaces the 北京 default with the stored city_name preference.
		city=SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "city_name");
		imageSize = ScreenInfo.getScreenInfo(MerchantListActivity.this).widthPixels;
		photoSize = (int) (ScreenInfo.getScreenInfo(MerchantListActivity.this).widthPixels * 1.0 / 5);

		// The location client starts half a second after creation, then polls every 5 s with GPS
		// and gcj02 coordinates until MyLocationListener gets a positive fix and stops it, or the
		// screen is destroyed.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// A screen already destroyed starts no client that its onDestroy could not stop.
				if (isDestroyed()) {
					return;
				}
				// 初始化定位
				mLocationClient = new LocationClient(getApplicationContext());
				mLocationClient.registerLocationListener(myListener);
				LocationClientOption option = new LocationClientOption();
				option.setOpenGps(true);
				option.setCoorType("gcj02");
				option.setScanSpan(5000);
				mLocationClient.setLocOption(option);
				mLocationClient.start();
				mLocationClient.requestLocation();
			}
		}, 500);
		// Plain image options: one drawable for loading, empty URI and failure, with memory and
		// disc caching. List logos, the popup avatar and the life photos all use them.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisc(true).build();

		// Same placeholders with corners rounded to radius 10 and EXIF orientation honoured.
		roundedDisplayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big)
				.displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisk(true).build();

		// City and coordinates go into the shared map once here and stay for every later request,
		// including the category and district ones. Only a pull-to-refresh rewrites the
		// coordinates.
		String infoString = SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "selectCityId");
		cityName=SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "selectCityName");
		map.put("city_id", infoString);
		map.put("city_name", cityName);
		map.put("user_lat", SharedPreferenceUtil.getInfoString(this, "curLat"));
		map.put("user_lng", SharedPreferenceUtil.getInfoString(this, "curLng"));

		// The category tree is requested 50 ms later without a progress dialog, while the first
		// merchant page is requested right away below. The two responses can therefore arrive in
		// either order.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				// 初始化分类目录
				CommonController.getInstance().postNoProgressDialog("https://api.jobs.example/User/getMerchantCategoryList", map, MerchantListActivity.this, categoryHandler, MerchantPositionListResp.class);
			}
		}, 50);
		requestMerchants();
		initMerchantPopup();
	}

	// 门店列表数据请求
	private void requestMerchants() {
		// Writes paging and every filter key into the shared map on each call, with null for
		// filters not chosen yet. Because the same map is reused, category and district requests
		// sent later carry these keys too.
		map.put("pageId", pageId + "");
		map.put("area_id", areaId);
		map.put("district_id", districtId);
		map.put("group_id", groupId);
		map.put("industry_id", industryId);
		map.put("order_type", orderType);
		// A swipe-triggered load uses the call without a progress dialog; every other load uses
		// post, which also receives pageId.
		if (pullRefresh) {
			CommonController.getInstance().postNoProgressDialog("https://api.jobs.example/User/getMerchantListV3", map, MerchantListActivity.this, listHandler, MerchantListResp.class);
		} else {
			// 进行数据请求，返回根据当前条件过滤的门店列表
			CommonController.getInstance().post("https://api.jobs.example/User/getMerchantListV3", map, MerchantListActivity.this, pageId, listHandler, MerchantListResp.class);
		}
	}

	private Handler listHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Clearing isLoadingMore on every response lets the next placeholder draw request
			// again. msg.obj must be a non-null MerchantListResp, because its success field is
			// read without a check.
			isLoadingMore = false;
			merchantListResp = (MerchantListResp) msg.obj;
			Log.e("aab", "isRefresh =" + refreshing);
			// After a filter reload, the old adapter is dropped and its rows cleared, so
			// showMerchants builds a fresh adapter over the empty list instead of appending.
			if (refreshing) {
				merchantAdapter = null;
				if (merchantList != null) {
					merchantList.clear();
				}
				refreshing = false;
			}
			// The swipe flag and spinner are reset for every response, whether it succeeded or
			// not.
			pullRefresh = false;
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
			}
			// On failure the list is hidden and the 暂无门店 panel shown. Any rows already loaded stay
			// in merchantList.
			if (merchantListResp.success == 1) {
				showMerchants(merchantListResp);
			} else {
				merchantListView.setVisibility(View.GONE);
				defaultLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	private Handler categoryHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Fills the position popup's two columns and then starts the district request. Nothing
			// happens unless the response has success 1 and a non-null list.
			categoryResp = (MerchantPositionListResp) msg.obj;
			if (categoryResp.success == 1) {
				if (categoryResp.list != null) {
					positionDetailItems = categoryResp.list.get(0).list;
					industryAdapter = new IndustryAdapter(MerchantListActivity.this, R.layout.order_breakfast_item_left, categoryResp.list);
					int selectedIndex = 0;
					// Picks the category whose industry_id equals industryId; if none matches,
					// index 0 stays selected. For example, a launch with industryId "7" and a
					// category at index 2 carrying "7" highlights row 2 and shows its children on
					// the right.
					for (int i = 0; i < categoryResp.list.size(); i++) {
						// industryId is only set from the launch intent or a category click, so it
						// may be null.
						if (TextUtils.equals(industryId, categoryResp.list.get(i).industry_id)) {
							selectedIndex = i;
							break;
						}
					}
					industryAdapter.setSelectedIndex(selectedIndex);

					categoryListView.setAdapter(industryAdapter);
					// Overwrites the list-0 children taken above with those of the selected
					// category.
					positionDetailItems = categoryResp.list.get(selectedIndex).list;
					categoryDetailAdapter = new CategoryDetailAdapter(MerchantListActivity.this, R.layout.order_breakfast_item_right, positionDetailItems);
					categoryDetailListView.setAdapter(categoryDetailAdapter);

					// The district tree is fetched only after a successful category response, in
					// the background with the same shared map, so it carries whatever filters are
					// current.
					CommonController.getInstance().postAsync("https://api.jobs.example/User/getMCityDistrictList", map, MerchantListActivity.this, CityDistrictListResp.class, new CommonDao.AsyncEvent() {

						@Override
						public void eventType(Object obj) {
							districtResp = (CityDistrictListResp) obj;
							if (districtResp != null) {
								if (districtResp.success == 1) {
									if (districtResp.list != null) {
										// The first district is preselected: its areas fill the
										// right column and districtId takes its id, so the next
										// merchant request carries it although the area tab text
										// does not change.
										areaItems = districtResp.list.get(0).areaList;
										districtAdapter = new CityDistrictAdapter(MerchantListActivity.this, R.layout.order_breakfast_item_left, districtResp.list);
										districtAdapter.setSelectedIndex(0);
										districtId = districtResp.list.get(0).district_id;
										districtListView.setAdapter(districtAdapter);
										areaAdapter = new AreaAdapter(MerchantListActivity.this, R.layout.order_breakfast_item_right, areaItems);
										areaListView.setAdapter(areaAdapter);
									}
								}
							}
						}
					});
				}
			}
		}
	};

	private Handler chatHandler = new Handler() {
		// Handles the chat check sent from the detail popup. It reads selectedMerchant, which
		// showMerchantDetail set before the request was posted.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			CheckChatResp result = (CheckChatResp) msg.obj;
			Intent intent;
			// success 1 opens chat with the returned greeting, success 2 opens chat carrying the
			// error text, and any other value only shows the error as a toast. Both chat cases
			// address the merchant as "dz" plus its company_id.
			if (result.success == 1) {
				intent = new Intent(MerchantListActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dz" + selectedMerchant.company_id);
				intent.putExtra("nickName", selectedMerchant.true_name);
				intent.putExtra("extra_say_hello", result.list.hello_msg);
				MerchantListActivity.this.startActivity(intent);
			} else if (result.success == 2) {
				intent = new Intent(MerchantListActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dz" + selectedMerchant.company_id);
				intent.putExtra("nickName", selectedMerchant.true_name);
				intent.putExtra("error", result.error);
				MerchantListActivity.this.startActivity(intent);
			} else {
				MentionUtil.showToast(MerchantListActivity.this, result.error);
			}

		}
	};

	/**
	 * Appends one page to the list. Example with pageCount 3: page 1 adds rows plus a placeholder
	 * and pageId becomes 2. Drawing the placeholder requests page 2, whose response removes the
	 * placeholder, appends, adds a new placeholder and sets pageId 3. Page 3 then appends without
	 * a placeholder and shows the footer.
	 */
	private void showMerchants(MerchantListResp merchantListResp) {
		if (merchantItems == null) {
			merchantItems = new ArrayList<MerchantListDetailItem>();
		}
		if (merchantList == null) {
			merchantList = new ArrayList<MerchantListDetailItem>();
		}
		// The total is captured once per reload; reloadFirstPage sets it back to 0 so the next
		// first page can set it again.
		if (pageCount == 0 && merchantListResp.pageInfo.num != 0) {
			pageCount = merchantListResp.pageInfo.pageCount;
		}
		merchantItems.clear();
		merchantItems = merchantListResp.list;
		// The adapter wraps merchantList itself, so merchantList.add and merchantAdapter.remove
		// edit the same rows.
		if (merchantAdapter == null) {
			merchantAdapter = new MerchantListAdapter(MerchantListActivity.this, R.layout.merchant_list_item_new, merchantList);
			merchantListView.setAdapter(merchantAdapter);
		}
		if (pageCount != 0) {
			// Pages after the first start by removing the previous page's placeholder, which is
			// always the last row. Page 1 has none to remove.
			if (pageId != 1) {
				merchantAdapter.remove(merchantAdapter.getItem(merchantAdapter.getCount() - 1));
			}
			merchantList.addAll(merchantItems);
			// The comparison uses pageId before the increment. With pageCount 2: page 1 gives 2 >
			// 1, so a placeholder is added; page 2 gives 2 > 2 false, so the footer shows and
			// pageId ends at 3.
			if (pageCount > pageId++) {
				MerchantListDetailItem tempItem = new MerchantListDetailItem();
				tempItem.merchant_id = null;
				merchantList.add(tempItem);
				merchantListView.hideFooterView();
			} else {
				merchantListView.showFooterView();
			}
			merchantAdapter.notifyDataSetChanged();
		}
		// The count includes a placeholder, so a page of results always shows the list.
		if (merchantList.size() > 0) {
			merchantListView.setVisibility(View.VISIBLE);
			defaultLayout.setVisibility(View.GONE);
		} else {
			merchantListView.setVisibility(View.GONE);
			defaultLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Left column of the position popup, listing industries. The selected row is drawn white with
	 * highlight text. A click only changes the highlight and the right column; it sends no
	 * request.
	 */
	class IndustryAdapter extends ArrayAdapter<MerchantPositionListItem> {
		private int selectedPosition = -1;// 选中的位置
		int layoutResId;

		public IndustryAdapter(Context context, int textViewResourceId, List<MerchantPositionListItem> objects) {
			super(context, textViewResourceId, objects);
			layoutResId = textViewResourceId;
		}

		/**
		 * Taken from the activity when the adapter is constructed.
		 */
		LayoutInflater inflater = getLayoutInflater();

		public void setSelectedIndex(int index) {
			selectedPosition = index;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final MerchantPositionListItem item = getItem(position);
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(layoutResId, parent, false);
			}
			TextView contentText = ViewHolder.get(view, R.id.tvCategory);
			RelativeLayout rlOrderRoot = ViewHolder.get(view, R.id.rlOrderRoot);
			contentText.setText(item.industry_title);
			if (position == selectedPosition) {
				rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
				contentText.setTextColor(getResources().getColor(R.color.default_highlight_color));
			} else {
				contentText.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
				rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.bg_default_color));
			}
			// The listener is rebound on every getView, so a recycled row always captures its
			// current position.
			rlOrderRoot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					positionLabel = item.industry_title;
					industryAdapter.setSelectedIndex(position);
					industryAdapter.notifyDataSetChanged();
					// The right column is rebuilt with the clicked industry's children, read from
					// the categoryResp kept by categoryHandler.
					positionDetailItems = categoryResp.list.get(position).list;
					categoryDetailAdapter = new CategoryDetailAdapter(MerchantListActivity.this, R.layout.order_breakfast_item_right, positionDetailItems);
					categoryDetailListView.setAdapter(categoryDetailAdapter);
				}
			});
			return view;
		}

	}

	/**
	 * Right column of the position popup. Nothing sets selectedPosition here, so it stays -1 and
	 * every row draws in the default colours.
	 */
	class CategoryDetailAdapter extends ArrayAdapter<MerchantPositionListDetailItem> {
		private int selectedPosition = -1;// 选中的位置
		int layoutResId;

		public CategoryDetailAdapter(Context context, int textViewResourceId, List<MerchantPositionListDetailItem> objects) {
			super(context, textViewResourceId, objects);
			layoutResId = textViewResourceId;
		}

		LayoutInflater inflater = getLayoutInflater();

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final MerchantPositionListDetailItem item = getItem(position);
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(layoutResId, parent, false);
			}
			TextView contentText = ViewHolder.get(view, R.id.tvCategory);
			RelativeLayout rlOrderRoot = ViewHolder.get(view, R.id.rlOrderRoot);
			contentText.setText(item.category_title);
			if (position == selectedPosition) {
				rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
				contentText.setTextColor(getResources().getColor(R.color.default_highlight_color));
			} else {
				contentText.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
				rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
			}
			rlOrderRoot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The 全部 row keeps the whole industry: groupId becomes "0" and the title is
					// the industry's label. Any other row filters to that category's group_id and
					// shows its title. Both apply at once.
					if ("全部".equals(item.category_title)) {
						groupId = "0";
						positionTitle = positionLabel;
						industryId = item.industry_id;
						applyFilters();
					} else {
						industryId = item.industry_id;
						groupId = item.group_id;
						positionTitle = item.category_title;
						applyFilters();
					}
				}
			});
			return view;
		}

	}

	/**
	 * Left column of the area popup, listing districts.
	 */
	class CityDistrictAdapter extends ArrayAdapter<CityDistrictListItem> {
		private int selectedPosition = -1;// 选中的位置
		int layoutResId;

		public CityDistrictAdapter(Context context, int textViewResourceId, List<CityDistrictListItem> objects) {
			super(context, textViewResourceId, objects);
			layoutResId = textViewResourceId;
		}

		LayoutInflater inflater = getLayoutInflater();

		public void setSelectedIndex(int index) {
			selectedPosition = index;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final CityDistrictListItem item = getItem(position);
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(layoutResId, parent, false);
			}
			TextView contentText = ViewHolder.get(view, R.id.tvCategory);
			RelativeLayout rlOrderRoot = ViewHolder.get(view, R.id.rlOrderRoot);
			contentText.setText(item.title);
			if (position == selectedPosition) {
				contentText.setTextColor(getResources().getColor(R.color.default_highlight_color));
				rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
			} else {
				contentText.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
				rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.bg_default_color));
			}
			rlOrderRoot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					districtId = item.district_id;
					districtTitle = item.title;
					// The first district row applies straight away with areaId "0" and its own
					// title as the tab label, without changing the highlight. Any other row only
					// highlights itself and loads its areas into the right column.
					if (position == 0) {
						areaId = "0";
						areaLabel = item.title;
						applyFilters();
					} else {
						districtAdapter.setSelectedIndex(position);
						districtAdapter.notifyDataSetChanged();
						areaItems = districtResp.list.get(position).areaList;
						areaAdapter = new AreaAdapter(MerchantListActivity.this, R.layout.order_breakfast_item_right, areaItems);
						areaListView.setAdapter(areaAdapter);
					}
				}
			});
			return view;
		}

	}

	/**
	 * Right column of the area popup, listing the chosen district's areas. Nothing sets
	 * selectedPosition, so no row is highlighted.
	 */
	class AreaAdapter extends ArrayAdapter<AreaListItem> {
		private int selectedPosition = -1;// 选中的位置
		int layoutResId;

		public AreaAdapter(Context context, int textViewResourceId, List<AreaListItem> objects) {
			super(context, textViewResourceId, objects);
			layoutResId = textViewResourceId;
		}

		LayoutInflater inflater = getLayoutInflater();

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final AreaListItem item = getItem(position);
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(layoutResId, parent, false);
			}
			TextView contentText = ViewHolder.get(view, R.id.tvCategory);
			RelativeLayout rlOrderRoot = ViewHolder.get(view, R.id.rlOrderRoot);
			contentText.setText(item.title);
			if (position == selectedPosition) {
				rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
				contentText.setTextColor(getResources().getColor(R.color.default_highlight_color));
			} else {
				contentText.setTextColor(getResources().getColor(R.color.select_item_default_font_color));
				rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
			}
			rlOrderRoot.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The first area row labels the tab with the district title and any other row
					// with its own title; either way its area_id becomes the filter. If no
					// district was clicked before, districtTitle is null and applyFilters shows
					// 区域.
					if (position == 0) {
						areaLabel = districtTitle;
					} else {
						areaLabel = item.title;
					}
					areaId = item.area_id;
					applyFilters();
				}
			});
			return view;
		}

	}

	/**
	 * Draws merchant rows, or the loading row for the placeholder. It is built over merchantList
	 * by showMerchants.
	 */
	class MerchantListAdapter extends ArrayAdapter<MerchantListDetailItem> {
		int layoutResId;

		public MerchantListAdapter(Context context, int textViewResourceId, List<MerchantListDetailItem> objects) {
			super(context, textViewResourceId, objects);
			layoutResId = textViewResourceId;
		}

		LayoutInflater inflater = getLayoutInflater();

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MerchantListDetailItem item = getItem(position);
			View view = convertView;
			if (view == null) {
				view = inflater.inflate(layoutResId, parent, false);
			}
			// A null merchant_id means this is the placeholder row appended by showMerchants.
			// Drawing it requests the next page once, so scrolling to the bottom is what drives
			// paging.
			if (item.merchant_id == null) {
				// 说明滚动到了底部, 进行数据请求
				if (!isLoadingMore) {
					// Drawing the placeholder marks loading before the request, so a redraw before
					// the response sends nothing more.
					isLoadingMore = true;
					requestMerchants();
				}
				// changeText is called on the footer list view each time the placeholder row is
				// drawn.
				merchantListView.changeText();
				view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
				view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
				CircleImageView ivBrand = ViewHolder.get(view, R.id.ivBrand);
				CircleImageView ivPhoto = ViewHolder.get(view, R.id.ivPhoto);
				ImageView ivVerify = ViewHolder.get(view, R.id.ivVerify);
				TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
				TextView tvSubtitle = ViewHolder.get(view, R.id.tvSubtitle);
				TextView tvAddress = ViewHolder.get(view, R.id.tvAddress);
				LinearLayout llPosition = ViewHolder.get(view, R.id.llPosition);
				// The brand image is hidden on every merchant row; only the logo in ivPhoto is
				// loaded.
				ivBrand.setVisibility(View.GONE);
				imageLoader.displayImage(item.logo, ivPhoto, displayOptions);
				// The merchant's own title is preferred, with company_title used when the title is
				// empty.
				if (!TextUtils.isEmpty(item.title)) {
					tvSubtitle.setText(item.title);
				} else {
					tvSubtitle.setText(item.company_title);
				}
				tvTitle.setText(item.true_name + "/" + item.position_title);
				tvAddress.setText("距您" + item.dist);
				// The verify badge is hidden only when both authentication flags are "0"; any
				// other value, including null, shows it.
				if (TextUtils.equals(item.is_authentication, "0") && TextUtils.equals(item.is_card_authentication, "0")) {
					ivVerify.setVisibility(View.GONE);
				} else {
					ivVerify.setVisibility(View.VISIBLE);
				}

				// A recycled view still holds the previous merchant's job cells, so they are
				// cleared before rebuilding.
				llPosition.removeAllViews();
				// Rows hold two cells each. With more than four jobs, only jobs 0 and 1 (first
				// row) and job 2 (second row) are shown, and a "more" cell fills the fourth slot.
				// For example, 6 jobs give [0,1] and [2,more]; exactly 4 jobs take the else branch
				// and show all four.
				if (item.joblist.size() > 4) {
					for (int i = 0; i < 3; i++) {
						if (i % 2 == 0) {
							LinearLayout ll = new LinearLayout(MerchantListActivity.this);
							ll.setOrientation(LinearLayout.HORIZONTAL);
							ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
							llPosition.addView(ll);
						}
						// MATCH_PARENT with weight 1 inside a horizontal row makes the cells share
						// the row width equally.
						LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						params.weight = 1;
						View tempView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
						TextView tvRecruitPositionName = (TextView) tempView.findViewById(R.id.tvRecruitPositionName);
						TextView tvPrice = (TextView) tempView.findViewById(R.id.tvPrice);
						RelativeLayout rlNormal = (RelativeLayout) tempView.findViewById(R.id.rlNormal);
						RelativeLayout rlMore = (RelativeLayout) tempView.findViewById(R.id.rlMore);
						ImageView ivJp = (ImageView) tempView.findViewById(R.id.ivJp);
						if (TextUtils.equals(item.joblist.get(i).is_jp, "1")) {
							ivJp.setVisibility(View.VISIBLE);
						} else {
							ivJp.setVisibility(View.GONE);
						}
						rlNormal.setVisibility(View.VISIBLE);
						rlMore.setVisibility(View.INVISIBLE);
						tvRecruitPositionName.setText(item.joblist.get(i).job_title);
						tvPrice.setText(item.joblist.get(i).base_treatment_min + "~" + item.joblist.get(i).base_treatment_max);
						tvPrice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF"));
						tempView.setLayoutParams(params);
						((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(tempView);
						// An odd final job gets an invisible cell with the same weight, so it
						// keeps half the row instead of stretching. For example, 3 jobs give [0,1]
						// and [2,pad].
						if (item.joblist.size() == i + 1) {
							if (item.joblist.size() % 2 == 1) {
								TextView tempView2 = new TextView(MerchantListActivity.this);
								tempView2.setLayoutParams(params);
								tempView2.setTag("more");
								tempView2.setVisibility(View.INVISIBLE);
								((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(tempView2);
							}
						}
						// The listener needs a final copy of the loop index.
						final int j = i;
						tempView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(MerchantListActivity.this, JobDetailActivityNewFrist.class);
								Bundle bundle = new Bundle();
								bundle.putString("jobId", item.joblist.get(j).job_id);
								bundle.putString("merchant_id", item.merchant_id);
								bundle.putString("merchantTitle", item.merchant_title);
								// position_id must parse as an integer, or Integer.valueOf throws
								// when the cell is tapped.
								bundle.putInt("positionid", Integer.valueOf(item.joblist.get(j).position_id));
								intent.putExtras(bundle);
								startActivity(intent);
							}

						});
					}
					// The "more" cell shows its rlMore part only and opens the merchant detail
					// screen with merchant_id.
					LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					params.weight = 1;
					View tempView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
					RelativeLayout rlNormal = (RelativeLayout) tempView.findViewById(R.id.rlNormal);
					RelativeLayout rlMore = (RelativeLayout) tempView.findViewById(R.id.rlMore);
					rlNormal.setVisibility(View.INVISIBLE);
					rlMore.setVisibility(View.VISIBLE);
					tempView.setLayoutParams(params);
					((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(tempView);
					tempView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MerchantListActivity.this, MerchantDetailActivityNew.class);
							intent.putExtra("merchant_id", item.merchant_id);
							startActivity(intent);
						}
					});
				} else {
					// Four or fewer jobs: every job gets a cell, two per row. An empty joblist
					// leaves llPosition empty.
					for (int i = 0; i < item.joblist.size(); i++) {
						if (i % 2 == 0) {
							LinearLayout ll = new LinearLayout(MerchantListActivity.this);
							ll.setOrientation(LinearLayout.HORIZONTAL);
							ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
							llPosition.addView(ll);
						}
						LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
						params.weight = 1;
						View tempView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
						TextView tvRecruitPositionName = (TextView) tempView.findViewById(R.id.tvRecruitPositionName);
						TextView tvPrice = (TextView) tempView.findViewById(R.id.tvPrice);
						RelativeLayout rlNormal = (RelativeLayout) tempView.findViewById(R.id.rlNormal);
						RelativeLayout rlMore = (RelativeLayout) tempView.findViewById(R.id.rlMore);
						ImageView ivJp = (ImageView) tempView.findViewById(R.id.ivJp);
						if (TextUtils.equals(item.joblist.get(i).is_jp, "1")) {
							ivJp.setVisibility(View.VISIBLE);
						} else {
							ivJp.setVisibility(View.GONE);
						}
						rlNormal.setVisibility(View.VISIBLE);
						rlMore.setVisibility(View.INVISIBLE);
						tvRecruitPositionName.setText(item.joblist.get(i).job_title);
						tvPrice.setText(item.joblist.get(i).base_treatment_min + "~" + item.joblist.get(i).base_treatment_max);
						tvPrice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF"));
						tempView.setLayoutParams(params);
						((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(tempView);
						if (item.joblist.size() == i + 1) {
							if (item.joblist.size() % 2 == 1) {
								TextView tempView2 = new TextView(MerchantListActivity.this);
								tempView2.setLayoutParams(params);
								tempView2.setTag("more");
								tempView2.setVisibility(View.INVISIBLE);
								((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(tempView2);
							}
						}
						final int j = i;
						tempView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(MerchantListActivity.this, JobDetailActivityNewFrist.class);
								Bundle bundle = new Bundle();
								bundle.putString("jobId", item.joblist.get(j).job_id);
								bundle.putString("merchant_id", item.merchant_id);
								bundle.putString("merchantTitle", item.merchant_title);
								bundle.putInt("positionid", Integer.valueOf(item.joblist.get(j).position_id));
								intent.putExtras(bundle);
								startActivity(intent);
							}

						});
					}
				}

				// Tapping anywhere else on the row opens the in-screen detail popup for this
				// merchant.
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showMerchantDetail(item);
					}
				});

			}
			return view;
		}
	}

	/**
	 * Fills and opens the detail popup for one merchant: header, about text, type tags, a job grid
	 * laid out like the list rows, and photos. It stores the merchant in selectedMerchant for
	 * chatHandler.
	 */
	private void showMerchantDetail(final MerchantListDetailItem merchant) {
		lastScrollY = 0;
		// The popup is MATCH_PARENT in both directions, so it covers the screen; aboveLayout only
		// supplies the window to attach to.
		merchantPopup.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
		merchantPopup.setOutsideTouchable(false);
		imageLoader.displayImage(merchant.logo, photoImage, displayOptions);
		nameText.setText(merchant.true_name + " " + merchant.position_title);
		subtitleText.setText(merchant.company_title + "/" + merchant.merchant_count + "家门店");

		if (!TextUtils.isEmpty(merchant.description)) {
			aboutUsText.setText(merchant.description);
			aboutUsText.setVisibility(View.VISIBLE);
			aboutUsLayout.setVisibility(View.VISIBLE);
		} else {
			aboutUsText.setVisibility(View.GONE);
			aboutUsLayout.setVisibility(View.GONE);
		}

		selectedMerchant = merchant;
		// The chat button is rebound for each merchant shown, so it always targets the one on
		// display.
		submitChatText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// This local map is separate from the shared field map, so the chat check carries
				// only the two user ids and none of the list filters.
				LinkedHashMap map = new LinkedHashMap<>();
				map.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "userId"));
				map.put("to_user_id", "dz" + merchant.company_id);
				CommonController.getInstance().post("https://api.jobs.example/FastRecruit/checkEasemobMsgByUSER", map, MerchantListActivity.this, chatHandler, CheckChatResp.class);
			}
		});
		// Cleared first because the popup view is reused between merchants.
		infoLayout.removeAllViews();

		for (int i = 0; i < merchant.merchant_type.size(); i++) {
			View tempView = getLayoutInflater().inflate(R.layout.merchant_pop_item, null);
			TextView tvTitle = (TextView) tempView.findViewById(R.id.tvTitle);
			tvTitle.setText(merchant.merchant_type.get(i).type_name);
			infoLayout.addView(tempView);
		}
		positionInfoLayout.removeAllViews();

		// Same grid rule as MerchantListAdapter: more than four jobs show three plus a "more"
		// cell, otherwise all jobs in pairs with an invisible pad after an odd last one.
		if (merchant.joblist.size() > 4) {
			for (int i = 0; i < 3; i++) {
				if (i % 2 == 0) {
					LinearLayout ll = new LinearLayout(MerchantListActivity.this);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					positionInfoLayout.addView(ll);
				}
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				View tempView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
				TextView tvRecruitPositionName = (TextView) tempView.findViewById(R.id.tvRecruitPositionName);
				TextView tvPrice = (TextView) tempView.findViewById(R.id.tvPrice);
				RelativeLayout rlNormal = (RelativeLayout) tempView.findViewById(R.id.rlNormal);
				RelativeLayout rlMore = (RelativeLayout) tempView.findViewById(R.id.rlMore);
				ImageView ivJp = (ImageView) tempView.findViewById(R.id.ivJp);
				if (TextUtils.equals(merchant.joblist.get(i).is_jp, "1")) {
					ivJp.setVisibility(View.VISIBLE);
				} else {
					ivJp.setVisibility(View.GONE);
				}
				rlNormal.setVisibility(View.VISIBLE);
				rlMore.setVisibility(View.INVISIBLE);
				tvRecruitPositionName.setText(merchant.joblist.get(i).job_title);
				tvPrice.setText(merchant.joblist.get(i).base_treatment_min + "~" + merchant.joblist.get(i).base_treatment_max);
				tvPrice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF"));
				tempView.setLayoutParams(params);
				((LinearLayout) positionInfoLayout.getChildAt(positionInfoLayout.getChildCount() - 1)).addView(tempView);
				if (merchant.joblist.size() == i + 1) {
					if (merchant.joblist.size() % 2 == 1) {
						TextView tempView2 = new TextView(MerchantListActivity.this);
						tempView2.setLayoutParams(params);
						tempView2.setTag("more");
						tempView2.setVisibility(View.INVISIBLE);
						((LinearLayout) positionInfoLayout.getChildAt(positionInfoLayout.getChildCount() - 1)).addView(tempView2);
					}
				}
				final int j = i;
				tempView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MerchantListActivity.this, JobDetailActivityNewFrist.class);
						Bundle bundle = new Bundle();
						bundle.putString("jobId", merchant.joblist.get(j).job_id);
						bundle.putString("merchant_id", merchant.merchant_id);
						bundle.putString("merchantTitle", merchant.merchant_title);
						bundle.putInt("positionid", Integer.valueOf(merchant.joblist.get(j).position_id));
						intent.putExtras(bundle);
						startActivity(intent);
					}

				});
			}
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			View tempView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
			RelativeLayout rlNormal = (RelativeLayout) tempView.findViewById(R.id.rlNormal);
			RelativeLayout rlMore = (RelativeLayout) tempView.findViewById(R.id.rlMore);
			rlNormal.setVisibility(View.INVISIBLE);
			rlMore.setVisibility(View.VISIBLE);
			tempView.setLayoutParams(params);
			((LinearLayout) positionInfoLayout.getChildAt(positionInfoLayout.getChildCount() - 1)).addView(tempView);
			tempView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MerchantListActivity.this, MerchantDetailActivityNew.class);
					// Unlike the list row's "more" cell, this one also passes the merchant's xj
					// value as evaluate_point.
					intent.putExtra("evaluate_point", merchant.xj);
					intent.putExtra("merchant_id", merchant.merchant_id);
					startActivity(intent);
				}
			});
		} else {
			for (int i = 0; i < merchant.joblist.size(); i++) {
				if (i % 2 == 0) {
					LinearLayout ll = new LinearLayout(MerchantListActivity.this);
					ll.setOrientation(LinearLayout.HORIZONTAL);
					ll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					positionInfoLayout.addView(ll);
				}
				LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				View tempView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
				TextView tvRecruitPositionName = (TextView) tempView.findViewById(R.id.tvRecruitPositionName);
				TextView tvPrice = (TextView) tempView.findViewById(R.id.tvPrice);
				RelativeLayout rlNormal = (RelativeLayout) tempView.findViewById(R.id.rlNormal);
				RelativeLayout rlMore = (RelativeLayout) tempView.findViewById(R.id.rlMore);
				ImageView ivJp = (ImageView) tempView.findViewById(R.id.ivJp);
				if (TextUtils.equals(merchant.joblist.get(i).is_jp, "1")) {
					ivJp.setVisibility(View.VISIBLE);
				} else {
					ivJp.setVisibility(View.GONE);
				}
				rlNormal.setVisibility(View.VISIBLE);
				rlMore.setVisibility(View.INVISIBLE);
				tvRecruitPositionName.setText(merchant.joblist.get(i).job_title);
				tvPrice.setText(merchant.joblist.get(i).base_treatment_min + "~" + merchant.joblist.get(i).base_treatment_max);
				tvPrice.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF"));
				tempView.setLayoutParams(params);
				((LinearLayout) positionInfoLayout.getChildAt(positionInfoLayout.getChildCount() - 1)).addView(tempView);
				if (merchant.joblist.size() == i + 1) {
					if (merchant.joblist.size() % 2 == 1) {
						TextView tempView2 = new TextView(MerchantListActivity.this);
						tempView2.setLayoutParams(params);
						tempView2.setTag("more");
						tempView2.setVisibility(View.INVISIBLE);
						((LinearLayout) positionInfoLayout.getChildAt(positionInfoLayout.getChildCount() - 1)).addView(tempView2);
					}
				}
				final int j = i;
				tempView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MerchantListActivity.this, JobDetailActivityNewFrist.class);
						Bundle bundle = new Bundle();
						bundle.putString("jobId", merchant.joblist.get(j).job_id);
						bundle.putString("merchant_id", merchant.merchant_id);
						bundle.putString("merchantTitle", merchant.merchant_title);
						bundle.putInt("positionid", Integer.valueOf(merchant.joblist.get(j).position_id));
						intent.putExtras(bundle);
						startActivity(intent);
					}

				});
			}
		}
		// With photos, the grid is built and the life-photo prompt hidden; without photos, the
		// prompt shows instead.
		if (merchant != null && merchant.photoslist != null && merchant.photoslist.size() > 0) {
			photosLayout.setVisibility(View.VISIBLE);
			showPhotos(merchant);
			lifePicText.setVisibility(View.GONE);
		} else {
			lifePicText.setVisibility(View.VISIBLE);
			photosLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes the detail popup only if it is open; the header tap, the scroll gesture and back
	 * press use it.
	 */
	private void dismissMerchantPopup() {
		if (merchantPopup.isShowing()) {
			merchantPopup.dismiss();
		}
	}

	/**
	 * Lays out photos as fixed 60 dp squares with 5 dp side and 2 dp vertical margins, four per
	 * row, loaded with displayOptions.
	 */
	private void showPhotos(MerchantListDetailItem merchant) {
		photosLayout.removeAllViews();
		for (int i = 0; i < merchant.photoslist.size(); i++) {
			// A new row starts at every fourth photo, and each image goes into the newest row.
			if (i % 4 == 0) {
				LinearLayout ll = new LinearLayout(MerchantListActivity.this);
				ll.setOrientation(LinearLayout.HORIZONTAL);
				ll.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				photosLayout.addView(ll);
			}
			ImageView tempView = new ImageView(MerchantListActivity.this);
			LayoutParams params = new LayoutParams(Utility.dip2px(MerchantListActivity.this, 60), Utility.dip2px(MerchantListActivity.this, 60));
			params.rightMargin = Utility.dip2px(MerchantListActivity.this, 5);
			params.leftMargin = Utility.dip2px(MerchantListActivity.this, 5);
			params.topMargin = Utility.dip2px(MerchantListActivity.this, 2);
			params.bottomMargin = Utility.dip2px(MerchantListActivity.this, 2);
			tempView.setScaleType(ScaleType.CENTER_CROP);
			tempView.setLayoutParams(params);
			imageLoader.displayImage(merchant.photoslist.get(i).url, tempView, displayOptions);
			((LinearLayout) photosLayout.getChildAt(photosLayout.getChildCount() - 1)).addView(tempView);
			if (merchant.photoslist.size() == i + 1) {
				// The last row is padded with invisible cells to three cells: a remainder of 1
				// adds two, a remainder of 2 adds one, and 3 or 0 adds none. For example, 6 photos
				// give a full row and then 2 photos plus 1 pad.
				int remainder = merchant.photoslist.size() % 4;
				if (remainder == 1) {
					TextView tempView1 = new TextView(MerchantListActivity.this);
					tempView1.setLayoutParams(params);
					tempView1.setTag("more");
					tempView1.setVisibility(View.INVISIBLE);
					TextView tempView2 = new TextView(MerchantListActivity.this);
					tempView2.setLayoutParams(params);
					tempView2.setTag("more");
					tempView2.setVisibility(View.INVISIBLE);
					((LinearLayout) photosLayout.getChildAt(photosLayout.getChildCount() - 1)).addView(tempView1);
					((LinearLayout) photosLayout.getChildAt(photosLayout.getChildCount() - 1)).addView(tempView2);
				}
				if (remainder == 2) {
					TextView tempView1 = new TextView(MerchantListActivity.this);
					tempView1.setLayoutParams(params);
					tempView1.setTag("more");
					tempView1.setVisibility(View.INVISIBLE);
					((LinearLayout) photosLayout.getChildAt(photosLayout.getChildCount() - 1)).addView(tempView1);
				}
			}

		}
	}

	/**
	 * Wires the area, position and sort tabs. Each tap closes the other two drop-downs and toggles
	 * its own. Opening one marks its tab with an up arrow and highlight colour, resets the other
	 * two tabs and shows the dimming mask.
	 */
	private void setupFilterClicks() {
		allMerchantLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果已经显示，则关闭它；否则就打开它
				positionShowing = false;
				// The other popups are dismissed and their flags cleared before this tab's own
				// flag is read.
				sortShowing = false;
				if (positionPopup != null) {
					positionPopup.dismiss();
				}
				if (sortPopup != null) {
					sortPopup.dismiss();
				}
				if (areaShowing) {
					areaPopup.dismiss();
					areaShowing = false;
				} else {
					// Both widths equal popupWidth, so the horizontal offset is (1080 - 1080) / 2
					// = 0 on a 1080 px display.
					areaPopup.showAsDropDown(v, (popupWidth - popupMeasuredWidth) / 2, 0);
					areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
					positionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
					sortOrderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
					areaText.setTextColor(getResources().getColor(R.color.default_highlight_color));
					positionText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
					sortOrderText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
					areaShowing = true;
					backgroundMaskView.setVisibility(View.VISIBLE);
				}
			}
		});

		paiziLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果已经显示，则关闭它；否则就打开它
				areaShowing = false;
				sortShowing = false;
				if (areaPopup != null) {
					areaPopup.dismiss();
				}
				if (sortPopup != null) {
					sortPopup.dismiss();
				}
				if (positionShowing) {
					positionPopup.dismiss();
					positionShowing = false;
				} else {
					positionPopup.showAsDropDown(v, (popupWidth - popupMeasuredWidth) / 2, 0);
					areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
					positionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
					sortOrderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
					areaText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
					positionText.setTextColor(getResources().getColor(R.color.default_highlight_color));
					sortOrderText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
					positionShowing = true;
					backgroundMaskView.setVisibility(View.VISIBLE);
				}
			}
		});

		sortOrderLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 如果已经显示，则关闭它；否则就打开它
				positionShowing = false;
				areaShowing = false;
				if (areaPopup != null) {
					areaPopup.dismiss();
				}
				if (positionPopup != null) {
					positionPopup.dismiss();
				}
				if (sortShowing) {
					sortPopup.dismiss();
					sortShowing = false;
				} else {
					sortPopup.showAsDropDown(v, (popupWidth - popupMeasuredWidth) / 2, 0);
					areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
					positionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
					sortOrderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
					areaText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
					positionText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
					sortOrderText.setTextColor(getResources().getColor(R.color.default_highlight_color));
					sortShowing = true;
					backgroundMaskView.setVisibility(View.VISIBLE);
				}
			}
		});

	}

	private int popupMeasuredWidth;

	/**
	 * Builds the area drop-down: districts on the left and areas on the right, filled later by
	 * categoryHandler's district callback.
	 */
	private void initAreaPopup() {
		View view = getLayoutInflater().inflate(R.layout.show_category_dialog_style, null, false);
		districtListView = (ListView) view.findViewById(R.id.lvLeft);
		areaListView = (ListView) view.findViewById(R.id.lvRight);

		// Square popup as wide as the screen. It is not focusable, so taps outside reach the mask,
		// whose touch listener closes it.
		areaPopup = new PopupWindow(view, popupWidth, popupWidth, false);
		areaPopup.setBackgroundDrawable(new BitmapDrawable());
		areaPopup.setAnimationStyle(R.anim.slide_in_top);
		popupMeasuredWidth = areaPopup.getWidth();
		// Dismissing, from any path, restores the area tab's down arrow and colour and hides the
		// mask.
		areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				areaText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
				areaText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
				backgroundMaskView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds the position drop-down: industries on the left and their categories on the right,
	 * filled by categoryHandler.
	 */
	private void initPositionPopup() {
		View view = getLayoutInflater().inflate(R.layout.show_category_dialog_style, null, false);
		categoryListView = (ListView) view.findViewById(R.id.lvLeft);
		categoryDetailListView = (ListView) view.findViewById(R.id.lvRight);

		positionPopup = new PopupWindow(view, popupWidth, popupWidth, false);
		positionPopup.setBackgroundDrawable(new BitmapDrawable());
		positionPopup.setAnimationStyle(R.anim.slide_in_top);
		popupMeasuredWidth = positionPopup.getWidth();
		positionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				positionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
				positionText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
				backgroundMaskView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Builds the sort drop-down with the two fixed options whose ids are sent as order_type.
	 */
	private void initSortPopup() {
		View view = getLayoutInflater().inflate(R.layout.show_sort_dialog_style, null, false);
		ListView lvAllCategory = (ListView) view.findViewById(R.id.lvAllCategory);
		List<CategoryBean> lists = new ArrayList<CategoryBean>();
		lists.add(new CategoryBean("1", "附近"));
		lists.add(new CategoryBean("2", "默认"));
		lvAllCategory.setAdapter(new CategorySelectAdapter(MerchantListActivity.this, lists, new CategorySelectAdapter.ItemClickEvent() {

			@Override
			public void eventType(CategoryBean item) {
				// Choosing an option stores its id and label and reloads. The tab text changes
				// only when the popup's dismiss listener below runs, which applyFilters triggers.
				orderType = item.id;
				sortLabel = item.name;
				applyFilters();

			}
		}));

		sortPopup = new PopupWindow(view, popupWidth, LayoutParams.WRAP_CONTENT, false);
		sortPopup.setBackgroundDrawable(new BitmapDrawable());
		sortPopup.setAnimationStyle(R.anim.slide_in_top);
		popupMeasuredWidth = sortPopup.getWidth();
		// The sort tab's label is written here from sortLabel, so it reflects the last choice once
		// the popup closes.
		sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				sortOrderText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
				sortOrderText.setText(sortLabel);
				sortOrderText.setTextColor(getResources().getColor(R.color.caption_default_font_color));
				backgroundMaskView.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Shared entry point after any filter change: it closes all drop-downs, refreshes the tab and
	 * title texts, and reloads from page one.
	 */
	private void applyFilters() {
		// Set before the request so listHandler discards the old rows when the first page arrives.
		refreshing = true;
		if (sortPopup != null) {
			sortPopup.dismiss();
		}
		if (positionPopup != null) {
			positionPopup.dismiss();
		}
		if (areaPopup != null) {
			areaPopup.dismiss();
		}

		areaShowing = false;
		positionShowing = false;
		sortShowing = false;
		// An empty or null label falls back to 区域, for example after an area pick before any
		// district was clicked.
		if (!TextUtils.isEmpty(areaLabel)) {
			areaText.setText(areaLabel);
		} else {
			areaText.setText("区域");
		}
		// With no position title, the tab shows 职位 and the top bar 门店; otherwise both show the
		// chosen title.
		if (!TextUtils.isEmpty(positionTitle)) {
			positionText.setText(positionTitle);
			topTitleText.setText(positionTitle);
		} else {
			positionText.setText("职位");
			topTitleText.setText("门店");
		}
		reloadFirstPage();
	}

	/**
	 * Resets paging so showMerchants takes a new page count and does not remove a placeholder from
	 * page 1.
	 */
	private void reloadFirstPage() {
		pageId = 1;
		pageCount = 0;
		requestMerchants();
	}

	@Override
	public void onBackPressed() {
		ScreenManager.getScreenManager().popActivity(MerchantListActivity.this);
		// Back closes open drop-downs first, then the detail popup, and leaves the screen only
		// when neither is showing.
		if (areaPopup.isShowing() || sortPopup.isShowing() || positionPopup.isShowing()) {
			if (sortPopup != null) {
				sortPopup.dismiss();
				sortShowing = false;
			}

			if (positionPopup != null) {
				positionPopup.dismiss();
				positionShowing = false;
			}

			if (areaPopup != null) {
				areaPopup.dismiss();
				areaShowing = false;
			}

		} else if (merchantPopup.isShowing()) {
			dismissMerchantPopup();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Finds and wires the toolbar, filter tabs, mask, list, pull-to-refresh, the three drop-downs
	 * and the empty panel.
	 */
	@Override
	public void init() {
		searchImage = (ImageView) findViewById(R.id.ivRight);
		searchImage.setVisibility(View.VISIBLE);
		searchImage.setImageResource(R.drawable.icon_search);
		searchImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Search opens for result with request code 0, passing the current group and
				// industry; onActivityResult handles the reply.
				Intent intent = new Intent(MerchantListActivity.this, SearchJobActivity.class);
				intent.putExtra("from", "merchantlist");
				intent.putExtra("id", groupId);
				intent.putExtra("industry_id", industryId);
				startActivityForResult(intent, 0);
			}
		});
		positionText = (TextView) findViewById(R.id.tvPosition);
		// The launch intent must carry extras, since getExtras() is dereferenced. A title extra
		// presets the position filter and tab text.
		if (getIntent().getExtras().containsKey("title")) {
			positionTitle = getIntent().getStringExtra("title");
			groupId = getIntent().getStringExtra("id");
			industryId = getIntent().getStringExtra("industryId");
			positionText.setText(positionTitle);
		}
		// popupWidth must be set here before the init*Popup calls below, which size the popups
		// from it.
		popupWidth = getWindowManager().getDefaultDisplay().getWidth();
		merchantListView = (FooterListViewWithoutBackground) findViewById(R.id.lvMerchant);
		merchantListView.setFootBackgroundColor(getResources().getColor(R.color.bg_default_color));
		backImage = (ImageView) findViewById(R.id.ivBack);
		topTitleText = (TextView) findViewById(R.id.tvTop);
		topTitleText.setText(positionTitle);
		backgroundMaskView = findViewById(R.id.viewBg);
		// Any touch on the mask closes all three drop-downs and is consumed, so the list
		// underneath does not react.
		backgroundMaskView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent arg1) {
				if (sortPopup != null) {
					sortPopup.dismiss();
					sortShowing = false;
				}

				if (positionPopup != null) {
					positionPopup.dismiss();
					positionShowing = false;
				}

				if (areaPopup != null) {
					areaPopup.dismiss();
					areaShowing = false;
				}
				return true;
			}
		});

		backImage.setVisibility(View.VISIBLE);
		allMerchantLayout = (RelativeLayout) findViewById(R.id.rlAllMerchant);
		paiziLayout = (RelativeLayout) findViewById(R.id.rlPaizi);
		sortOrderLayout = (RelativeLayout) findViewById(R.id.rlSortOrder);
		areaText = (TextView) findViewById(R.id.tvArea);
		// The area tab starts with the selected city name, and areaLabel matches it so
		// applyFilters keeps showing it until a district or area is picked.
		cityName = SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "selectCityName");
		areaText.setText(cityName);
		areaLabel = cityName;
		sortOrderText = (TextView) findViewById(R.id.tvSortOrder);
		mentionText = (TextView) findViewById(R.id.tvMention);
		backImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeRefresh.setColorSchemeResources(R.color.top_bg);
		// A swipe reloads with the latest stored coordinates, without a progress dialog.
		swipeRefresh.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				map.put("user_lat", SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "curLat"));
				map.put("user_lng", SharedPreferenceUtil.getInfoString(MerchantListActivity.this, "curLng"));
				pullRefresh = true;
				// While a filter reload is still pending, a swipe only sets pullRefresh. That
				// pending response then clears the rows, resets the flag and stops the spinner.
				if (refreshing) {
				} else {
					applyFilters();
				}
			}
		});
		aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
		setupFilterClicks();
		// initSortPopup runs before initPositionPopup, so popupMeasuredWidth ends up as the
		// position popup's width. All three share popupWidth, so the offset is the same either
		// way.
		initAreaPopup();
		initSortPopup();
		initPositionPopup();
		// Empty panel shown by showMerchants and listHandler; its button stays hidden.
		defaultLayout = (RelativeLayout) findViewById(R.id.rlDefault);
		defaultMentionText = (TextView) findViewById(R.id.tvDefaultMention);
		defaultButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		defaultMentionText.setText("暂无门店");
		defaultButton.setVisibility(View.GONE);
	}

	/**
	 * Builds the full-screen detail popup once and keeps references to its views, which
	 * showMerchantDetail refills for each merchant.
	 */
	private void initMerchantPopup() {
		merchantPopupView = getLayoutInflater().inflate(R.layout.pop_merchant, null);
		// Not focusable, with a transparent background so the layout's own background shows
		// through.
		merchantPopup = new PopupWindow(merchantPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, false);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		merchantPopup.setBackgroundDrawable(dw);
		RelativeLayout rlHead = (RelativeLayout) merchantPopupView.findViewById(R.id.rlHead);
		// Tapping the header area closes the popup.
		rlHead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissMerchantPopup();
			}
		});

		positionInfoLayout = (LinearLayout) merchantPopupView.findViewById(R.id.llPositionPop);
		lifePicText = (TextView) merchantPopupView.findViewById(R.id.tvSelectLifePic);
		aboutUsLayout = (RelativeLayout) merchantPopupView.findViewById(R.id.rlAboutUs);
		aboutUsText = (TextView) merchantPopupView.findViewById(R.id.tvAboutUs);
		photosLayout = (LinearLayout) merchantPopupView.findViewById(R.id.llRoot);
		subtitleText = (TextView) merchantPopupView.findViewById(R.id.tvSubtitle);
		nameText = (TextView) merchantPopupView.findViewById(R.id.tvName);
		photoImage = (CircleImageView) merchantPopupView.findViewById(R.id.ivPhoto);
		infoLayout = (LinearLayout) merchantPopupView.findViewById(R.id.llInfo);
		submitChatText = (TextView) merchantPopupView.findViewById(R.id.tvSubmitChat);
		ScrollView sv = (ScrollView) merchantPopupView.findViewById(R.id.sv);
		// A downward pull past the top closes the popup, checked only when the finger lifts.
		sv.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Log.i("aab", "lastY = " + lastScrollY);
					Log.i("aab", "v.getScrollY() = " + v.getScrollY());
					// For example, after opening (lastScrollY 0), a lift at -250 is lower and
					// below -200, so the popup closes. A lift at -150 keeps it open and records
					// -150.
					if (v.getScrollY() < lastScrollY) {
						if (v.getScrollY() < scrollThreshold) {
							dismissMerchantPopup();
						}
					}
					lastScrollY = v.getScrollY();
				default:
					break;
				}
				// Returning false leaves the touch to the ScrollView, so normal scrolling still
				// works.
				return false;
			}
		});
	}

	/**
	 * Supplies the layout that init's findViewById calls read.
	 */
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.merchant_list_activity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A search result adds position_name and position_id to the shared map and reloads. These
		// keys stay in the map for all later requests until another search replaces them.
		if (requestCode == 0 && data != null) {
			String searchtext = data.getStringExtra("title");
			String searchid = data.getStringExtra("positionid");
			map.put("position_name", searchtext);
			map.put("position_id", searchid);
			applyFilters();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	// 定位监听
	public class MyLocationListener implements BDLocationListener {

		/**
		 * Each fix is saved as strings under curLat and curLng. The request map reads them only in
		 * onCreate and on pull-to-refresh, so a new fix does not change the list until the user
		 * swipes.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				try {
					// Updates stop after the first fix with both coordinates positive. A zero or
					// negative fix is still saved, and polling goes on.
					if (location.getLatitude() > 0 && location.getLongitude() > 0) {
						if (mLocationClient != null && mLocationClient.isStarted()) {
							mLocationClient.stop();
						}
					}
					SharedPreferenceUtil.putInfoString(MerchantListActivity.this, "curLat", location.getLatitude() + "");
					SharedPreferenceUtil.putInfoString(MerchantListActivity.this, "curLng", location.getLongitude() + "");

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Left empty; the listener does nothing with POI results.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the jobListItems entry from mCache on every resume, using an empty list when the
		// cache has none.
		jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
		if (jobListItems == null) {
			jobListItems = new ArrayList<JobListItem>();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopLocationClient();
	}

	/**
	 * Stops the location client only if it was created and is running, so calling it before the
	 * delayed start or after a fix has no effect.
	 */
	public void stopLocationClient() {
		// The client is stopped on destroy whether or not coordinates have been saved.
		if (mLocationClient != null) {
			if (mLocationClient.isStarted()) {
				mLocationClient.stop();
			}
		}
	}
}
