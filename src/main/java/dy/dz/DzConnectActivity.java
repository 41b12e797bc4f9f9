/*
 * Shows the people who recently talked with the user about one job, loading the list page by page
 * from the server for the job id passed in the intent. Each page arrives in guestHandler.
 * showGuests appends it to displayList, which backs GuestAdapter, and adds a trailing placeholder
 * row while more pages remain; binding that row requests the next page. Tapping a row opens
 * DzPersonInfoActivity. A full-screen PopupWindow holds a resume view that resumeHandler fills
 * through showResume; its chat button posts a check whose result chatHandler turns into
 * ChatActivity or a toast, using the shared guestInfo field.
 */
package dy.dz;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import dy.bean.CheckChatResp;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PositionInfo;
import dy.bean.PreviewResumeInfo;
import dy.bean.WorkList;
import dy.bean.applyResume.GuestInfolist;
import dy.bean.applyResume.GuestResp;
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
import dy.view.LabelViewPosition;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Relies on the map, imageLoader and layout hooks inherited from BaseActivity; loadViewLayout sets
 * the content view and init looks up the views the handlers later touch.
 */
public class DzConnectActivity extends BaseActivity {

    private TextView titleText;
    private ImageView backButton;
    private ListView guestListView;
    /**
     * Replaced by each response's list, so it only ever holds the latest page, never the whole
     * history.
     */
    private ArrayList<GuestInfolist> guestList;//第一次请求到的数据
    /**
     * Backing list of the adapter: every page received so far, plus at most one placeholder row at
     * the end while pages remain.
     */
    private ArrayList<GuestInfolist> displayList;//加载之后的数据原
    private GuestAdapter adapter;
    private RelativeLayout defaultLayout,aboveLayout;
    /**
     * Shared by list avatars, the resume photo and life photos; the big default logo shows while
     * loading, for an empty URI and on failure.
     */
    private DisplayImageOptions imageOptions;

    /**
     * Width in pixels; the label-row budgets and the photo size are derived from it.
     */
    private int screenWidth;

    /**
     * Number of the next page to request; starts at 1 and is advanced only in showGuests, after a
     * page has been appended.
     */
    private int pageIndex = 1;
    /**
     * Stays 0 until a response with nonzero pageInfo.num arrives; after that it is never
     * overwritten.
     */
    private int pageCount = 0;
    /**
     * Set when the placeholder row triggers a request and cleared by guestHandler, so one
     * outstanding page request is not duplicated by rebinding the same row.
     */
    private boolean isLoadingMore;
    private BootstrapButton defaultMentionButton;
    private TextView defaultMentionText;
    /**
     * Sent with both the guest-list request and the chat check.
     */
    private String jobId;
    /**
     * Created once in init through initPopup and reused for every resume shown, so each show has
     * to reset whatever the previous resume drew.
     */
    private PopupWindow popupWindow;
    private View popupView;

    private TextView nameText, ageText, locationText, experienceText, infoText, introText,intentText,positionText,otherText
            ,salaryText,submitChatText;

    private LinearLayout labelLayout;
    private CircleImageView photoImage;

    private int lastScrollY = 0;
    /**
     * Used with lastScrollY in the popup's touch listener: the popup closes only when, at finger
     * lift, the scroll position has moved up since the last lift and is below this value.
     */
    private int scrollThreshold = -200;
    private ImageView headBgImage;

    private LinearLayout photoLayout, educationLayout, workLayout;
    private TextView lifePicHint, educationHint, workHint;
    /**
     * Keeps the last resume response, whether or not it succeeded.
     */
    private MyResumePreviewInfoResp resumeResp;
    /**
     * Read by the chat button and by chatHandler for the other side's id and name, so it must
     * refer to the guest whose resume is shown before a chat check is sent.
     */
    private GuestInfolist guestInfo;//获取头像 名字

    private Handler resumeHandler = new Handler() {     //得到简历数据
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The cast assumes the message object is a MyResumePreviewInfoResp; it is stored
            // before the success test.
            resumeResp = (MyResumePreviewInfoResp) msg.obj;

            // Only success 1 with resume info fills the popup. Any other result leaves whatever a
            // previous resume drew.
            if (resumeResp.success == 1 && resumeResp.list.resumeInfo != null) {
                showResume(resumeResp);
            }
        }
    };

    private Handler chatHandler = new Handler() {//跳转聊天界面
        @Override
        public void handleMessage(Message msg) {
            // success 1 and 2 both open ChatActivity for the guest; they differ only in the extras
            // passed, so the chat screen decides what to do with an error string.
            CheckChatResp resp = (CheckChatResp) msg.obj;

            if (resp.success == 1) {
                Intent intent = new Intent(DzConnectActivity.this, ChatActivity.class);
                // The guest's chat id is "dy" plus their user id, matching the to_user_id sent in
                // the chat check.
                intent.putExtra("userId", "dy" + guestInfo.user_id);
                intent.putExtra("nickName",guestInfo.true_name);
                // Only the success-1 path passes a greeting; its error extra is empty.
                intent.putExtra("extra_say_hello", resp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
                // The popup is closed after the chat starts, so returning to this screen shows the
                // list rather than the resume.
                dismissPopup();
            } else if (resp.success == 2) {
                Intent intent = new Intent(DzConnectActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + guestInfo.user_id);
                intent.putExtra("nickName",guestInfo.true_name);
                intent.putExtra("error",resp.error);
                startActivity(intent);
                dismissPopup();
            } else {
                // Any other result keeps the popup open and only shows the server's error text.
                MentionUtil.showToast(DzConnectActivity.this,resp.error);
            }
        }
    };


    private Handler guestHandler = new Handler() { //得到访客数据
        @Override
        public void handleMessage(Message msg) {
            // Cleared before anything else so the next binding of a placeholder row may request
            // again, even after a failed or empty response.
            isLoadingMore = false;
            GuestResp resp = (GuestResp) msg.obj;

            // Only success 1 with a non-empty list reaches showGuests; any other result, including
            // an empty later page, hides the whole list and shows the default layout.
            if (resp.success == 1) {//请求成功
                if (resp.list != null && resp.list.size() > 0) {
                    guestListView.setVisibility(View.VISIBLE);
                    defaultLayout.setVisibility(View.GONE);
                    showGuests(resp);
                } else {//请求成功，但是没有数据
                    guestListView.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                }
            } else {//请求失败
                guestListView.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Appends one page to displayList and keeps the placeholder row in step. With pageCount 3:
     * page 1 adds rows and a placeholder, pageIndex becomes 2; page 2 removes that placeholder,
     * adds rows and a new placeholder, pageIndex 3; page 3 removes it, adds rows, and since 3 > 3
     * is false no placeholder follows, so loading stops.
     */
    private void showGuests(GuestResp resp) {
        if (guestList == null) guestList = new ArrayList<GuestInfolist>();
        if (displayList == null) displayList = new ArrayList<GuestInfolist>();

        // Taken once from the first response whose pageInfo.num is nonzero; later responses cannot
        // change it.
        if (pageCount == 0 && resp.pageInfo.num!=0) {
            pageCount = resp.pageInfo.pageCount;
        }
        // Clears the previous page's list before the field is pointed at the new response list.
        guestList.clear();
        guestList = resp.list;
        //设置适配器
        if (adapter == null) {
            // Created only once with displayList as its backing list, so later pages only change
            // displayList and notify.
            adapter = new GuestAdapter(DzConnectActivity.this, R.layout.dz_person_item, displayList);
            guestListView.setAdapter(adapter);
        }

        // While pageCount is 0 no rows are appended and pageIndex does not move, so the list stays
        // empty.
        if (pageCount!=0) {
            if (pageIndex != 1) {//删除最底下的“加载更多布局”
                // On later pages the last row is the placeholder added by the previous call;
                // ArrayAdapter.remove takes it out of displayList, which the adapter uses as its
                // own list.
                adapter.remove(adapter.getItem(adapter.getCount() - 1));
            }
            displayList.addAll(guestList);

            // Compares with the page just added, then advances pageIndex so the next request asks
            // for the following page.
            if (pageCount > pageIndex++) {//下面还有很多要加载
                // A fresh GuestInfolist is used as the placeholder; the adapter treats any row
                // whose user_id is null as the loading row.
                GuestInfolist end = new GuestInfolist();
                end.company_id = null;//为了标识
                displayList.add(end);
            }
            // Redraws once after the removal, append and placeholder are all done.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One options object built up front and reused for every image load in this screen.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // resource
                .showImageForEmptyUri(R.drawable.user_logo_default_big)// resource
                .considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big)// resource
                .cacheInMemory(true).cacheOnDisk(true).build();
        screenWidth = Utility.getScreenWidth(this);
        // The job id comes from the starting intent and is sent with every page request.
        jobId = getIntent().getStringExtra("jobId");
        // Requests page 1 at once; later pages come from the placeholder row.
        requestGuests();
    }

    private void requestGuests() {
        // The inherited map is reused on every call, so page_id and job_id overwrite the values
        // from the previous page request.
        map.put("page_id", "" + pageIndex);
        map.put("job_id", jobId);
        // pageIndex is also handed to the controller along with guestHandler, which receives the
        // parsed GuestResp.
        CommonController.getInstance().post("https://sh.app.recruit.example/FastRecruit/getTalkbyJob", map,
                DzConnectActivity.this, pageIndex, guestHandler,
                GuestResp.class);
    }

    @Override
    public void init() {
        titleText = (TextView) findViewById(R.id.tvTop);
        // The title text means "recent communication", and the same wording is used in the
        // empty-state message below.
        titleText.setText("最近沟通");
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        guestListView = (ListView) findViewById(R.id.lv);
        defaultLayout = (RelativeLayout) findViewById(R.id.rlDefault);
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        defaultMentionButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        defaultMentionText = (TextView) findViewById(R.id.tvDefaultMention);
        defaultMentionText.setText("暂无最近沟通");
        // The empty state shows only the message; its button is hidden.
        defaultMentionButton.setVisibility(View.GONE);
        // Builds the popup now, so onBackPressed and dismissPopup can rely on popupWindow being
        // non-null.
        initPopup();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open resume popup; only when none is showing does it leave the
        // activity.
        if(popupWindow.isShowing()){
            dismissPopup();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_visitant_activity);
    }

    @Override
    protected void onResume() {
        // Rebinds visible rows when the screen comes back.
        if (adapter != null)
            adapter.notifyDataSetChanged();
        super.onResume();

    }

    /**
     * Binds one GuestInfolist per row, drawing either a guest's summary or the loading row, and
     * starts the next page request when the loading row is bound.
     */
    class GuestAdapter extends ArrayAdapter<GuestInfolist> {
        int layoutResId;
        LayoutInflater inflater;

        public GuestAdapter(Context context, int layoutResId, List<GuestInfolist> objects) {
            super(context, layoutResId, objects);
            this.layoutResId = layoutResId;
            // The context must be an Activity, since the inflater is taken from it.
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final GuestInfolist guest = getItem(position);
            if (convertView == null) {
                // Rows are recycled, so every branch below sets each visible part again rather
                // than relying on a fresh layout.
                convertView = inflater.inflate(layoutResId, parent, false);
            }
            // 头像
            CircleImageView userIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            // 姓名
            TextView name = ViewHolder.get(convertView, R.id.tvName);
            // 性别
            ImageView genderIcon = ViewHolder.get(convertView, R.id.ivGender);
            // 时间
            TextView time = ViewHolder.get(convertView, R.id.tvTime);
            // 地址
            TextView address = ViewHolder.get(convertView, R.id.tvAddress);
            //  学历
            TextView eduLevel = ViewHolder.get(convertView, R.id.tvEducation);
            TextView workExperience = ViewHolder.get(convertView, R.id.tvExperience);
            TextView expectText = ViewHolder.get(convertView, R.id.tvExpectHint);
            TextView workedText = ViewHolder.get(convertView, R.id.tvWorkedHint);

            LinearLayout expectLabelLayout=ViewHolder.get(convertView,R.id.ll_expect_label);
            LinearLayout workedLabelLayout=ViewHolder.get(convertView, R.id.ll_worked_label);
            // A row with a user_id shows guest content; a null user_id marks the placeholder,
            // which swaps in the bottom loading view.
            if(guest.user_id!=null){
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }else{
                // Binding the placeholder row starts loading the next page. A rebind while that
                // page is still on its way asks for nothing more.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    requestGuests();//显示进度条   相当于 加载更多
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }
            // The avatar load runs for placeholder rows too; they carry no logo, so the image
            // options' empty-URI image is shown.
            imageLoader.displayImage(guest.logo, userIcon, imageOptions);
            if (guest != null) {
                name.setText(guest.true_name);
                time.setText(guest.talk_time);
                address.setText(guest.city_title);
                eduLevel.setText(guest.highest_degree);
                workExperience.setText(guest.work_experience_max);
                // Labels are drawn only for a non-empty list; otherwise the recycled label layout
                // is cleared and the hint text shown instead.
                if(guest.expected_job_position!=null&&guest.expected_job_position.size()>0){
                    fillPositionLabels((ArrayList<PositionInfo>)guest.expected_job_position,expectLabelLayout);
                    expectText.setVisibility(View.GONE);
                }else{
                    expectLabelLayout.removeAllViews();
                    expectText.setVisibility(View.VISIBLE);
                }
                if(guest.work_job_position!=null&&guest.work_job_position.size()>0){
                    fillPositionLabels((ArrayList<PositionInfo>)guest.work_job_position,workedLabelLayout);
                    workedText.setVisibility(View.GONE);
                }else{
                    workedLabelLayout.removeAllViews();
                    workedText.setVisibility(View.VISIBLE);
                }
                // Only a gender equal to the Chinese character for male gets the male icon; any
                // other or empty value gets the female icon.
                if(!TextUtils.isEmpty(guest.gender)&&TextUtils.equals(guest.gender,"男")){
                    genderIcon.setImageResource(R.drawable.friendinfo_male);
                }else{
                    genderIcon.setImageResource(R.drawable.friendinfo_female);

                }
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View v) {
                    // Tapping one's own row, matched by the stored userId, shows a toast instead
                    // of opening a profile.
                    if(SharedPreferenceUtil.getInfoString(DzConnectActivity.this,"userId").equals(guest.user_id)){
                        Toast.makeText(DzConnectActivity.this,"点击自己头像",Toast.LENGTH_SHORT).show();
                    }else {
                        // The row's position inside the list is passed along with the avatar URL,
                        // name and ids to the profile screen; getX needs API 11, hence the target
                        // annotation.
                        float px = v.getX();
                        float py = v.getY();

                        Intent intent = new Intent(DzConnectActivity.this, DzPersonInfoActivity.class);
                        intent.putExtra("imgUrl", guest.logo);
                        intent.putExtra("px", px);
                        intent.putExtra("py", py);
                        intent.putExtra("name", guest.true_name);
                        intent.putExtra("userId", guest.user_id);
                        intent.putExtra("jobId", jobId);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /** 意向职位标签，只排一行 */
        private void fillPositionLabels(ArrayList<PositionInfo> positionInfoList, LinearLayout displayRoot) {
            // Builds a single row of position tags that fits the width left after 44 dp of
            // margins; tags that would overflow, and all after them, are dropped.
            LinearLayout rowsLayout = (LinearLayout) inflater.inflate(R.layout.jobd_content_layout, null);
            rowsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // An empty list still replaces the display root's content with an empty container.
            if (positionInfoList.size() > 0) {

                LinearLayout rowLayout = new LinearLayout(DzConnectActivity.this);
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                param.rightMargin = Common.dip2px(DzConnectActivity.this, 1);
                param.leftMargin = Common.dip2px(DzConnectActivity.this, 1);
                param.topMargin = Common.dip2px(DzConnectActivity.this, 0);
                rowLayout.setLayoutParams(param);
                // Example: a 1080 px screen at density 3 gives a budget of 1080 - 132 = 948 px,
                // with 6 px already used before the first tag.
                int scWidth = screenWidth - Common.dip2px(DzConnectActivity.this, 44);//屏幕边界
                int total = Common.dip2px(DzConnectActivity.this, 2);
                for (int i = 0; total < scWidth; i++) {
                    if (i >= positionInfoList.size()) {
                        break;
                    }
                    LinearLayout tagLayout = (LinearLayout) inflater.inflate(R.layout.position_text, null);
                    LabelViewPosition item = (LabelViewPosition) tagLayout.findViewById(R.id.ItemText);
                    item.setLeftText(positionInfoList.get(i).position);
                    if (TextUtils.equals(positionInfoList.get(i).highlight, "1")) {
                        item.setLeftTextBg(true);
                    } else {
                        item.setLeftTextBg(false);
                    }
                    tagLayout.setTag(i);
                    tagLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
                    tagLayout.requestLayout();
                    // Measuring with UNSPECIFIED gives each tag its natural width before it is
                    // attached, so the running total can be tested first.
                    tagLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                    total = total + tagLayout.getMeasuredWidth();//get measured

                    // With 300 px tags and that 948 px budget: totals 306, 606 and 906 pass (906 +
                    // 3 ≤ 948), and the fourth reaches 1206, so only three tags are shown.
                    if ((total + Common.dip2px(DzConnectActivity.this, 1)) > scWidth){
                        i = i-1;
                        break;
                    }else
                        rowLayout.addView(tagLayout);
                }
                rowsLayout.addView(rowLayout);
            }
            // Clears labels from an earlier binding of the recycled row before adding the new
            // container.
            displayRoot.removeAllViewsInLayout();
            displayRoot.addView(rowsLayout);
        }
    }

    /**
     * Safe to call whether or not the popup is showing; it is used by back, outside taps, scroll
     * dismissal and chat start.
     */
    private void dismissPopup() {
        if (popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }

    /**
     * 初始化popup
     */
    private void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pop_main, null);
        // Full-screen and not focusable; back presses are handled by onBackPressed rather than by
        // the popup.
        popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        // ARGB value: semi-transparent black behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xbb000000);
        popupWindow.setBackgroundDrawable(dw);
        RelativeLayout id_outside = (RelativeLayout) popupView.findViewById(R.id.rlHead);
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
        introText = (TextView) popupView.findViewById(R.id.tv_selfIntroduce);
        labelLayout = (LinearLayout) popupView.findViewById(R.id.ll_label);
        intentText=(TextView)popupView.findViewById(R.id.tvIntent);
        positionText=(TextView)popupView.findViewById(R.id.tvPosition);
        otherText=(TextView)popupView.findViewById(R.id.tvOther);
        salaryText=(TextView)popupView.findViewById(R.id.tvSalary);
        submitChatText=(TextView)popupView.findViewById(R.id.tvSubmitChat);
        photoImage = (CircleImageView) popupView.findViewById(R.id.ivPhoto);
        headBgImage = (ImageView) popupView.findViewById(R.id.ivHeadBg);


        // Tapping the head area closes the popup.
        id_outside.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissPopup();
            }
        });
        ((ScrollView) popupView.findViewById(R.id.sv)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only finger lift is examined; returning false leaves scrolling itself to the
                // ScrollView.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP://松手清零
                        if (view.getScrollY() < lastScrollY) {
                            if (view.getScrollY() < scrollThreshold) {
                                dismissPopup();
                            }
                        }
                        // The position at each lift becomes the reference for the next one,
                        // whether or not the popup closed.
                        lastScrollY = view.getScrollY();
                        break;
                }
                return false;
            }
        });
        // Giving the header image an empty listener makes it clickable, so its taps are taken by
        // the image and do nothing.
        headBgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 显示简历
     */
    private void showResume(MyResumePreviewInfoResp resume) {
        // The photo grid is shown when a photo list exists, even an empty one; only a null list
        // shows the life-photo hint instead.
        if (resume.list.resumeInfo != null && resume.list.resumeInfo.photoList != null) {
            photoLayout.setVisibility(View.VISIBLE);
            showPhotos(resume.list.resumeInfo);
            lifePicHint.setVisibility(View.GONE);
        } else {
            lifePicHint.setVisibility(View.VISIBLE);
            photoLayout.setVisibility(View.GONE);
        }
        // The fields below are read without a further null check, relying on resumeHandler having
        // tested resumeInfo.
        imageLoader.displayImage(resume.list.resumeInfo.logo_1, photoImage, imageOptions);
        //姓名（固定）
        nameText.setText(resume.list.resumeInfo.full_name);
        //年龄（固定）
        ageText.setText(resume.list.resumeInfo.age + "岁");
        //现居城市
        locationText.setText("现居" + resume.list.resumeInfo.present_city);
        //工作经验
        if (!TextUtils.equals(resume.list.resumeInfo.work_experience_max, "0")) {
            // Only a value of exactly "0" gives the newcomer text; any other value, including
            // empty, is shown with the years suffix.
            experienceText.setText(resume.list.resumeInfo.work_experience_max + "年工作经验");
        } else {
            experienceText.setText("新手");
        }
        if (!TextUtils.isEmpty(resume.list.resumeInfo.profile)) {
            // A non-empty profile is shown wrapped in Chinese quotation marks; an empty one hides
            // the intro line.
            introText.setText("“" + resume.list.resumeInfo.profile + "”");
            introText.setVisibility(View.VISIBLE);
        } else {
            introText.setVisibility(View.GONE);
        }
        infoText.setText(resume.list.resumeInfo.baseInfo);

        //左边意向城市
        intentText.setText(resume.list.resumeInfo.expected_job_address);
        //左边意向职位
        positionText.setText(resume.list.resumeInfo.expected_job_position);
        //其他工作
        otherText.setText(resume.list.resumeInfo.expected_job_welfare_tags);
        //期望薪水
        if(!TextUtils.isEmpty(resume.list.resumeInfo.expected_treatment_max)&&!TextUtils.equals(resume.list.resumeInfo.expected_treatment_max,"0")){
            // The range appears only when the maximum is non-empty and not "0"; the minimum is not
            // checked.
            salaryText.setText(resume.list.resumeInfo.expected_treatment_min + "~" + resume.list.resumeInfo.expected_treatment_max + "元/月");
        }else{
            salaryText.setText("");
        }
        // The listener is replaced on every show, so it always uses the current guestInfo and
        // jobId at click time.
        submitChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到聊天
                if(SharedPreferenceUtil.getInfoString(DzConnectActivity.this,"userId")
                        .equals(guestInfo.user_id)){
                    Toast.makeText(DzConnectActivity.this,"点击自己头像",Toast.LENGTH_SHORT).show();
                    return;
                }
                LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
                // The sender is "dz" plus the stored company id and the receiver "dy" plus the
                // guest id; chatHandler gets the parsed CheckChatResp.
                map.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(DzConnectActivity.this, "companyid"));
                map.put("to_user_id", "dy" + guestInfo.user_id);
                map.put("job_id", jobId);
                CommonController.getInstance().post("https://api.recruit.example/FastRecruit/checkEasemobMsg", map, DzConnectActivity.this,
                                chatHandler, CheckChatResp.class);
            }
        });

        // Emptied before the check, so entries from a previously shown resume disappear even when
        // this one has none.
        educationLayout.removeAllViews();
        //判断教育经历
        if (resume.list.educationList != null && resume.list.educationList.size() > 0) {
            popupView.findViewById(R.id.llEducation).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.llEducationTitle).setVisibility(View.VISIBLE);
            educationLayout.setVisibility(View.VISIBLE);
            educationHint.setVisibility(View.GONE);
            for (int i = 0; i < resume.list.educationList.size(); i++) {
                RelativeLayout educationItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView titleText = (TextView) educationItem.findViewById(R.id.tvTitle);
                TextView subTitleText = (TextView) educationItem.findViewById(R.id.tvSubTitle);
                TextView detailText = (TextView) educationItem.findViewById(R.id.tvDetail);
                // Each entry shows school and title, with start time and time in school below; the
                // detail line is hidden.
                titleText.setText(resume.list.educationList.get(i).school_name + "（" + resume.list.educationList.get(i).title + "）");
                subTitleText.setText(resume.list.educationList.get(i).start_time + "（" + resume.list.educationList.get(i).in_school_date + "）");
                detailText.setVisibility(View.GONE);
                educationLayout.addView(educationItem);
            }
        } else {
            popupView.findViewById(R.id.llEducation).setVisibility(View.GONE);
            popupView.findViewById(R.id.llEducationTitle).setVisibility(View.GONE);
        }
        //判断工作标签
        showWorkTags(resume.list.work_experience_tags);
        // Cleared for the same reason as the education list: the popup view is reused between
        // resumes.
        workLayout.removeAllViews();
        // 判断工作经历
        if (resume.list.workList != null && resume.list.workList.size() > 0) {
            popupView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
            workLayout.setVisibility(View.VISIBLE);
            workHint.setVisibility(View.GONE);
            for (int i = 0; i < resume.list.workList.size(); i++) {
                RelativeLayout workItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item_popup, null);
                TextView titleText = (TextView) workItem.findViewById(R.id.tvTitle);
                TextView subTitleText = (TextView) workItem.findViewById(R.id.tvSubTitle);
                titleText.setText(resume.list.workList.get(i).company_name);
                // Each work entry shows the company name, then start time with time at the
                // company.
                subTitleText.setText(resume.list.workList.get(i).start_time + "（" + resume.list.workList.get(i).in_company_date + "）");
                workLayout.addView(workItem);
            }
        } else {
            popupView.findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
            popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.GONE);
        }

    }

    /** 工作经验下面的标签*/
    private void showWorkTags(List<WorkList> characterList) {
        // Lays out work-experience tags in as many rows as needed, each row using the full screen
        // width; null or empty input produces no rows.
        LinearLayout rowsLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        rowsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; characterList != null && i < characterList.size(); i++) {//遍历所有
            LinearLayout rowLayout = new LinearLayout(DzConnectActivity.this);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            param.rightMargin = Common.dip2px(DzConnectActivity.this, 1);
            param.leftMargin = Common.dip2px(DzConnectActivity.this, 1);
            param.topMargin = Common.dip2px(DzConnectActivity.this, 0);
            rowLayout.setLayoutParams(param);
            int scWidth = screenWidth;//屏幕边界
            // Each row starts at 2 dp used; for a 1080 px screen at density 3 and 400 px tags, the
            // first tag brings the total to 406 and the second to 806, so both fit. The third
            // would reach 1206, over 1080, so it opens the next row.
            int total = Common.dip2px(DzConnectActivity.this, 2);

            // The inner loop shares i with the outer loop, so each outer pass starts a new row at
            // the first tag not yet placed. When a tag overflows, i is stepped back one, and the
            // outer i++ then lands on that same tag for the next row. Tags wrap across as many
            // rows as needed; a tag wider than a whole row takes a row of its own.
            for (; total < scWidth; i++) {
                if (i >= characterList.size()) {
                    break;
                }
                LinearLayout tagLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                LabelViewJob item =(LabelViewJob) tagLayout.findViewById(R.id.ItemText);
                item.setLeftText(characterList.get(i).title);
                tagLayout.setTag(i);
                tagLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                tagLayout.requestLayout();
                tagLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                total = total + tagLayout.getMeasuredWidth();// get measured
                if ((total + Common.dip2px(DzConnectActivity.this, 1)) > scWidth) {
                    // The lone-tag case adds the tag anyway, so the outer loop still moves past it
                    // and cannot revisit the same index.
                    if (rowLayout.getChildCount() > 0) i = i - 1; else rowLayout.addView(tagLayout);
                    break;
                } else
                    rowLayout.addView(tagLayout);
            }
            rowsLayout.addView(rowLayout);
        }
        // Replaces the previous resume's tags in the reused popup.
        labelLayout.removeAllViewsInLayout();
        labelLayout.addView(rowsLayout);
    }

    /**
     * Lays out life photos three per row as squares a quarter of the screen width wide.
     */
    @SuppressWarnings("deprecation")
    private void showPhotos(PreviewResumeInfo resumeInfo){
        // Cleared first because the popup is reused for each resume.
        photoLayout.removeAllViews();
        for (int i=0;i<resumeInfo.photoList.size();i++){
            // Every third photo, starting at index 0, opens a new horizontal row; later photos are
            // added to the last row.
            if(i%3==0) {
                LinearLayout linearLayout = new LinearLayout(DzConnectActivity.this);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                photoLayout.addView(linearLayout);
            }
            View photoItem= getLayoutInflater().inflate(R.layout.popup_window_image_around, null);
            RelativeLayout rl_main = (RelativeLayout) photoItem.findViewById(R.id.rlMain);
            ImageView iv_main = (ImageView) photoItem.findViewById(R.id.ivMain);
            // Example: a 1080 px screen gives 270 px square images, plus 1 px margins on every
            // side.
            int width = screenWidth/4;
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            param.rightMargin = Utility.dip2px(this, 5);
            param.leftMargin = Utility.dip2px(this, 5);
            param.topMargin = Utility.dip2px(this, 10);
            rl_main.setLayoutParams(param);

            RelativeLayout.LayoutParams imageParam = new RelativeLayout.LayoutParams(width,width);
            imageParam.rightMargin = Utility.dip2px(this, 1);
            imageParam.leftMargin = Utility.dip2px(this, 1);
            imageParam.topMargin = Utility.dip2px(this, 1);
            imageParam.bottomMargin = Utility.dip2px(this, 1);
            iv_main.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv_main.setLayoutParams(imageParam);
            imageLoader.displayImage(resumeInfo.photoList.get(i).content,iv_main,imageOptions);
            ((LinearLayout)photoLayout.getChildAt(photoLayout.getChildCount()-1)).addView(photoItem);
            // After the last photo the final row is padded with invisible views: 4 photos give 4 %
            // 3 = 1, so two are added; 5 photos give 2, so one is added; a multiple of three adds
            // none.
            if(resumeInfo.photoList.size()==i+1){
                int num = resumeInfo.photoList.size()%3;
                if(num==1){
                    TextView textView1=new TextView(DzConnectActivity.this);
                    textView1.setLayoutParams(param);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);
                    TextView textView2=new TextView(DzConnectActivity.this);
                    textView2.setLayoutParams(param);
                    textView2.setTag("more");
                    textView2.setVisibility(View.INVISIBLE);
                    ((LinearLayout) photoLayout.getChildAt(photoLayout.getChildCount()-1)).addView(textView1);
                    ((LinearLayout) photoLayout.getChildAt(photoLayout.getChildCount()-1)).addView(textView2);
                }
                if(num==2){
                    TextView textView1=new TextView(DzConnectActivity.this);
                    textView1.setLayoutParams(param);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);
                    ((LinearLayout)photoLayout.getChildAt(photoLayout.getChildCount()-1)).addView(textView1);
                }
            }
        }
    }
}
