/*
 * Shows a paged list of job seekers recommended to the signed-in company user, plus a full-screen
 * popup that previews one resume and offers a chat button. Each server request goes through
 * CommonController, and each response arrives on one of the Handler fields. recommendHandler
 * passes each page to showPersonList, which appends it to displayList behind PersonAdapter and
 * adds a placeholder row when more pages exist. Binding that placeholder in getView requests the
 * next page, so pageId, pageCount and isLoadingMore are shared between the handler and the
 * adapter. The popup is built once in initPopupWindow and filled by showResumePreview. Its chat
 * button either checks the chat for the job id from the intent or first fetches the company's job
 * list.
 */
package dy.dz;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AllPositionList;
import dy.bean.CheckChatResp;
import dy.bean.FriendInfo;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.RecommendPersonResp;
import dy.bean.WorkList;
import dy.bean.applyResume.GuestInfolist;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzRecommendActivity extends BaseActivity {
    private ListView listView;
    private RelativeLayout footLayout;
    /**
     * Holds only the most recently received page; it is swapped for each response's list before
     * being appended to displayList.
     */
    private ArrayList<FriendInfo> friendList;
    private PersonAdapter adapter;
    private View footerView;
    private RelativeLayout emptyLayout;
    private ImageView backButton;
    private TextView titleText;

    private PopupWindow popupWindow;
    private View popupView;

    private TextView nameText;
    private TextView ageText;
    private TextView locationText;
    private TextView experienceText;
    private TextView intentText;
    private TextView positionText;
    private TextView salaryText;
    private TextView infoText;
    private TextView otherText;
    private TextView submitChatButton;
    private CircleImageView photoView;
    private ImageView headBgView;
    private LinearLayout photoLayout;
    private LinearLayout educationLayout;
    private LinearLayout workLayout;
    private TextView selfIntroText;
    private LinearLayout labelLayout;
    private TextView lifePicHint, educationHint, workHint;
    private RelativeLayout headerLayout;

    private BootstrapButton emptyButton;
    private TextView emptyText;

    private DisplayImageOptions imageOptions;

    /**
     * Next page to request; it starts at 1 and showPersonList advances it after each page it
     * appends.
     */
    private int pageId = 1;
    /**
     * Total number of pages reported by the server; 0 means not yet known, and it is set only
     * once, from the first response whose page number is non-zero.
     */
    private int pageCount = 0;
    /**
     * Set when the placeholder row triggers a load and cleared in recommendHandler, so rebinding
     * the placeholder while a request is in flight does not send duplicate requests.
     */
    private boolean isLoadingMore;
    /**
     * Scroll offset of the popup's ScrollView at the previous finger lift; the touch listener
     * compares against it to detect a downward pull.
     */
    private int lastScrollY = 0;
    /**
     * Pull-down distance in pixels; the popup closes only when the scroll offset at finger lift is
     * below this.
     */
    private int scrollThreshold = -200;
    private int screenWidth;
    /**
     * Job id from the launching intent; when present, the chat button checks the chat for this job
     * directly instead of asking which job to use.
     */
    private String jobId;
    /**
     * User id saved before the job-list request so that positionListHandler can still address that
     * user when the response arrives.
     */
    private String talkUserId;
    private String positionId;
    /**
     * Backing list of PersonAdapter: every page received so far, plus at most one trailing
     * placeholder entry whose user_id is null.
     */
    private ArrayList<FriendInfo> displayList;
    private MyResumePreviewInfoResp resumePreview;
    /**
     * Person shown in the popup; the chat button and checkChatHandler read its user_id and
     * true_name.
     */
    private GuestInfolist guestInfo;

    /**
     * Sets up image options, reads the job and position ids from the intent, and requests the
     * first page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the default avatar while loading, for an empty URL and on failure, and caches
        // images in memory and on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // Screen width in pixels; row wrapping in showWorkLabels and photo sizing in
        // showResumePhotos both depend on it.
        screenWidth = Utility.getScreenWidth(this);
        jobId = getIntent().getStringExtra("jobId");
        // May be null or empty; loadRecommendList then omits position_id from the request.
        positionId = getIntent().getStringExtra("positionid");
        loadRecommendList();
    }

    /**
     * Requests the page numbered pageId. Parameters go in insertion order: page_id, position_id
     * only when the intent supplied one, then the stored user id.
     */
    private void loadRecommendList() {
        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
        values.put("page_id", pageId + "");
        if (!TextUtils.isEmpty(positionId)) {
            values.put("position_id", positionId);
        }
        values.put("user_id", SharedPreferenceUtil.getInfoString(this, "userId"));
        // pageId is also passed as an extra argument. The parsed RecommendPersonResp is delivered
        // to recommendHandler.
        CommonController.getInstance().postWithAK("https://jp.recruit.example/jp/app/v1/company/getUserByMechart", values, this, pageId, recommendHandler, RecommendPersonResp.class);
    }

    /**
     * Looks up the title bar, list, footer and empty-state views, then builds the popup;
     * recommendHandler later toggles listView against emptyLayout.
     */
    @Override
    public void init() {
        titleText = (TextView) findViewById(R.id.tvTop);
        titleText.setText("推荐的人");

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) findViewById(R.id.lv);

        // The footer row is added once, and its rl_foot layout is made visible only after the last
        // page has loaded.
        footerView = getLayoutInflater().inflate(R.layout.recruit_fragment_new_foot, null);
        listView.addFooterView(footerView);
        footLayout = (RelativeLayout) footerView.findViewById(R.id.rl_foot);

        emptyLayout = (RelativeLayout) findViewById(R.id.rlDefault);
        headerLayout = (RelativeLayout) findViewById(R.id.aboveLayout);

        emptyButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);

        emptyText = (TextView) findViewById(R.id.tvDefaultMention);
        emptyText.setText("暂无推荐的人");
        // The empty state shows only its message; its button is hidden.
        emptyButton.setVisibility(View.GONE);

        initPopupWindow();
    }

    /**
     * The back key first closes an open resume popup and only leaves the screen when no popup is
     * showing.
     */
    @Override
    public void onBackPressed() {
        if (popupWindow.isShowing()) {
            dismissPopup();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_visitant_activity);
    }

    /**
     * Redraws the list when the screen returns, so rows are rebound against the current data.
     */
    @Override
    protected void onResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    /**
     * Dismisses only when showing, so it can be called from any path without checking first.
     */
    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Inflates the popup once and caches its child views in fields, so showResumePreview can
     * refill them for each person without inflating again.
     */
    private void initPopupWindow() {
        popupView = getLayoutInflater().inflate(R.layout.pop_main, null);
        // The popup fills the window and is not focusable, so the back key reaches the activity,
        // where onBackPressed closes the popup.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // The background is black at alpha 0xBB (about 73% opacity), which dims the list behind
        // the popup.
        ColorDrawable cd = new ColorDrawable(0xBB000000);
        popupWindow.setBackgroundDrawable(cd);

        RelativeLayout rlHead = (RelativeLayout) popupView.findViewById(R.id.rlHead);

        photoLayout = (LinearLayout) popupView.findViewById(R.id.llRoot);
        lifePicHint = (TextView) popupView.findViewById(R.id.tvSelectLifePic);
        educationLayout = (LinearLayout) popupView.findViewById(R.id.llEducationRoot);
        educationHint = (TextView) popupView.findViewById(R.id.tvEducationHint);
        workLayout = (LinearLayout) popupView.findViewById(R.id.llWorkExperienceRoot);
        workHint = (TextView) popupView.findViewById(R.id.tvWorkHint);

        nameText = (TextView) popupView.findViewById(R.id.tvName);
        ageText = (TextView) popupView.findViewById(R.id.tvAge);
        locationText = (TextView) popupView.findViewById(R.id.tvLocation);
        experienceText = (TextView) popupView.findViewById(R.id.tvExperience);
        infoText = (TextView) popupView.findViewById(R.id.tvInfo);
        selfIntroText = (TextView) popupView.findViewById(R.id.tv_selfIntroduce);
        labelLayout = (LinearLayout) popupView.findViewById(R.id.ll_label);

        intentText = (TextView) popupView.findViewById(R.id.tvIntent);
        positionText = (TextView) popupView.findViewById(R.id.tvPosition);
        otherText = (TextView) popupView.findViewById(R.id.tvOther);
        salaryText = (TextView) popupView.findViewById(R.id.tvSalary);

        submitChatButton = (TextView) popupView.findViewById(R.id.tvSubmitChat);

        photoView = (CircleImageView) popupView.findViewById(R.id.ivPhoto);
        headBgView = (ImageView) popupView.findViewById(R.id.ivHeadBg);

        // Tapping the header area closes the popup.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        ScrollView sv = (ScrollView) popupView.findViewById(R.id.sv);
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the finger-lift event is examined, and the offset is recorded after each
                // lift. Example: a lift at -250 that follows a lift at 0 satisfies both -250 < 0
                // and -250 < -200, so the popup closes.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (v.getScrollY() < lastScrollY && v.getScrollY() < scrollThreshold) {
                            dismissPopup();
                        }
                        lastScrollY = v.getScrollY();
                        break;
                    default:
                        break;
                }
                // Returning false lets the ScrollView handle the touch as usual, so normal
                // scrolling keeps working.
                return false;
            }
        });

        headBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Receives a resume preview response and fills the popup only when it reports success 1 and
     * carries resume info.
     */
    private Handler resumeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            resumePreview = (MyResumePreviewInfoResp) msg.obj;
            if (resumePreview.success == 1 && resumePreview.list.resumeInfo != null) {
                showResumePreview(resumePreview);
            }
        }
    };

    /**
     * Result of the company job-list request made by the chat button when no jobId came with the
     * intent. With two or more jobs it opens the job picker for talkUserId and closes the popup.
     * With exactly one job it checks the chat for that job. With no jobs, or a failed response, it
     * shows a toast.
     */
    private Handler positionListHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            AllPositionList response = (AllPositionList) msg.obj;
            if (response.success == 1) {
                if (response.list != null && response.list.size() > 0) {
                    if (response.list.size() > 1) {
                        Intent intent = new Intent(DzRecommendActivity.this, SelectTalkPositionActivity.class);
                        intent.putExtra("userId", talkUserId);
                        startActivity(intent);
                        dismissPopup();
                    } else {
                        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
                        // The sender id is "dz" plus the stored company id and the receiver id is
                        // "dy" plus the user id; the same prefixes are used in the other chat
                        // paths.
                        values.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(DzRecommendActivity.this, "companyid"));
                        values.put("to_user_id", "dy" + talkUserId);
                        values.put("job_id", response.list.get(0).job_id);
                        CommonController.getInstance().post("https://api.recruit.example/FastRecruit/checkEasemobMsg", values, DzRecommendActivity.this, checkChatHandler, CheckChatResp.class);
                    }
                } else {
                    Toast.makeText(DzRecommendActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(DzRecommendActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Result of the chat check. Success 1 opens the chat with the server's greeting in
     * extra_say_hello. Success 2 still opens the chat but passes the server's error text instead.
     * Any other code only shows that error as a toast. The popup is closed only when the chat
     * opens.
     */
    private Handler checkChatHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            CheckChatResp response = (CheckChatResp) msg.obj;
            if (response.success == 1) {
                Intent intent = new Intent(DzRecommendActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + guestInfo.user_id);
                intent.putExtra("nickName", guestInfo.true_name);
                intent.putExtra("extra_say_hello", response.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
                dismissPopup();
            } else if (response.success == 2) {
                Intent intent = new Intent(DzRecommendActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + guestInfo.user_id);
                intent.putExtra("nickName", guestInfo.true_name);
                intent.putExtra("error", response.error);
                startActivity(intent);
                dismissPopup();
            } else {
                MentionUtil.showToast(DzRecommendActivity.this, response.error);
            }
        }
    };

    /**
     * Fills every section of the popup from one resume. Sections with no data are hidden or
     * replaced by hint text. The chat button's listener is replaced on each call, so it always
     * acts on the latest resume.
     */
    private void showResumePreview(MyResumePreviewInfoResp resume) {
        // The photo grid shows only when a photo list exists; otherwise the life-photo hint is
        // shown in its place.
        if (resume.list.resumeInfo != null && resume.list.resumeInfo.photoList != null) {
            photoLayout.setVisibility(View.VISIBLE);
            showResumePhotos(resume.list.resumeInfo);
            lifePicHint.setVisibility(View.GONE);
        } else {
            lifePicHint.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
        }
        imageLoader.displayImage(resume.list.resumeInfo.logo_1, photoView, imageOptions);
        nameText.setText(resume.list.resumeInfo.full_name);
        ageText.setText(resume.list.resumeInfo.age + "岁");
        locationText.setText("现居" + resume.list.resumeInfo.present_city);
        // A maximum experience of exactly "0" shows the newcomer text, and any other value, even
        // an empty one, is shown as years of experience.
        if (!TextUtils.equals(resume.list.resumeInfo.work_experience_max, "0")) {
            experienceText.setText(resume.list.resumeInfo.work_experience_max + "年工作经验");
        } else {
            experienceText.setText("新手");
        }
        // The self-introduction is wrapped in curly quotes and hidden entirely when empty.
        if (!TextUtils.isEmpty(resume.list.resumeInfo.profile)) {
            selfIntroText.setText("“" + resume.list.resumeInfo.profile + "”");
            selfIntroText.setVisibility(View.VISIBLE);
        } else {
            selfIntroText.setVisibility(View.GONE);
        }

        infoText.setText(resume.list.resumeInfo.baseInfo);
        intentText.setText(resume.list.resumeInfo.expected_job_address);
        positionText.setText(resume.list.resumeInfo.expected_job_position);
        otherText.setText(resume.list.resumeInfo.expected_job_welfare_tags);
        // A salary range shows only when the maximum is non-empty and not "0". For example, min
        // "3000" and max "5000" give "3000~5000元/月"; otherwise the field is cleared.
        if (!TextUtils.isEmpty(resume.list.resumeInfo.expected_treatment_max)
                && !TextUtils.equals(resume.list.resumeInfo.expected_treatment_max, "0")) {
            salaryText.setText(resume.list.resumeInfo.expected_treatment_min
                    + "~" + resume.list.resumeInfo.expected_treatment_max + "元/月");
        } else {
            salaryText.setText("");
        }

        submitChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the stored user id with the previewed person's id; tapping chat on
                // oneself only shows a toast.
                if (SharedPreferenceUtil.getInfoString(DzRecommendActivity.this, "userId").equals(guestInfo.user_id)) {
                    Toast.makeText(DzRecommendActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                } else {
                    if (jobId != null) {
                        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
                        values.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(DzRecommendActivity.this, "companyid"));
                        values.put("to_user_id", "dy" + guestInfo.user_id);
                        values.put("job_id", jobId);
                        CommonController.getInstance().post("https://api.recruit.example/FastRecruit/checkEasemobMsg", values, DzRecommendActivity.this, checkChatHandler, CheckChatResp.class);
                    } else {
                        // Without a job id, the user id is stored first and the company's job list
                        // is fetched with no parameters; positionListHandler then decides the next
                        // step.
                        talkUserId = guestInfo.user_id;
                        LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();
                        CommonController.getInstance().post("https://api.recruit.example/company/getJobListByTalk", values, DzRecommendActivity.this, positionListHandler, AllPositionList.class);
                    }
                }
            }
        });

        // Old rows are removed first, so repeated previews do not pile up entries from earlier
        // resumes.
        educationLayout.removeAllViews();
        if ((resume.list.educationList != null) && (resume.list.educationList.size() > 0)) {
            popupView.findViewById(R.id.llEducation).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.llEducationTitle).setVisibility(View.VISIBLE);
            educationLayout.setVisibility(View.VISIBLE);
            educationHint.setVisibility(View.GONE);

            // Each education entry shows school and degree on the title line, start time and
            // duration on the subtitle, and hides the detail view.
            for (int i = 0; i < resume.list.educationList.size(); i++) {
                RelativeLayout educationItemLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvSchool = (TextView) educationItemLayout.findViewById(R.id.tvTitle);
                TextView tvMajor = (TextView) educationItemLayout.findViewById(R.id.tvSubTitle);
                TextView tvTime = (TextView) educationItemLayout.findViewById(R.id.tvDetail);

                tvSchool.setText(resume.list.educationList.get(i).school_name + "（" + resume.list.educationList.get(i).title + "）");
                tvMajor.setText(resume.list.educationList.get(i).start_time + "（" + resume.list.educationList.get(i).in_school_date + "）");
                tvTime.setVisibility(View.GONE);
                educationLayout.addView(educationItemLayout);
            }
        } else {
            popupView.findViewById(R.id.llEducation).setVisibility(View.GONE);
            popupView.findViewById(R.id.llEducationTitle).setVisibility(View.GONE);
        }

        // Rebuilds the experience tags; showWorkLabels accepts a null list and then just clears
        // the tag area.
        showWorkLabels(resume.list.work_experience_tags);

        // Work rows use the popup item layout and show only the company name and start time with
        // duration.
        workLayout.removeAllViews();
        if ((resume.list.workList != null) && (resume.list.workList.size() > 0)) {
            popupView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
            workLayout.setVisibility(View.VISIBLE);
            workHint.setVisibility(View.GONE);
            for (int i = 0; i < resume.list.workList.size(); i++) {
                RelativeLayout educationItemLayout = (RelativeLayout) this.getLayoutInflater().inflate(R.layout.perview_resume_item_popup, null);
                TextView tvSchool = (TextView) educationItemLayout.findViewById(R.id.tvTitle);
                TextView tvMajor = (TextView) educationItemLayout.findViewById(R.id.tvSubTitle);

                tvSchool.setText(resume.list.workList.get(i).company_name);
                tvMajor.setText(resume.list.workList.get(i).start_time + "（" + resume.list.workList.get(i).in_company_date + "）");
                workLayout.addView(educationItemLayout);
            }
        } else {
            popupView.findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
            popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.GONE);
        }
    }

    /**
     * Lays labels out left to right in rows of LinearLayouts that wrap at the screen width, then
     * replaces the contents of the popup's label area with the result.
     */
    private void showWorkLabels(List<WorkList> labels) {
        // All rows are added to this container, which only replaces the label area's contents at
        // the end.
        LinearLayout rootLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        LinearLayout.LayoutParams root = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLayout.setLayoutParams(root);

        // Each outer pass builds one row; labels are added until the row would exceed the screen width,
        // and a label wider than the screen takes a row of its own
        for (int i = 0; labels != null && i < labels.size(); i++) {
            LinearLayout layout = new LinearLayout(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Common.dip2px(this, 1.0f);
            lp.leftMargin = Common.dip2px(this, 1.0f);
            lp.topMargin = Common.dip2px(this, 0.0f);
            layout.setLayoutParams(lp);
            // Each row starts with 2dp of width used, which covers the 1dp left and right margins
            // on the row.
            int soFarWidth = Common.dip2px(this, 2.0f);

            // Inner loop that fills one row. It ends when all labels are placed or when the next
            // label would not fit.
            while (soFarWidth < screenWidth && i < labels.size()) {
                // This local labelLayout hides the field of the same name inside the loop; the
                // lines after the loops use the field, the popup's ll_label container.
                LinearLayout labelLayout = (LinearLayout) this.getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                LabelViewJob labelView = (LabelViewJob) labelLayout.findViewById(R.id.ItemText);
                labelView.setLeftText(labels.get(i).title);
                labelLayout.setTag(i);

                LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelLayout.setLayoutParams(textLp);

                labelLayout.requestLayout();
                // Measuring with UNSPECIFIED specs gives the label's natural width before it is
                // attached, so the row can decide whether it fits.
                labelLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                soFarWidth += labelLayout.getMeasuredWidth();
                // Example with a 1080px screen at 3x density and labels 400px wide: 6+400=406
                // fits, 806 fits, and 1206+3 exceeds 1080, so the third label moves to the next
                // row.
                if (soFarWidth + Common.dip2px(this, 1.0f) > screenWidth) {
                    // When the row already has labels, i is stepped back so the outer loop's i++
                    // retries the same label on a new row. In an empty row, a label too wide for
                    // the screen is placed anyway, so it cannot loop forever.
                    if (layout.getChildCount() > 0) i--; else layout.addView(labelLayout);
                    break;
                }

                layout.addView(labelLayout);
                i++;
            }
            rootLayout.addView(layout);
        }
        // Clearing first makes each call replace the labels rather than append to those of the
        // previous preview.
        labelLayout.removeAllViewsInLayout();
        labelLayout.addView(rootLayout);
    }

    /**
     * Builds a grid of square thumbnails, three per row, each a quarter of the screen wide; for
     * example, a 1080px screen gives 270px squares.
     */
    private void showResumePhotos(PreviewResumeInfo resumeInfo) {
        photoLayout.removeAllViews();
        for (int i = 0; i < resumeInfo.photoList.size(); i++) {
            // A new horizontal row starts at every third photo (indices 0, 3, 6, …), and each
            // photo is then added to the last row.
            if (i % 3 == 0) {
                LinearLayout lineLayout = new LinearLayout(this);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                photoLayout.addView(lineLayout);
            }

            View view = this.getLayoutInflater().inflate(R.layout.popup_window_image_around, null);
            RelativeLayout rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
            ImageView imgMain = (ImageView) view.findViewById(R.id.ivMain);

            int itemWidth = screenWidth / 4;

            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            lp.rightMargin = Utility.dip2px(this, 5.0f);
            lp.leftMargin = Utility.dip2px(this, 5.0f);
            lp.topMargin = Utility.dip2px(this, 10.0f);
            rlMain.setLayoutParams(lp);

            RelativeLayout.LayoutParams ivMainLp = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
            ivMainLp.rightMargin = Utility.dip2px(this, 1.0f);
            ivMainLp.leftMargin = Utility.dip2px(this, 1.0f);
            ivMainLp.topMargin = Utility.dip2px(this, 1.0f);
            ivMainLp.bottomMargin = Utility.dip2px(this, 1.0f);
            imgMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imgMain.setLayoutParams(ivMainLp);

            // Each photo is loaded asynchronously with the same default image, failure image and
            // cache settings as the avatars.
            imageLoader.displayImage(resumeInfo.photoList.get(i).content, imgMain, imageOptions);

            LinearLayout lyt = (LinearLayout) photoLayout.getChildAt(photoLayout.getChildCount() - 1);
            lyt.addView(view);

            // After the last photo, a short final row gets invisible filler views with the same
            // margins. Example: 4 photos leave 4 % 3 = 1 in the last row, so two fillers are
            // added; 5 photos leave 2, so one filler is added.
            if (resumeInfo.photoList.size() == i + 1) {
                int last = resumeInfo.photoList.size() % 3;
                if (last == 1) {
                    TextView tv = new TextView(this);
                    // The fillers reuse the margin params of the last photo's frame.
                    tv.setLayoutParams(lp);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);

                    TextView tv1 = new TextView(this);
                    tv1.setLayoutParams(lp);
                    tv1.setTag("more");
                    tv1.setVisibility(View.INVISIBLE);

                    LinearLayout lyt1 = (LinearLayout) photoLayout.getChildAt(photoLayout.getChildCount() - 1);
                    lyt1.addView(tv);

                    LinearLayout ly = (LinearLayout) photoLayout.getChildAt(photoLayout.getChildCount() - 1);
                    ly.addView(tv1);
                }
                if (last == 2) {
                    TextView tv = new TextView(this);
                    tv.setLayoutParams(lp);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);

                    LinearLayout lyt1 = (LinearLayout) photoLayout.getChildAt(photoLayout.getChildCount() - 1);
                    lyt1.addView(tv);
                }
            }
        }
    }

    /**
     * Handles each page response, clearing the loading flag first so that a later placeholder bind
     * can request again. Code 1 with a non-empty list shows and extends the list. An empty list or
     * any other code shows the empty state, even on later pages.
     */
    private Handler recommendHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            isLoadingMore = false;
            RecommendPersonResp response = (RecommendPersonResp) msg.obj;
            if (response.code == 1) {
                if (response.data.list != null && response.data.list.size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    showPersonList(response);
                } else {
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                listView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Appends one page to the list. The trailing placeholder is removed and then re-added only
     * while pages remain, and the footer is shown after the last page.
     */
    private void showPersonList(RecommendPersonResp info) {
        if (friendList == null) {
            friendList = new ArrayList<FriendInfo>();
        }
        if (displayList == null) {
            displayList = new ArrayList<FriendInfo>();
        }
        // The page count is captured once. If the server reports page number 0, it stays 0 and the
        // check below skips adding rows for this response.
        if (pageCount == 0) {
            if (info.data.page.num != 0) {
                pageCount = info.data.page.pageCount;
            }
        }
        // Clears the previous page's list and then takes the new response's list; displayList,
        // which backs the adapter, is left untouched here.
        friendList.clear();
        friendList = (ArrayList<FriendInfo>) info.data.list;

        // The adapter is created once around displayList, so later appends only need
        // notifyDataSetChanged.
        if (adapter == null) {
            adapter = new PersonAdapter(this, R.layout.position_people_info_item, displayList);
            listView.setAdapter(adapter);
        }

        if (pageCount != 0) {
            // From the second page on, the last item is the placeholder added with the previous
            // page; removing it through the adapter also removes it from displayList.
            if (pageId != 1) {
                adapter.remove(adapter.getItem(adapter.getCount() - 1));
            }
            displayList.addAll(friendList);
            // pageId is advanced after the comparison. With pageCount 3: page 1 gives 3>1, so a
            // placeholder is added and pageId becomes 2; page 2 gives 3>2, so a placeholder is
            // added and pageId becomes 3; page 3 gives 3>3 false, so the footer is shown and
            // pageId becomes 4.
            if (pageCount > pageId++) {
                // An entry without user_id shows the loading row and requests the next page
                FriendInfo friendInfo = new FriendInfo();
                friendInfo.user_id = null;
                displayList.add(friendInfo);
            } else {
                footLayout.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds FriendInfo entries to rows of the item layout. An entry with an empty user_id is drawn
     * as a loading row and starts the next page request.
     */
    class PersonAdapter extends ArrayAdapter<FriendInfo> {
        int layoutResId;
        LayoutInflater inflater;

        public PersonAdapter(Context context, int layoutResource, List<FriendInfo> objects) {
            super(context, layoutResource, objects);
            layoutResId = layoutResource;
            inflater = DzRecommendActivity.this.getLayoutInflater();
        }

        /**
         * Reuses convertView when possible and looks up child views through the ViewHolder helper.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FriendInfo friendInfo = getItem(position);

            if (convertView == null) {
                convertView = this.inflater.inflate(layoutResId, parent, false);
            }

            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvName = ViewHolder.get(convertView, R.id.tvName);
            TextView dateTime = ViewHolder.get(convertView, R.id.tvTime);
            TextView tvSalary = ViewHolder.get(convertView, R.id.tvSalary);
            TextView tvAddress = ViewHolder.get(convertView, R.id.tvAddress);
            TextView tvWorkYear = ViewHolder.get(convertView, R.id.tvExperience);
            CircleImageView circleImg = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            ImageView imgVip = ViewHolder.get(convertView, R.id.ivVerify);
            ImageView ivHeat = ViewHolder.get(convertView, R.id.ivLevel);
            ImageView ivGender = ViewHolder.get(convertView, R.id.ivGender);

            TextView tvPosition1 = ViewHolder.get(convertView, R.id.tv_label_view_1);
            TextView tvPosition2 = ViewHolder.get(convertView, R.id.tv_label_view_2);
            TextView tvPosition3 = ViewHolder.get(convertView, R.id.tv_label_view_3);

            // Binding the placeholder is the trigger for paging: it loads the next page once,
            // until recommendHandler clears isLoadingMore. The row then shows only the loading
            // section.
            if (TextUtils.isEmpty(friendInfo.user_id)) {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadRecommendList();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                convertView.findViewById(R.id.rlNoData).setVisibility(View.GONE);
            }

            // The remaining fields are bound for every row, the placeholder included, whose fields
            // are all unset.
            imageLoader.displayImage(friendInfo.logo, circleImg, imageOptions);

            String positions = friendInfo.expected_job_position;
            if (positions != null) {
                // ASCII commas are converted to full-width ones before splitting, so both
                // separators work. For example, "A,B，C,D" splits into four parts and only the
                // first three are shown; an empty string gives one empty part.
                positions = positions.replaceAll(",", "，");
                String[] positionArr = positions.split("，");
                if (positionArr.length == 1) {
                    tvPosition1.setText(positionArr[0]);
                    tvPosition1.setVisibility(View.VISIBLE);
                    tvPosition2.setVisibility(View.GONE);
                    tvPosition3.setVisibility(View.GONE);
                } else if (positionArr.length == 2) {
                    tvPosition1.setText(positionArr[0]);
                    tvPosition2.setText(positionArr[1]);
                    tvPosition1.setVisibility(View.VISIBLE);
                    tvPosition2.setVisibility(View.VISIBLE);
                    tvPosition3.setVisibility(View.GONE);
                } else {
                    tvPosition1.setText(positionArr[0]);
                    tvPosition2.setText(positionArr[1]);
                    tvPosition3.setText(positionArr[2]);
                    tvPosition1.setVisibility(View.VISIBLE);
                    tvPosition2.setVisibility(View.VISIBLE);
                    tvPosition3.setVisibility(View.VISIBLE);
                }
            } else {
                tvPosition1.setVisibility(View.GONE);
                tvPosition2.setVisibility(View.GONE);
                tvPosition3.setVisibility(View.GONE);
            }
            tvSubTitle.setText("期望工作");
            tvName.setText(friendInfo.full_name);
            dateTime.setText(friendInfo.dist);
            tvSalary.setText("期望￥" + friendInfo.expected_treatment);
            // The value is parsed as a double and truncated, so "3.5" shows 3 years. Text that
            // does not parse falls back to the no-experience text, as an empty value does.
            if (!TextUtils.isEmpty(friendInfo.work_experience_max)) {
                try {
                    tvWorkYear.setText((int) Double.valueOf(friendInfo.work_experience_max).doubleValue() + "年经验");
                } catch (Exception e) {
                    tvWorkYear.setText("暂无工作经验");
                }
            } else {
                tvWorkYear.setText("暂无工作经验");
            }
            if (!TextUtils.isEmpty(friendInfo.expected_job_place)) {
                // Places longer than 8 characters are cut to 8 characters plus "..."; an empty
                // value shows the no-preference text.
                if (friendInfo.expected_job_place.length() > 8) {
                    tvAddress.setText(friendInfo.expected_job_place.substring(0, 8) + "...");
                } else {
                    tvAddress.setText(friendInfo.expected_job_place);
                }
            } else {
                tvAddress.setText("不限");
            }

            // The verified badge shows only when is_vip is exactly "1".
            if ("1".equals(friendInfo.is_vip)) {
                imgVip.setVisibility(View.VISIBLE);
            } else {
                imgVip.setVisibility(View.GONE);
            }

            // Only the value "男" selects the male icon; an empty or any other value uses the
            // female icon.
            if (!TextUtils.isEmpty(friendInfo.gender)) {
                if (TextUtils.equals(friendInfo.gender, "男")) {
                    ivGender.setImageResource(R.drawable.friendinfo_male);
                } else {
                    ivGender.setImageResource(R.drawable.friendinfo_female);
                }
            } else {
                ivGender.setImageResource(R.drawable.friendinfo_female);
            }

            // Tapping a row opens the person's detail screen with their avatar, name, user id and
            // this screen's job id.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                public void onClick(View v) {
                    Intent intent = new Intent(DzRecommendActivity.this, DzPersonInfoActivity.class);
                    // getX and getY give the row's position within the list in pixels; they need
                    // Honeycomb, hence the TargetApi annotation.
                    float x = v.getX();
                    float y = v.getY();
                    intent.putExtra("imgUrl", friendInfo.logo);
                    intent.putExtra("px", x);
                    intent.putExtra("py", y);
                    intent.putExtra("name", friendInfo.full_name);
                    intent.putExtra("userId", friendInfo.user_id);
                    intent.putExtra("jobId", jobId);
                    startActivity(intent);
                }
            });

            return convertView;
        }

    }
}
