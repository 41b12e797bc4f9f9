/*
 * Runs the screen where an employer fills in and publishes a job post. On start it requests the
 * position's default settings and its default stores. The settings reply fills the labels, seeds a
 * draft RecuitDetail and then requests two tag lists, whose replies build toggle buttons. Choice
 * dialogs, a four-wheel time picker and two child screens (description and stores) edit the labels
 * and the draft. The draft is kept in mCache under "recuit_detail" and is reread before most
 * edits. The finish button checks the labels in a fixed order, sends labels, tags and cached draft
 * fields, and the reply opens a success screen or reports the error.
 */
package dy.dz;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.adapter.CategoryAdapter;
import dy.bean.CategoryItemBean;
import dy.bean.DefaultMerchantResp;
import dy.bean.JobTagResp;
import dy.bean.PositionConfigResp;
import dy.bean.RecuitDetail;
import dy.bean.applyResume.PublishJobResp;
import dy.bean.merchantlist.MerchantListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Works with two inherited members that are not declared here: map, the parameter map reused by
 * every request on this screen, and mCache, which holds the draft under the key "recuit_detail".
 * The map is never cleared here, so keys set for the startup requests are still present when the
 * publish fields are added.
 */
public class AddRecruitActivityV2 extends BaseActivity {

    private ImageView backButton;
    private TextView titleText;

    /**
     * Read from the launching intent in init. When it is non-empty it fills the position label and
     * the name hint, and it is always sent as the job title. It is also passed on to the success
     * screen.
     */
    private String positionTitle;
    private String positionId;
    private String industryId;
    /**
     * The "from" extra. The value "login" makes init fetch the merchant list and hide the store
     * row. The publish reply also forwards this extra to the success screen when it is non-empty.
     */
    private String fromSource;

    private TextView urgentText;
    private TextView positionText;
    private EditText positionNameEdit;

    private TextView headCountText;
    private RelativeLayout headCountLayout;
    private TextView salaryText;
    private RelativeLayout salaryLayout;
    private TextView genderText;
    private RelativeLayout genderLayout;
    private TextView ageText;
    private RelativeLayout ageLayout;
    private TextView workExpText;
    private RelativeLayout workExpLayout;

    private FlowLayout tagsLayout;
    private FlowLayout hotTagsLayout;

    private TextView merchantText;
    private RelativeLayout merchantLayout;

    private boolean updatingWheels = false;
    /**
     * True while any wheel is being dragged. The change listener skips label updates during a
     * drag, and the scroll-finished listener clears the flag and writes all four labels once.
     */
    private boolean wheelScrolling = false;
    private boolean pickerFlag;
    private int placeholderCount = 0;
    /**
     * Initial picker values shared by every shift row. The defaults open the picker at 8:00~16:00
     * when no config has arrived. A day-shift click overwrites all four from the config times, and
     * the other shift rows reuse whatever values these hold at that moment.
     */
    private int startHour = 8;
    private int startMinute;
    private int endHour = 16;
    private int endMinute;
    /**
     * Colour last chosen by the work-time dialog: the default font colour for a "不限" choice,
     * otherwise the info colour. The time picker's confirm uses its own local colour instead.
     */
    private int textColor;
    /**
     * Times last confirmed in the picker, as "H:MM" text. The draft's work_time fields hold the
     * copies that are actually sent.
     */
    private String shiftStartTime;
    private String shiftEndTime;
    private String firstShiftFrom;
    private String firstShiftTo;
    private String thirdShiftEnd;
    private String thirdShiftStart;

    private List<CategoryItemBean> categoryItems;

    private LinearLayout firstShiftLayout;
    private LinearLayout secondShiftLayout;
    private LinearLayout thirdShiftLayout;

    private TextView firstShiftText;
    private TextView secondShiftText;
    private TextView thirdShiftText;
    private TextView firstShiftLabel;

    private ImageView firstShiftIcon;

    private TextView workTimeText;
    private TextView restTypeText;

    private TextView introduceText;
    private String selfIntroduce = "";
    /**
     * Draft of the post. onResume and most edit paths replace it with the cached copy, so an edit
     * has to be put back under "recuit_detail" or the next reload drops it. It starts as an empty
     * bean until the cache or the config fills it.
     */
    private RecuitDetail recruitDetail = new RecuitDetail();

    /**
     * Responses of the two tag requests. Entry i of each data list matches child i of tagsLayout
     * or hotTagsLayout, and the finish handler relies on that match to turn selected buttons back
     * into titles.
     */
    private JobTagResp jobTags;
    private JobTagResp jobAdvTags;

    private BootstrapButton finishButton;


    /**
     * Position defaults from the first startup request. The tag handlers and the day-shift picker
     * read its data, and the tag requests are only started once this field holds a successful
     * reply.
     */
    private PositionConfigResp positionConfig;
    /**
     * Store ids from the store screen's result, split on commas. Their count chooses between the
     * single-store label and the "N stores" label.
     */
    private String[] merchantIds;

    private LinearLayout relateMerchantLayout;

    /**
     * One animation shared by showSelectedText, which replays it on each label that receives a new
     * value.
     */
    private Animation fadeOutAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded here, before any dialog can exist, because showSelectedText starts this animation
        // on every pick.
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_out_five_s);
        // Both startup requests send this shared map, so the position and industry ids go with
        // each of them. The same map later collects the publish fields.
        map.put("position_id", positionId);
        map.put("industry_id", industryId);

        // The config reply goes to positionConfigHandler, which chains the tag requests. The
        // default-store reply goes to defaultMerchantHandler. The two requests are started
        // independently.
        CommonController.getInstance().postWithAK("https://recruit.example/jp/app/v1/config/getPositionConfig", map,
                this, positionConfigHandler, PositionConfigResp.class);
        CommonController.getInstance().postWithAK("https://recruit.example/jp/app/v2/company/getPushJobDefaultMerchant", map,
                AddRecruitActivityV2.this, defaultMerchantHandler, DefaultMerchantResp.class);


    }

    /**
     * Handles the config reply. On code 1 with data it requests both tag lists, copies the
     * defaults into the draft, shows them on the labels and caches the draft. On code 1 without
     * data nothing happens, and any other code shows the server message.
     */
    private Handler positionConfigHandler = new Handler() {
        public void handleMessage(Message msg) {
            positionConfig = (PositionConfigResp) msg.obj;
            if (positionConfig.code == 1) {
                if (positionConfig.data != null) {
                    // The tag requests start only here, after positionConfig has been set with
                    // data. This is why the tag handlers can read positionConfig.data for
                    // preselection without checking it.
                    CommonController.getInstance().postWithAK("https://recruit.example/jp/app/v1/config/getJobtag", map,
                            AddRecruitActivityV2.this, jobTagHandler, JobTagResp.class);
                    CommonController.getInstance().postWithAK("https://recruit.example/jp/app/v1/config/getJobAdvTag", map,
                            AddRecruitActivityV2.this, jobAdvTagHandler, JobTagResp.class);
                    // Each default is copied field by field. Note that the config's
                    // Work_time_1_start and Work_time_1_end map to the draft's lower-case
                    // work_time_1_start and work_time_1_end.
                    recruitDetail.head_count = positionConfig.data.head_count;
                    recruitDetail.base_treatment = positionConfig.data.base_treatment;
                    recruitDetail.gender = positionConfig.data.gender;
                    recruitDetail.age = positionConfig.data.age;
                    recruitDetail.work_experience = positionConfig.data.work_experience;
                    recruitDetail.job_advs = positionConfig.data.job_advs;
                    recruitDetail.welfare_tags = positionConfig.data.welfare_tags;
                    recruitDetail.res_time = positionConfig.data.res_time;
                    recruitDetail.work_time = positionConfig.data.work_time;
                    recruitDetail.work_time_1_start = positionConfig.data.Work_time_1_start;
                    recruitDetail.work_time_1_end = positionConfig.data.Work_time_1_end;
                    recruitDetail.height = positionConfig.data.height;
                    recruitDetail.weight = positionConfig.data.weight;
                    recruitDetail.face = positionConfig.data.face;
                    recruitDetail.house_hold = positionConfig.data.house_hold;
                    recruitDetail.certificate = positionConfig.data.certificate;
                    recruitDetail.language = positionConfig.data.language;
                    headCountText.setText(recruitDetail.head_count);
                    salaryText.setText(recruitDetail.base_treatment);
                    genderText.setText(recruitDetail.gender);
                    ageText.setText(recruitDetail.age);
                    workExpText.setText(recruitDetail.work_experience);
                    restTypeText.setText(recruitDetail.res_time);
                    workTimeText.setText(recruitDetail.work_time);
                    // Shows the first shift as start~end. For example, config times "08:00" and
                    // "17:00" display as "08:00~17:00".
                    firstShiftText.setText(recruitDetail.work_time_1_start + "~" + recruitDetail.work_time_1_end);
                    // Caches the seeded draft so that later reloads from mCache keep these
                    // defaults rather than the empty bean.
                    mCache.put("recuit_detail", recruitDetail);
                }
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, positionConfig.msg);
            }
        }
    };


    /**
     * Only requested when the screen was opened from login; in that case it supplies the store
     * instead of the hidden store row. This reply checks the success field, where the other
     * replies here check code.
     */
    private Handler merchantListHandler = new Handler() {
        public void handleMessage(Message msg) {
            MerchantListResp obj = (MerchantListResp) msg.obj;
            if (obj.success == 1) {
                if (null != obj.list && obj.list.size() > 0 && null != obj.list.get(0).merchants
                        && obj.list.get(0).merchants.size() > 0) {
                    // Takes the first store of the first group as the draft's store; without one
                    // the draft keeps no store.
                    recruitDetail.merchant_ids = obj.list.get(0).merchants.get(0).merchant_id;
                    mCache.put("recuit_detail", recruitDetail);
                }
            }
        }
    };


    @Override
    public void init() {
        // Reads the four intent extras. A missing extra leaves its field null.
        positionTitle = getIntent().getStringExtra("PositionTitle");
        positionId = getIntent().getStringExtra("positionid");
        industryId = getIntent().getStringExtra("industry_id");
        fromSource = getIntent().getStringExtra("from");
        relateMerchantLayout = (LinearLayout) findViewById(R.id.llRelateMerchant);
        // TextUtils.equals is null-tolerant, so a missing "from" extra simply takes the else
        // branch and shows the store row. From login, the store comes from merchantListHandler and
        // the row stays hidden.
        if (TextUtils.equals(fromSource, "login")) {
            CommonController.getInstance().post("https://api.recruit.example/Company/getJobMerchantListForCity", map, AddRecruitActivityV2.this,
                    merchantListHandler, MerchantListResp.class);
            relateMerchantLayout.setVisibility(View.GONE);
        } else {
            relateMerchantLayout.setVisibility(View.VISIBLE);
        }

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        // The back arrow closes the screen. The cached draft stays in mCache.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddRecruitActivityV2.this.finish();
            }
        });
        titleText = (TextView) findViewById(R.id.tvTop);
        introduceText = (TextView) findViewById(R.id.tvPositionDesc);
        tagsLayout = (FlowLayout) findViewById(R.id.llFlowLayout);
        hotTagsLayout = (FlowLayout) findViewById(R.id.llPositionHotLayout);

        titleText.setText("发布招聘");
        urgentText = (TextView) findViewById(R.id.tvUrgent);
        // The heading part and the bracketed hint are coloured and sized separately. The split
        // points are the full-width brackets, so the text must contain both "（" and "）".
        SpannableString spString = new SpannableString("加急招人（完善加急选项可以更快招到人）");
        // The heading span runs from index 0 up to "（", which covers the four characters before
        // the bracket here. AbsoluteSizeSpan without the dip flag sizes it at 48 pixels.
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.rank_name_text)), 0, spString.toString().indexOf("（"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new AbsoluteSizeSpan(48), 0, spString.toString().indexOf("（"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The hint span starts one past "（" and ends at "）", so both brackets keep the base style.
        // It uses 36 pixels and a second colour.
        spString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.dz_default_left_color)), spString.toString().indexOf("（") + 1, spString.toString().indexOf("）"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spString.setSpan(new AbsoluteSizeSpan(36), spString.toString().indexOf("（") + 1, spString.toString().indexOf("）"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        urgentText.setText(spString);

        positionText = (TextView) findViewById(R.id.tvPosition);
        positionNameEdit = (EditText) findViewById(R.id.etPositionName);

        // When the title is empty, the label and the hint keep their layout defaults. The title is
        // still sent as the job title, even if it is null.
        if (!TextUtils.isEmpty(positionTitle)) {
            positionText.setText(positionTitle);
            positionNameEdit.setHint(positionTitle + "（可编辑）");
        }
        positionNameEdit.clearFocus();

        // Each label is the value that will be sent. It is set by the config reply or by a dialog
        // pick, and read back as text on publish.
        headCountText = (TextView) findViewById(R.id.tvPositionCount); // 招人人数
        headCountLayout = (RelativeLayout) findViewById(R.id.rlPositionCount);
        salaryText = (TextView) findViewById(R.id.tvSalary); // 基本薪资
        salaryLayout = (RelativeLayout) findViewById(R.id.rlSalary);
        genderText = (TextView) findViewById(R.id.tvSex); // 性别
        genderLayout = (RelativeLayout) findViewById(R.id.rlSex);
        ageText = (TextView) findViewById(R.id.tvAge); // 年龄
        ageLayout = (RelativeLayout) findViewById(R.id.rlAge);
        workExpText = (TextView) findViewById(R.id.tvWorkExp); // 工作经验
        workExpLayout = (RelativeLayout) findViewById(R.id.rlWorkExp);

        merchantText = (TextView) findViewById(R.id.tvMerchant);
        merchantLayout = (RelativeLayout) findViewById(R.id.rlMerchant);

        workTimeText = (TextView) findViewById(R.id.tvWorkTime); // 工作时间
        restTypeText = (TextView) findViewById(R.id.tvRestType); // 休息方式

        firstShiftLayout = (LinearLayout) findViewById(R.id.llFirst);
        secondShiftLayout = (LinearLayout) findViewById(R.id.llSecond);
        thirdShiftLayout = (LinearLayout) findViewById(R.id.llThirdly);

        firstShiftIcon = (ImageView) findViewById(R.id.ivFirst);
        firstShiftText = (TextView) findViewById(R.id.tvFirst);
        secondShiftText = (TextView) findViewById(R.id.tvSecond);
        thirdShiftText = (TextView) findViewById(R.id.tvThirdly);
        firstShiftLabel = (TextView) findViewById(R.id.tvFirstItem);

        finishButton = (BootstrapButton) findViewById(R.id.btnFinish);


        // Each row builds its option list on every click. The first argument is a type that routes
        // the pick in showCategoryDialog: 0 head count, 1 salary, 2 gender, 3 age, 4 experience, 5
        // rest type. The label text, not the id, is what gets sent.
        findViewById(R.id.rlPositionCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> tempCategoryItems = new ArrayList<>();
                tempCategoryItems.add(new CategoryItemBean(0, "0", "若干名"));
                tempCategoryItems.add(new CategoryItemBean(0, "1", "1名"));
                tempCategoryItems.add(new CategoryItemBean(0, "2", "2名"));
                tempCategoryItems.add(new CategoryItemBean(0, "3", "3名"));
                // Ids run 0 to 7 while the counts skip values, so id "4" carries "5名". No code on
                // this screen reads the id.
                tempCategoryItems.add(new CategoryItemBean(0, "4", "5名"));
                tempCategoryItems.add(new CategoryItemBean(0, "5", "10名"));
                tempCategoryItems.add(new CategoryItemBean(0, "6", "15名"));
                tempCategoryItems.add(new CategoryItemBean(0, "7", "30名"));
                showCategoryDialog(tempCategoryItems, "招聘人数");
            }
        });
        findViewById(R.id.rlSalary).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> tempCategoryItems = new ArrayList<>();
                tempCategoryItems.add(new CategoryItemBean(1, "0", "2000~3000元/月"));
                tempCategoryItems.add(new CategoryItemBean(1, "1", "3000~5000元/月"));
                tempCategoryItems.add(new CategoryItemBean(1, "2", "5000~8000元/月"));
                tempCategoryItems.add(new CategoryItemBean(1, "3", "8000~10000元/月"));
                tempCategoryItems.add(new CategoryItemBean(1, "4", "10000~12000元/月"));
                tempCategoryItems.add(new CategoryItemBean(1, "5", "12000~15000元/月"));
                tempCategoryItems.add(new CategoryItemBean(1, "6", "15000~18000元/月"));
                tempCategoryItems.add(new CategoryItemBean(1, "7", "18000~20000元/月"));
                showCategoryDialog(tempCategoryItems, "基本薪资");
            }
        });

        findViewById(R.id.rlSex).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> tempCategoryItems = new ArrayList<>();
                tempCategoryItems.add(new CategoryItemBean(2, "0", "不限"));
                tempCategoryItems.add(new CategoryItemBean(2, "1", "女"));
                tempCategoryItems.add(new CategoryItemBean(2, "2", "男"));
                showCategoryDialog(tempCategoryItems, "性别");
            }
        });
        findViewById(R.id.rlAge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> tempCategoryItems = new ArrayList<>();
                tempCategoryItems.add(new CategoryItemBean(3, "0", "不限"));
                tempCategoryItems.add(new CategoryItemBean(3, "1", "18~22岁"));
                tempCategoryItems.add(new CategoryItemBean(3, "2", "18~25岁"));
                tempCategoryItems.add(new CategoryItemBean(3, "3", "18~28岁"));
                tempCategoryItems.add(new CategoryItemBean(3, "4", "20~28岁"));
                tempCategoryItems.add(new CategoryItemBean(3, "5", "22~28岁"));
                tempCategoryItems.add(new CategoryItemBean(3, "6", "22~35岁"));
                tempCategoryItems.add(new CategoryItemBean(3, "7", "35岁以上"));
                tempCategoryItems.add(new CategoryItemBean(3, "8", "45岁以上"));
                showCategoryDialog(tempCategoryItems, "年龄");
            }
        });
        findViewById(R.id.rlWorkExp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> tempCategoryItems = new ArrayList<>();
                tempCategoryItems.add(new CategoryItemBean(4, "0", "不限"));
                tempCategoryItems.add(new CategoryItemBean(4, "1", "1年"));
                tempCategoryItems.add(new CategoryItemBean(4, "2", "2年"));
                tempCategoryItems.add(new CategoryItemBean(4, "3", "3年"));
                tempCategoryItems.add(new CategoryItemBean(4, "4", "5年"));
                tempCategoryItems.add(new CategoryItemBean(4, "5", "10年及以上"));
                showCategoryDialog(tempCategoryItems, "工作经验");
            }
        });


        // Rest type uses type 5 and the plain dialog, so a pick here updates restTypeText and the
        // draft's res_time.
        findViewById(R.id.rlRestType).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> tempCategoryItems = new ArrayList<>();
                tempCategoryItems.add(new CategoryItemBean(5, "0", "单休"));
                tempCategoryItems.add(new CategoryItemBean(5, "1", "双休"));
                tempCategoryItems.add(new CategoryItemBean(5, "2", "自由调休"));
                showCategoryDialog(tempCategoryItems, "休息方式");
            }
        });


        // Work time uses type 11 and its own dialog. Besides setting the label, that dialog shows
        // or hides the shift rows and rebinds their clicks.
        findViewById(R.id.rlWorkTime).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<CategoryItemBean> tempCategoryItems = new ArrayList<>();
                tempCategoryItems.add(new CategoryItemBean(11, "0", "白班"));
                tempCategoryItems.add(new CategoryItemBean(11, "1", "晚班"));
                tempCategoryItems.add(new CategoryItemBean(11, "2", "两班倒"));
                tempCategoryItems.add(new CategoryItemBean(11, "3", "三班倒"));
                showWorkTimeDialog(tempCategoryItems, "工作时间");
            }
        });


        // Reloads the draft so the store screen receives the current ids. If the cache is empty,
        // no ids are passed. The result comes back through onActivityResult.
        findViewById(R.id.rlMerchant).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRecruitActivityV2.this, RecruitRelevanceStoreActivity.class);
                recruitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                if (null != recruitDetail) {
                    intent.putExtra("merchant_id", recruitDetail.merchant_ids);
                }
                startActivityForResult(intent, 1);
            }
        });


        // Default first-shift click, used until a work-time pick rebinds this row. The config
        // times must look like "H:MM" or "HH:MM". For example, "08:30" gives the text before the
        // colon, "08", which parses to 8, and the text after it, which parses to 30. A time
        // without a colon makes substring get a negative end and throw.
        firstShiftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (positionConfig != null && positionConfig.data != null) {
                    startHour = Integer.parseInt(positionConfig.data.Work_time_1_start.substring(0, positionConfig.data.Work_time_1_start.indexOf(":")));
                    startMinute = Integer.parseInt(positionConfig.data.Work_time_1_start.substring(positionConfig.data.Work_time_1_start.indexOf(":") + 1, positionConfig.data.Work_time_1_start.length()));
                    endHour = Integer.parseInt(positionConfig.data.Work_time_1_end.substring(0, positionConfig.data.Work_time_1_end.indexOf(":")));
                    endMinute = Integer.parseInt(positionConfig.data.Work_time_1_end.substring(positionConfig.data.Work_time_1_end.indexOf(":") + 1, positionConfig.data.Work_time_1_end.length()));
                }
                // A maximum hour index of 23 gives hours 0 to 23. A maximum minute index of 3 with
                // a step of 15 gives 0, 15, 30 and 45. The name "白班" makes confirm write slot 1 of
                // the draft.
                showTimeDialog(categoryItems, 23, 3, startHour, startMinute, endHour, endMinute, "时间表", "白班");
            }
        });


        // Passes the current description so the editor opens with it. The edited text returns with
        // request code 0.
        findViewById(R.id.rl_introduce).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddRecruitActivityV2.this, EditPositionIntrduceActivity.class);
                intent.putExtra("selfIntroduce", selfIntroduce);
                startActivityForResult(intent, 0);
            }
        });

        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot send twice. Each failed check below, and
                // every publish reply, enables it again.
                finishButton.setEnabled(false);

                // Collects the titles of welfare buttons whose view tag is "1", joined with a
                // full-width comma. If buttons 0 and 2 are selected and titled A and C, the result
                // is "A，C". With no tag reply, or none selected, it stays empty.
                String welfareTags = "";
                if (jobTags != null) {
                    if (jobTags.data != null) {
                        for (int j = 0; j < tagsLayout.getChildCount(); j++) {
                            if ("1".equals(tagsLayout.getChildAt(j).getTag().toString())) { // TAG 的是 1 代表选中
                                if (TextUtils.isEmpty(welfareTags)) {
                                    welfareTags = jobTags.data.get(j).title;
                                } else {
                                    welfareTags = welfareTags + "，" + jobTags.data.get(j).title;
                                }
                            }
                        }
                    }
                }
                // Same collection for the advantage tags in hotTagsLayout; it is sent as job_advs.
                String hotTags = "";

                if (jobAdvTags != null) {
                    if (jobAdvTags.data != null) {
                        for (int j = 0; j < hotTagsLayout.getChildCount(); j++) {
                            if ("1".equals(hotTagsLayout.getChildAt(j).getTag().toString())) { // TAG 的是 1 代表选中
                                if (TextUtils.isEmpty(hotTags)) {
                                    hotTags = jobAdvTags.data.get(j).title;
                                } else {
                                    hotTags = hotTags + "，" + jobAdvTags.data.get(j).title;
                                }
                            }
                        }
                    }
                }

                // Values are taken from the label text, trimmed. Whatever the config or a dialog
                // last displayed is what gets checked and sent.
                String personCountText = headCountText.getText().toString().trim();
                String salaryStr = salaryText.getText().toString().trim();
                String genderStr = genderText.getText().toString().trim();
                String ageStr = ageText.getText().toString().trim();
                String workExpStr = workExpText.getText().toString().trim();
                String restTypeStr = restTypeText.getText().toString().trim();
                String workTimeStr = workTimeText.getText().toString().trim();

                // The checks run in this order, and only the first empty field is reported in a
                // toast.
                if (TextUtils.isEmpty(personCountText)) {
                    MentionUtil.showToast(AddRecruitActivityV2.this, "请选择招聘人数");
                    finishButton.setEnabled(true);
                } else if (TextUtils.isEmpty(salaryStr)) {
                    MentionUtil.showToast(AddRecruitActivityV2.this, "请选择基本薪资");
                    finishButton.setEnabled(true);
                } else if (TextUtils.isEmpty(genderStr)) {
                    MentionUtil.showToast(AddRecruitActivityV2.this, "请选择性别");
                    finishButton.setEnabled(true);
                } else if (TextUtils.isEmpty(ageStr)) {
                    MentionUtil.showToast(AddRecruitActivityV2.this, "请选择年龄");
                    finishButton.setEnabled(true);
                } else if (TextUtils.isEmpty(workExpStr)) {
                    MentionUtil.showToast(AddRecruitActivityV2.this, "请选择工作经验");
                    finishButton.setEnabled(true);
                } else if (TextUtils.isEmpty(restTypeStr)) {
                    MentionUtil.showToast(AddRecruitActivityV2.this, "请选择休息方式");
                    finishButton.setEnabled(true);
                } else if (TextUtils.isEmpty(workTimeStr)) {
                    MentionUtil.showToast(AddRecruitActivityV2.this, "请选择工作时间");
                    finishButton.setEnabled(true);
                } else if (TextUtils.isEmpty(recruitDetail.merchant_ids) || TextUtils.isEmpty(merchantText.getText().toString()) || "请关联门店".equals(merchantText.getText().toString())) {
                    finishButton.setEnabled(true);
                    MentionUtil.showToast(AddRecruitActivityV2.this, "请选择招聘门店");
                } else {
                    // 岗位昵称
                    String positionNickName = positionNameEdit.getText().toString();
                    // Reloads the cached draft for the shift times, body fields and store ids,
                    // which have no label of their own. The label values, tags and title come from
                    // the screen.
                    recruitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                    map.put("title", positionTitle);
                    map.put("title_alias", positionNickName);
                    map.put("industry_id", industryId);
                    map.put("position_id", positionId);
                    map.put("head_count", personCountText);
                    map.put("base_treatment", salaryStr);
                    map.put("gender", genderStr);
                    map.put("age", ageStr);
                    map.put("work_experience", workExpStr);
                    map.put("job_advs", hotTags);
                    map.put("welfare_tags", welfareTags);
                    map.put("res_time", restTypeStr);
                    map.put("work_time", workTimeStr);
                    map.put("work_time_1_start", recruitDetail.work_time_1_start);
                    map.put("work_time_1_end", recruitDetail.work_time_1_end);
                    map.put("work_time_2_start", recruitDetail.work_time_2_start);
                    map.put("work_time_2_end", recruitDetail.work_time_2_end);
                    map.put("work_time_3_start", recruitDetail.work_time_3_start);
                    map.put("work_time_3_end", recruitDetail.work_time_3_end);
                    map.put("height", recruitDetail.height);
                    map.put("weight", recruitDetail.weight);
                    map.put("merchant_ids", recruitDetail.merchant_ids);
                    map.put("face", recruitDetail.face);
                    map.put("house_hold", recruitDetail.house_hold);
                    map.put("certificate", recruitDetail.certificate);
                    map.put("language", recruitDetail.language);
                    // The description is added only when the user has returned one from the
                    // editor.
                    if (!TextUtils.isEmpty(selfIntroduce)) {
                        map.put("description", selfIntroduce);
                    }
                    // The reply goes to publishHandler, which also re-enables the button.
                    CommonController.getInstance().postWithAK("https://recruit.example/jp/app/v1/job/publishJob", map,
                            AddRecruitActivityV2.this, publishHandler, PublishJobResp.class);
                }

            }
        });
    }


    /**
     * Handles the publish reply. It enables the button first, so every outcome leaves the button
     * usable.
     */
    private Handler publishHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            PublishJobResp obj = (PublishJobResp) msg.obj;
            finishButton.setEnabled(true);
            // Code 1 means success. Otherwise, a success value of 3 returns result 200 to the
            // caller and closes the screen, and any other reply shows its message while the screen
            // stays open.
            if (obj.code == 1) {
                // Clears the draft after success so the next publish starts from the defaults.
                // onResume creates a new draft if none is cached. A screen that stays open (no
                // data) keeps it, as its dialogs and a second publish read it.
                if (obj.data != null) {
                    // Removing the draft means the next visit starts from defaults, because
                    // onResume builds a fresh one when the cache is empty.
                    mCache.remove("recuit_detail");
                }
                MentionUtil.showToast(AddRecruitActivityV2.this, "招聘发布成功");

                // Writes "both_set_current_0" under the key "refresh_resume" in shared
                // preferences, for other screens to read.
                SharedPreferenceUtil.putInfoString(AddRecruitActivityV2.this,
                        "refresh_resume",
                        "both_set_current_0");

                // Passes the share title, content, image and url, the job id, weight and bill, the
                // position title, and the from extra when present to the success screen, then
                // closes this one. A success reply without data only shows the toast.
                if (obj.data != null) {
                    // 跳转到发布成功界面
                    Intent intent = new Intent(AddRecruitActivityV2.this, PostSuccessActivity.class);
                    intent.putExtra("title", obj.data.share.title);
                    intent.putExtra("content", obj.data.share.content);
                    intent.putExtra("imgUrl", obj.data.share.imgUrl);
                    intent.putExtra("url", obj.data.share.url);
                    intent.putExtra("jobId", obj.data.job_id);
                    intent.putExtra("weight", obj.data.weight);
                    intent.putExtra("bill", obj.data.bill);
                    intent.putExtra("PositionTitle", positionTitle);
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("from"))) {
                        intent.putExtra("from", getIntent().getStringExtra("from"));
                    }
                    startActivity(intent);
                    finish();
                }
            } else if (obj.success == 3) {
                setResult(200);
                finish();
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, obj.msg);
            }
        }
    };


    /**
     * Builds one toggle button per welfare tag, in list order, into tagsLayout. A button's view
     * tag holds "0" or "1" as its state, with a matching background and text colour; the finish
     * handler reads that view tag. A non-1 code shows the message and adds no buttons.
     */
    private Handler jobTagHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jobTags = (JobTagResp) msg.obj;
            if (jobTags.code == 1) {
                if (null != jobTags.data) {
                    for (int i = 0; i < jobTags.data.size(); i++) {
                        final Button tagButton = new Button(AddRecruitActivityV2.this);
                        tagButton.setText(jobTags.data.get(i).title);
                        tagButton.setTextSize(15f);
                        tagButton.setTag("0");
                        tagButton.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                        tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                        // Preselects a tag when its title occurs anywhere inside the config's
                        // welfare_tags text. For example, the title "包吃" matches inside "五险一金，包吃".
                        // An empty config text leaves every button unselected.
                        if (!TextUtils.isEmpty(positionConfig.data.welfare_tags)) {
                            if (positionConfig.data.welfare_tags.contains(jobTags.data.get(i).title)) {
                                tagButton.setTag("1");
                                tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                tagButton.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                tagButton.setTag("0");
                                tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                tagButton.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                            }
                        }

                        // A click flips the button between its two states, changing the view tag,
                        // background and text colour together so they never disagree.
                        tagButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("1".equals(tagButton.getTag().toString())) { // 选中
                                    tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                    tagButton.setTag("0");
                                    tagButton.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                                } else {    // 未选中
                                    tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                    tagButton.setTag("1");
                                    tagButton.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        });
                        // Added in data order, which keeps child index equal to data index for the
                        // finish handler.
                        tagsLayout.addView(tagButton, new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
                    }
                }
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, jobTags.msg);
            }
        }
    };


    /**
     * Same as the welfare tag handler, but for advantage tags: buttons go into hotTagsLayout and
     * are preselected from job_advs.
     */
    private Handler jobAdvTagHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jobAdvTags = (JobTagResp) msg.obj;
            if (jobAdvTags.code == 1) {
                if (null != jobAdvTags.data) {
                    for (int i = 0; i < jobAdvTags.data.size(); i++) {
                        final Button tagButton = new Button(AddRecruitActivityV2.this);
                        tagButton.setText(jobAdvTags.data.get(i).title);
                        tagButton.setTextSize(15f);
                        tagButton.setTag("0");
                        tagButton.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                        tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                        if (!TextUtils.isEmpty(positionConfig.data.job_advs)) {
                            if (positionConfig.data.job_advs.contains(jobAdvTags.data.get(i).title)) {
                                tagButton.setTag("1");
                                tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                tagButton.setTextColor(getResources().getColor(R.color.white));
                            } else {
                                tagButton.setTag("0");
                                tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                tagButton.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                            }
                        }
                        tagButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if ("1".equals(tagButton.getTag().toString())) { // 1 是选中
                                    tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_no));
                                    tagButton.setTag("0");
                                    tagButton.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                                } else {
                                    tagButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_pink_yes));
                                    tagButton.setTag("1");
                                    tagButton.setTextColor(getResources().getColor(R.color.white));
                                }
                            }
                        });
                        hotTagsLayout.addView(tagButton, new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT));
                    }
                }
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, jobAdvTags.msg);
            }
        }
    };


    /**
     * On code 1 with data, shows the store count and puts its merchant_id into the draft before
     * caching it. For a count of 3 the label reads "已关联3家门店". Any other code shows the server
     * message.
     */
    private Handler defaultMerchantHandler = new Handler() {
        public void handleMessage(Message msg) {
            DefaultMerchantResp obj = (DefaultMerchantResp) msg.obj;
            if (obj.code == 1) {
                if (obj.data != null) {
                    merchantText.setText("已关联" + obj.data.count + "家门店");
                    recruitDetail.merchant_ids = obj.data.merchant_id;
                    mCache.put("recuit_detail", recruitDetail);
                }
            } else {
                MentionUtil.showToast(AddRecruitActivityV2.this, obj.msg);
            }
        }
    };


    // 设置 工作时间的 Dialog
    private void showWorkTimeDialog(List<CategoryItemBean> categoryItems, String title) {
        // Builds a full-screen list dialog for the work-time choice. The back arrow, the title and
        // the cancel button each close it without changing anything.
        View dialogView = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView cListView = (ListView) dialogView.findViewById(R.id.lvAllCategory);
        ImageView backImage = (ImageView) dialogView.findViewById(R.id.ivDialogBack);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        TextView titleText = (TextView) dialogView.findViewById(R.id.tvTop);
        titleText.setText(title);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });


        // A pick reloads the cached draft, writes the chosen field, puts the draft back and closes
        // the dialog.
        cListView.setAdapter(new CategoryAdapter(this, categoryItems, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean bean) {
                recruitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                // Type 11 sets the work-time label and the draft's work_time. It then shows one,
                // two or three shift rows and rebinds their clicks to the pattern picked.
                if (bean.type == 11) { //当前类型为工作时间
                    if (bean.name.equals("不限")) {
                        textColor = getResources().getColor(R.color.select_item_default_font_color);
                    } else {
                        textColor = getResources().getColor(R.color.tv_home_info);
                    }
                    showSelectedText(workTimeText, bean.name, textColor);
                    recruitDetail.work_time = bean.name;
                    if (bean.name.equals("白班")) {
                        firstShiftLayout.setVisibility(View.VISIBLE);
                        secondShiftLayout.setVisibility(View.GONE);
                        thirdShiftLayout.setVisibility(View.GONE);
                        firstShiftIcon.setVisibility(View.VISIBLE);
                        firstShiftText.setVisibility(View.VISIBLE);
                        firstShiftLabel.setText("白班时间");

                        // Rebinds the first row with the same config parsing as init, so the day
                        // shift opens at the configured times.
                        firstShiftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (positionConfig != null && positionConfig.data != null) {
                                    startHour = Integer.parseInt(positionConfig.data.Work_time_1_start.substring(0, positionConfig.data.Work_time_1_start.indexOf(":")));
                                    startMinute = Integer.parseInt(positionConfig.data.Work_time_1_start.substring(positionConfig.data.Work_time_1_start.indexOf(":") + 1, positionConfig.data.Work_time_1_start.length()));
                                    endHour = Integer.parseInt(positionConfig.data.Work_time_1_end.substring(0, positionConfig.data.Work_time_1_end.indexOf(":")));
                                    endMinute = Integer.parseInt(positionConfig.data.Work_time_1_end.substring(positionConfig.data.Work_time_1_end.indexOf(":") + 1, positionConfig.data.Work_time_1_end.length()));
                                }
                                showTimeDialog(AddRecruitActivityV2.this.categoryItems, 23, 3, startHour, startMinute, endHour, endMinute, "时间表", "白班");
                            }
                        });
                    } else if (bean.name.equals("晚班")) { //白班、夜班一个时间段
                        firstShiftLayout.setVisibility(View.VISIBLE);
                        secondShiftLayout.setVisibility(View.GONE);
                        thirdShiftLayout.setVisibility(View.GONE);
                        firstShiftIcon.setVisibility(View.VISIBLE);
                        firstShiftText.setVisibility(View.VISIBLE);
                        firstShiftLabel.setText("晚班时间");

                        // The night shift opens the picker at the current start and end fields
                        // without reading the config. Confirming writes slot 1, the same as the
                        // day shift.
                        firstShiftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTimeDialog(AddRecruitActivityV2.this.categoryItems, 23, 3, startHour, startMinute, endHour, endMinute, "时间表", "晚班");
                            }
                        });

                    } else if (bean.name.equals("两班倒")) { //两个时间段
                        firstShiftLayout.setVisibility(View.VISIBLE);
                        secondShiftLayout.setVisibility(View.VISIBLE);
                        thirdShiftLayout.setVisibility(View.GONE);
                        firstShiftIcon.setVisibility(View.VISIBLE);
                        firstShiftText.setVisibility(View.VISIBLE);
                        firstShiftLabel.setText("第一班");

                        // With two shifts, the first row writes slot 1 and the second row writes
                        // slot 2. Both open at the same current field values.
                        firstShiftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTimeDialog(AddRecruitActivityV2.this.categoryItems, 23, 3, startHour, startMinute, endHour, endMinute, "时间表", "第一班");
                            }
                        });

                        secondShiftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTimeDialog(AddRecruitActivityV2.this.categoryItems, 23, 3, startHour, startMinute, endHour, endMinute, "时间表", "第二班");
                            }
                        });

                    } else if (bean.name.equals("三班倒")) { //三个时间段

                        // With three shifts, all three rows are shown, and each writes its own
                        // slot: 1, 2 or 3.
                        firstShiftLayout.setVisibility(View.VISIBLE);
                        secondShiftLayout.setVisibility(View.VISIBLE);
                        thirdShiftLayout.setVisibility(View.VISIBLE);
                        firstShiftIcon.setVisibility(View.VISIBLE);
                        firstShiftText.setVisibility(View.VISIBLE);
                        firstShiftLabel.setText("第一班");

                        firstShiftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTimeDialog(AddRecruitActivityV2.this.categoryItems, 23, 3, startHour, startMinute, endHour, endMinute, "时间表", "第一班");
                            }
                        });

                        secondShiftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTimeDialog(AddRecruitActivityV2.this.categoryItems, 23, 3, startHour, startMinute, endHour, endMinute, "时间表", "第二班");
                            }
                        });

                        thirdShiftLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showTimeDialog(AddRecruitActivityV2.this.categoryItems, 23, 3, startHour, startMinute, endHour, endMinute, "时间表", "第三班");
                            }
                        });


                    } else {
                        // Any other name hides all three shift rows.
                        firstShiftLayout.setVisibility(View.GONE);
                        secondShiftLayout.setVisibility(View.GONE);
                        thirdShiftLayout.setVisibility(View.GONE);
                    }
                } else if (bean.type == 12) { // 休息方式
                    // Type 12 sets the rest-type label and the draft's res_time.
                    textColor = getResources().getColor(R.color.tv_home_info);
                    showSelectedText(restTypeText, bean.name, textColor);
                    recruitDetail.res_time = bean.name;
                }
                // Runs for every pick, so the draft is cached before the dialog closes.
                mCache.put("recuit_detail", recruitDetail);
                dialog.cancel();
            }
        }));

        // The no-title feature has to be requested before setContentView, which Android requires
        // of window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        // Applies the full-width and full-height layout sizes to the dialog window before it is
        // shown.
        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    // 显示 时间 Dialog
    private void showTimeDialog(List<CategoryItemBean> categoryItems, int maxHourIndex,
                                int maxMinuteIndex, int initStartHour, int initStartMinute,
                                int initEndHour, int initEndMinute, String title,
                                final String shiftName) {
        // Builds a full-screen picker with four wheels and four labels for the start and end
        // times. The wheels drive the labels through the change and scroll listeners. Confirm
        // reads only the labels, so the labels decide what is saved.
        View dialogView = getLayoutInflater().inflate(R.layout.dz_time_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ImageView backImage = (ImageView) dialogView.findViewById(R.id.ivBack);
        backImage.setVisibility(View.VISIBLE);
        backImage.setBackgroundResource(R.drawable.icon_close);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView titleText = (TextView) dialogView.findViewById(R.id.tvTop);
        titleText.setText(title);
        pickerFlag = false;
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // These local TextViews shadow the activity's int fields of the same names. Inside this
        // method, the names refer to the labels, not the numbers.
        final TextView startHour = (TextView) dialogView.findViewById(R.id.tvStartHour);
        final TextView startMinute = (TextView) dialogView.findViewById(R.id.tvStartMinute);
        final TextView endHour = (TextView) dialogView.findViewById(R.id.tvEndHour);
        final TextView endMinute = (TextView) dialogView.findViewById(R.id.tvEndMinute);
        titleText.setText(title);
        Typeface typeFace = Common.getTypeFace(AddRecruitActivityV2.this);
        startHour.setTypeface(typeFace);
        startMinute.setTypeface(typeFace);
        endHour.setTypeface(typeFace);
        endMinute.setTypeface(typeFace);

        // A minute of 0 is shown as "00"; any other minute is shown as its plain number, for
        // example 30 as "30".
        startHour.setText("" + initStartHour);
        if (initStartMinute == 0) {
            startMinute.setText("0" + initStartMinute);
        } else {
            startMinute.setText("" + initStartMinute);
        }

        endHour.setText("" + initEndHour);
        if (initEndMinute == 0) {
            endMinute.setText("0" + initEndMinute);
        } else {
            endMinute.setText("" + initEndMinute);
        }

        // Reloads the draft, pads a bare "0" minute to "00", and writes "H:MM" into the slot named
        // by shiftName. Day shift, night shift and first shift write slot 1, the second shift slot
        // 2 and the third shift slot 3. For example, hour 8 with minute "0" is stored as "8:00",
        // and the hour is not zero-padded.
        dialogView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recruitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
                String startHourStr = startHour.getText().toString().trim();
                String startMinuteStr = startMinute.getText().toString().trim();
                if ("0".equals(startMinuteStr)) {
                    startMinuteStr = "00";
                }
                String endHourStr = endHour.getText().toString().trim();
                String endMinuteStr = endMinute.getText().toString().trim();
                if ("0".equals(endMinuteStr)) {
                    endMinuteStr = "00";
                }
                int textColor = getResources().getColor(R.color.tv_home_info);
                if ("白班".equals(shiftName)) {
                    shiftStartTime = startHourStr + ":" + startMinuteStr;
                    shiftEndTime = endHourStr + ":" + endMinuteStr;
                    showSelectedText(firstShiftText, startHourStr + ":" + startMinuteStr + "~" + endHourStr + ":" + endMinuteStr, textColor);
                    recruitDetail.work_time_1_start = shiftStartTime;
                    recruitDetail.work_time_1_end = shiftEndTime;
                } else if ("晚班".equals(shiftName)) {
                    shiftStartTime = startHourStr + ":" + startMinuteStr;
                    shiftEndTime = endHourStr + ":" + endMinuteStr;
                    showSelectedText(firstShiftText, startHourStr + ":" + startMinuteStr + "~" + endHourStr + ":" + endMinuteStr, textColor);
                    recruitDetail.work_time_1_start = shiftStartTime;
                    recruitDetail.work_time_1_end = shiftEndTime;
                } else if ("第一班".equals(shiftName)) {
                    firstShiftFrom = startHourStr + ":" + startMinuteStr;
                    firstShiftTo = endHourStr + ":" + endMinuteStr;
                    showSelectedText(firstShiftText, firstShiftFrom + "~" + firstShiftTo, textColor);
                    recruitDetail.work_time_1_start = firstShiftFrom;
                    recruitDetail.work_time_1_end = firstShiftTo;
                } else if ("第二班".equals(shiftName)) {
                    shiftStartTime = startHourStr + ":" + startMinuteStr;
                    shiftEndTime = endHourStr + ":" + endMinuteStr;
                    showSelectedText(secondShiftText, startHourStr + ":" + startMinuteStr + "~" + endHourStr + ":" + endMinuteStr, textColor);
                    recruitDetail.work_time_2_start = shiftStartTime;
                    recruitDetail.work_time_2_end = shiftEndTime;

                } else if ("第三班".equals(shiftName)) {
                    thirdShiftStart = startHourStr + ":" + startMinuteStr;
                    thirdShiftEnd = endHourStr + ":" + endMinuteStr;
                    showSelectedText(thirdShiftText, startHourStr + ":" + startMinuteStr + "~" + endHourStr + ":" + endMinuteStr, textColor);
                    recruitDetail.work_time_3_start = thirdShiftStart;
                    recruitDetail.work_time_3_end = thirdShiftEnd;
                }
                // Caches the edited draft before closing, so the publish step, which rereads the
                // cache, sees the new times.
                mCache.put("recuit_detail", recruitDetail);
                dialog.cancel();
            }
        });

        // 开始时间 的第一个 ： 前面的
        final WheelView StartHour = (WheelView) dialogView.findViewById(R.id.StartHour);
        // 开始时间的 第一个 ： 后面的
        final WheelView StartMinute = (WheelView) dialogView.findViewById(R.id.StartMinute);
        // 结束时间的 第一个 ： 前面的
        final WheelView EndHour = (WheelView) dialogView.findViewById(R.id.EndHour);
        // 结束时间的 第一个 ： 后面的
        final WheelView EndMinute = (WheelView) dialogView.findViewById(R.id.EndMinute);

        // Hour wheels show 0 to maxHourIndex with a step of 1. Minute wheels show 0 to
        // maxMinuteIndex, each multiplied by 15. With 23 and 3 that gives 24 hours and the four
        // quarter-hours.
        StartHour.setViewAdapter(new ScaledWheelAdapter(this, maxHourIndex, 1));
        StartMinute.setViewAdapter(new ScaledWheelAdapter(this, maxMinuteIndex, 15));
        EndHour.setViewAdapter(new ScaledWheelAdapter(this, maxHourIndex, 1));
        EndMinute.setViewAdapter(new ScaledWheelAdapter(this, maxMinuteIndex, 15));

        // The wheel index is the value divided by the step, so minute 30 selects index 2. A minute
        // that is not on a quarter, such as 20, selects index 1 (showing 15), while its label
        // still reads 20 until a wheel moves.
        StartHour.setCurrentItem(initStartHour);
        StartMinute.setCurrentItem(initStartMinute / 15);
        EndHour.setCurrentItem(initEndHour);
        EndMinute.setCurrentItem(initEndMinute / 15);
        bindWheelListener(StartHour, "StartHour");
        bindWheelListener(StartMinute, "StartMinute");
        bindWheelListener(EndHour, "EndHour");
        bindWheelListener(EndMinute, "EndMinute");

        // Fires on every wheel change and does nothing during a drag. Outside a drag, for example
        // while a tap animates a wheel, it writes the labels from index times step without
        // padding. Confirm pads a "0" minute later.
        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                if (!wheelScrolling) {
                    updatingWheels = true;
                    updatingWheels = false;
                    int tmpStartHour = StartHour.getCurrentItem() * 1;
                    int tmpStartMinute = StartMinute.getCurrentItem() * 15;
                    int tmpEndHour = EndHour.getCurrentItem() * 1;
                    int tmpEndMinute = EndMinute.getCurrentItem() * 15;
                    startHour.setText("" + tmpStartHour);
                    startMinute.setText("" + tmpStartMinute);
                    endHour.setText("" + tmpEndHour);
                    endMinute.setText("" + tmpEndMinute);

                }
            }
        };

        StartHour.addChangingListener(listener);
        StartMinute.addChangingListener(listener);
        EndHour.addChangingListener(listener);
        EndMinute.addChangingListener(listener);

        // Tapping an item animates its wheel to that item, and the change listener then updates
        // the labels.
        OnWheelClickedListener clickListener = new OnWheelClickedListener() {
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };

        StartHour.addClickingListener(clickListener);
        StartMinute.addClickingListener(clickListener);
        EndHour.addClickingListener(clickListener);
        EndMinute.addClickingListener(clickListener);

        // The start and end of a drag set and clear wheelScrolling. On finish, all four labels are
        // recomputed from the wheels, with a zero minute shown as "00". For example, minute index
        // 3 gives "45".
        OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {
            public void onScrollingStarted(WheelView wheel) {
                wheelScrolling = true;
            }

            public void onScrollingFinished(WheelView wheel) {
                wheelScrolling = false;
                updatingWheels = true;
                updatingWheels = false;
                int tmpStartHour = StartHour.getCurrentItem() * 1;
                // 开始时间的 第二个 ： 后面的 minute 的时间
                int tmpStartMinute = StartMinute.getCurrentItem() * 15;
                int tmpEndHour = EndHour.getCurrentItem() * 1;
                // 结束时间的 第二个 ： 后面的 minute 的时间
                int tmpEndMinute = EndMinute.getCurrentItem() * 15;
                startHour.setText("" + tmpStartHour);
                if (tmpStartMinute == 0) {
                    startMinute.setText("0" + tmpStartMinute);
                } else {
                    startMinute.setText("" + tmpStartMinute);
                }
                endHour.setText("" + tmpEndHour);
                if (tmpEndMinute == 0) {
                    endMinute.setText("0" + tmpEndMinute);
                } else {
                    endMinute.setText("" + tmpEndMinute);
                }
            }
        };

        StartHour.addScrollingListener(scrolledListener);
        StartMinute.addScrollingListener(scrolledListener);
        EndHour.addScrollingListener(scrolledListener);
        EndMinute.addScrollingListener(scrolledListener);

        // Consumes every key: back cancels the dialog and all other keys are swallowed.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel();
                }
                return true;
            }
        });

        // The window feature is requested before the content is set, in the same order as the list
        // dialogs.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // Numeric wheel adapter whose item text is the index multiplied by a fixed step
    class ScaledWheelAdapter extends NumericWheelAdapter {

        /**
         * Multiplier applied to each index to form the item text: 1 for hours and 15 for minutes.
         */
        private int scale;

        /**
         * NumericWheelAdapter takes a minimum and a maximum value, so the range is 0 to itemsCount
         * inclusive. Passing 3 gives four items.
         */
        public ScaledWheelAdapter(Context context, int itemsCount, int scale) {
            super(context, 0, itemsCount);
            this.scale = scale;
            // Each item uses the wheel_text_item layout, with its text placed in the view whose id
            // is text.
            setItemResource(R.layout.wheel_text_item);
            setItemTextResource(R.id.text);
        }

        /**
         * The item text is scale times index; for example, index 2 with scale 15 gives "30". An
         * index outside the range gives null.
         */
        @Override
        public CharSequence getItemText(int index) {
            return index >= 0 && index < getItemsCount() ? Integer
                    .toString(scale * index) : null;
        }

    }

    private void bindWheelListener(final WheelView wheelView, final String viewName) {
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

            }
        });
    }


    // 设置 招聘人数，基本薪资，性别，年龄，工作经验，休息方式 的 Dialog
    private void showCategoryDialog(List<CategoryItemBean> categoryItems, String title) {
        // The same full-screen list dialog as the work-time dialog, used for the plain choices.
        // The title and the cancel button close it.
        View dialogView = getLayoutInflater().inflate(R.layout.recruit_choose_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        ListView cListView = (ListView) dialogView.findViewById(R.id.lvAllCategory);
        ImageView backImage = (ImageView) dialogView.findViewById(R.id.ivDialogBack);
        backImage.setVisibility(View.VISIBLE);

        TextView titleText = (TextView) dialogView.findViewById(R.id.tvTop);
        titleText.setText(title);
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        cListView.setAdapter(new CategoryAdapter(this, categoryItems, new CategoryAdapter.ItemClickEvent() {
            @Override
            public void eventType(CategoryItemBean bean) {
                // "不限" uses the tips colour so a no-limit pick looks different from a real value;
                // every other pick uses the info colour.
                int textColor;
                if (bean.name.equals("不限")) {
                    textColor = getResources().getColor(R.color.select_tips_font_color);
                } else {
                    textColor = getResources().getColor(R.color.tv_home_info);
                }

                // Types 0 to 5 come from the option lists built in init. Each sets the matching
                // label and draft field. Any other type only closes the dialog.
                if (bean.type == 0) {
                    showSelectedText(headCountText, bean.name, textColor);
                    recruitDetail.head_count = bean.name;
                } else if (bean.type == 1) {
                    showSelectedText(salaryText, bean.name, textColor);
                    recruitDetail.base_treatment = bean.name;
                } else if (bean.type == 2) {
                    showSelectedText(genderText, bean.name, textColor);
                    recruitDetail.gender = bean.name;
                } else if (bean.type == 3) {
                    showSelectedText(ageText, bean.name, textColor);
                    recruitDetail.age = bean.name;
                } else if (bean.type == 4) {
                    showSelectedText(workExpText, bean.name, textColor);
                    recruitDetail.work_experience = bean.name;
                } else if (bean.type == 5) {
                    showSelectedText(restTypeText, bean.name, textColor);
                    recruitDetail.res_time = bean.name;
                }
                dialog.cancel();
            }
        }));

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;

        dialogView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        dialog.onWindowAttributesChanged(wl);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Every chosen value goes through this method, so the label's text, colour and fade animation
     * change together.
     */
    private void showSelectedText(TextView destinationView, String content, int textColor) {
        destinationView.setText(content);
        destinationView.setTextColor(textColor);
        destinationView.startAnimation(fadeOutAnimation);
    }

    @Override
    public void loadViewLayout() {
        // init looks up its views in this layout.
        setContentView(R.layout.add_recruit_activity);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 carries the description and is applied only when data is present. Any
        // other request returning result code 100 is treated as the store screen's result.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) { // 职位介绍
            if (null != data) {
                selfIntroduce = data.getStringExtra("selfIntroduce");
                introduceText.setText(selfIntroduce);
            }
        } else if (100 == resultCode) { // 招聘关联门店
            String merchantIdStr = data.getStringExtra("merchant_id");
            String merchantTitle = data.getStringExtra("merchantTitle");
            // The label names only the first title. For example, ids "12,15,20" with titles
            // "A,B,C" give "已关联A等3家企业". If either extra is empty, the label is left unchanged.
            if (!TextUtils.isEmpty(merchantIdStr) && !TextUtils.isEmpty(merchantTitle)) {
                merchantIds = merchantIdStr.split(",");
                String[] merchantTitles = merchantTitle.split(",");
                if (merchantIds.length == 1) {
                    merchantText.setText("已关联" + merchantTitles[0]);
                } else {
                    merchantText.setText("已关联" + merchantTitles[0] + "等" + merchantIds.length + "家企业");
                }
            }
            // The draft's ids are replaced with the returned extra whatever its value, and the
            // draft is cached again.
            recruitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
            recruitDetail.merchant_ids = data.getStringExtra("merchant_id");
            mCache.put("recuit_detail", recruitDetail);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the cached draft. If none exists, it creates the default draft and caches it,
        // so every later read of the cache finds one.
        recruitDetail = (RecuitDetail) mCache.getAsObject("recuit_detail");
        if (null == recruitDetail) {
            recruitDetail = Common.initRecuitDetail();
            mCache.put("recuit_detail", recruitDetail);
        }
    }
}
