/*
 * Shows one job posting and lets the user collect it, share it, open a chat with the employer,
 * read or write evaluations and jump to nearby jobs. init binds the views and reads jobId and
 * merchant_id from the launching intent; onCreate then posts getJobInfo, and jobInfoHandler either
 * fills the page through initJobData or shows the removed-job panel. The reply kept in jobDetail
 * is the shared state that the click handlers, the nearby-jobs adapter and the collect, chat and
 * share flows all read. Starting a chat takes two requests in a row: imJobHandler receives the IM
 * job info and posts a chat check, and checkChatHandler turns that reply into a ChatActivity
 * launch.
 */
package dy.job;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.location.LocationClient;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.JobDetailResp;
import dy.bean.JobListItem;
import dy.bean.ShareList;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.huanxin.ui.ChatActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.FlowLayout;
import dy.view.VerticalScrollView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The activity is its own PlatformActionListener, so every share button registers this instance
 * and onComplete reports each finished share to the server.
 */
public class JobDetailActivityNewSecond extends BaseActivity implements PlatformActionListener {
    private TextView jobTitleText,
            priceText,
            restTimeText, workExpText,
            workTimeText, merchantTitleText;
    private VerticalScrollView scrollView;
    private TextView enshrineText,
            awordText,
            shareText,
            addressText;
    private LinearLayout labelLayout,
            positionDescLayout;
    /**
     * Both ids come from intent extras in init and are sent with the job info, collect and IM
     * requests.
     */
    private String jobId,merchantId;
    private View aboutView;
    private ListView nearbyListView;
    private ImageView backImage;
    private ImageView enshrineImage;
    private LocationClient locationClient = null;// 定位SDK的核心类
    /**
     * Pixel budget for one row of job-advantage labels in addJobAdvLabels, set in onCreate as
     * screen width minus 20dp.
     */
    private int contentWidth;
    /**
     * Latest getJobInfo reply; null until the first reply arrives and replaced on each reload.
     */
    private JobDetailResp jobDetail;
    private NearJobAdapter nearJobAdapter;
    private ImageView rightImage;
    private ImageView merchantLogo;
    private TextView managerNameText;
    private RelativeLayout addressLayout;
    private TextView managerText,
            aboutShopText;
    private TextView welfareBenefitText,
            requireText;
    private FlowLayout welfareFlowLayout;
    private RelativeLayout evaluateLayout,
            aboutShopLayout,
            requireLayout,
            inviteInfoLayout,
            welfareBenefitLayout,
            bottomLayout,
            defaultLayout,
            aboutBottomLayout,
            welfareBottomLayout;
    private TextView interviewStatusText;
    private TextView jobInfoText;
    private TextView titleText;
    private TextView nearbyTitleText;
    private TextView submitChatText;
    private TextView locationText;
    private TextView positionDescText;
    private List<JobListItem> nearJobList;
    /**
     * Id of the user's collect record, taken from the job info on load and from the addJobCollect
     * reply after a collect; delCollect sends it as "id".
     */
    private String collectId;
    /**
     * Reply of getJobInfoForIM; its list is handed to ChatActivity as the job information for the
     * conversation.
     */
    private JobDetailResp imJobResp;
    private TextView defaultMentionText;
    private BootstrapButton defaultMentionButton;
    private List<AdimageListItem> adImageList = new ArrayList<>();
    private boolean specialChannel = false;
    private Dialog shareDialog;//分享
    private List<JobListItem> jobListItems;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pushed onto the ScreenManager stack here and popped again in onBackPressed.
        ScreenManager.getScreenManager().pushActivity(this);
        // Computed before the first request so the width is ready when initJobData lays out
        // labels.
        contentWidth = Utility.getScreenWidth(this) - Common.dip2px(this, 20);
        loadJobInfo();
    }

    /**
     * Adds job_id and merchant_id to the request map and posts it; the reply arrives in
     * jobInfoHandler as a JobDetailResp. jobId and merchantId are set in init, so init must have
     * run first. NearJobAdapter also calls this when its item is null.
     */
    private void loadJobInfo() {
        map.put("job_id", jobId);
		map.put("merchant_id", merchantId);
        CommonController.getInstance().post("https://api.recruit.example/User/getJobInfo", map, JobDetailActivityNewSecond.this,
                jobInfoHandler, JobDetailResp.class);
    }

    /**
     * success 1 shows the scroll view and bottom bar and fills them through initJobData; success 3
     * and every other code hide both and show defaultLayout, whose text init fixes to the
     * removed-job message.
     */
    private Handler jobInfoHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jobDetail = (JobDetailResp) msg.obj;
            if (jobDetail.success == 1) {
                if (jobDetail != null) {
                    scrollView.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.GONE);
                    initJobData();
                } else {
                    scrollView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                }
            } else if (jobDetail.success == 3) {
                scrollView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            } else {
                scrollView.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * init layout with data
     */
    protected void initJobData() {
        // The evaluate icon is hidden in init and only shown here, once job data exists for its
        // click handler to read.
        rightImage.setVisibility(View.VISIBLE);
        jobTitleText.setText(jobDetail.list.job_title);
        jobInfoText.setText(jobDetail.list.company_subtitle);
        // Only the maximum pay is shown, with a monthly unit appended: "8000" becomes "8000元/月".
        priceText.setText(jobDetail.list.base_treatment_max + "元/月");
        // "0" means no requirement and shows "不限"; any other value gets "年" appended, so "3" shows
        // "3年".
        if ("0".equals(jobDetail.list.work_experience_type)) {
            workExpText.setText("不限");
        } else {
            workExpText.setText(jobDetail.list.work_experience_type + "年");
        }
        // An empty rest time and a work time of "不详" both fall back to "面议".
        if (TextUtils.isEmpty(jobDetail.list.res_time)) {
            restTimeText.setText("面议");
        } else {
            restTimeText.setText(jobDetail.list.res_time);
        }
        if ("不详".equals(jobDetail.list.work_time)) {
            workTimeText.setText("面议");
        } else {
            workTimeText.setText(jobDetail.list.work_time);
        }
        imageLoader.displayImage(jobDetail.list.company_logo, merchantLogo);
        managerNameText.setText(jobDetail.list.position_titile);
        managerText.setText(jobDetail.list.true_name);
        // Without a company description the about block is removed entirely: its header, text,
        // bottom bar and divider view all go.
        if (!TextUtils.isEmpty(jobDetail.list.company_description)) {
            aboutShopText.setText(jobDetail.list.company_description);
        } else {
            aboutShopLayout.setVisibility(View.GONE);
            aboutShopText.setVisibility(View.GONE);
            aboutBottomLayout.setVisibility(View.GONE);
            aboutView.setVisibility(View.GONE);
        }
        // The position description block is shown only when the description has text, and is set
        // visible again explicitly so a reload with text restores it.
        if(TextUtils.isEmpty(jobDetail.list.description)){
            positionDescLayout.setVisibility(View.GONE);
        } else {
            positionDescLayout.setVisibility(View.VISIBLE);
            positionDescText.setText(jobDetail.list.description);
        }
        // An empty welfare text hides its header, text and bottom bar together.
        if (!TextUtils.isEmpty(jobDetail.list.welfareBenefit)) {
            welfareBenefitText.setText(jobDetail.list.welfareBenefit);
        } else {
            welfareBenefitLayout.setVisibility(View.GONE);
            welfareBenefitText.setVisibility(View.GONE);
            welfareBottomLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(jobDetail.list.welfare_tags)) {
            requireText.setText(jobDetail.list.welfare_tags);
        } else {
            requireText.setVisibility(View.GONE);
        }
        // When collected, the span covers all of "已收藏". When not, the span ends at indexOf("此"),
        // which is 2, so only the first two characters "收藏" take the color.
        if (jobDetail.list.is_collect > 0) {
            enshrineImage.setImageResource(R.drawable.enshrine_ok);
            SpannableString msp = new SpannableString("已收藏");
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, msp.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            enshrineText.setText(msp);
        } else {
            enshrineImage.setImageResource(R.drawable.enshrine_ok);
            SpannableString msp = new SpannableString("收藏此职位");
            msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0,
                    msp.toString().indexOf("此"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            enshrineText.setText(msp);
        }
        // Keeps nearJobList non-null even when the reply has no nearby jobs.
        if (nearJobList == null) {
            nearJobList = new ArrayList<JobListItem>();
        }
        // The adapter is created only once. On a later load it keeps the list it was built with,
        // while nearJobList points at the new list. Its one row lays out every nearby job.
        // Disabling the ListView leaves clicks to the item views inside that row.
        if (jobDetail.NearJobList != null && jobDetail.NearJobList.size() > 0) {
            nearJobList = jobDetail.NearJobList;
            if (nearJobAdapter == null) {
                nearJobAdapter = new NearJobAdapter(JobDetailActivityNewSecond.this, R.layout.job_list_item_new, nearJobList.subList(0, 1));
                nearbyListView.setAdapter(nearJobAdapter);
                nearbyListView.setEnabled(false);
            }
            nearbyTitleText.setVisibility(View.VISIBLE);
            // The section heading for nearby jobs comes from the reply's title2 rather than a
            // fixed string.
            nearbyTitleText.setText(jobDetail.title2);
            nearbyListView.setVisibility(View.VISIBLE);
        } else {
            nearbyTitleText.setVisibility(View.GONE);
            nearbyListView.setVisibility(View.GONE);
            // When there are no nearby jobs, the rlNearby container is hidden as well as the title
            // and list.
            findViewById(R.id.rlNearby).setVisibility(View.GONE);
        }


        welfareBenefitText.setText(jobDetail.list.welfareBenefit);
        requireText.setText(jobDetail.list.welfare_tags);
        awordText.setText(jobDetail.list.aword);
        // With no merchant title only the company title shows; otherwise the merchant title is
        // added in full-width parentheses, so company "甲" and merchant "乙" give "甲（乙）".
        if (TextUtils.isEmpty(jobDetail.list.merchant_title)) {
            merchantTitleText.setText(jobDetail.list.company_title);
        } else {
            merchantTitleText.setText(jobDetail.list.company_title + "（" + jobDetail.list.merchant_title
                    + "）");
        }
        addressText.setText(jobDetail.list.address);
        // Taken from the loaded job so a delete tapped right after loading already has the record
        // id.
        collectId = jobDetail.list.collect_id;
        submitChatText.setText(jobDetail.list.talk_msg);


        // is_apply is turned into text first, so the check matches the value 1 whether it arrives
        // as a number or a string; only then are the interview info row and the bottom filler view
        // shown.
        if (TextUtils.equals("1", jobDetail.list.is_apply + "")) {
            inviteInfoLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.view_fill_bottom).setVisibility(View.VISIBLE);
        } else {
            inviteInfoLayout.setVisibility(View.GONE);
            findViewById(R.id.view_fill_bottom).setVisibility(View.GONE);
        }
        // The listener reads jobDetail at click time, so after a reload it opens the current
        // interview_id.
        interviewStatusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobDetailActivityNewSecond.this, InterviewStatusActivity.class);
                intent.putExtra("interview_id", jobDetail.list.interview_id);
                startActivity(intent);
            }
        });
        // Distance and unit are joined without a space: "1.5" and "km" show "1.5km".
        locationText.setText(jobDetail.list.dist + jobDetail.list.dist_unit);
        if (jobDetail.list.is_collect != 0) {
            enshrineImage.setImageResource(R.drawable.enshrine_ok);
        } else {
            enshrineImage.setImageResource(R.drawable.enshrine_ok);
        }

        // Clearing first keeps tags from piling up when initJobData runs again on a reload.
        welfareFlowLayout.removeAllViews();
        if (!TextUtils.isEmpty(jobDetail.list.welfare_tags)) {
            // ASCII commas become full-width ones before splitting on the full-width comma, so
            // both separators work: "五险,包吃，包住" yields three labels. String.split drops trailing
            // empty strings, so a trailing comma adds no empty label.
            String welfareTags[] = jobDetail.list.welfare_tags.replaceAll(",", "，").split("，");
            if (welfareTags != null && welfareTags.length > 0) {
                for (int i = 0; i < welfareTags.length; i++) {
                    TextView textView = new TextView(this);
                    textView.setText(welfareTags[i]);
                    textView.setTextSize(13);
                    textView.setTextColor(getResources().getColor(R.color.resume_text));
                    textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_detail));
                    welfareFlowLayout.addView(textView,
                            new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            }
        } else {
            // With no welfare tags the flow layout is hidden and requireText shows "福利待遇面议" in its
            // place.
            welfareFlowLayout.setVisibility(View.GONE);
            requireText.setVisibility(View.VISIBLE);
            requireText.setText("福利待遇面议");
        }

        // Job advantages use the same comma handling as the welfare tags and are laid out as
        // wrapping rows of labels.
        if (!TextUtils.isEmpty(jobDetail.list.job_advs)) {
            String job_directions[] = jobDetail.list.job_advs.replaceAll(",", "，").split("，");
            addJobAdvLabels(job_directions);
        }
    }

    /**
     * 职位和职位优势
     */
    private void addJobAdvLabels(String directions[]) {

        // Holds one child per row of labels; it is inflated without a parent, so its layout params
        // are set here.
        LinearLayout contentLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.jobd_content_layout, null);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Each pass of this loop starts a new row. The inner loop advances the same i, so every
        // label is consumed once across both loops, and the outer i++ steps past the last label
        // placed.
        for (int i = 0; i < directions.length; i++) {
            LinearLayout rowLayout = new LinearLayout(this);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rowParams.gravity = Gravity.CENTER_HORIZONTAL;
            rowParams.rightMargin = Common.dip2px(this, 1);
            rowParams.leftMargin = Common.dip2px(this, 1);
            rowParams.topMargin = Common.dip2px(this, 0);
            rowLayout.setLayoutParams(rowParams);
            // Each row starts with 2dp already counted, so a row breaks slightly before its
            // labels' summed widths reach contentWidth.
            int layoutWidth = Common.dip2px(this, 2);
            for (; layoutWidth < contentWidth; i++) {
                // Ends the row when the labels run out; the outer i++ then moves i past the end
                // and the outer loop stops too.
                if (i >= directions.length)
                    break;
                LinearLayout textContainer = (LinearLayout) getLayoutInflater().inflate(
                        R.layout.jobdirection_text_merchant, null);
                TextView directionText = (TextView) textContainer
                        .findViewById(R.id.tvText);
                directionText.setText(directions[i]);
                textContainer.setTag(i);

                textContainer.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                textContainer.requestLayout();
                // UNSPECIFIED specs measure each label at its natural width before it has a
                // parent, so getMeasuredWidth can be summed into layoutWidth.
                textContainer.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED));
                layoutWidth += textContainer.getMeasuredWidth();
                // A label that would pass the budget (with 1dp slack) is not added. i-- undoes the
                // outer loop's i++, so that label starts the next row. For example, with a budget
                // of 1000, a start of 6 and labels of 400 each, the row holds 406 and then 806;
                // the third label would make 1206, so it moves down. A label wider than a whole
                // row gets a row of its own.
                if (layoutWidth + Common.dip2px(this, 1) > contentWidth) {
                    if (rowLayout.getChildCount() == 0)
                        rowLayout.addView(textContainer);
                    else
                        i--;
                    break;
                }
                rowLayout.addView(textContainer);
            }
            // Every row is added, including one that holds a single oversize label.
            contentLayout.addView(rowLayout);
        }
        // The previous label block is removed before the new one is added, so a reload shows one
        // set.
        labelLayout.removeAllViewsInLayout();
        labelLayout.addView(contentLayout);
    }

    /**
     * Binds every view and click handler and reads jobId and merchant_id from the launching
     * intent. It only wires things up; the job data itself arrives later in jobInfoHandler.
     */
    @Override
    public void init() {
        jobId = getIntent().getStringExtra("jobId");
		merchantId = getIntent().getStringExtra("merchant_id");
        jobTitleText = (TextView) findViewById(R.id.tvJobTitle);
        priceText = (TextView) findViewById(R.id.tvJobPrice);
        workExpText = (TextView) findViewById(R.id.tvJobWorkExp);
        restTimeText = (TextView) findViewById(R.id.tvJobRestTime);
        workTimeText = (TextView) findViewById(R.id.tvJobWork);
        jobInfoText = (TextView) findViewById(R.id.tvJobInfo);
        aboutView = findViewById(R.id.view_about);
        nearbyListView = (ListView) findViewById(R.id.lvNearbyMerchant);
        nearbyTitleText = (TextView) findViewById(R.id.tvNearbyMerchant);
        submitChatText = (TextView) findViewById(R.id.tvSubmitChat);
        locationText = (TextView) findViewById(R.id.tvLoaction);
        positionDescText = (TextView) findViewById(R.id.tvPositionDesc);
        positionDescLayout = (LinearLayout) findViewById(R.id.llPositionDesc);
        welfareFlowLayout = (FlowLayout) findViewById(R.id.llFlowLayout);
        addressLayout = (RelativeLayout) findViewById(R.id.rlAddress);
        // Opens GuideRoadActivity with the job title, address and coordinates, plus the big and
        // small photo lists packed into a bundle as Serializable values.
        addressLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("big_image", (Serializable) jobDetail.list.big_photo_list);
                bundle.putSerializable("small_image", (Serializable) jobDetail.list.small_photo_list);
                Intent intent = new Intent(JobDetailActivityNewSecond.this, GuideRoadActivity.class);
                intent.putExtra("title", jobDetail.list.title);
                intent.putExtra("address", jobDetail.list.address);
                intent.putExtra("curLat", jobDetail.list.lat);
                intent.putExtra("curLng", jobDetail.list.lng);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
            }
        });

        evaluateLayout = (RelativeLayout) findViewById(R.id.rlEvaluate);
        // Opens the evaluation list for this job, passing jobId and the company and job titles
        // from the loaded job.
        evaluateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JobDetailActivityNewSecond.this, EvaluateListActivity.class);
                intent.putExtra("jobId", jobId);
                intent.putExtra("company_title", jobDetail.list.company_title);
                intent.putExtra("job_title", jobDetail.list.job_title);
                startActivity(intent);
            }
        });

        rightImage = (ImageView) findViewById(R.id.ivRight);
        rightImage.setImageResource(R.drawable.icon_evaluate);
        // Hidden until initJobData runs, so the evaluate action is not offered before a job has
        // loaded.
        rightImage.setVisibility(View.GONE);
        rightImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Writing an evaluation needs a login; without one the user is sent to code login.
                if (SharedPreferenceUtil.isLogin(JobDetailActivityNewSecond.this)) {
                    try {
                        Intent intent = new Intent(JobDetailActivityNewSecond.this, EvaluateActivity.class);
                        intent.putExtra("jobId", jobId);
                        intent.putExtra("company_title", jobDetail.list.company_title);
                        intent.putExtra("job_title", jobDetail.list.job_title);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Intent intent = new Intent(JobDetailActivityNewSecond.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }

            }

        });

        merchantLogo = (ImageView) findViewById(R.id.ivMerchantLogo);
        managerNameText = (TextView) findViewById(R.id.tvManagerName);
        managerText = (TextView) findViewById(R.id.tvManager);
        aboutShopText = (TextView) findViewById(R.id.tvAboutThisShop);
        aboutShopLayout = (RelativeLayout) findViewById(R.id.rlAboutThisShop);
        aboutBottomLayout = (RelativeLayout) findViewById(R.id.rlAboutBottom);
        welfareBottomLayout = (RelativeLayout) findViewById(R.id.rlWelfareBottom);
        welfareBenefitLayout = (RelativeLayout) findViewById(R.id.rlWelfareBenefit);
        requireLayout = (RelativeLayout) findViewById(R.id.rlRequire);
        inviteInfoLayout = (RelativeLayout) findViewById(R.id.rlInviteInfo);
        interviewStatusText = (TextView) findViewById(R.id.tvInfo);
        titleText = (TextView) findViewById(R.id.tvTop);
        titleText.setText("职位详情");
        welfareBenefitText = (TextView) findViewById(R.id.tvWelfareBenefit);
        requireText = (TextView) findViewById(R.id.tvRequire);
        awordText = (TextView) findViewById(R.id.tvAword);
        addressText = (TextView) findViewById(R.id.tvAddress);
        merchantTitleText = (TextView) findViewById(R.id.tvMerchantTitle);
        labelLayout = (LinearLayout) findViewById(R.id.ll_label);
        backImage = (ImageView) findViewById(R.id.ivBack);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        enshrineImage = (ImageView) findViewById(R.id.ivEnshrine);
        enshrineText = (TextView) findViewById(R.id.tvEnshrine);
        shareText = (TextView) findViewById(R.id.tvShare);

        //收藏属性变化
        SpannableString msp = new SpannableString("收藏此职位");
        // Same coloring as in initJobData: the span ends at index 2, so only "收藏" is colored.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0,
                msp.toString().indexOf("此"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        enshrineText.setText(msp);
        SpannableString msp1 = new SpannableString("推荐给好友");
        // The span ends at indexOf("给"), which is 2, so only "推荐" takes the text color.
        msp1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_text_color)), 0,
                msp1.toString().indexOf("给"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        shareText.setText(msp1);
        // Needs a login, and does nothing until jobDetail and its list exist. A removed job
        // (success 3) only gets a toast; otherwise is_collect chooses between delCollect with
        // collectId as "id" and addJobCollect, and both reply to collectHandler.
        findViewById(R.id.btnEnshrine).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(JobDetailActivityNewSecond.this)) {
                    if (jobDetail != null){
                        if (jobDetail.list != null){
                            if(jobDetail.success==3){
                                MentionUtil.showToast(JobDetailActivityNewSecond.this, "该招聘已下架");
                            }else{
                                // These keys go into the same request map that loadJobInfo and the
                                // chat button fill.
                                map.put("link_id", jobId);
                                map.put("merchant_id", merchantId);
                                if (jobDetail.list.is_collect > 0) {
                                    map.put("id", collectId);
                                    CommonController.getInstance().post("https://api.recruit.example/User/delCollect",
                                            map, JobDetailActivityNewSecond.this, collectHandler, BaseBean.class);
                                } else {
                                    CommonController.getInstance().post("https://api.recruit.example/User/addJobCollect",
                                            map, JobDetailActivityNewSecond.this, collectHandler, BaseBean.class);
                                }
                            }
                        }
                    }
                } else {
                    openActivity(DzCheckCodeLoginActivity.class);
                }
            }
        });

        // Sharing is offered only when the job carries shareList; its fields are copied into a
        // ShareList for the dialog.
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (jobDetail != null){
                    if (jobDetail.list != null) {
                        if (jobDetail.list.shareList != null) {
                            ShareList share = new ShareList();
                            share.title = jobDetail.list.shareList.title;
                            share.url = jobDetail.list.shareList.url;
                            share.content_text = jobDetail.list.shareList.content;
                            share.imgUrl = jobDetail.list.shareList.imgUrl;
                            // Built as title, space, url, space: title "T" and url "u" give "T u
                            // ". The QQ button shares this text; the other platforms share
                            // content_text.
                            share.content = jobDetail.list.shareList.title + " " + jobDetail.list.shareList.url + " " ;
                            showShareDialog(share);
                        }
                    }
                }
            }
        });


        // Starting a chat first fetches the IM form of the job info; imJobHandler continues the
        // flow from its reply.
        findViewById(R.id.tvSubmitChat).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                map.put("job_id", jobId);
				map.put("merchant_id", merchantId);
                CommonController.getInstance().post("https://api.recruit.example/UserV3/getJobInfoForIM", map, JobDetailActivityNewSecond.this,
                        imJobHandler, JobDetailResp.class);
            }
        });
        scrollView = (VerticalScrollView) findViewById(R.id.sv);
        bottomLayout = (RelativeLayout) findViewById(R.id.rlBottom);
        defaultLayout = (RelativeLayout) findViewById(R.id.rlDefault);

        defaultMentionText = (TextView) findViewById(R.id.tvDefaultMention);
        defaultMentionButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // The default panel is only shown for a removed or failed job, so its text is fixed here
        // and its button hidden.
        defaultMentionText.setText("招聘已下架");
        defaultMentionButton.setVisibility(View.GONE);
        findViewById(R.id.rlUserLogoTemp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (specialChannel)
                    MentionUtil.showToast(JobDetailActivityNewSecond.this, "这是特殊通道");
            }
        });
    }




    /**
     * On success, and only once job data exists, asks the server about a chat between "dy" plus
     * the stored user id and "dz" plus the company id for this job. A local LinkedHashMap shadows
     * the shared map for this request. chatChecked blocks further checks until onResume clears it,
     * so repeated taps during one visit send one check.
     */
    private Handler imJobHandler = new Handler() {
        public void handleMessage(Message msg) {
            imJobResp = (JobDetailResp) msg.obj;
            if (imJobResp.success == 1) {
                if (jobDetail != null){
                    if (!chatChecked) {
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                        map.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(JobDetailActivityNewSecond.this, "userId"));
                        map.put("to_user_id", "dz" + jobDetail.list.company_id);
                        map.put("job_id", jobId);
                        CommonController.getInstance().post("https://api.recruit.example/FastRecruit/checkEasemobMsgByUSER", map, JobDetailActivityNewSecond.this,
                                checkChatHandler, CheckChatResp.class);
                    }
                    chatChecked = true;
                }

            }
        }
    };

    /**
     * success 1 opens the chat with the server's hello_msg as the greeting; success 2 opens it
     * with the error text passed along instead; any other code only shows the error as a toast.
     * Every branch that opens a chat reads both jobDetail and imJobResp, which the earlier steps
     * have set.
     */
    private Handler checkChatHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success == 1) {
                Intent intent = new Intent(JobDetailActivityNewSecond.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + jobDetail.list.company_id);
                intent.putExtra("nickName", jobDetail.list.true_name);
                intent.putExtra("extra_say_hello", resp.list.hello_msg);
                intent.putExtra("exitra_job_info", imJobResp.list);
                startActivity(intent);
            } else if (resp.success == 2) {
                Intent intent = new Intent(JobDetailActivityNewSecond.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + jobDetail.list.company_id);
                intent.putExtra("nickName", jobDetail.list.true_name);
                intent.putExtra("exitra_job_info", imJobResp.list);
                intent.putExtra("error", resp.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(JobDetailActivityNewSecond.this, resp.error);
            }
        }
    };

    /**
     * On success the local is_collect is flipped to match the server, so the next tap sends the
     * opposite request. After an add, resp.data is kept as collectId for a later delete. A failure
     * leaves the state unchanged and shows the server's error.
     */
    private Handler collectHandler = new Handler() {
        public void handleMessage(Message msg) {
            BaseBean resp = (BaseBean) msg.obj;
            if (resp.success == 1) {
                if (jobDetail.list.is_collect > 0) {
                    jobDetail.list.is_collect = 0;
                    enshrineImage.setImageResource(R.drawable.enshrine_ok);
                    SpannableString msp2 = new SpannableString("收藏此职位");
                    msp2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0,
                            msp2.toString().indexOf("此"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    enshrineText.setText(msp2);
                    MentionUtil.showToast(JobDetailActivityNewSecond.this, "取消收藏");
                } else {
                    collectId = resp.data;
                    jobDetail.list.is_collect = 1;
                    enshrineImage.setImageResource(R.drawable.enshrine_ok);
                    SpannableString msp3 = new SpannableString("已收藏");
                    msp3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_publishrecruit_yello_color)), 0, msp3.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    enshrineText.setText(msp3);
                    MentionUtil.showToast(JobDetailActivityNewSecond.this, "收藏成功");
                }
            } else {
                MentionUtil.showToast(JobDetailActivityNewSecond.this, resp.error);
            }
        }
    };


    /**
     * Sets the content view; the findViewById calls in init depend on it being in place first.
     */
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.job_detail_activity_new_v1);
    }

    /**
     * ArrayAdapter whose single item only triggers drawing: the row's content is built from
     * jobDetail.NearJobList, not from the item it is given.
     */
    class NearJobAdapter extends ArrayAdapter<JobListItem> {

        int layoutRes;

        LayoutInflater inflater;

        public NearJobAdapter(Context context, int resource, List<JobListItem> items) {
            super(context, resource, items);
            layoutRes = resource;
            // The inflater belongs to the activity, and layoutRes is the row layout used when
            // there is no view to reuse.
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JobListItem item = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(layoutRes, parent, false);
            } else {
                view = convertView;
            }
            // A null item shows the loading footer instead of content and requests the job info
            // again.
            if (item == null) {
                loadJobInfo();
                view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

                LinearLayout ll = ViewHolder.get(view, R.id.llPosition);
                // Cleared before rebuilding because convertView may be a reused row still holding
                // old cells.
                ll.removeAllViews();
                for (int i = 0; i < jobDetail.NearJobList.size(); i++) {
                    // Every even index opens a new horizontal row, so jobs sit two per row: with 5
                    // jobs the rows hold 0–1, 2–3 and 4.
                    if (i % 2 == 0) {
                        LinearLayout lll = new LinearLayout(JobDetailActivityNewSecond.this);
                        lll.setOrientation(LinearLayout.HORIZONTAL);
                        lll.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        ll.addView(lll);
                    }
                    LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Each cell gets weight 1 so cells in a row share its width.
                    lllp.weight = 1f;
                    View itemView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                    TextView jobType = (TextView) itemView.findViewById(R.id.tvRecruitPositionName);
                    TextView price = (TextView) itemView.findViewById(R.id.tvPrice);
                    TextView sufPrice = (TextView) itemView.findViewById(R.id.tvSufPrice);
                    RelativeLayout normalLayout = (RelativeLayout) itemView.findViewById(R.id.rlNormal);
                    RelativeLayout moreLayout = (RelativeLayout) itemView.findViewById(R.id.rlMore);
                    ImageView jpTag = (ImageView) itemView.findViewById(R.id.ivJp);
                    sufPrice.setVisibility(View.GONE);
                    // An is_jp of "1" shows the jp tag on that cell; any other value hides it.
                    if (TextUtils.equals(jobDetail.NearJobList.get(i).is_jp, "1")) {
                        jpTag.setVisibility(View.VISIBLE);
                    } else {
                        jpTag.setVisibility(View.GONE);
                    }
                    normalLayout.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.INVISIBLE);
                    jobType.setText(jobDetail.NearJobList.get(i).job_title);
                    price.setText(jobDetail.NearJobList.get(i).base_treatment);
                    price.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/DIN-REGULAR.TTF"));
                    itemView.setLayoutParams(lllp);
                    // Captured as a final copy so each click listener opens its own job rather
                    // than the loop's last index.
                    final int positionItem = i;
                    // The cell goes into the last row added, which is the row opened at the latest
                    // even index.
                    LinearLayout llNow = (LinearLayout) ll.getChildAt(ll.getChildCount() - 1);
                    llNow.addView(itemView);

                    // For an odd count the last row gets an invisible cell of the same weight, so
                    // it holds as many weighted cells as a full pair; with 3 jobs the second row
                    // holds job 2 and the placeholder.
                    if (jobDetail.NearJobList.size() == i + 1 && jobDetail.NearJobList.size() % 2 == 1) {
                        TextView mockMore = new TextView(JobDetailActivityNewSecond.this);
                        mockMore.setLayoutParams(lllp);
                        mockMore.setTag("more");
                        mockMore.setVisibility(View.INVISIBLE);
                        LinearLayout llNowNow = (LinearLayout) ll.getChildAt(ll.getChildCount() - 1);
                        llNowNow.addView(mockMore);
                    }
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens JobDetailActivityNewFrist for the chosen job and finishes this
                            // screen. position_id goes through Integer.valueOf, so a value that is
                            // not a whole number throws NumberFormatException at click time.
                            Intent intent = new Intent(
                                    JobDetailActivityNewSecond.this, JobDetailActivityNewFrist.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("jobId", jobDetail.NearJobList.get(positionItem).job_id);
                            bundle.putString("merchant_id",jobDetail.NearJobList.get(positionItem).merchant_id);
                            bundle.putString("merchantTitle",jobDetail.NearJobList.get(positionItem).title);
                            bundle.putInt("positionid",Integer.valueOf(jobDetail.NearJobList.get(positionItem).position_id));
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }


                    });
                }
                // After the loop, one more cell of weight 2 with both its normal and more sections
                // hidden is added to the last row.
                LinearLayout.LayoutParams lllp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lllp.weight = 2f;
                View itemView = getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                RelativeLayout normalLayout = (RelativeLayout) itemView.findViewById(R.id.rlNormal);
                RelativeLayout moreLayout = (RelativeLayout) itemView.findViewById(R.id.rlMore);
                normalLayout.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
                itemView.setLayoutParams(lllp);
                LinearLayout llNow = (LinearLayout) ll.getChildAt(ll.getChildCount() - 1);
                llNow.addView(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                    }
                });
            }
            return view;
        }
    }


    /**
     * Pops this activity from ScreenManager, pairing with the push in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ScreenManager.getScreenManager().popActivity(this);
    }

    /**
     * A cancelled share does nothing.
     */
    @Override
    public void onCancel(Platform arg0, int arg1) {

    }

    /**
     * Toasts success and records the share on the server with the user's uid; the reply goes to a
     * new plain Handler with no handleMessage, so it is not acted on.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Toast.makeText(JobDetailActivityNewSecond.this, "分享成功", Toast.LENGTH_SHORT).show();
        map.put("uid", Common.getUID(JobDetailActivityNewSecond.this));
        CommonController.getInstance().post("https://api.recruit.example/User/ShareApp", map, this,
                new android.os.Handler(), BaseBean.class);
    }

    /**
     * A failed share does nothing.
     */
    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {

    }

    /**
     * Set once a chat check has been sent in imJobHandler; reset in onResume.
     */
    private boolean chatChecked = false;

    /**
     * Clearing chatChecked lets a chat check run again after returning to this screen, for example
     * from the chat itself. The cached "jobListItems" list is read back, with an empty list when
     * nothing is cached.
     */
    @Override
    protected void onResume() {
        super.onResume();
        chatChecked = false;

        jobListItems = (List<JobListItem>) mCache.getAsObject(
                "jobListItems");

        if (jobListItems == null) {
            jobListItems = new ArrayList<>();
        }
    }

    /**
     * 分享dialog
     */
    private void showShareDialog(final ShareList shareList) {
        // A new dialog is built on each share tap; the shareDialog field keeps the latest one so
        // the buttons can dismiss it.
        View view = getLayoutInflater().inflate(R.layout.share_choose_dialog, null);
        shareDialog = new Dialog(this,
                R.style.transparentFrameWindowStyleSharePhoto);
        shareDialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = shareDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The window is placed through its attributes: x 0, y the full display height, full width
        // and wrapped height; they take effect through onWindowAttributesChanged just before show.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Shares to WeChat Moments as a web page; the image URL is set only when present. If the
        // client check fails, a toast is shown and the dialog stays open so another platform can
        // be picked.
        view.findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                if (!TextUtils.isEmpty(shareList.imgUrl)) {
                    sp.setImageUrl(shareList.imgUrl);
                }
                sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
                cn.sharesdk.framework.Platform wechatMoments = ShareSDK.getPlatform(JobDetailActivityNewSecond.this, WechatMoments.NAME);
                if (wechatMoments.isClientValid()) {
                    wechatMoments.setPlatformActionListener(JobDetailActivityNewSecond.this);
                    wechatMoments.share(sp);
                    shareDialog.dismiss();
                } else {
                    Toast.makeText(JobDetailActivityNewSecond.this, "您未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Same web page share as the Moments button, sent to a WeChat chat instead.
        view.findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                if (!TextUtils.isEmpty(shareList.imgUrl)) {
                    sp.setImageUrl(shareList.imgUrl);
                }
                sp.setShareType(cn.sharesdk.framework.Platform.SHARE_WEBPAGE);
                cn.sharesdk.framework.Platform wechat = ShareSDK.getPlatform(JobDetailActivityNewSecond.this, Wechat.NAME);
                if (wechat.isClientValid()) {
                    wechat.setPlatformActionListener(JobDetailActivityNewSecond.this);
                    wechat.share(sp);
                    shareDialog.dismiss();
                } else {
                    Toast.makeText(JobDetailActivityNewSecond.this, "您未安装微信", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // QZone also gets a title link and the comment "推荐", and the image URL is set even when
        // empty.
        view.findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                sp.setTitle(shareList.title);
                sp.setText(shareList.content_text);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url);
                sp.setComment("推荐");
                sp.setImageUrl(shareList.imgUrl);
                cn.sharesdk.framework.Platform qzone = ShareSDK.getPlatform(JobDetailActivityNewSecond.this, QZone.NAME);
                if (qzone.isClientValid()) {
                    qzone.setPlatformActionListener(JobDetailActivityNewSecond.this);
                    qzone.share(sp);
                    shareDialog.dismiss();
                } else {
                    Toast.makeText(JobDetailActivityNewSecond.this, "您未安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // QQ shares shareList.content, the title and url text, rather than content_text.
        view.findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
                sp.setComment("推荐");
                sp.setTitle(shareList.title);
                sp.setUrl(shareList.url);
                sp.setTitleUrl(shareList.url);
                sp.setText(shareList.content);
                sp.setImageUrl(shareList.imgUrl);
                cn.sharesdk.framework.Platform qq = ShareSDK.getPlatform(JobDetailActivityNewSecond.this, QQ.NAME);
                if (qq.isClientValid()) {
                    qq.setPlatformActionListener(JobDetailActivityNewSecond.this);
                    qq.share(sp);
                    shareDialog.dismiss();
                } else {
                    Toast.makeText(JobDetailActivityNewSecond.this, "您未安装QQ", Toast.LENGTH_SHORT).show();
                }
            }
        });
        shareDialog.onWindowAttributesChanged(wl);
        // Tapping outside the dialog closes it without sharing.
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.show();
    }

    /**
     * Sets up the shared ImageLoader: loader threads one step below normal priority, one cached
     * size per image in memory, disc files named by MD5, last-in-first-out loading so the newest
     * requests load first, and a disc cache limit of 15728640 bytes, which is 15 × 1024 × 1024.
     */
    public static void initImageLoader(Context context) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.NORM_PRIORITY - 1)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .discCacheSize(15728640)
                .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
}
