/*
 * Shows a paged list of job postings for one city and lets the user narrow it with three drop-down
 * filters: district and area, industry and position, and sort order. onCreate reads the city and
 * coordinates from the intent or saved preferences and puts them into the shared request map
 * `map`. It starts the first job-list load, then 50 ms later requests the position tree and the
 * district tree that fill the popups. loadJobList writes the page number and current filters into
 * that same map before each request, and jobListHandler passes successful replies to showJobList,
 * which appends rows plus a placeholder row whose drawing fetches the next page. A filter choice
 * goes through applyFilters, which sets refreshing so the next reply empties the list and rebuilds
 * the adapter before page 1 is shown.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.adapter.CategorySelectAdapterNew;
import dy.bean.BaseBean;
import dy.bean.CategoryBean;
import dy.bean.CheckChatResp;
import dy.bean.DzPositionResp;
import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.bean.PositionListData;
import dy.bean.PositionListItem;
import dy.controller.CommonController;
import dy.dao.CommonDao;
import dy.huanxin.ui.ChatActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * areaTextView is written in onCreate right after super.onCreate, while it is assigned in init. So
 * init must already have run by the time super.onCreate returns.
 */
public class JobListActivity extends BaseActivity{
    private ImageView backImageView;
    private RelativeLayout areaFilterLayout;
    private RelativeLayout positionFilterLayout;
    private RelativeLayout sortFilterLayout;
    private TextView topTextView;
    private TextView areaTextView;
    private TextView sortTextView;
    private TextView positionTextView;
    private String cityName;
    private TextView mentionTextView;
    private ListView jobListView;
    private View maskView;
    private View headerView;
    /**
     * When true, the next loadJobList uses the request without a progress dialog. The
     * swipe-to-refresh listener sets it, and jobListHandler clears it after every reply.
     */
    private boolean silentLoad;
    /**
     * Set when the placeholder row asks for the next page and cleared in jobListHandler when any
     * reply arrives. While it is set, redrawing the placeholder cannot send a second request for
     * the same page.
     */
    private boolean isLoadingMore;
    /**
     * Overwritten in onCreate with one fifth of the screen width. For example, a 1080 px wide
     * screen gives 216 px, the fixed height of the footer image.
     */
    private int footerHeight = 100;
    private RelativeLayout defaultEmptyLayout;
    private JobAdapter jobAdapter;
    private JobListResp jobListResp;
    private List<JobListItem> jobItems,fetchedJobs;
    /**
     * pageIndex is the next page to request and starts at 1. pageCount 0 means the total is not
     * known yet; showJobList sets it from the first reply that reports items, and resetAndLoad
     * puts both back to their start values.
     */
    private int pageIndex = 1,pageCount = 0;
    private String keyword,positionId;
    private String positionTitle,sortLabel = "排序";
    /**
     * Sort id sent as order_type. The default "2" matches the second entry built in initSortPopup.
     */
    private String orderType = "2";
    private TextView defaultEmptyTextView;
    private BootstrapButton defaultEmptyButton;
    private ImageView applyImageView,footerImageView;
    private List<AreaListItem> areaList;
    private List<PositionListItem> positions;
    private DistrictAdapter districtAdapter;
    private AreaAdapter areaAdapter;
    private PositionAdapter positionAdapter;
    private String resumeSaved,positionLabel = "岗位",headTitle;
    private PopupWindow areaPopup, positionPopup,sortPopup;
    /**
     * onCreate overwrites imageWidth with the screen width in pixels minus Common.dip2px(this,
     * 20), and screenWidthPx with the full screen width.
     */
    private int imageWidth = 640,screenWidth,screenWidthPx = 100;
    private ListView areaListView,positionListView,districtListView,industryListView;
    /**
     * These flags record which filter popup the header cells consider open, so a second tap on the
     * same cell closes it. applyFilters, the mask touch and onBackPressed reset them, while the
     * popups' own dismiss listeners do not.
     */
    private boolean positionPopupShown = false, areaPopupShown = false, sortPopupShown = false;
    private String cityId,latitude,longitude;
    private boolean headerAdded = false;
    private int popupWidth;
    /**
     * Recently opened jobs, kept in mCache under "jobListItems". onResume reloads the list, and
     * both click paths append to it and write it back.
     */
    private List<JobListItem> viewedJobs;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions jobImageOptions;
    private CityDistrictListResp districtListResp;
    private int positionIndex = 0;
    private DzPositionResp positionResp;
    private IndustryAdapter industryAdapter;
    /**
     * districtTitle keeps the title of the last tapped district, so the first area row can use it
     * as the area label. areaLabel starts as the city name and becomes the text of the area header
     * cell in applyFilters.
     */
    private String districtId,areaId,areaLabel = "区域",districtTitle,industryId;
    private ImageView listModeImageView;

    /**
     * Left column of the position popup, with one row per industry. Row 0 is the synthetic entry
     * that positionHandler inserts. The other rows only switch the right column and send no
     * request.
     */
    class IndustryAdapter extends ArrayAdapter<PositionListData>{
        int layoutResId;
        LayoutInflater inflater;

        /**
         * Index of the highlighted row, where -1 means none. positionHandler sets it to 0 when the
         * adapter is created.
         */
        private int selectedIndex = -1;

        public IndustryAdapter(Context context, int resource, List<PositionListData> objects) {
            super(context, resource, objects);
            layoutResId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PositionListData item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }

            String content=item.title;
            TextView categoryNameTextView = ViewHolder.get(convertView,
                    R.id.tvCategory);

            final RelativeLayout mainLayout = ViewHolder.get(convertView,
                    R.id.rlOrderRoot);
            categoryNameTextView.setText(content);

            // The selected row gets a white background and highlight text colour. Other rows keep
            // the default background, so the chosen industry stands out against the white right
            // column.
            if(position == selectedIndex){
                mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                categoryNameTextView.setTextColor(getResources().getColor(R.color.default_highlight_color));
            }else{
                categoryNameTextView.setTextColor(getResources().getColor(R.color.rank_name_text));
                mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_default_color));
            }

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row 0 carries an empty position list, so there is nothing to pick on the
                    // right. It therefore sets positionId to "0" and reloads at once with the
                    // entry's title as the header label.
                    if (position == 0) {
                        positionId = "0";
                        industryAdapter.setSelected(0);
                        positionTitle = item.title;
                        applyFilters();
                    } else {
                        // Any other row moves the highlight and replaces the right column with a
                        // new PositionAdapter over that industry's positions. positionId is left
                        // unchanged until a position is tapped.
                        industryAdapter.setSelected(position);
                        industryAdapter.notifyDataSetChanged();
                        // Indexes positionResp.list.industries, the same list the adapter shows,
                        // so position lines up with the row including the inserted first entry.
                        positions = positionResp.list.industries.get(position).positions;
                        positionAdapter = new PositionAdapter(JobListActivity.this, R.layout.order_breakfast_item_right, positions);
                        positionListView.setAdapter(positionAdapter);
                    }
                }
            });

            return convertView;
        }

        public void setSelected(int position) {
            selectedIndex = position;
        }
    }

    /**
     * Right column of the position popup. Tapping a row sets positionId and positionTitle and
     * reloads from page 1 through applyFilters.
     */
    class PositionAdapter extends ArrayAdapter<PositionListItem>{
        int layoutResId;
        LayoutInflater inflater;
        /**
         * Nothing in this class changes selectedIndex, so it stays -1 and every row is drawn with
         * the unselected colours.
         */
        private int selectedIndex = -1;

        public PositionAdapter(Context context, int resource, List<PositionListItem> objects) {
            super(context, resource, objects);
            layoutResId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final PositionListItem item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }

            String content=item.title;
            TextView categoryNameTextView = ViewHolder.get(convertView,
                    R.id.tvCategory);

            final RelativeLayout mainLayout = ViewHolder.get(convertView,
                    R.id.rlOrderRoot);
            categoryNameTextView.setText(content);

            if(position == selectedIndex){
                mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                categoryNameTextView.setTextColor(getResources().getColor(R.color.default_highlight_color));
            }else{
                categoryNameTextView.setTextColor(getResources().getColor(R.color.rank_name_text));
                mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position_id is sent as position_id in the next loadJobList call. The title
                    // becomes the position header label in applyFilters.
                    positionId = item.position_id;
                    positionTitle = item.title;
                    applyFilters();
                }
            });

            return convertView;
        }
    }

    private LocationClient locationClient = null;

    /**
     * Right column of the area popup, listing the areas of one district. It is rebuilt whenever a
     * district row other than the first is tapped.
     */
    class AreaAdapter extends ArrayAdapter<AreaListItem>{
        int layoutResId;
        LayoutInflater inflater;
        private int selectedIndex = -1;

        public AreaAdapter(Context context, int resource, List<AreaListItem> objects) {
            super(context, resource, objects);
            layoutResId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final AreaListItem item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }

            String content=item.title;
            TextView categoryNameTextView = ViewHolder.get(convertView,
                    R.id.tvCategory);

            final RelativeLayout mainLayout = ViewHolder.get(convertView,
                    R.id.rlOrderRoot);
            categoryNameTextView.setText(content);

            if(position == selectedIndex){
                mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
                categoryNameTextView.setTextColor(getResources().getColor(R.color.default_highlight_color));
            }else{
                categoryNameTextView.setTextColor(getResources().getColor(R.color.rank_name_text));
                mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first area row stands for the whole district, so its label is the
                    // district title saved in districtTitle when the district was chosen.
                    if(position == 0){
                        areaLabel = districtTitle;
                    }else{
                        areaLabel = item.title;
                    }
                    // areaId is sent together with the districtId that was set when the district
                    // was tapped, or the first district's id set in onCreate's callback.
                    areaId = item.area_id;
                    applyFilters();
                }
            });

            return convertView;
        }
    }


    /**
     * Left column of the area popup, with one row per district from the city district reply.
     * onCreate's callback selects row 0 and fills the right column with its areas.
     */
    class DistrictAdapter extends ArrayAdapter<CityDistrictListItem>{
        int layoutResId;
        LayoutInflater inflater;
        private int selectedIndex = -1;

        public DistrictAdapter(Context context, int resource, List<CityDistrictListItem> objects) {
            super(context, resource, objects);
            layoutResId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final CityDistrictListItem item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }

            String content=item.title;
            TextView categoryNameTextView = ViewHolder.get(convertView,
                    R.id.tvCategory);

            final RelativeLayout mainLayout = ViewHolder.get(convertView,
                    R.id.rlOrderRoot);
            categoryNameTextView.setText(content);

            // Highlight colours follow selectedIndex, which setSelected changes. getView only
            // reads it, so a change shows after notifyDataSetChanged.
            if(position == selectedIndex){
                categoryNameTextView.setTextColor(getResources().getColor(R.color.default_highlight_color));
                mainLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }else {
                categoryNameTextView.setTextColor(getResources().getColor(R.color.rank_name_text));
                mainLayout.setBackgroundColor(getResources().getColor(R.color.bg_default_color));
            }

            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // District id and title are saved before branching, so a later tap on the
                    // first area row can label the filter with this district's title.
                    districtId = item.district_id;
                    districtTitle = item.title;
                    // The first district row is applied at once with areaId "0" and its own title
                    // as the label. Other rows only highlight themselves and swap the right column
                    // to that district's areas.
                    if(position == 0){
                        areaId = "0";
                        areaLabel = item.title;
                        applyFilters();
                    }else {
                        districtAdapter.setSelected(position);
                        districtAdapter.notifyDataSetChanged();
                        // Indexes districtListResp.list with the tapped row, which matches because
                        // this adapter was built directly over that list.
                        areaList = districtListResp.list.get(position).areaList;
                        areaAdapter = new AreaAdapter(JobListActivity.this, R.layout.order_breakfast_item_right, areaList);
                        areaListView.setAdapter(areaAdapter);
                    }
                }
            });

            return convertView;
        }

        public void setSelected(int position) {
            selectedIndex = position;
        }
    }

    /**
     * Binds job rows and the trailing placeholder row. It is built over jobItems, so showJobList
     * changes the rows by editing that list and calling notifyDataSetChanged.
     */
    class JobAdapter extends ArrayAdapter<JobListItem> {
        int layoutResId;
        LayoutInflater inflater;

        public JobAdapter(Context context, int resource, List<JobListItem> objects) {
            super(context, resource, objects);
            layoutResId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // getItem reads from jobItems, the list this adapter was built over. Positions here do
            // not include the list view's header row.
            final JobListItem item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }

            TextView salaryTextView = ViewHolder.get(convertView,
                    R.id.tvSalary);
            TextView subTitleTextView = ViewHolder.get(convertView,
                    R.id.tvSubTitle);
            TextView jobInfoTextView = ViewHolder.get(convertView,
                    R.id.tvJobInfo);
            TextView titleTextView = ViewHolder.get(convertView,
                    R.id.tvTitle);
            TextView tvDistance = ViewHolder.get(convertView,
                    R.id.tvDist);
            TextView tvName = ViewHolder.get(convertView,
                    R.id.tvName);
            ImageView imageView = ViewHolder.get(convertView,
                    R.id.ivPositionPhoto);

            // A row whose job_id is null is the placeholder at the end of the list. Drawing it
            // requests the next page once, which then replaces it with real rows.
            if (item.job_id != null) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            } else {
                // 显示到占位项时加载下一页
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadJobList();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }

            // jobImageOptions shows the default job photo while loading, for an empty URI and on
            // failure. The placeholder row, whose logo is unset, passes through here too but its
            // content block is hidden.
            imageLoader.displayImage(item.logo, imageView, jobImageOptions);
            titleTextView.setText(item.job_title);

            salaryTextView.setText(item.base_treatment);
            subTitleTextView.setText(item.sub_title);
            tvDistance.setText(item.dist);
            jobInfoTextView.setText(item.company_title);
            tvName.setText(item.job_title_mini);

            // The short job name appears only when logo_type is exactly "industry"; any other
            // value, including null, hides it.
            if (TextUtils.equals(item.logo_type, "industry")) {
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.GONE);
            }

            // Setting a listener on the row view itself handles taps here with the adapter's own
            // positions. The clicked job is recorded as recently viewed before the detail screen
            // opens.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The loading placeholder (no job_id) is not a job and is ignored.
                    if(jobItems.get(position).job_id != null) {
                        final JobListItem item = jobItems.get(position);

                        try {
                            // A null or empty list is replaced by a new ArrayList. A job is
                            // appended only when no stored entry has the same non-empty job_id, so
                            // reopening a job does not duplicate it.
                            if (viewedJobs == null || viewedJobs.isEmpty())  // 最近浏览的
                                viewedJobs = new ArrayList<JobListItem>();
                            boolean isExisted = false;
                            for (int i = 0; i < viewedJobs.size(); i++) {
                                if (viewedJobs.get(i) != null && !TextUtils.isEmpty(viewedJobs.get(i).job_id) && viewedJobs.get(i).job_id.equals(item.job_id)) {
                                    isExisted = true;
                                    break;
                                }
                            }
                            if (!isExisted)
                                viewedJobs.add(item);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The whole list is written back under "jobListItems" after each tap,
                        // which is the key onResume reads it from.
                        mCache.put("jobListItems", (Serializable) viewedJobs);
                        // Only the job id and merchant id are passed, and this path does not
                        // request a result.
                        Intent intent = new Intent(JobListActivity.this, JobDetailActivityNewFrist.class);
                        intent.putExtra("jobId", item.job_id);
                        intent.putExtra("merchant_id", item.merchant_id);
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with the app's screen stack. onBackPressed pops it again.
        ScreenManager.getScreenManager().pushActivity(JobListActivity.this);

        imageWidth = ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 20.0F);
        screenWidthPx = ScreenInfo.getScreenInfo(this).widthPixels;
        // One fifth of the screen width in pixels, truncated. 1080 px gives 216, and 720 px gives
        // 144.
        footerHeight = (int) (ScreenInfo.getScreenInfo(this).widthPixels * 1.0 / 5);

        // One set of options shared by all job logos: the default job photo while loading, for an
        // empty URI and on failure, with memory and disk caching on.
        jobImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();
        // An empty or missing intent value falls back to the city saved under "selectCityName".
        // The same rule applies to the id and the coordinates below.
        if (TextUtils.isEmpty(getIntent().getStringExtra("city_name")))
            cityName = SharedPreferenceUtil.getInfoString(JobListActivity.this, "selectCityName");
        else
            cityName = getIntent().getStringExtra("city_name");
        areaTextView.setText(cityName);
        // The area header starts with the city name. applyFilters later replaces it with a
        // district or area title.
        areaLabel = cityName;

        if (TextUtils.isEmpty(getIntent().getStringExtra("city_id")))
            cityId = SharedPreferenceUtil.getInfoString(JobListActivity.this, "selectCityId");
        else {
            // An intent city_id of "0" is turned into an empty string before it is sent. Any other
            // non-empty value is used as given.
            if (TextUtils.equals(getIntent().getStringExtra("city_id"), "0"))
                cityId = "";
            else
                cityId = getIntent().getStringExtra("city_id");
        }

        // Coordinates fall back to "curLat" and "curLng" from preferences and are sent as user_lat
        // and user_lng.
        if (TextUtils.isEmpty(getIntent().getStringExtra("latitude")))
            latitude = SharedPreferenceUtil.getInfoString(this, "curLat");
        else
            latitude = getIntent().getStringExtra("latitude");

        if (TextUtils.isEmpty(getIntent().getStringExtra("longitude")))
            longitude = SharedPreferenceUtil.getInfoString(this, "curLng");
        else
            longitude = getIntent().getStringExtra("longitude");

        Log.i("aab","cityName = " + cityName);

        // These four entries stay in the shared map for every later request. loadJobList only adds
        // or overwrites paging and filter keys.
        map.put("city_id", cityId);
        map.put("city_name",cityName);
        map.put("user_lat", latitude);
        map.put("user_lng", longitude);

        // industryId comes from the "industryId" intent extra read in init. It is added only when
        // non-empty, and it stays in the map for all later job-list requests as well.
        if(!TextUtils.isEmpty(industryId)){
            map.put("industry_id", industryId);
        }
        // The runnable is posted to the main thread 50 ms later. loadJobList on the last line of
        // onCreate has therefore already written its paging and filter keys into `map` before this
        // code runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This request reuses the shared map, so it carries the city, coordinates,
                // industry and the paging and filter keys from the first job-list load. The reply
                // goes to positionHandler.
                CommonController.getInstance().post(
                        "https://api.recruit.example/System/get_industry_position",
                        map,
                        JobListActivity.this,
                        positionHandler,
                        DzPositionResp.class
                );

                // A new local map shadows the field, so the district request carries only the city
                // and the coordinates.
                LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                map.put("city_id", cityId);
                map.put("city_name", cityName);
                map.put("user_lat", latitude);
                map.put("user_lng", longitude);
                CommonController.getInstance().postAsync("https://api.recruit.example/User/getCityDistrictList",
                        map,
                        JobListActivity.this,
                        CityDistrictListResp.class,
                        new CommonDao.AsyncEvent() {
                            @Override
                            public void eventType(Object result) {
                                // The callback receives the parsed reply object. It is used only
                                // when success is 1 and list is non-null.
                                districtListResp = (CityDistrictListResp) result;
                                if (districtListResp != null && districtListResp.success == 1 && districtListResp.list != null) {
                                    // The first district is preselected. Its areas fill the right
                                    // column, and its id becomes districtId, so job-list requests
                                    // sent after this carry that district even before the user
                                    // picks one.
                                    areaList = districtListResp.list.get(0).areaList;
                                    districtAdapter = new DistrictAdapter(JobListActivity.this, R.layout.order_breakfast_item_left, districtListResp.list);
                                    districtAdapter.setSelected(0);
                                    districtId = districtListResp.list.get(0).district_id;
                                    districtListView.setAdapter(districtAdapter);
                                    areaAdapter = new AreaAdapter(JobListActivity.this, R.layout.order_breakfast_item_right, areaList);
                                    areaListView.setAdapter(areaAdapter);
                                }
                            }
                        });
            }
        }, 50L);
       loadJobList();
    }

    /**
     * Writes the current page and all filter fields into the shared map, then posts it. Unset
     * filters are put in with their current value, which is null until a popup or the intent sets
     * them.
     */
    private void loadJobList() {
        map.put("pageId",  "" + pageIndex);
        map.put("area_id", areaId);
        map.put("district_id",districtId);
        map.put("position_id", positionId);
        map.put("keyword", keyword);
        map.put("order_type", orderType);
        // data_type is always "v2" for this list.
        map.put("data_type", "v2");
        // A swipe refresh sets silentLoad and uses the variant without a progress dialog, since
        // the refresh spinner is already showing. Other loads pass pageIndex to post as well.
        if(silentLoad) {
            CommonController.getInstance().postNoProgressDialog(
                    "https://api.recruit.example/FastRecruit/getJobListV2",
                    map,
                    this,
                    jobListHandler,
                    JobListResp.class
            );
        }else{
            CommonController.getInstance().post("https://api.recruit.example/FastRecruit/getJobListV2",
                    map,
                    JobListActivity.this, pageIndex,
                    jobListHandler,
                    JobListResp.class
            );
        }
    }

    /**
     * Handles the reply of a chat check. success 1 opens the chat with the server's greeting,
     * success 2 opens it with the error text, and any other value only shows the error as a toast.
     */
    private Handler chatHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            final CheckChatResp result = (CheckChatResp)msg.obj;
            if (result.success == 1) {
                Intent intent = new Intent(JobListActivity.this, ChatActivity.class);
                // The chat user id is chatUserId with the fixed prefix "dz".
                intent.putExtra("userId", "dz" + chatUserId);
                intent.putExtra("nickName", chatNickName);
                intent.putExtra("extra_say_hello", result.list.hello_msg);
                intent.putExtra("extra_job_info_list", chatJobItem);
                startActivity(intent);
            } else if (result.success == 2) {
                Intent intent = new Intent(JobListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + chatUserId);
                intent.putExtra("nickName", chatNickName);
                intent.putExtra("extra_job_info_list", chatJobItem);
                intent.putExtra("error", result.error);
                startActivity(intent);

            } else
                MentionUtil.showToast(JobListActivity.this, result.error);
        }
    };

    private String chatUserId;

    private String chatNickName;

    private JobListItem chatJobItem;

    /**
     * Each header cell closes the other two popups and then toggles its own. Opening a popup
     * points its arrow up, highlights its label and shows the dimming mask.
     */
    private void bindFilterClicks() {
        areaFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The other popups are dismissed before this one opens. Their dismiss listeners
                // hide the mask, and the mask is shown again only at the end of the open branch.
                positionPopupShown = false;
                sortPopupShown = false;
                if (positionPopup != null )
                    positionPopup.dismiss();
                if (sortPopup != null )
                    sortPopup.dismiss();

                if (areaPopupShown) {
                    areaPopup.dismiss();
                    areaPopupShown = false;
                } else {
                    // popupWidth and screenWidth are the same value here, because every popup is
                    // built screenWidth wide. The x offset is therefore (1080 - 1080) / 2 = 0, and
                    // the popup lines up with the cell's left edge.
                    areaPopup.showAsDropDown(v, (screenWidth- popupWidth)/2, 0);
                    areaTextView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.arrow_up_new,
                                    0);
                    positionTextView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.arrow_down_new,
                                    0);
                    sortTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.arrow_down_new,
                            0);

                    areaTextView.setTextColor(getResources().getColor(R.color.default_highlight_color));
                    positionTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    sortTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));

                    areaPopupShown = true;
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        });

        positionFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                areaPopupShown = false;
                sortPopupShown = false;
                if (areaPopup != null )
                    areaPopup.dismiss();
                if (sortPopup != null )
                    sortPopup.dismiss();

                // Same toggle as the area cell, but for the industry and position popup. Only
                // positionTextView gets the up arrow and highlight colour.
                if (positionPopupShown) {
                    positionPopup.dismiss();
                    positionPopupShown = false;
                } else {
                    positionPopup.showAsDropDown(v, (screenWidth- popupWidth)/2, 0);
                    areaTextView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.arrow_down_new,
                                    0);
                    positionTextView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.arrow_up_new,
                                    0);
                    sortTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.arrow_down_new,
                            0);

                    areaTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    positionTextView.setTextColor(getResources().getColor(R.color.default_highlight_color));
                    sortTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));

                    positionPopupShown = true;
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        });

        sortFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                positionPopupShown = false;
                areaPopupShown = false;
                if (areaPopup != null )
                    areaPopup.dismiss();
                if (positionPopup != null )
                    positionPopup.dismiss();

                // Same toggle for the sort popup. Its dismiss listener also copies sortLabel into
                // the header.
                if (sortPopupShown) {
                    sortPopup.dismiss();
                    sortPopupShown = false;
                } else {
                    sortPopup.showAsDropDown(v, (screenWidth- popupWidth)/2, 0);
                    areaTextView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.arrow_down_new,
                                    0);
                    positionTextView
                            .setCompoundDrawablesWithIntrinsicBounds(
                                    0,
                                    0,
                                    R.drawable.arrow_down_new,
                                    0);
                    sortTextView.setCompoundDrawablesWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.arrow_up_new,
                            0);

                    areaTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    positionTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    sortTextView.setTextColor(getResources().getColor(R.color.default_highlight_color));

                    sortPopupShown = true;
                    maskView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Builds the area popup from a two-column layout, with districts on the left and areas on the
     * right. Its lists are filled later by the district callback in onCreate.
     */
    private void initAreaPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.show_category_dialog_style, null, false);
        districtListView = (ListView) popupView
                .findViewById(R.id.lvLeft);
        areaListView = (ListView) popupView
                .findViewById(R.id.lvRight);
        // The popup is screenWidth wide and screenWidth tall, and the last argument makes it
        // non-focusable.
        areaPopup = new PopupWindow(popupView, screenWidth, screenWidth, false);
        areaPopup.setBackgroundDrawable(new BitmapDrawable());
        areaPopup.setAnimationStyle(R.anim.slide_in_top);
        // popupWidth is overwritten by each popup built in init, but all three are created with
        // the same width.
        popupWidth = areaPopup.getWidth();
        // Runs however the popup closes, whether by toggle, mask touch, back key or a filter
        // choice. It restores the down arrow and normal colour and hides the mask.
        areaPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                areaTextView
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.arrow_down_new,
                                0);
                areaTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));
                maskView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the industry and position popup from the same two-column layout. positionHandler
     * fills its lists once the position reply arrives.
     */
    private void initPositionPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.show_category_dialog_style, null, false);
        industryListView = (ListView) popupView
                .findViewById(R.id.lvLeft);
        positionListView = (ListView) popupView
                .findViewById(R.id.lvRight);
        positionPopup = new PopupWindow(popupView, screenWidth, screenWidth, false);
        positionPopup.setBackgroundDrawable(new BitmapDrawable());
        positionPopup.setAnimationStyle(R.anim.slide_in_top);
        popupWidth = positionPopup.getWidth();
        positionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                positionTextView
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.arrow_down_new,
                                0);
                positionTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));
                maskView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the sort popup with three fixed entries whose ids 1, 2 and 3 are sent as order_type.
     */
    private void initSortPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.show_sort_dialog_style, null, false);
        ListView categoryListView = (ListView) popupView
                .findViewById(R.id.lvAllCategory);

        List<CategoryBean> categoryList = new ArrayList<CategoryBean>();
        categoryList.add(new CategoryBean("1","默认"));
        categoryList.add(new CategoryBean("2","附近"));
        categoryList.add(new CategoryBean("3","薪酬"));

        CategorySelectAdapterNew categorySelectAdapter = new CategorySelectAdapterNew(JobListActivity.this, categoryList,new CategorySelectAdapterNew.ItemClickEvent() {
            @Override
            public void eventType(CategoryBean eventItem) {
                // A sort choice stores the id and label and reloads from page 1. The label reaches
                // the header in the dismiss listener, which applyFilters triggers.
                orderType = eventItem.id;
                sortLabel = eventItem.name;
                applyFilters();
            }
        });

        categoryListView.setAdapter(categorySelectAdapter);

        // The sort popup is screenWidth wide and only as tall as its content.
        sortPopup = new PopupWindow(popupView,screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        sortPopup.setBackgroundDrawable(new BitmapDrawable());
        sortPopup.setAnimationStyle(R.anim.slide_in_top);
        popupWidth = sortPopup.getWidth();
        sortPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortTextView
                        .setCompoundDrawablesWithIntrinsicBounds(
                                0,
                                0,
                                R.drawable.arrow_down_new,
                                0);
                sortTextView.setText(sortLabel);
                sortTextView.setTextColor(getResources().getColor(R.color.lucky_money_text));
                maskView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shared path for every filter choice and for swipe refresh. It closes all popups, updates the
     * header labels and reloads page 1.
     */
    private void applyFilters() {
        // Tells jobListHandler to drop the current rows and adapter when the next reply arrives,
        // so page 1 replaces the old results instead of being appended.
        refreshing = true;

        if (sortPopup != null) sortPopup.dismiss();
        if (positionPopup != null) positionPopup.dismiss();
        if (areaPopup != null) areaPopup.dismiss();
        areaPopupShown = false;
        positionPopupShown = false;
        sortPopupShown = false;

        // Empty or null labels fall back to the fixed default texts, so a header cell never goes
        // blank.
        if(!TextUtils.isEmpty(areaLabel))
            areaTextView.setText(areaLabel);
        else
            areaTextView.setText("区域");
        if(!TextUtils.isEmpty(positionTitle))
            positionTextView.setText(positionTitle);
        else
            positionTextView.setText("职位");
        resetAndLoad();
    }

    /**
     * pageCount goes back to 0 so showJobList reads the total again from the new first page.
     */
    private void resetAndLoad() {
        pageIndex = 1;
        pageCount = 0;

        loadJobList();
    }

    @Override
    public void onBackPressed() {
        ScreenManager.getScreenManager().popActivity(this);
        // While any popup is showing, back closes all of them and stays on the screen. Only when
        // none are showing does the default back handling run.
        if((areaPopup.isShowing() || sortPopup.isShowing() || positionPopup.isShowing()) ) {
            if (sortPopup != null) {
                sortPopup.dismiss();
                sortPopupShown = false;
            }
            if (positionPopup != null) {
                positionPopup.dismiss();
                positionPopupShown = false;
            }
            if (areaPopup != null) {
                areaPopup.dismiss();
                areaPopupShown = false;
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void init() {
        // The list-mode button is hidden, but its listener still switches between a divider height
        // of 1 and 0 and redraws the rows.
        listModeImageView = (ImageView) findViewById(R.id.ivRight);
        listModeImageView.setVisibility(View.GONE);
        listModeImageView.setImageResource(R.drawable.big);
        listModeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (compactModeFlag) {
                    compactModeFlag = false;
                    listModeImageView.setImageResource(R.drawable.big);
                    jobListView.setDividerHeight(1);
                } else {
                    compactModeFlag = true;
                    listModeImageView.setImageResource(R.drawable.little);
                    jobListView.setDividerHeight(0);
                }
                jobAdapter.notifyDataSetChanged();
            }
        });

        // The header row is inflated here but attached only in showJobList, and only when
        // head_title is non-empty.
        headerView = getLayoutInflater().inflate(R.layout.head_job_list, null);
        headTitle = getIntent().getStringExtra("head_title");
        TextView hintText = (TextView) headerView.findViewById(R.id.tvHint);
        // The hint quotes head_title inside a fixed sentence. Without a title the layout's own
        // text is kept.
        if (!TextUtils.isEmpty(headTitle))
            hintText.setText("为您推荐与“" +headTitle+"”"+"相关的其他职位");
        positionTextView = (TextView) findViewById(R.id.tvPosition);
        // When the intent carries "title", the position filter starts preset with that title and
        // the "positionid" extra.
        if(getIntent().getExtras().containsKey("title")){
            positionTitle = getIntent().getStringExtra("title");
            positionId = getIntent().getStringExtra("positionid");
            positionTextView.setText(positionTitle);
        }
        // keyword is sent as keyword in every job-list request and is not changed anywhere else in
        // this class.
        keyword = getIntent().getStringExtra("text");
        industryId = getIntent().getStringExtra("industryId");
        // Display width in pixels. It is used as the width of all popups and the height of the
        // two-column ones.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();

        jobListView = (ListView) findViewById(R.id.lvMerchant);
        // The footer holds one image view. showJobList fills it with the server's footer image
        // once the last page has loaded.
        RelativeLayout footerLayout = new RelativeLayout(this);
        footerImageView = new ImageView(this);
        footerLayout.addView(footerImageView);
        jobListView.addFooterView(footerLayout);
        backImageView = (ImageView) findViewById(R.id.ivBack);
        topTextView = (TextView) findViewById(R.id.tvTop);
        maskView = findViewById(R.id.viewBg);
        // Touching the dimming mask closes all popups and resets their flags. Returning true
        // consumes the touch so it does not reach the list underneath.
        maskView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (sortPopup != null) {
                    sortPopup.dismiss();
                    sortPopupShown = false;
                }
                if (positionPopup != null) {
                    positionPopup.dismiss();
                    positionPopupShown = false;
                }
                if (areaPopup != null) {
                    areaPopup.dismiss();
                    areaPopupShown = false;
                }
                return true;
            }
        });
        backImageView.setVisibility(View.VISIBLE);
        areaFilterLayout = (RelativeLayout) findViewById(R.id.rlAllMerchant);
        positionFilterLayout = (RelativeLayout) findViewById(R.id.rlPaizi);
        sortFilterLayout = (RelativeLayout) findViewById(R.id.rlSortOrder);
        areaTextView = (TextView) findViewById(R.id.tvArea);
        sortTextView = (TextView) findViewById(R.id.tvSortOrder);
        mentionTextView = (TextView) findViewById(R.id.tvMention);

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobListActivity.this.finish();
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.top_bg));
        // A pull refresh writes the same coordinates back into the map and asks for a silent
        // reload. It only starts one when no refresh is already waiting for its reply.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                map.put("user_lat",latitude);
                map.put("user_lng",longitude);
                silentLoad = true;
                if (!refreshing)
                    applyFilters();
            }
        });


        // The header listeners reach the popups only when tapped, so binding them before the
        // popups exist is fine. The popup init calls must still finish before any tap.
        bindFilterClicks();
        initAreaPopup();
        initSortPopup();
        initPositionPopup();

        jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the list's own adapter, which also counts the header
                // row when one is attached. The header and footer rows carry no item.
                if(parent.getAdapter().getItem(position) != null) {
                    // Same recently-viewed bookkeeping as the row click in JobAdapter. Here the
                    // detail screen is opened for a result with request code 20.
                    final JobListItem item = (JobListItem) parent.getAdapter().getItem(position);
                    try {
                        if (viewedJobs == null || viewedJobs.isEmpty())  // 最近浏览的
                            viewedJobs = new ArrayList<JobListItem>();
                        boolean isExisted = false;
                        for (int i = 0; i < viewedJobs.size(); i++) {
                            if (viewedJobs.get(i) != null && !TextUtils.isEmpty(viewedJobs.get(i).job_id) && viewedJobs.get(i).job_id.equals(item.job_id)) {
                                isExisted = true;
                                break;
                            }
                        }
                        if (!isExisted)
                            viewedJobs.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCache.put("jobListItems", (Serializable) viewedJobs);
                    Bundle bundle = new Bundle();
                    bundle.putString("jobId", item.job_id);
                    bundle.putString("merchant_id", item.merchant_id);
                    bundle.putString("merchantTitle", item.merchant_title);
                    // The list position, which counts the header row when one is attached, goes
                    // out as "positionid". onActivityResult reads it back to mark a row as
                    // applied.
                    bundle.putInt("positionid", position);
                    openActivity(JobDetailActivityNewFrist.class, bundle, 20);
                }
            }
        });

        defaultEmptyLayout = (RelativeLayout) findViewById(R.id.rlDefault);
        defaultEmptyTextView = (TextView) findViewById(R.id.tvDefaultMention);
        defaultEmptyButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // Text shown in the empty layout when there are no jobs. Its button stays hidden.
        defaultEmptyTextView.setText("暂无相关招聘");
        defaultEmptyButton.setVisibility(View.GONE);
    }

    private boolean compactModeFlag = false;
    /**
     * Adds one page of results to jobItems, keeping one trailing placeholder row while more pages
     * remain. The adapter, and the header if any, are created on the first page or after a
     * refresh.
     */
    private void showJobList(JobListResp result) {
        if (fetchedJobs == null)
            fetchedJobs = new ArrayList<JobListItem>();
        if (jobItems == null)
            jobItems = new ArrayList<JobListItem>();
        // pageCount is taken only once per reset, and only from a reply whose pageInfo.num is
        // non-zero. While it stays 0, nothing is added below and the empty layout appears.
        if(pageCount == 0 && result.pageInfo.num != 0) {
            pageCount = result.pageInfo.pageCount;
        }

        fetchedJobs.clear();
        fetchedJobs = result.list;
        // The adapter is null on the first reply and after jobListHandler drops it on a refresh.
        // The new adapter wraps the same jobItems list, so later additions reach the screen
        // through notifyDataSetChanged.
        if (jobAdapter == null) {

            jobAdapter = new JobAdapter(JobListActivity.this, R.layout.fix_job_list_item, jobItems);

            // The header is added at most once, guarded by headerAdded, and only when head_title
            // was given. In any later adapter rebuild the else branch removes it.
            if(!TextUtils.isEmpty(headTitle)){
                if(jobListView.getHeaderViewsCount() == 0 && !headerAdded) {
                    headerAdded = true;
                    jobListView.addHeaderView(headerView);
                }else{
                    jobListView.removeHeaderView(headerView);
                }
            }

            jobListView.setAdapter(jobAdapter);
        }

        if(pageCount != 0) {
            if (pageIndex != 1) {
                // On pages after the first, the last row is the placeholder added with the
                // previous page. It is removed before the new rows are appended.
                jobAdapter.remove(jobAdapter.getItem(jobAdapter.getCount() - 1));
            }

            jobItems.addAll(fetchedJobs);

            // The post-increment compares first, then advances pageIndex. With pageCount 3: page 1
            // gives 3 > 1, adds a placeholder and sets pageIndex 2; page 2 does the same and sets
            // 3; page 3 gives 3 > 3, false, so the footer branch runs instead.
            if (pageCount > pageIndex++) {
                // job_id 为空的项作为加载更多的占位
                final JobListItem item = new JobListItem();
                // A null job_id is how JobAdapter recognises this row as the loading placeholder.
                item.job_id = null;
                jobItems.add(item);
            } else if (result.footerInfo != null) {

                // The footer image is loaded only on the last page and only when the reply has
                // footerInfo. A failure hides the footer image.
                imageLoader.displayImage(result.footerInfo.image_url, footerImageView, new ImageLoadingListener() {

                            // Belongs to this one listener, which is created anew for each call.
                            // The fade-in below therefore runs only for the first completed load
                            // of the URL through this listener.
                            final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<>());

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // The footer gets its fixed height and centre-crop before the
                                // bitmap arrives.
                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        footerHeight);
                                footerImageView.setLayoutParams(param);
                                footerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        footerHeight);
                                footerImageView.setLayoutParams(param);
                                footerImageView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // On success the footer keeps footerHeight, and the bitmap is
                                // stretched to fill it with FIT_XY.
                                if (loadedImage != null) {
                                    int scaledHeight = (int) (imageWidth * loadedImage.getHeight() * 1.0 / loadedImage.getWidth());
                                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            footerHeight);
                                    footerImageView.setLayoutParams(param);
                                    footerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    ImageView imageView = (ImageView) view;
                                    boolean firstDisplay = !loadedUrls.contains(result.footerInfo.image_url);
                                    if (firstDisplay) {
                                        FadeInBitmapDisplayer.animate(imageView, 500);
                                        loadedUrls.add(result.footerInfo.image_url);
                                    }
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        }

                );

            }
            jobAdapter.notifyDataSetChanged();
        }

        // Visibility depends only on jobItems being non-empty, and the placeholder row counts. A
        // first page that reports more pages therefore keeps the list visible.
        if(jobItems.size() > 0){
            jobListView.setVisibility(View.VISIBLE);
            defaultEmptyLayout.setVisibility(View.GONE);
        }else{
            jobListView.setVisibility(View.GONE);
            defaultEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private boolean refreshing;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Receives every job-list reply, whether from the first load, a filter change, a refresh or
     * the next page.
     */
    private Handler jobListHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cleared before anything else, so the placeholder can request again once the next
            // page's rows are drawn.
            isLoadingMore = false;
            jobListResp = (JobListResp) msg.obj;
            Log.e("aab","isRefresh = " + refreshing);

            // A pending refresh drops the adapter and clears the rows, so showJobList rebuilds
            // them from page 1. The flag is cleared so later pages append normally.
            if(refreshing){
                jobAdapter = null;
                if(jobItems != null)
                    jobItems.clear();
                refreshing = false;
            }
            silentLoad = false;
            // Stops the pull-to-refresh spinner for every reply, including ones not started by a
            // pull.
            if(swipeRefreshLayout != null)
                swipeRefreshLayout.setRefreshing(false);
            // Any success value other than 1 hides the list and shows the empty layout, without
            // changing jobItems.
            if (jobListResp.success == 1)
                showJobList(jobListResp);
            else{
                jobListView.setVisibility(View.GONE);
                defaultEmptyLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Fills the position popup from the industry and position reply. It runs only when success is
     * 1 and list is non-null.
     */
    private Handler positionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            positionResp = (DzPositionResp) msg.obj;
            if (positionResp.success == 1) {
                if (positionResp.list != null) {
                    // A synthetic first industry titled "全部" with an empty position list is
                    // inserted at index 0. IndustryAdapter treats row 0 as "no position filter".
                    PositionListData data = new PositionListData();
                    data.title = "全部";
                    data.positions = new ArrayList<>();
                    positionResp.list.industries.add(0,data);
                    // The right column starts with the inserted entry's empty list, so it stays
                    // blank until another industry is tapped.
                    positions = positionResp.list.industries.get(0).positions;
                    industryAdapter = new IndustryAdapter(JobListActivity.this, R.layout.order_breakfast_item_left, positionResp.list.industries);
                    industryAdapter.setSelected(0);
                    industryListView.setAdapter(industryAdapter);
                    positionAdapter = new PositionAdapter(JobListActivity.this, R.layout.order_breakfast_item_right, positions);
                    positionListView.setAdapter(positionAdapter);

                }
            }
        }
    };


    @Override
    public void loadViewLayout() {
        setContentView(R.layout.job_list_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the recently viewed list from the same cache key the click handlers write,
        // replacing a missing entry with an empty list.
        viewedJobs = (List<JobListItem>) mCache.getAsObject("jobListItems");
        if (viewedJobs == null)
            viewedJobs = new ArrayList<JobListItem>();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 21 is handled. It marks the row at the returned "positionid" (default
        // 0) as applied, and any exception during that is printed and ignored.
        if(resultCode == 21){
            try {
                int position = data.getIntExtra("positionid", 0);
                if (jobItems != null && jobItems.size() > 0) {
                    jobItems.get(position).is_apply = 1;
                }
                if (jobAdapter != null)
                    jobAdapter.notifyDataSetChanged();
            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    //申请简历后处理
    private Handler applyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            // Handles an application reply. success 1 marks the job applied and disables the apply
            // button, success 3 asks the user to complete the resume, and any other value shows
            // the server error and re-enables the button.
            final BaseBean result = (BaseBean)msg.obj;
            if (result.success == 1) {
                MentionUtil.showToast(JobListActivity.this, "申请成功");
                if (applyImageView != null ) {
                    applyImageView.setImageResource(R.drawable.button_apply_done);
                }
                // Uses the activity-level selectedIndex, not the field of the same name inside the
                // adapters.
                jobItems.get(selectedIndex).is_apply = 1;
                if (null != applyImageView) {
                    applyImageView.setEnabled(false);// 设置按钮不能再点击
                }
            } else if(result.success==3){
                showResumeDialog();
                if (null != applyImageView) {
                    applyImageView.setEnabled(true);// 设置按钮可以再点击
                }
            }else
            {
                MentionUtil.showToast(JobListActivity.this, result.error);
                if (null != applyImageView) {
                    applyImageView.setEnabled(true);// 设置按钮可以再点击
                }
            }
        }
    };

    /**
     * Activity-level index read by applyHandler to pick the applied row in jobItems.
     */
    private int selectedIndex;

    /**
     * Shows a prompt about an incomplete resume. The OK action chooses the next screen from the
     * "isResumeSaved" preference.
     */
    private void showResumeDialog() {
        TextView view = new TextView(this);
        view.setText("您的简历尚未完善！是否完善简历？");
        view.setTextColor(getResources().getColor(R.color.black));
        myDialog = new MyDialog(this,
                "提示", "您的简历尚未完善！是否完善简历？",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resumeSaved = SharedPreferenceUtil.getInfoString(JobListActivity.this,"isResumeSaved");
                        // A value of "0" opens the personal info input screen. Any other value
                        // opens the initial resume screen with request code 20.
                        if(resumeSaved.equals("0"))// 未完善简历，转入简历完善
                            openActivity(InputPersonalInfoActivity.class);
                        else {
                            Bundle bundle = new Bundle();
                            bundle.putString("resumeid", jobListResp.resume_id);
                            bundle.putString("from", "resumeList");
                            openActivity(InputPersonalInitActivity.class, 20);
                        }
                        myDialog.dismiss();
                    }
                });
        myDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
