/*
 * Shows an employer's home screen: the company's job list, top and bottom ad banners and a profile
 * prompt come from one index request, and a paged list of recommended people fills the outer
 * ListView. onCreate registers with EventBus and builds the image options. onCreateView and
 * initView inflate the layout, attach the header and footer, wire click listeners and request
 * unread counts. onActivityCreated then calls getData (cached response first, then network through
 * baseHandler to showIndexData), loadRecommendPersons (personHandler to showRecommendPersons) and
 * getLocation. Each later onResume calls getDataRefresh, which rebuilds only the job list.
 * Recommendation paging is driven by PersonAdapter: binding the "-1" sentinel row loads the next
 * page, with pageId, pageCount and isLoadingMore shared between the adapter, the handler and
 * showRecommendPersons.
 */
package dy.dz.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.easeui.model.MessageEvent;
import com.litesuits.http.log.HttpLog;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.autoviewpager.AutoScrollPoster;
import dy.bean.BaseBean;
import dy.bean.FriendInfo;
import dy.bean.JobupData;
import dy.bean.MessageCountResp;
import dy.bean.RecommendPersonResp;
import dy.bean.RecruitBaseResp;
import dy.bean.RecruitJobInfo;
import dy.bean.UnReadEvent;
import dy.bean.UnReadMessageEvent;
import dy.controller.CommonController;
import dy.dz.AuthenticationActivity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMyInfoActivity;
import dy.dz.DzPersonInfoActivity;
import dy.dz.DzRecommendActivity;
import dy.dz.DzMoreMerchantActivity;
import dy.dz.PositionDetailsActivity;
import dy.dz.RelevanceStoreActivity;
import dy.dz.SelectLuckyMoneyPositionActivity;
import dy.dz.TestRarderActivity;
import dy.fragment.SuperFragment;
import dy.huanxin.ui.ChatActivity;
import dy.job.UrlFragmentActivity;
import dy.util.Common;
import dy.util.CurrentBottomState_DZ;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页碎片
 */
@SuppressWarnings({"deprecation", "unchecked"}) public class RecruitNewFragment extends SuperFragment {
    // Latest company index response, taken from the cache or from the network; showIndexData and
    // refreshJobList read every displayed value from it, so it must be set before either is
    // called.
    private RecruitBaseResp baseResp;
    // Replaced by reference with the response's job list, so it can be null after a load. Several
    // click handlers test it for null or empty to decide between the "post a job first" dialog and
    // the real action.
    private ArrayList<RecruitJobInfo> jobs;
    private RelativeLayout recommendTitleLayout;
    private TextView headButtonView;
    private TextView footButtonView;
    private DisplayImageOptions adImageOptions;
    private RelativeLayout footLayout;
    private RelativeLayout topBannerLayout;
    private RelativeLayout bottomBannerLayout;
    private AutoScrollPoster topPoster;
    private AutoScrollPoster bottomPoster;
    private int screenWidth;

    private RelativeLayout topicBannerLayout;
    private RelativeLayout bannerBottomLayout;

    private RelativeLayout recommendContainer;
    private View recommendBottomView;

    // Ads for the top banner; topImageUrls is built in the same order so a clicked image URL maps
    // back to its ad by index.
    private List<JobupData> topAds;
    private List<JobupData> bottomAds;
    // Looked up lazily by updateTopIndicator; null means the dots have never been built.
    private LinearLayout topIndexLayout;
    private LinearLayout bottomIndexLayout;
    private TextView titleView;
    private TextView rightView;
    private ImageView moreQuanImage;
    private ImageView dalibaoImage;
    private TextView moreQuanView;
    private ListView personListView;
    private ListView positionList;
    private View footView;
    private RelativeLayout loadingLayout; // 填充结果的圈圈，代表正在加载

    private RelativeLayout guidanceLayout;
    private Button guidanceButton;

    private RelativeLayout guidanceLayout1;
    private Button guidanceButton1;

    private TextView luckyMoneyView;
    private RelativeLayout infoLayout;
    private TextView infoTextView;
    private TextView infoHintView;
    private ImageView closeView;
    // Backing list of PersonAdapter. Besides real people it may hold sentinel rows: a null user_id
    // renders the no-data view, and "-1" renders the loading view and triggers the next page.
    private ArrayList<FriendInfo> personList;
    private PersonAdapter personAdapter;
    // Holds the most recent page of recommended people before it is appended to personList.
    private ArrayList<FriendInfo> recommendList;
    // chatHandler reads user_type, user_id and true_name from this entry when opening a chat.
    private FriendInfo selectedFriend; // 当前选中的人
    private DisplayImageOptions personImageOptions;
    private DisplayImageOptions roundedImageOptions;
    private RelativeLayout notPositionLayout;
    private TextView postButton;
    private JobAdapter jobAdapter;
    private MyDialog dialog;
    private View headView;
    // Number of job rows with new talks or new guests. It is reset to 0 before a job list is
    // shown, increased by JobAdapter.getView as rows are bound, and posted in an UnReadEvent.
    private int recruitCount = 0; // 招聘消息未读数
    // Lets onResume skip its refresh the first time, because onActivityCreated has just fetched
    // the data.
    private boolean firstResume = true;
    // Next page of recommended people to request. It starts at 1 and is advanced in
    // showRecommendPersons each time a page is appended.
    private int pageId = 1;
    // Total number of recommendation pages; it stays 0 until a response with a nonzero page.num
    // arrives, and no rows are appended while it is 0.
    private int pageCount = 0;
    // Set when the "-1" row starts a load and cleared in personHandler, so binding that row again
    // while a request is in flight does not send a second request.
    private boolean isLoadingMore;
    // Parallel to topAds: entry i is the image URL of ad i, which is what the poster is given and
    // hands back on click.
    private List<String> topImageUrls = new ArrayList<String>(); // 滚动图片url相关
    private List<String> bottomImageUrls = new ArrayList<String>(); // 滚动图片url相关
    private List<ImageView> topImageViews = new ArrayList<ImageView>(); // 滚动图片ImageView相关
    private List<ImageView> bottomImageViews = new ArrayList<ImageView>(); // 滚动图片ImageView相关
    // Raw pager position stored by onPageSelected and passed to updateTopIndicator when the banner
    // is rebuilt.
    private int topPosition = 0;
    private int bottomPosition = 0;

    // Text size for nonzero count values; emptyTextSize is used for the "-" shown when a count is
    // "0".
    private int titleTextSize = 16;
    private int emptyTextSize = 16;


    // Receives the company index response. On success == 1 it caches the response under
    // "RecruitBaseResp", so the next getData can render immediately, and then renders everything;
    // otherwise it shows the server's msg as a toast.
    private Handler baseHandler = new Handler() {
        public void handleMessage(final Message msg_user) {
            baseResp = (RecruitBaseResp) msg_user.obj;
            if (baseResp.success == 1) {
                mCache.put("RecruitBaseResp", baseResp);
                showIndexData();

            } else {
                Toast.makeText(context, baseResp.msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // Adds the three unread counts into one total and broadcasts it; for example 2 messages, 1 job
    // and 0 red packets post 3. A response whose success is not 1 posts nothing.
    private Handler messageCountHandler = new Handler() {
        public void handleMessage(final Message msg_user) {
            MessageCountResp resp = (MessageCountResp) msg_user.obj;
            if (resp.success == 1) {
                int dzMessageCount = resp.list.message_count + resp.list.job_count + resp.list.redpack_count;
                UnReadMessageEvent unReadEvent = new UnReadMessageEvent();
                unReadEvent.dzMessageCount = dzMessageCount;
                EventBus.getDefault().post(unReadEvent);
            }
        }
    };

    // Same caching as baseHandler, but on success it only rebuilds the job list and leaves the
    // banners and header texts as they are.
    private Handler refreshHandler = new Handler() {
        public void handleMessage(final Message msg_user) {
            baseResp = (RecruitBaseResp) msg_user.obj;
            if (baseResp.success == 1) {
                mCache.put("RecruitBaseResp", baseResp);
                refreshJobList();

            } else {
                Toast.makeText(context, baseResp.msg, Toast.LENGTH_SHORT).show();
            }
        }
    };

    // Handles one page of recommended people. isLoadingMore is cleared first so a later bind of
    // the "-1" row can load again. A non-empty list shows the section and appends the page. An
    // empty list or a failed code adds a no-data row and hides the section's title and container.
    private Handler personHandler = new Handler() {
        public void handleMessage(final Message msg_user) {
            isLoadingMore = false;
            RecommendPersonResp result = (RecommendPersonResp) msg_user.obj;
            if (result.code == 1) {
                if (result.data.list != null && result.data.list.size() > 0) {
                    recommendTitleLayout.setVisibility(View.VISIBLE);
                    recommendContainer.setVisibility(View.VISIBLE);
                    recommendBottomView.setVisibility(View.GONE);
                    showRecommendPersons(result);
                } else {
                    // The adapter is created only when absent, so an existing adapter keeps the
                    // list it already shows and just gains the extra row.
                    if (personList == null) {
                        personList = new ArrayList<FriendInfo>();
                    }
                    FriendInfo bean = new FriendInfo();
                    // A null user_id is the marker that PersonAdapter renders as the no-data view.
                    bean.user_id = null;
                    personList.add(bean);

                    if (personAdapter == null) {
                        personAdapter = new PersonAdapter(context, R.layout.position_people_info_item, personList);
                        personListView.setAdapter(personAdapter);
                    }
                    recommendTitleLayout.setVisibility(View.GONE);
                    recommendContainer.setVisibility(View.GONE);
                    recommendBottomView.setVisibility(View.GONE);
                }
            } else {
                if (personList == null) {
                    personList = new ArrayList<FriendInfo>();
                }
                FriendInfo bean = new FriendInfo();
                bean.user_id = null;
                personList.add(bean);

                if (personAdapter == null) {
                    personAdapter = new PersonAdapter(context, R.layout.position_people_info_item, personList);
                    personListView.setAdapter(personAdapter);
                }
                recommendTitleLayout.setVisibility(View.GONE);
                recommendContainer.setVisibility(View.GONE);
                recommendBottomView.setVisibility(View.GONE);
            }

        }
    };

    // On success == 1 it opens a chat with the currently selected person, passing the
    // concatenation of user_type and user_id as the chat id; otherwise it shows the returned
    // error.
    private Handler chatHandler = new Handler() {
        public void handleMessage(final Message msg_user) {
            BaseBean result = (BaseBean) msg_user.obj;
            if (result.success == 1) {
                Intent intent = new Intent(getActivity(), ChatActivity.class);
                intent.putExtra("userId", selectedFriend.user_type + selectedFriend.user_id);
                intent.putExtra("nickName", selectedFriend.true_name);
                startActivity(intent);
            } else {
                MentionUtil.showToast(getActivity(), result.error);
            }
        }
    };

    // Renders a full index response: header and footer button texts, the profile prompt, the job
    // list, the post button, both banners, and finally the unread job count.
    private void showIndexData() {
        // Reset before the job adapter is rebuilt, because JobAdapter.getView counts rows with new
        // activity into this field.
        recruitCount = 0;
        headButtonView.setText(baseResp.data.company.subtitle);
        footButtonView.setText(baseResp.data.company.foottitle);
        luckyMoneyView.setText(baseResp.data.company.buttontitle);
        // The prompt is considered only when complete_info is "1"; for any other value infoLayout
        // keeps whatever visibility it already had.
        if (TextUtils.equals(baseResp.data.consumatetitle.complete_info, "1")) {
            infoHintView.setText(baseResp.data.consumatetitle.consumatetitle);
            String closeTime = SharedPreferenceUtil.getInfoString(context, "dz_close_time");
            Log.i("aab", "lastTime = " + closeTime);
            if (!TextUtils.isEmpty(closeTime)) {
                long CurrentTime = System.currentTimeMillis();
                long oldTime = Long.valueOf(closeTime);

                // Milliseconds since the user last closed the prompt. For example, closed at
                // 1,000,000 and now 87,400,001 gives 86,400,001, which exceeds 86,400,000 (one
                // day), so the prompt is shown again.
                long DiffTime = CurrentTime - oldTime;
                // 距上次关闭超过一天时显示
                if (DiffTime > 1 * 24 * 60 * 60 * 1000) {
                    infoLayout.setVisibility(View.VISIBLE);
                } else {
                    infoLayout.setVisibility(View.GONE);
                }
            } else {
                // No stored close time means the prompt was never closed, so it is shown.
                infoLayout.setVisibility(View.VISIBLE);
            }
        }
        if (jobs == null) {
            jobs = new ArrayList<RecruitJobInfo>();
        }
        // Overwrites the list created just above with the response's list, which may be null; the
        // check below covers both null and empty.
        jobs = (ArrayList<RecruitJobInfo>) baseResp.data.jobs;
        if (jobs != null && jobs.size() > 0) {

            jobAdapter = new JobAdapter(context, R.layout.recruit_fragment_item, jobs);
            positionList.setAdapter(jobAdapter);
            // positionList is nested in the header of personListView; the helper is called after
            // setAdapter so it measures the new rows.
            Utility.setListViewHeightBasedOnChildren(positionList);

            // Keeps the nested job list from taking focus away from the outer list.
            positionList.setFocusable(false);

            moreQuanImage.setVisibility(View.VISIBLE);
            moreQuanView.setVisibility(View.VISIBLE);

            notPositionLayout.setVisibility(View.GONE);
            positionList.setVisibility(View.VISIBLE);

        } else {
            // With no jobs, the "more" link is hidden and the quick-post layout replaces the list.
            moreQuanImage.setVisibility(View.GONE);
            moreQuanView.setVisibility(View.GONE);
            notPositionLayout.setVisibility(View.VISIBLE);
            positionList.setVisibility(View.GONE);

        }

        // Re-set on every render. It routes to the merchant screen when the stored "is_login" flag
        // is true, and to the code-login screen otherwise.
        postButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View arg0) {
                boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
                if (isLogin) {
                    Intent intent1 = new Intent(context, DzMoreMerchantActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // When adList is absent, both banners keep their previous visibility and contents.
        if (baseResp.data.adList != null) {
            topAds = baseResp.data.adList.job_ad_up;
            bottomAds = baseResp.data.adList.job_ad_down;

            // A banner is shown and rebuilt only when its list has at least one ad; otherwise its
            // layout is hidden.
            if (topAds != null && topAds.size() > 0) {
                topBannerLayout.setVisibility(View.VISIBLE);
                initTopBanner();
            } else {
                topBannerLayout.setVisibility(View.GONE);
            }
            if (bottomAds != null && bottomAds.size() > 0) {
                bottomBannerLayout.setVisibility(View.VISIBLE);
                initBottomBanner();
            } else {
                bottomBannerLayout.setVisibility(View.GONE);
            }

        }
        // Posts recruitCount as it stands right after the adapter was set.
        UnReadEvent msgEvent = new UnReadEvent();
        msgEvent.recruitCount = recruitCount;
        EventBus.getDefault().post(msgEvent);

    }

    // Job-list half of showIndexData, used by the resume refresh: it resets the count, rebuilds
    // the job adapter or the empty state, rewires the post button and posts the count, without
    // touching the banners, header texts or prompt.
    private void refreshJobList() {
        recruitCount = 0;
        if (jobs == null) {
            jobs = new ArrayList<RecruitJobInfo>();
        }
        jobs = (ArrayList<RecruitJobInfo>) baseResp.data.jobs;
        if (jobs != null && jobs.size() > 0) {
            jobAdapter = new JobAdapter(context, R.layout.recruit_fragment_item, jobs);
            positionList.setAdapter(jobAdapter);
            Utility.setListViewHeightBasedOnChildren(positionList);
            positionList.setFocusable(false);

            moreQuanImage.setVisibility(View.VISIBLE);
            moreQuanView.setVisibility(View.VISIBLE);

            notPositionLayout.setVisibility(View.GONE);
            positionList.setVisibility(View.VISIBLE);
        } else {
            moreQuanImage.setVisibility(View.GONE);
            moreQuanView.setVisibility(View.GONE);
            notPositionLayout.setVisibility(View.VISIBLE);
            positionList.setVisibility(View.GONE);
        }

        postButton.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View arg0) {
                boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
                if (isLogin) {
                    Intent intent1 = new Intent(context, DzMoreMerchantActivity.class);
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        Log.i("aab", "recruitCount = " + recruitCount);
        UnReadEvent msgEvent = new UnReadEvent();
        msgEvent.recruitCount = recruitCount;
        EventBus.getDefault().post(msgEvent);
    }

    // Appends one page of recommended people to personList and maintains the trailing "-1"
    // sentinel that triggers the next page.
    private void showRecommendPersons(RecommendPersonResp result) {
        if (recommendList == null) {
            recommendList = new ArrayList<FriendInfo>();
        }
        if (personList == null) {
            personList = new ArrayList<FriendInfo>();
        }

        // pageCount is captured once, from the first response whose page.num is nonzero; later
        // responses do not change it.
        if ((pageCount == 0) && (result.data.page.num != 0)) {
            pageCount = result.data.page.pageCount;
        }
        // Clears the list object from the previous page before the field is pointed at the new
        // page; personList already holds its own references to those entries, so its rows are
        // unaffected.
        recommendList.clear();
        recommendList = (ArrayList<FriendInfo>) result.data.list;
        if (personAdapter == null) {
            personAdapter = new PersonAdapter(context, R.layout.position_people_info_item, personList);
            personListView.setAdapter(personAdapter);
        }

        // While pageCount is 0, nothing is appended and the adapter is not notified.
        if (pageCount != 0) {
            // From the second page on, the last row is the "-1" sentinel added by the previous
            // call, so it is removed before the new page is appended.
            if (pageId != 1) {
                FriendInfo item = personAdapter.getItem(personAdapter.getCount() - 1);
                personAdapter.remove(item);
            }

            personList.addAll(recommendList);

            // Compares, then advances pageId. With pageCount 3: page 1 gives 3 > 1, so pageId
            // becomes 2 and a sentinel is added; page 3 gives 3 > 3, which is false, so pageId
            // becomes 4 and the footer is shown instead.
            if (pageCount > pageId++) {
                FriendInfo bean = new FriendInfo();
                bean.user_id = "-1";
                personList.add(bean);
            } else {
                footLayout.setVisibility(View.VISIBLE);
            }

            personAdapter.notifyDataSetChanged();
        }
    }

    // Rebuilds the top banner from topAds: it refills the URL list, feeds it to topPoster, syncs
    // the dots with the selected page, and routes clicks by each ad's link_type.
    private void initTopBanner() {
        topImageUrls.clear();
        topImageViews.clear();
        for (int i = 0; i < topAds.size(); i++) {

            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ScaleType.CENTER_CROP);

            // Each ad image is requested through the shared image loader with the ad display
            // options.
            imageLoader.displayImage(topAds.get(i).add_img, imageView, adImageOptions);

            topImageUrls.add(topAds.get(i).add_img);
            topImageViews.add(imageView);

        }

        // Builds or refreshes the dots before the poster gets its items.
        updateTopIndicator(topPosition);

        topPoster.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageSelected(int position) {
                // Pager positions can exceed the ad count, so the modulo maps them to an ad index;
                // for example position 7 with 3 ads selects dot 1.
                updateTopIndicator(position % topAds.size());
                topPosition = position;
            }

            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override public void onPageScrollStateChanged(int arg0) {
            }
        });

        topPoster.addItems(topImageUrls);
        // Auto-scrolls every 3000 ms only when there is more than one image; a single image is
        // kept still.
        if (topImageUrls.size() > 1) {
            topPoster.startAutoScroll(3000);
        } else {
            topPoster.stopScroll();
        }
        topPoster.setOnItemViewClickListener(new AutoScrollPoster.OnItemViewClickListener() {
            @Override public void onItemViewClick(View view, Object item) {
                // Maps the clicked URL back to its ad. If two ads share an image URL, indexOf
                // returns the first one, so both open the first ad's target.
                int indexOf = topImageUrls.indexOf(item);
                // link_type selects the destination: "cp_release" opens the merchant screen,
                // "cp_mymerlist" the store screen, "cp_authentication" the authentication screen,
                // and "cp_ulr" a web page with the ad's title and link_url. Any other value does
                // nothing, and the first three need a login.
                if (TextUtils.equals(topAds.get(indexOf).link_type, "cp_release")) {
                    boolean isLogin = SharedPreferenceUtil.isLogin(context);
                    if (isLogin) {
                        Intent intent1 = new Intent(context, DzMoreMerchantActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(topAds.get(indexOf).link_type, "cp_mymerlist")) {
                    boolean isLogin = SharedPreferenceUtil.isLogin(context);
                    if (isLogin) {
                        Intent intent1 = new Intent(context, RelevanceStoreActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(topAds.get(indexOf).link_type, "cp_authentication")) {
                    boolean isLogin = SharedPreferenceUtil.isLogin(context);
                    if (isLogin) {
                        Intent intent1 = new Intent(context, AuthenticationActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(topAds.get(indexOf).link_type, "cp_ulr")) {
                    Intent intent1 = new Intent(context, UrlFragmentActivity.class);
                    intent1.putExtra("title", topAds.get(indexOf).title);
                    intent1.putExtra("url_string", topAds.get(indexOf).link_url);
                    startActivity(intent1);
                }

            }
        });
    }

    // Bottom-banner counterpart of initTopBanner, using bottomAds, bottomImageUrls, bottomPoster
    // and the bottom dots, with the same 3000 ms auto-scroll rule and the same link_type routing.
    private void initBottomBanner() {
        bottomImageUrls.clear();
        bottomImageViews.clear();
        for (int i = 0; i < bottomAds.size(); i++) {

            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ScaleType.CENTER_CROP);

            imageLoader.displayImage(bottomAds.get(i).add_img, imageView, adImageOptions);

            bottomImageUrls.add(bottomAds.get(i).add_img);
            bottomImageViews.add(imageView);
        }

        updateBottomIndicator(bottomPosition);

        bottomPoster.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override public void onPageSelected(int position) {
                // Same modulo mapping as the top banner, from the raw pager position to an ad
                // index.
                updateBottomIndicator(position % bottomAds.size());
                bottomPosition = position;
            }

            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override public void onPageScrollStateChanged(int arg0) {
            }
        });
        bottomPoster.addItems(bottomImageUrls);
        if (bottomImageUrls.size() > 1) {
            bottomPoster.startAutoScroll(3000);
        } else {
            bottomPoster.stopScroll();
        }
        bottomPoster.setOnItemViewClickListener(new AutoScrollPoster.OnItemViewClickListener() {
            @Override public void onItemViewClick(View view, Object item) {
                // Maps the clicked URL back to its ad by first match in bottomImageUrls, the same
                // as the top banner.
                int indexOf = bottomImageUrls.indexOf(item);
                if (TextUtils.equals(bottomAds.get(indexOf).link_type, "cp_release")) {
                    boolean isLogin = SharedPreferenceUtil.isLogin(context);
                    if (isLogin) {
                        Intent intent1 = new Intent(context, DzMoreMerchantActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(bottomAds.get(indexOf).link_type, "cp_mymerlist")) {
                    boolean isLogin = SharedPreferenceUtil.isLogin(context);
                    if (isLogin) {
                        Intent intent1 = new Intent(context, RelevanceStoreActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(bottomAds.get(indexOf).link_type, "cp_authentication")) {
                    boolean isLogin = SharedPreferenceUtil.isLogin(context);
                    if (isLogin) {
                        Intent intent1 = new Intent(context, AuthenticationActivity.class);
                        startActivity(intent1);
                    } else {
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        startActivity(intent);
                    }
                } else if (TextUtils.equals(bottomAds.get(indexOf).link_type, "cp_ulr")) {
                    Intent intent1 = new Intent(context, UrlFragmentActivity.class);
                    intent1.putExtra("title", bottomAds.get(indexOf).title);
                    intent1.putExtra("url_string", bottomAds.get(indexOf).link_url);
                    startActivity(intent1);
                }

            }
        });
    }

    // ===============================
    // 更新广告索引

    private void updateBottomIndicator(int index) {
        // 如果为null，给它初始化
        if (bottomIndexLayout == null) {
            // The first call finds the dot container and builds one dot per ad, marking the one at
            // index. Later calls rebuild all dots when the ad count changed, and otherwise only
            // repaint which dot is current.
            bottomIndexLayout = (LinearLayout) this.view.findViewById(R.id.bannerBottomIndexLayout);
            // 只有一个的时候就不显示索引了
            if (bottomAds.size() == 1) {
                bottomIndexLayout.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < bottomAds.size(); i++) {
                    ImageView iv = new ImageView(activity);
                    if (i == index) {
                        iv.setImageResource(R.drawable.focus_slider_current);
                    } else {
                        iv.setImageResource(R.drawable.focus_slider_white_default);
                    }
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    // Each dot gets a 2 dp margin on both sides, so neighbouring dots sit 4 dp
                    // apart.
                    params.leftMargin = Common.dip2px(activity, 2);
                    params.rightMargin = Common.dip2px(activity, 2);
                    iv.setLayoutParams(params);
                    bottomIndexLayout.addView(iv);
                }
            }
        } else {
            // 点数不相等时，全部重来一编
            if (bottomIndexLayout.getChildCount() != bottomAds.size()) {
                // The child count differs from the ad count after a reload with a different number
                // of ads, so the old dots are dropped before rebuilding.
                bottomIndexLayout.removeAllViews();
                // 只有一个的时候就不显示索引了
                if (bottomAds.size() == 1) {
                    bottomIndexLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < bottomAds.size(); i++) {
                        ImageView iv = new ImageView(activity);
                        if (i == index) {
                            iv.setImageResource(R.drawable.focus_slider_current);
                        } else {
                            iv.setImageResource(R.drawable.focus_slider_white_default);
                        }
                        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.leftMargin = Common.dip2px(activity, 2);
                        params.rightMargin = Common.dip2px(activity, 2);
                        iv.setLayoutParams(params);
                        bottomIndexLayout.addView(iv);
                    }
                }
            } else {
                // 只有一个的时候就不显示索引了
                if (bottomAds.size() == 1) {
                    bottomIndexLayout.setVisibility(View.GONE);
                } else {
                    // 更新选中状态
                    for (int i = 0; i < bottomAds.size(); i++) {
                        // The casts by index rely on this branch: the child count equals
                        // bottomAds.size(), so every i from 0 to size-1 has an ImageView child.
                        if (i == index) {
                            ((ImageView) bottomIndexLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_current);
                        } else {
                            ((ImageView) bottomIndexLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_white_default);
                        }
                    }
                }
            }
        }
    }

    // Top-banner counterpart of updateBottomIndicator: it builds, rebuilds or repaints the dots in
    // bannerIndexLayout to match topAds, and hides them when there is exactly one ad.
    private void updateTopIndicator(int index) {
        // 如果为null，给它初始化
        if (topIndexLayout == null) {
            topIndexLayout = (LinearLayout) this.view.findViewById(R.id.bannerIndexLayout);
            // 只有一个的时候就不显示索引了
            if (topAds.size() == 1) {
                topIndexLayout.setVisibility(View.GONE);
            } else {
                for (int i = 0; i < topAds.size(); i++) {
                    ImageView iv = new ImageView(activity);
                    if (i == index) {
                        iv.setImageResource(R.drawable.focus_slider_current);
                    } else {
                        iv.setImageResource(R.drawable.focus_slider_white_default);
                    }
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.leftMargin = Common.dip2px(activity, 2);
                    params.rightMargin = Common.dip2px(activity, 2);
                    iv.setLayoutParams(params);
                    topIndexLayout.addView(iv);
                }
            }
        } else {
            // 点数不相等时，全部重来一编
            if (topIndexLayout.getChildCount() != topAds.size()) {
                // Rebuilds the dots from scratch when the ad count changed since they were last
                // built.
                topIndexLayout.removeAllViews();
                // 只有一个的时候就不显示索引了
                if (topAds.size() == 1) {
                    topIndexLayout.setVisibility(View.GONE);
                } else {
                    for (int i = 0; i < topAds.size(); i++) {
                        ImageView iv = new ImageView(activity);
                        if (i == index) {
                            iv.setImageResource(R.drawable.focus_slider_current);
                        } else {
                            iv.setImageResource(R.drawable.focus_slider_white_default);
                        }
                        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                        params.leftMargin = Common.dip2px(activity, 2);
                        params.rightMargin = Common.dip2px(activity, 2);
                        iv.setLayoutParams(params);
                        topIndexLayout.addView(iv);
                    }
                }
            } else {
                // 只有一个的时候就不显示索引了
                if (topAds.size() == 1) {
                    topIndexLayout.setVisibility(View.GONE);
                } else {
                    // 更新选中状态
                    for (int i = 0; i < topAds.size(); i++) {
                        // Child i is the dot for ad i, because the dots were added in ad order and
                        // the counts are equal here.
                        if (i == index) {
                            ((ImageView) topIndexLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_current);
                        } else {
                            ((ImageView) topIndexLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_white_default);
                        }
                    }
                }
            }
        }
    }

    // Inflates the root layout and the separate header and footer views; initView needs
    // personListView, headView and footView to be set before it runs.
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.recruit_fragment_new, container, false);
        personListView = (ListView) view.findViewById(R.id.lvRecommendPeopleList);
        // Inflated without a parent because addHeaderView attaches it to personListView later.
        headView = inflater.inflate(R.layout.recruit_fragment_new_head, null);
        footView = inflater.inflate(R.layout.recruit_fragment_new_foot, null);
        // Read from the context before initView builds the header.
        screenWidth = Utility.getScreenWidth(context);
        initView();

        return view;
    }

    // Binds header views, attaches the header and footer, wires every click listener, sizes the
    // banner containers, reads app meta-data and requests unread counts. It runs before any
    // adapter is set on personListView.
    private void initView() {
        titleView = (TextView) view.findViewById(R.id.tvTop);
        rightView = (TextView) view.findViewById(R.id.tvRight);
        // Header and footer are attached here, before personHandler or showRecommendPersons set
        // the adapter.
        personListView.addHeaderView(headView);
        personListView.addFooterView(footView);

        footLayout = (RelativeLayout) footView.findViewById(R.id.rl_foot);

        moreQuanView = (TextView) headView.findViewById(R.id.tvMoreQuan);
        moreQuanImage = (ImageView) headView.findViewById(R.id.ivMoreQuan);
        dalibaoImage = (ImageView) headView.findViewById(R.id.ivDalibao);
        positionList = (ListView) headView.findViewById(R.id.lv_position);
        postButton = (TextView) headView.findViewById(R.id.btn_post);
        loadingLayout = (RelativeLayout) headView.findViewById(R.id.rl_loading);
        notPositionLayout = (RelativeLayout) headView.findViewById(R.id.rlnotPosition);
        recommendTitleLayout = (RelativeLayout) headView.findViewById(R.id.rlRecommendPersonTitle);
        recommendContainer = (RelativeLayout) headView.findViewById(R.id.rlRecommend);
        recommendBottomView = headView.findViewById(R.id.viewRecommendBottom);
        headButtonView = (TextView) headView.findViewById(R.id.tvButtonHead);
        footButtonView = (TextView) headView.findViewById(R.id.tvButtonFoot);
        luckyMoneyView = (TextView) headView.findViewById(R.id.tv_luckymoney);
        infoHintView = (TextView) headView.findViewById(R.id.tvInfoHint);

        // With no jobs loaded, the lucky-money button first asks for confirmation to post a job;
        // otherwise it opens the position picker, or the login screen when not logged in.
        luckyMoneyView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                if (jobs == null || jobs.size() <= 0) {
                    dialog = new MyDialog(context, "提示", "您还没有发布过招聘，确定现在发布吗？", new OnClickListener() {

                        @Override public void onClick(View arg0) {
                            boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
                            if (isLogin) {
                                Intent intent = new Intent(context, DzMoreMerchantActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                                startActivity(intent);
                            }
                            // The dialog is dismissed after starting the chosen screen, whichever
                            // branch ran.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
                    if (isLogin) {
                        Intent intent = new Intent(context, SelectLuckyMoneyPositionActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

        titleView.setText(getString(R.string.app_name));
        rightView.setText("测试");
        // The test entry is hidden, but its click listener is still attached.
        rightView.setVisibility(View.GONE);
        rightView.setOnClickListener(new OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, TestRarderActivity.class);
                startActivity(intent);
            }
        });

        topBannerLayout = (RelativeLayout) headView.findViewById(R.id.rlTopBanner);
        bottomBannerLayout = (RelativeLayout) headView.findViewById(R.id.rlBottomBanner);
        topicBannerLayout = (RelativeLayout) headView.findViewById(R.id.rlTopicBanner);
        bannerBottomLayout = (RelativeLayout) headView.findViewById(R.id.rlBannerBottom);
        topPoster = (AutoScrollPoster) headView.findViewById(R.id.viewPager);
        bottomPoster = (AutoScrollPoster) headView.findViewById(R.id.viewPagerBottom);

        // Banner高度
        int bannerUpHeight = (int) (ScreenInfo.getScreenInfo(activity).widthPixels * 1.0 / 5);
        // Banner height is one fifth of the screen width; for example 1080 px wide gives 216 px,
        // applied to both banner containers.
        topicBannerLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bannerUpHeight));
        bannerBottomLayout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, bannerUpHeight));
        infoTextView = (TextView) headView.findViewById(R.id.tvInfoText);
        infoTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 下划线
        infoTextView.getPaint().setAntiAlias(true);// 抗锯齿

        infoTextView.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View arg0) {
                boolean isLogin = SharedPreferenceUtil.isLogin(context);
                if (isLogin) {
                    Intent intent = new Intent(context, DzMyInfoActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }

            }
        });

        infoLayout = (RelativeLayout) headView.findViewById(R.id.rlInfo);
        closeView = (ImageView) headView.findViewById(R.id.ivClose);
        closeView.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View arg0) {
                // Stores the close time as a decimal millisecond string; showIndexData reads it to
                // keep the prompt hidden for one day.
                SharedPreferenceUtil.putInfoString(context, "dz_close_time", "" + System.currentTimeMillis());
                infoLayout.setVisibility(View.GONE);
            }
        });

        // 推荐人内容
        headView.findViewById(R.id.rlRecommendPersonTitle).setOnClickListener(new OnClickListener() {
            // Same gate as the lucky-money button: with no jobs it offers to post first, otherwise
            // it opens the recommendation screen after a login check.
            @Override public void onClick(View v) {
                if (jobs == null || jobs.size() <= 0) {
                    dialog = new MyDialog(context, "提示", "您还没有发布过招聘，确定现在发布吗？", new OnClickListener() {

                        @Override public void onClick(View arg0) {
                            boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
                            if (isLogin) {
                                Intent intent = new Intent(context, DzMoreMerchantActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                                startActivity(intent);
                            }
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
                    if (isLogin) {
                        Intent intent = new Intent(context, DzRecommendActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // 发布职位

        headView.findViewById(R.id.rlPostNewRecruit).setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                // This check uses SharedPreferenceUtil.isLogin, while several other listeners read
                // the "is_login" flag directly.
                boolean isLogin = SharedPreferenceUtil.isLogin(getActivity());
                if (isLogin) {

                    Intent intent = new Intent(context, DzMoreMerchantActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        // 快速招聘
        headView.findViewById(R.id.rlnotPosition).setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                boolean isLogin = SharedPreferenceUtil.isLogin(getActivity());
                if (isLogin) {
                    Intent intent = new Intent(context, DzMoreMerchantActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);

                }
            }
        });

        ApplicationInfo appInfo = null;
        try {
            appInfo = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
        } catch (NameNotFoundException e1) {
            e1.printStackTrace();
        }
        // Reads the channel string from the application's manifest meta-data.
        String umChannel = appInfo.metaData.getString("UMENG_CHANNEL");
        HttpLog.e("umChannel = " + umChannel);
        if ("DZJP_MK_BD".equals(umChannel)) {
            dalibaoImage.setVisibility(View.GONE);
        } else {
            dalibaoImage.setVisibility(View.GONE);
        }

        // A logged-out user sees the quick-post layout immediately, before any index data could be
        // loaded.
        if (!SharedPreferenceUtil.isLogin(getActivity())) {
            notPositionLayout.setVisibility(View.VISIBLE);
        }

        dalibaoImage.setOnClickListener(new OnClickListener() {

            @Override public void onClick(View v) {
                boolean isLogin = SharedPreferenceUtil.isLogin(getActivity());
                if (isLogin) {
                    // Opens a web page whose URL ends with the stored companyid.
                    Intent intent1 = new Intent(getActivity(), UrlFragmentActivity.class);
                    intent1.putExtra("title", "急聘大礼包");
                    intent1.putExtra("url_string", "https://www.hiring.example/jp/index/user_id/" + SharedPreferenceUtil.getInfoString(getActivity(), "companyid"));
                    startActivity(intent1);
                } else {
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        LinkedHashMap<String, String> paramsData = new LinkedHashMap<String, String>();
        // The empty parameter map is sent without a progress dialog, and the result arrives in
        // messageCountHandler.
        CommonController.getInstance().postNoProgressDialog("https://sh.app.recruit.example/FastRecruit/getUnreadMsgCountDZ", paramsData, getActivity(), messageCountHandler, MessageCountResp.class);

        guidanceLayout = (RelativeLayout) headView.findViewById(R.id.viewGuidance);
        guidanceButton = (Button) headView.findViewById(R.id.btnSure);

        // guidanceLayout1 receives the publish hint image that getLocation adds once the post
        // button has been laid out.
        guidanceLayout1 = (RelativeLayout) headView.findViewById(R.id.viewGuidance1);
        guidanceButton1 = (Button) headView.findViewById(R.id.btnSure1);

    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        if (TextUtils.equals(event.resultStatus, "RecruitPreviewActivity") || TextUtils.equals(event.resultStatus, "PostSuccessActivity")) {
            getData();
        }
    }

    // Runs only when the "is_login" flag is true. It renders the cached response right away when
    // one exists, then requests a fresh index for the stored companyid, which baseHandler caches
    // and renders again.
    public void getData() {
        boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
        if (isLogin) {
            baseResp = (RecruitBaseResp) mCache.getAsObject("RecruitBaseResp");
            if (baseResp != null) {
                showIndexData();
            }
            LinkedHashMap<String, String> paramsData = new LinkedHashMap<String, String>();
            paramsData.put("company_id", SharedPreferenceUtil.getInfoString(context, "companyid"));
            // Uses CommonController.post for this load, while the resume refresh below uses
            // postNoProgressDialog.
            CommonController.getInstance().post("https://sh.app.recruit.example/FastRecruit/getCompanyIndex", paramsData, context, baseHandler, RecruitBaseResp.class);
        }
    }

    // Silent refresh for onResume: same request as getData, but routed to refreshHandler, so only
    // the job list is rebuilt and the cache is not read first.
    public void getDataRefresh() {
        boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
        if (isLogin) {
            LinkedHashMap<String, String> paramsData = new LinkedHashMap<String, String>();
            paramsData.put("company_id", SharedPreferenceUtil.getInfoString(context, "companyid"));
            CommonController.getInstance().postNoProgressDialog("https://sh.app.recruit.example/FastRecruit/getCompanyIndex", paramsData, context, refreshHandler, RecruitBaseResp.class);
        }
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber stays active for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        SharedPreferenceUtil.putInfoString(context, "is_Guide_First", "1");
        // 设置底部按钮选中状态
        CurrentBottomState_DZ.changeBottomButtonsState_DZ(activity, 1);
        // Every image option set uses the same default drawable for loading, empty and failed
        // images, and caches in memory and on disk; the rounded set adds a 10 px corner radius.
        adImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big).considerExifParams(true).cacheInMemory(true).cacheOnDisc(true).build();
        personImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big)
                .considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisc(true).build();
        roundedImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big).showImageForEmptyUri(R.drawable.user_logo_default_big)
                .displayer(new RoundedBitmapDisplayer(10)).considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big).cacheInMemory(true).cacheOnDisk(true).build();

    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters only in that postButton, used by getLocation, was assigned in initView
        // during onCreateView, which runs before this callback.
        getData();
        loadRecommendPersons();
        getLocation(postButton);

    }

    // 加载推荐人
    private void loadRecommendPersons() {
        // Requests the page in pageId with 10 people per page; showRecommendPersons advances
        // pageId once the page arrives.
        LinkedHashMap<String, String> paramsData = new LinkedHashMap<String, String>();
        paramsData.put("page_id", "" + pageId);
        paramsData.put("size", "10");
        CommonController.getInstance().postWithAKNoDialog("https://jp.hiring.example/jp/app/v1/company/getUserByMechart", paramsData, getActivity(), personHandler, RecommendPersonResp.class);
    }

    @Override public void onResume() {
        super.onResume();

        // The first resume only clears the flag, because the initial data was loaded in
        // onActivityCreated; every later resume refreshes the job list.
        if (firstResume) {
            firstResume = false;
        } else {
            Log.i("aab", "false");
            getDataRefresh();
        }
    }

    // Waits on pre-draw until v has a nonzero screen position, then adds a 500 x 300 px guidance
    // image to guidanceLayout1 at that x and 200 px above that y. The returned array is filled
    // asynchronously by the listener, so it still reads {0, 0} when the method returns.
    public int[] getLocation(final View v) {
        ViewTreeObserver vto = v.getViewTreeObserver();
        final int[] location = new int[2];

        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            public boolean onPreDraw() {
                v.getLocationOnScreen(location);
                // UNSPECIFIED has zero mode bits, so for ordinary on-screen coordinates the packed
                // value equals the coordinate; for example x = 40 gives 40.
                int left = View.MeasureSpec.makeMeasureSpec(location[0], View.MeasureSpec.UNSPECIFIED);
                int top = View.MeasureSpec.makeMeasureSpec(location[1], View.MeasureSpec.UNSPECIFIED);
                // Until both values are nonzero the listener stays registered and checks again
                // before every frame.
                if (left != 0 && top != 0) {
                    // Removing the listener first ensures the guidance image is added only once.
                    v.getViewTreeObserver().removeOnPreDrawListener(this);
                    RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ImageView imageView = new ImageView(activity);
                    lp.height = 300;
                    lp.width = 500;
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.guidance_icon_publish));
                    imageView.setLayoutParams(lp);
                    lp.setMargins(left, top - 200, 0, 0);
                    guidanceLayout1.addView(imageView);
                    Log.i("aad", "w = " + left);
                    Log.i("aad", "h = " + top);
                }
                // Returning true lets the current frame draw in every case.
                return true;
            }
        });
        return location;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    // 自定义适配器
    class JobAdapter extends ArrayAdapter<RecruitJobInfo> {

        int layoutResId; // 布局文件ID
        LayoutInflater inflater;

        public JobAdapter(Context context, int layoutResId, List<RecruitJobInfo> list) {
            super(context, layoutResId, list);
            this.layoutResId = layoutResId;
            // Uses the host activity's inflater for every row.
            inflater = activity.getLayoutInflater();
        }

        /**
         * Binds one job row. A count equal to "0" shows "-" at emptyTextSize. A nonzero count
         * shows the value, highlighted, when its has_new flag is anything other than "0", and that
         * case also adds one to recruitCount. The whole row opens the position details.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            final RecruitJobInfo recruitJobInfo = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }
            TextView talkCount = ViewHolder.get(convertView, R.id.tvTalkCount);
            TextView talk = ViewHolder.get(convertView, R.id.tvTalk);
            TextView guestCount = ViewHolder.get(convertView, R.id.tvGuestCount);
            TextView guestView = ViewHolder.get(convertView, R.id.tvGuest);

            TextView positionName = (TextView) ViewHolder.get(convertView, R.id.tvRecruitPositionName);
            TextView jiValueCount = (TextView) ViewHolder.get(convertView, R.id.tvJiValueCount);
            RelativeLayout one = (RelativeLayout) ViewHolder.get(convertView, R.id.rlOne);
            RelativeLayout labelRl = (RelativeLayout) ViewHolder.get(convertView, R.id.rlLabel);
            TextView previousPrice = (TextView) ViewHolder.get(convertView, R.id.tvPrePrice);
            TextView price = (TextView) ViewHolder.get(convertView, R.id.tvPrice);
            TextView sufPrice = (TextView) ViewHolder.get(convertView, R.id.tvSufPrice);

            // The string comparison means a null talk_count counts as nonzero, so its text is set
            // to null.
            if (!TextUtils.equals(recruitJobInfo.talk_count, "0")) {
                talkCount.setText(recruitJobInfo.talk_count);
                talkCount.setTextSize(titleTextSize);
                if (TextUtils.equals(recruitJobInfo.has_new_talk, "0")) {
                    talkCount.setTextColor(getResources().getColor(R.color.input_value_font_color));
                    talk.setTextColor(getResources().getColor(R.color.circle_text_color));
                } else {
                    // Runs each time this row is bound with new talks, so the count grows with
                    // every bind of such a row.
                    recruitCount++;
                    talkCount.setTextColor(getResources().getColor(R.color.top_bg));
                    talk.setTextColor(getResources().getColor(R.color.top_bg));
                }

            } else {
                talkCount.setText("-");
                talkCount.setTextSize(emptyTextSize);
                if (isAdded()) {
                    talk.setTextColor(getResources().getColor(R.color.circle_text_color));
                    talkCount.setTextColor(getResources().getColor(R.color.circle_text_color));
                }
            }

            if (!TextUtils.equals(recruitJobInfo.guest_count, "0")) {
                guestCount.setText(recruitJobInfo.guest_count);
                guestCount.setTextSize(titleTextSize);
                if (TextUtils.equals(recruitJobInfo.has_new_guest, "0")) {
                    guestCount.setTextColor(getResources().getColor(R.color.input_value_font_color));
                    guestView.setTextColor(getResources().getColor(R.color.circle_text_color));
                } else {
                    recruitCount++;
                    guestCount.setTextColor(getResources().getColor(R.color.top_bg));
                    guestView.setTextColor(getResources().getColor(R.color.top_bg));
                }

            } else {
                guestCount.setText("-");
                guestCount.setTextSize(emptyTextSize);

                guestView.setTextColor(getResources().getColor(R.color.circle_text_color));
                guestCount.setTextColor(getResources().getColor(R.color.circle_text_color));

            }

            // Weight follows the same "0" to "-" rule as the counts, but is never highlighted.
            if (!TextUtils.equals(recruitJobInfo.weight, "0")) {
                jiValueCount.setText(recruitJobInfo.weight);
                jiValueCount.setTextSize(titleTextSize);
                jiValueCount.setTextColor(getResources().getColor(R.color.input_value_font_color));
            } else {
                jiValueCount.setText("-");
                jiValueCount.setTextSize(emptyTextSize);
                jiValueCount.setTextColor(getResources().getColor(R.color.circle_text_color));
            }
            // 显示急聘
            if (TextUtils.equals(recruitJobInfo.is_redpack_job, "0")) {
                labelRl.setVisibility(View.GONE);
            } else {
                labelRl.setVisibility(View.VISIBLE);
            }
            positionName.setTextColor(getResources().getColor(R.color.dz_default_text_color));
            previousPrice.setTextColor(getResources().getColor(R.color.recommond_text));
            price.setTextColor(getResources().getColor(R.color.recommond_text));
            sufPrice.setTextColor(getResources().getColor(R.color.recommond_text));
            positionName.setText(recruitJobInfo.title);
            price.setText(recruitJobInfo.treatment);
            sufPrice.setText(" " + recruitJobInfo.treatment_unit);

            convertView.setOnClickListener(new OnClickListener() {

                @Override public void onClick(View v) {
                    Intent intent = new Intent(activity, PositionDetailsActivity.class);
                    // Extra keys, including the spelling "guset_count", must match exactly what
                    // PositionDetailsActivity reads.
                    intent.putExtra("jobId", recruitJobInfo.job_id);
                    intent.putExtra("PositionTitle", recruitJobInfo.title);
                    intent.putExtra("guset_count", recruitJobInfo.guest_count);
                    intent.putExtra("talk_count", recruitJobInfo.talk_count);
                    startActivity(intent);
                }
            });

            return convertView;
        }

    }

    // 人员内容
    class PersonAdapter extends ArrayAdapter<FriendInfo> {
        LayoutInflater inflater;
        int layoutResId;

        public PersonAdapter(Context context, int layoutResId, List<FriendInfo> list) {
            super(context, layoutResId, list);
            this.layoutResId = layoutResId;
            inflater = activity.getLayoutInflater();
        }

        /**
         * Chooses one of three row states by user_id: empty or null is the no-data row, "-1" is
         * the loading row that triggers the next page, and anything else is a person. All text
         * fields are bound in every state.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            final FriendInfo bean = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }
            TextView subTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView name = ViewHolder.get(convertView, R.id.tvName);
            TextView time = ViewHolder.get(convertView, R.id.tvTime);
            TextView salary = ViewHolder.get(convertView, R.id.tvSalary);
            TextView address = ViewHolder.get(convertView, R.id.tvAddress);
            TextView experience = ViewHolder.get(convertView, R.id.tvExperience);

            CircleImageView ivImage = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            ImageView ivVerify = ViewHolder.get(convertView, R.id.ivVerify);
            ImageView ivLevel = ViewHolder.get(convertView, R.id.ivLevel);
            ImageView ivSex = ViewHolder.get(convertView, R.id.ivGender);

            TextView label1 = ViewHolder.get(convertView, R.id.tv_label_view_1);
            TextView label2 = ViewHolder.get(convertView, R.id.tv_label_view_2);
            TextView label3 = ViewHolder.get(convertView, R.id.tv_label_view_3);

            // 初始化
            if (TextUtils.isEmpty(bean.user_id)) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                convertView.findViewById(R.id.rlNoData).setVisibility(View.VISIBLE);

            } else if (TextUtils.equals(bean.user_id, "-1")) {
                // The flag keeps repeated binds of the loading row from sending duplicate requests
                // until personHandler clears it.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadRecommendPersons();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
            } else {

                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
            }
            // Runs for sentinel rows too, whose logo is unset, so the image options' default
            // drawable is shown there.
            imageLoader.displayImage(bean.logo, ivImage, personImageOptions);
            String expected_job_position = bean.expected_job_position;
            // 安全校验
            if (expected_job_position != null) {
                // Turns ASCII commas into full-width ones so one separator splits both forms; for
                // example "A,B，C" gives ["A", "B", "C"].
                String str = expected_job_position.replaceAll(",", "，");

                String[] split = str.split("，");
                // 测试标签数量
                if (split.length == 1) {
                    label1.setText(split[0]);
                    label1.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.GONE);
                    label3.setVisibility(View.GONE);
                } else if (split.length == 2) {
                    label1.setText(split[0]);
                    label2.setText(split[1]);
                    label1.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    label3.setVisibility(View.GONE);
                } else {
                    label1.setText(split[0]);
                    label2.setText(split[1]);
                    label3.setText(split[2]);
                    label1.setVisibility(View.VISIBLE);
                    label2.setVisibility(View.VISIBLE);
                    label3.setVisibility(View.VISIBLE);
                }
            } else {
                label1.setVisibility(View.GONE);
                label2.setVisibility(View.GONE);
                label3.setVisibility(View.GONE);
            }

            subTitle.setText("期望工作");
            name.setText(bean.full_name);
            time.setText(bean.dist);
            salary.setText("期望￥" + bean.expected_treatment);

            if (!TextUtils.isEmpty(bean.work_experience_max)) {
                try {
                    // The value is parsed as a double and truncated, so "3.7" shows 3 years; text
                    // that does not parse falls back to the no-experience text.
                    experience.setText((int) Double.valueOf(bean.work_experience_max).doubleValue() + "年经验");
                } catch (Exception e) {
                    experience.setText("暂无工作经验");
                }
            } else {
                experience.setText("暂无工作经验");
            }

            if (!TextUtils.isEmpty(bean.expected_job_place)) {
                // Places longer than 8 characters are cut to the first 8 and followed by "...".
                if (bean.expected_job_place.length() > 8) {
                    address.setText(bean.expected_job_place.substring(0, 8) + "...");
                } else {
                    address.setText(bean.expected_job_place);
                }
            } else {
                address.setText("不限");
            }

            if ("1".equals(bean.is_vip)) {
                ivVerify.setVisibility(View.VISIBLE);
            } else {
                ivVerify.setVisibility(View.GONE);
            }

            // Only the exact value "男" selects the male icon; any other value, including empty,
            // shows the female icon.
            if (!TextUtils.isEmpty(bean.gender) && TextUtils.equals(bean.gender, "男")) {
                ivSex.setImageResource(R.drawable.friendinfo_male);
            } else {
                ivSex.setImageResource(R.drawable.friendinfo_female);
            }

            convertView.setOnClickListener(new OnClickListener() {
                // With no jobs, the same post-first dialog is shown; otherwise it opens the
                // person's profile, passing the row's x and y relative to its parent (getX and
                // getY need API 11, hence the TargetApi annotation) along with the logo, name and
                // user id.
                @TargetApi(Build.VERSION_CODES.HONEYCOMB) @Override public void onClick(View v) {
                    if (jobs == null || jobs.size() <= 0) {
                        dialog = new MyDialog(context, "提示", "您还没有发布过招聘，确定现在发布吗？", new OnClickListener() {

                            @Override public void onClick(View arg0) {
                                boolean isLogin = SharedPreferenceUtil.getInfoBoolean(context, "is_login", false);
                                if (isLogin) {
                                    Intent intent = new Intent(context, DzMoreMerchantActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                                    startActivity(intent);
                                }
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    } else {
                        float px, py;
                        px = v.getX();
                        py = v.getY();
                        Intent intent = new Intent(context, DzPersonInfoActivity.class);
                        intent.putExtra("imgUrl", bean.logo);
                        intent.putExtra("px", px);
                        intent.putExtra("py", py);

                        Log.i("aab", "bean.full_name = " + bean.full_name);
                        intent.putExtra("name", bean.full_name);
                        intent.putExtra("userId", bean.user_id);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

    }
}
