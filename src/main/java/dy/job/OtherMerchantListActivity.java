/*
 * Shows a paged list of merchants for the stored city and location, fetched from the
 * getMerchantListV3 endpoint with the intent's merchant_id. loadMerchants posts the shared request
 * map with the current pageId. responseHandler passes each successful reply to renderList, which
 * appends that page to merchantItems behind one adapter. While more pages remain, a placeholder
 * item with a null merchant_id is appended; drawing it in getView requests the next page, and the
 * next reply replaces it. Pull-to-refresh restarts paging through reloadFirstPage, and the old
 * rows stay on screen until the first page's reply clears them.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.JobListItem;
import dy.bean.MerchantListDetailItem;
import dy.bean.MerchantListResp;
import dy.controller.CommonController;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.FooterListViewWithoutBackground;

import java.util.ArrayList;
import java.util.List;

public class OtherMerchantListActivity extends BaseActivity {

	/**
	 * Shared by every merchant row: the default job photo is shown while a logo loads, when its
	 * URL is empty and when loading fails, and images are cached in memory and on disk.
	 */
	private DisplayImageOptions imageOptions;
	private MerchantListResp response;
	private RelativeLayout emptyLayout;
	private TextView emptyMentionView;
	private BootstrapButton emptyButton;

	/**
	 * merchantList refers to the last page received, while merchantItems is the accumulated list
	 * the adapter draws, ending in a placeholder while more pages remain.
	 */
	private List<MerchantListDetailItem> merchantList;
	private List<MerchantListDetailItem> merchantItems;
	private List<JobListItem> jobListItems;
	private SwipeRefreshLayout swipeLayout;
	private FooterListViewWithoutBackground listView;
	/**
	 * pageId is the next page to request; renderList raises it after each rendered page, so a
	 * placeholder drawn later asks for the following page. pageCount is the total page count, and
	 * 0 means not yet known.
	 */
	private int pageId = 1;
	private int pageCount = 0;
	private String defaultCity = "北京";
	private String cityName;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * refreshing is set by a pull-to-refresh and cleared on each reply. reloadPending is true from
	 * a refresh request until its reply. isLoadingNextPage keeps getView from sending a second
	 * next-page request and is cleared by every reply.
	 */
	private boolean refreshing = false;
	private boolean reloadPending = false;
	private boolean isLoadingNextPage;
	private ImageView backView;
	private MerchantListAdapter adapter;
	private TextView mentionView, titleView;
	private View viewBg;
	private String companyTitle;
	private String merchantId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_job_photo)
				.showImageForEmptyUri(R.drawable.default_job_photo)
				.showImageOnFail(R.drawable.default_job_photo)
				.cacheInMemory(true).cacheOnDisc(true).build();
		// 当前城市名称和ID值
		String cityId = SharedPreferenceUtil.getInfoString(
				OtherMerchantListActivity.this, "selectCityId");
		cityName = SharedPreferenceUtil.getInfoString(
				OtherMerchantListActivity.this, "selectCityName");
		// City, coordinates and merchant id stay in the inherited request map, so every later page
		// and refresh request resends them; only pageId, and on refresh the coordinates, are
		// replaced.
		map.put("city_id", cityId);
		map.put("city_name", cityName);
		map.put("user_lat",
				SharedPreferenceUtil.getInfoString(
						OtherMerchantListActivity.this, "curLat"));
		map.put("user_lng",
				SharedPreferenceUtil.getInfoString(
						OtherMerchantListActivity.this, "curLng"));
		merchantId = getIntent().getStringExtra("merchant_id");
		map.put("merchant_id", merchantId);
		// The first request goes through the dialog-showing post, since refreshing is still false
		// here.
		loadMerchants();

	}

	private Handler responseHandler = new Handler() {
		public void handleMessage(Message msg) {

			// Any reply, successful or not, frees the next-page guard, ends a refresh and stops
			// the swipe spinner.
			isLoadingNextPage = false;
			response = (MerchantListResp) msg.obj;
			// Old rows are cleared only when the refreshed reply arrives, so they stay visible
			// during the request; pageId is already 1, so renderList will not try to remove a
			// placeholder from the emptied list.
			if (reloadPending) {
				if (merchantItems != null) {
					merchantItems.clear();
				}
				reloadPending = false;
			}
			refreshing = false;
			if (swipeLayout != null) {
				swipeLayout.setRefreshing(false);
			}

			// A reply whose success is not 1 hides the list and shows the empty layout, whatever
			// rows were already loaded.
			if (response.success == 1) {
				renderList(response);
			} else {
				listView.setVisibility(View.GONE);
				emptyLayout.setVisibility(View.VISIBLE);
			}
		}
	};

	private void renderList(MerchantListResp pageResp) {
		// Both lists are created lazily on the first reply.
		if (merchantList == null) {
			merchantList = new ArrayList<MerchantListDetailItem>();
		}
		if (merchantItems == null) {
			merchantItems = new ArrayList<MerchantListDetailItem>();
		}

		// 获得总页数
		if (pageCount == 0 && pageResp.pageInfo.num != 0) {
			// Read once per load cycle: resetPaging sets pageCount back to 0 so a refresh reads it
			// again. A first page whose num is 0 leaves it at 0, and then no rows are added.
			pageCount = pageResp.pageInfo.pageCount;
		}

		merchantList.clear();
		// merchantList now refers to the reply's own list, which is appended to merchantItems
		// below.
		merchantList = pageResp.list;

		if (adapter == null) {

			// 创建一个新的 ArrayAdapter
			adapter = new MerchantListAdapter(this, R.layout.merchant_list_item,
					merchantItems);
			// The adapter is built once over merchantItems, so later pages only change that list
			// and call notifyDataSetChanged.
			listView.setAdapter(adapter);
		}

		if (pageCount != 0) {
			// On pages after the first, the last item is the placeholder appended with the
			// previous page, so it is removed before the new rows go in.
			if (pageId != 1) {
				adapter.remove(adapter.getItem(adapter.getCount() - 1));
			}

			merchantItems.addAll(merchantList);

			// The post-increment raises pageId in both branches. With pageCount 3: reply 1 tests 3
			// > 1 and adds a placeholder, reply 2 tests 3 > 2 and adds one, and reply 3 tests 3 >
			// 3, adds none and shows the footer, leaving pageId at 4.
			if (pageCount > pageId++) {
				// 占位项，显示时加载下一页
				MerchantListDetailItem placeholder = new MerchantListDetailItem();
				placeholder.merchant_id = null;
				merchantItems.add(placeholder);

				listView.hideFooterView();
			} else {
				listView.showFooterView();
			}

			adapter.notifyDataSetChanged();
		}

		// The placeholder counts as an item, so a list with more pages still to load stays
		// visible.
		if (merchantItems.size() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	private void loadMerchants() {
		// pageId is sent as a string and overwrites the previous value in the shared map.
		map.put("pageId", pageId + "");
		// A pull-to-refresh already shows the swipe spinner, so it uses the request without a
		// progress dialog; other loads use post, which also receives pageId.
		if (refreshing) {
			CommonController
					.getInstance()
					.postNoProgressDialog("https://api.recruit.example/User/getMerchantListV3", map, this,
							responseHandler, MerchantListResp.class);
		} else {
			CommonController.getInstance().post("https://api.recruit.example/User/getMerchantListV3", map,
					this, pageId, responseHandler, MerchantListResp.class);
		}
	}

	private void reloadFirstPage() {
		// Must be set before the request is sent, so that the reply clears the rows of the
		// previous load.
		reloadPending = true;
		resetPaging();
	}

	/**
	 * 页面重新从第一页加载
	 */
	private void resetPaging() {
		// Setting pageCount to 0 makes renderList read the total again from the new first page.
		pageId = 1;
		pageCount = 0;
		loadMerchants();
	}

	@Override
	public void init() {

		companyTitle = getIntent().getStringExtra("company_title");
		listView = (FooterListViewWithoutBackground) findViewById(R.id.lvMerchant);

		backView = (ImageView) findViewById(R.id.ivBack);
		titleView = (TextView) findViewById(R.id.tvTop);
		titleView.setText(companyTitle);
		viewBg = findViewById(R.id.viewBg);
		backView.setVisibility(View.VISIBLE);
		mentionView = (TextView) findViewById(R.id.tvMention);
		backView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		// 下拉刷新
		swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
		swipeLayout.setColorScheme(R.color.holo_blue_bright,
				R.color.holo_orange_light, R.color.holo_green_light,
				R.color.holo_red_light);
		swipeLayout
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {
						// The coordinates are re-read so a refresh sends the latest stored
						// location; city and merchant id keep the values set in onCreate.
						map.put("user_lat",
								SharedPreferenceUtil.getInfoString(
										OtherMerchantListActivity.this,
										"curLat"));
						map.put("user_lng",
								SharedPreferenceUtil.getInfoString(
										OtherMerchantListActivity.this,
										"curLng"));
						// refreshing is set before reloadFirstPage so that loadMerchants picks the
						// request without a dialog; while a reload is pending, another swipe sends
						// nothing.
						refreshing = true;
						if (!reloadPending) {
							reloadFirstPage();
						}
					}
				});
		emptyLayout = (RelativeLayout) findViewById(R.id.rlDefault);
		emptyMentionView = (TextView) findViewById(R.id.tvDefaultMention);
		emptyButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		// Here the empty layout only shows a message, and its button stays hidden.
		emptyMentionView.setText("暂无相关招聘");
		emptyButton.setVisibility(View.GONE);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.other_merchant_list_activity);
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Loads the cached job list; a missing entry becomes an empty list, so jobListItems is
		// non-null once this has run.
		jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
		if (jobListItems == null) {
			jobListItems = new ArrayList<JobListItem>();
		}
	}

	/**
	 * Draws merchantItems. An item with a null merchant_id is the placeholder, drawn as a loading
	 * row that also requests the next page; every other item becomes a merchant card with logo,
	 * titles, rating, distance and up to two job rows.
	 */
	class MerchantListAdapter extends ArrayAdapter<MerchantListDetailItem> {
		int layoutResId;
		LayoutInflater inflater;

		public MerchantListAdapter(Context context, int textViewResourceId,
				List<MerchantListDetailItem> objects) {
			super(context, textViewResourceId, objects);
			layoutResId = textViewResourceId;
			inflater = getLayoutInflater();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final MerchantListDetailItem merchantListDetailItem = getItem(position);
			// Recycled views come back with their previous state, so each branch below sets every
			// visibility it depends on.
			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, parent, false);
			}

			// Drawing the placeholder requests the next page. getView can be called again for the
			// same row, so no second request is sent while that page is on its way.
			if (merchantListDetailItem.merchant_id == null) {
				if (!isLoadingNextPage) {
					isLoadingNextPage = true;
					loadMerchants();
				}
				listView.changeText();
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.GONE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.VISIBLE);
			} else {
				convertView.findViewById(R.id.llShowContent).setVisibility(
						View.VISIBLE);
				convertView.findViewById(R.id.llBottomloading).setVisibility(
						View.GONE);
				ImageView ivPositionPhoto = ViewHolder.get(convertView,
						R.id.ivPositionPhoto);
				RelativeLayout rl_head = ViewHolder.get(convertView,
						R.id.rl_head);
				TextView tvCompanyTitle = ViewHolder.get(convertView,
						R.id.tvCompanyTitle);
				TextView tvMerchantTitle = ViewHolder.get(convertView,
						R.id.tvMerchantTitle);
				TextView tv_evaluate_count = ViewHolder.get(convertView,
						R.id.tv_evaluate_count);
				TextView tv_merchant_type = ViewHolder.get(convertView,
						R.id.tv_merchant_type);
				TextView tvDistance = ViewHolder.get(convertView,
						R.id.tvDistance);
				TextView tv_more = ViewHolder.get(convertView, R.id.tv_more);
				TextView tv_item_one_title = ViewHolder.get(convertView,
						R.id.tv_item_one_title);
				TextView tv_item_one_count = ViewHolder.get(convertView,
						R.id.tv_item_one_count);
				TextView tv_item_one_subtitle = ViewHolder.get(convertView,
						R.id.tv_item_one_subtitle);
				TextView tv_item_one_treatment = ViewHolder.get(convertView,
						R.id.tv_item_one_treatment);
				TextView tv_item_two_title = ViewHolder.get(convertView,
						R.id.tv_item_two_title);
				TextView tv_item_two_count = ViewHolder.get(convertView,
						R.id.tv_item_two_count);
				TextView tv_item_two_subtitle = ViewHolder.get(convertView,
						R.id.tv_item_two_subtitle);
				TextView tv_item_two_treatment = ViewHolder.get(convertView,
						R.id.tv_item_two_treatment);
				RelativeLayout rl_item_one = ViewHolder.get(convertView,
						R.id.rl_item_one);
				RelativeLayout rl_more = ViewHolder.get(convertView,
						R.id.rl_more);
				View view_one_item_line = ViewHolder.get(convertView,
						R.id.view_one_item_line);
				RelativeLayout rl_item_two = ViewHolder.get(convertView,
						R.id.rl_item_two);
				View view_two_item_line = ViewHolder.get(convertView,
						R.id.view_two_item_line);
				View view_tvmore_line = ViewHolder.get(convertView,
						R.id.view_tvmore_line);
				LinearLayout ll_evaluate = ViewHolder.get(convertView,
						R.id.ll_evaluate);
				// The star views are adapter fields reassigned for each row, so setStars must run
				// after these assignments to change the row being drawn.
				starView1 = ViewHolder.get(convertView, R.id.iv_person_general_1);
				starView2 = ViewHolder.get(convertView, R.id.iv_person_general_2);
				starView3 = ViewHolder.get(convertView, R.id.iv_person_general_3);
				starView4 = ViewHolder.get(convertView, R.id.iv_person_general_4);
				starView5 = ViewHolder.get(convertView, R.id.iv_person_general_5);
				
				imageLoader.displayImage(merchantListDetailItem.logo,
						ivPositionPhoto, imageOptions);

				if (!TextUtils.isEmpty(merchantListDetailItem.company_title)) {
					tvCompanyTitle.setText(merchantListDetailItem.company_title);
					tvCompanyTitle.setVisibility(View.VISIBLE);
				} else {
					tvCompanyTitle.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(merchantListDetailItem.merchant_title)) {
					tvMerchantTitle.setText("("
							+ merchantListDetailItem.merchant_title + ")");
					tvMerchantTitle.setVisibility(View.VISIBLE);
				} else {
					tvMerchantTitle.setVisibility(View.GONE);
				}

				String evaluateNum = merchantListDetailItem.xj;
				// An empty or 0 rating hides the score and stars. Otherwise the value is truncated
				// for the stars, so 4.5 lights 4 stars while the text reads 4.5分.
				if (TextUtils.isEmpty(evaluateNum) || "0".equals(evaluateNum)) {
					tv_evaluate_count.setVisibility(View.GONE);
					setStars(0);
					ll_evaluate.setVisibility(View.GONE);
				} else {
					setStars((int) Float.valueOf(evaluateNum).floatValue());
					tv_evaluate_count.setText(evaluateNum + "分");
					tv_evaluate_count.setVisibility(View.VISIBLE);
					ll_evaluate.setVisibility(View.VISIBLE);
				}

				// Distance is shown only when value and unit are both present, joined without a
				// space: 1.2 and km give 1.2km.
				if (!TextUtils.isEmpty(merchantListDetailItem.dist)
						&& !TextUtils.isEmpty(merchantListDetailItem.dist_unit)) {
					tvDistance
							.setText(merchantListDetailItem.dist
									+ merchantListDetailItem.dist_unit);
					tvDistance.setVisibility(View.VISIBLE);
				} else {
					tvDistance.setVisibility(View.GONE);
				}

				// 商家详情

				rl_head.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						Intent intent = new Intent(
								OtherMerchantListActivity.this,
								MerchantDetailActivityNew.class);
						intent.putExtra("merchant_id",
								merchantListDetailItem.merchant_id);
						startActivity(intent);
						// Opening the merchant detail screen also closes this list.
						finish();
					}
				});

				// rl_more opens the same detail screen as the header. Listeners are bound again on
				// each getView call, so a recycled row acts on the item it now shows.
				rl_more.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent(
								OtherMerchantListActivity.this,
								MerchantDetailActivityNew.class);
						intent.putExtra("merchant_id",
								merchantListDetailItem.merchant_id);
						startActivity(intent);
						finish();
					}
				});

				// One job fills row one, two jobs fill both rows, and three or more fill both and
				// show the more row with the remaining count, e.g. 5 jobs give 查看其他3个职位. A null or
				// empty joblist hides all six views.
				if (merchantListDetailItem.joblist != null
						&& merchantListDetailItem.joblist.size() > 0) {
					if (merchantListDetailItem.joblist.size() == 1) {
						tv_item_one_title
								.setText(merchantListDetailItem.joblist
										.get(0).job_title);
						tv_item_one_count.setText(merchantListDetailItem.joblist
								.get(0).head_count + "名");
						tv_item_one_subtitle.setText(merchantListDetailItem.joblist
								.get(0).sub_title);
						tv_item_one_treatment
								.setText(merchantListDetailItem.joblist
										.get(0).base_treatment);
						rl_item_one.setVisibility(View.VISIBLE);
						view_one_item_line.setVisibility(View.VISIBLE);
						rl_item_two.setVisibility(View.GONE);
						view_two_item_line.setVisibility(View.GONE);
						rl_more.setVisibility(View.GONE);
						view_tvmore_line.setVisibility(View.GONE);
					} else if (merchantListDetailItem.joblist.size() == 2) {
						tv_item_one_title
								.setText(merchantListDetailItem.joblist
										.get(0).job_title);
						tv_item_one_count.setText(merchantListDetailItem.joblist
								.get(0).head_count + "名");
						tv_item_one_subtitle.setText(merchantListDetailItem.joblist
								.get(0).sub_title);
						tv_item_one_treatment
								.setText(merchantListDetailItem.joblist
										.get(0).base_treatment);
						tv_item_two_title
								.setText(merchantListDetailItem.joblist
										.get(1).job_title);
						tv_item_two_count.setText(merchantListDetailItem.joblist
								.get(1).head_count + "名");
						tv_item_two_subtitle.setText(merchantListDetailItem.joblist
								.get(1).sub_title);
						tv_item_two_treatment
								.setText(merchantListDetailItem.joblist
										.get(1).base_treatment);
						rl_item_one.setVisibility(View.VISIBLE);
						view_one_item_line.setVisibility(View.VISIBLE);
						rl_item_two.setVisibility(View.VISIBLE);
						view_two_item_line.setVisibility(View.VISIBLE);
						rl_more.setVisibility(View.GONE);
						view_tvmore_line.setVisibility(View.GONE);
					} else {
						tv_item_one_title
								.setText(merchantListDetailItem.joblist
										.get(0).job_title);
						tv_item_one_count.setText(merchantListDetailItem.joblist
								.get(0).head_count + "名");
						tv_item_one_subtitle.setText(merchantListDetailItem.joblist
								.get(0).sub_title);
						tv_item_one_treatment
								.setText(merchantListDetailItem.joblist
										.get(0).base_treatment);
						tv_item_two_title
								.setText(merchantListDetailItem.joblist
										.get(1).job_title);
						tv_item_two_count.setText(merchantListDetailItem.joblist
								.get(1).head_count + "名");
						tv_item_two_subtitle.setText(merchantListDetailItem.joblist
								.get(1).sub_title);
						tv_item_two_treatment
								.setText(merchantListDetailItem.joblist
										.get(1).base_treatment);
						tv_more.setText("查看其他"
								+ (merchantListDetailItem.joblist.size() - 2)
								+ "个职位");
						rl_item_one.setVisibility(View.VISIBLE);
						view_one_item_line.setVisibility(View.VISIBLE);
						rl_item_two.setVisibility(View.VISIBLE);
						view_two_item_line.setVisibility(View.VISIBLE);
						rl_more.setVisibility(View.VISIBLE);
						view_tvmore_line.setVisibility(View.VISIBLE);
					}
				} else {
					rl_item_one.setVisibility(View.GONE);
					view_one_item_line.setVisibility(View.GONE);
					rl_item_two.setVisibility(View.GONE);
					view_two_item_line.setVisibility(View.GONE);
					rl_more.setVisibility(View.GONE);
					view_tvmore_line.setVisibility(View.GONE);
				}

				// 一个职位
				rl_item_one.setOnClickListener(new View.OnClickListener() {

					// Passes the first job's id and its position_id, parsed with Integer.valueOf,
					// under the key positionid; this row is visible only when joblist has at least
					// one entry.
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(
								OtherMerchantListActivity.this,
								JobDetailActivityNewFrist.class);
						Bundle bundle = new Bundle();
						bundle.putString("jobId",
								merchantListDetailItem.joblist.get(0).job_id);
						bundle.putString("merchant_id",
								merchantListDetailItem.merchant_id);
						bundle.putString("merchantTitle",
								merchantListDetailItem.merchant_title);
						bundle.putInt("positionid",
								Integer.valueOf(merchantListDetailItem.joblist
										.get(0).position_id));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});

				// 二个职位
				rl_item_two.setOnClickListener(new View.OnClickListener() {

					// Same as row one but for the second job; this row is visible only when
					// joblist has at least two entries.
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(
								OtherMerchantListActivity.this,
								JobDetailActivityNewFrist.class);
						Bundle bundle = new Bundle();
						bundle.putString("jobId",
								merchantListDetailItem.joblist.get(1).job_id);
						bundle.putString("merchant_id",
								merchantListDetailItem.merchant_id);
						bundle.putString("merchantTitle",
								merchantListDetailItem.merchant_title);
						bundle.putInt("positionid",
								Integer.valueOf(merchantListDetailItem.joblist
										.get(1).position_id));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}

			return convertView;
		}
		
		ImageView starView1, starView2, starView3,
		starView4, starView5;
		/**
		 * Counts 1 to 5 light that many stars from the left and grey the rest. Any other count, 0
		 * included, leaves the images as they were; for 0 the caller hides the star row instead.
		 */
		private void setStars(int count) {
			switch (count) {
			case 1:
				starView1.setImageResource(R.drawable.evaluate_small_star_did);
				starView2
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				starView3
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				starView4
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				starView5
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				break;
			case 2:
				starView1.setImageResource(R.drawable.evaluate_small_star_did);
				starView2.setImageResource(R.drawable.evaluate_small_star_did);
				starView3
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				starView4
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				starView5
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				break;
			case 3:
				starView1.setImageResource(R.drawable.evaluate_small_star_did);
				starView2.setImageResource(R.drawable.evaluate_small_star_did);
				starView3.setImageResource(R.drawable.evaluate_small_star_did);
				starView4
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				starView5
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				break;
			case 4:
				starView1.setImageResource(R.drawable.evaluate_small_star_did);
				starView2.setImageResource(R.drawable.evaluate_small_star_did);
				starView3.setImageResource(R.drawable.evaluate_small_star_did);
				starView4.setImageResource(R.drawable.evaluate_small_star_did);
				starView5
						.setImageResource(R.drawable.evaluate_small_star_notyet);
				break;
			case 5:
				starView1.setImageResource(R.drawable.evaluate_small_star_did);
				starView2.setImageResource(R.drawable.evaluate_small_star_did);
				starView3.setImageResource(R.drawable.evaluate_small_star_did);
				starView4.setImageResource(R.drawable.evaluate_small_star_did);
				starView5.setImageResource(R.drawable.evaluate_small_star_did);
				break;
			default:
				break;
			}
		}
	}
}
