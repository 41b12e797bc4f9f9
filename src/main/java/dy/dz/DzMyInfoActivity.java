/*
 * Shows the company profile for the stored dz_uid. onCreate posts that uid to the company-info
 * endpoint, and postHandle fills the avatar, name, description, tag rows and the merchant and job
 * lists from the MyInfoResp reply. A worker thread builds the background bitmap from the logo and
 * hands it back through handler, so only the main thread touches ivBg. A touch listener on the
 * ScrollView fades the header in as the page scrolls, and after a finger lift it polls the offset
 * to follow a fling. Each later onResume repeats the request, and a result from the intro editor
 * updates both the screen and the cached response.
 */
package dy.dz;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.MerchantTag;
import dy.bean.MyInfoJob;
import dy.bean.MyInfoMerchant;
import dy.bean.MyInfoResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.FastBlurUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;

import java.util.LinkedHashMap;
import java.util.List;

public class DzMyInfoActivity extends BaseActivity{
    private TextView tvTop;
    private ImageView ivBack;
    private CircleImageView ivUserHeadIcon;
    private TextView tvUserName;
    private TextView tvPositionTitle;
    private TextView tvInfo;
    private TextView tvSubtitle;
    private ListView lvMerchantList;
    private ListView lvPosition;
    private RelativeLayout rlLuckMoney;
    private TextView tvRecruit;
    private TextView tvEdit;
    private TextView tvPin;
    private ImageView ivBg;
    private TextView tvMerchant;
    private LinearLayout ll_label;
    private ScrollView sv;
    private ImageView ivBackSv;
    /**
     * Header text, set again each time the scroll listener updates the header's alpha.
     */
    private String title = "企业资料";
    /**
     * Last reply delivered to postHandle, null until the first one arrives; the intro editor click
     * and onActivityResult read its list.
     */
    private MyInfoResp response;
    private DisplayImageOptions options;
    private MerchantAdapter merchantAdapter;
    /**
     * Widest a tag row may grow, in pixels; set in onCreate and used by addMerchantTags.
     */
    private int labelMaxWidth;
    private RelativeLayout rlRootTop;
    private RelativeLayout rlTopBelow;
    /**
     * Lets onResume skip the first resume, because onCreate has already sent the request.
     */
    private boolean mFirst = true;
    /**
     * Written by the worker thread before it signals handler, then read in handleMessage on the
     * main thread.
     */
    private Bitmap bmp;

    /**
     * Built as a field on the main thread, so handleMessage runs there and can safely set the
     * blurred bitmap on ivBg.
     */
    private Handler handler= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivBg.setImageBitmap(bmp);
        }

    };

    private Handler postHandle= new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj carries the MyInfoResp parsed by CommonController; unless success is 1,
            // every view keeps what it showed before.
            response = (MyInfoResp) msg.obj;
            if(1==response.success){
                if(!TextUtils.isEmpty(response.list.logo)){
                    imageLoader.displayImage(response.list.logo,ivUserHeadIcon,options);
                    // The background bitmap is built off the main thread. bmp is assigned before
                    // the empty message is sent, so handler always finds it set.
                    new Thread(
                            new Runnable(){
                                public void run(){
                                    bmp = FastBlurUtil.GetUrlBitmap(response.list.logo, 2);
                                    handler.sendEmptyMessage(0);
                                }
                            }
                    ).start();
                }
                tvUserName.setText(response.list.true_name);
                tvSubtitle.setText(response.list.merchant_title);
                tvInfo.setText(response.list.description);
                // A count is appended only when it is present and not "0". For a total of "3", the
                // text renders as 我在急招 in #555555 followed by （3） in #c5c5c5.
                if (!TextUtils.isEmpty(response.list.job_info.total) && !TextUtils.equals(response.list.job_info.total, "0")) {
                    tvPin.setText(Html.fromHtml(buildHighlightText("我在急招", "（" + response.list.job_info.total + "）")));
                } else {
                    tvPin.setText("我在急招");
                }
                if (!TextUtils.isEmpty(response.list.merchant_info.total) && !TextUtils.equals(response.list.merchant_info.total, "0")) {
                    tvMerchant.setText(Html.fromHtml(buildHighlightText("我的企业", "（" + response.list.merchant_info.total + "）")));
                } else {
                    tvMerchant.setText("我的企业");
                }
                // A null or empty merchant list hides both the section title and the list.
                if(response.list.merchant_info.list != null&&response.list.merchant_info.list.size()>0){
                    lvMerchantList.setVisibility(View.VISIBLE);
                    tvMerchant.setVisibility(View.VISIBLE);
                    merchantAdapter = new MerchantAdapter(DzMyInfoActivity.this, R.layout.dz_info_merchant_item, response.list.merchant_info.list);
                    lvMerchantList.setAdapter(merchantAdapter);
                    // Runs after setAdapter, so it sizes the ListView from the newly set rows.
                    Utility.setListViewHeightBasedOnChildren(lvMerchantList);
                }else{
                    lvMerchantList.setVisibility(View.GONE);
                    tvMerchant.setVisibility(View.GONE);
                }
                // When there are no jobs, rlLuckMoney is shown in place of the job list.
                if(response.list.job_info.list != null&&response.list.job_info.list.size()>0){
                    lvPosition.setVisibility(View.VISIBLE);
                    rlLuckMoney.setVisibility(View.GONE);
                    positionAdapter = new PositionAdapter(DzMyInfoActivity.this, R.layout.dz_info_position_item, response.list.job_info.list);
                    lvPosition.setAdapter(positionAdapter);
                    Utility.setListViewHeightBasedOnChildren(lvPosition);
                }else{
                    lvPosition.setVisibility(View.GONE);
                    rlLuckMoney.setVisibility(View.VISIBLE);
                }
                // Tag rows are rebuilt only when the reply carries at least one tag.
                if(response.list.merchant_tag != null&&response.list.merchant_tag.size()>0){
                    addMerchantTags(response
                            .list.merchant_tag);
                }
            }
        }
    };
    private PositionAdapter positionAdapter;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_dz_my_info);
    }
    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivUserHeadIcon = (CircleImageView) findViewById(R.id.ivUserHeadIcon);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        tvPositionTitle = (TextView) findViewById(R.id.tvPositionTitle);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);
        lvMerchantList = (ListView) findViewById(R.id.lvMerchantList);
        lvPosition = (ListView) findViewById(R.id.lvPosition);
        rlLuckMoney = (RelativeLayout) findViewById(R.id.rlLuckMoney);
        tvRecruit = (TextView) findViewById(R.id.tvRecruit);
        tvEdit = (TextView) findViewById(R.id.tvEdit);
        tvPin = (TextView) findViewById(R.id.tvPin);
        ivBg = (ImageView) findViewById(R.id.ivBg);
        tvMerchant = (TextView) findViewById(R.id.tvMerchant);
        ll_label = (LinearLayout) findViewById(R.id.ll_label);

        sv = (ScrollView) findViewById(R.id.sv);
        // The header alpha is the scroll offset divided by fadeDistance. MOVE events update it
        // directly. ACTION_UP starts a 5 ms polling loop so the alpha keeps following the content
        // while it flings after the finger lifts.
        sv.setOnTouchListener(new View.OnTouchListener() {
            private int lastY=0;
            private int touchEventId=0;
            private int count = 0;
            // 142dp converted to pixels: the scroll distance at which the header reaches alpha 1.
            private int fadeDistance = Common.dip2px(DzMyInfoActivity.this,142);

            // Receives the polling messages; touchEventId is 0 and every message is sent with it,
            // so the what check always matches.
            Handler handler=new Handler()
            {
                @TargetApi(Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    View scroller=(View)msg.obj;
                    if(msg.what==touchEventId)
                    {
                        // Polling stops once the offset is unchanged since the last tick and both
                        // are 0, that is, the page has come to rest at the top.
                        if(lastY==scroller.getScrollY()&&lastY==0)
                        {
                            rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
                            tvTop.setText(title);
                            // Header alpha follows the scroll offset over 142dp. With fadeDistance at 284px,
                            // scrolling 142px gives 0.5; offsets past fadeDistance give values above 1.
                            float alpha = (float) scroller.getScrollY() / fadeDistance;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                rlRootTop.setAlpha(alpha);
                                rlTopBelow.setAlpha(alpha);
                                tvTop.setAlpha(alpha);
                            }
                        }else{
                            rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
                            tvTop.setText(title);
                            float alpha = (float) scroller.getScrollY() / fadeDistance;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                rlRootTop.setAlpha(alpha);
                                rlTopBelow.setAlpha(alpha);
                                tvTop.setAlpha(alpha);
                            }
                            // Caps each lift at 100 reposts of about 5 ms each. At a non-zero
                            // resting offset the loop ends only when this cap is reached.
                            if((count++) <100) {
                                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scroller), 5);
                            }
                            // Stored after the repost so the next tick can compare against this
                            // offset.
                            lastY=scroller.getScrollY();
                        }
                    }
                }
            };

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction())
                {
                    // On lift, the alpha is set immediately, count is reset, and the polling chain
                    // begins.
                    case MotionEvent.ACTION_UP:
                        rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
                        float alpha = (float) v.getScrollY() / fadeDistance;
                        tvTop.setText(title);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            rlRootTop.setAlpha(alpha);
                            rlTopBelow.setAlpha(alpha);
                            tvTop.setAlpha(alpha);
                        }
                        count=0;
                        handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                        break;
                    case MotionEvent.ACTION_MOVE:
                    {
                        rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
                        tvTop.setText(title);
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                            // alpha is the variable declared in the ACTION_UP case, which shares
                            // this switch's scope.
                            alpha = (float) v.getScrollY() / fadeDistance;
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                rlRootTop.setAlpha(alpha);
                                rlTopBelow.setAlpha(alpha);
                                tvTop.setAlpha(alpha);
                            }
                        }
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the ScrollView still scrolls
                // itself.
                return false;
            }
        });
        tvTop.setText(title);

        // Found after the touch listener is installed; the listener reads these fields only when
        // touch events arrive.
        rlRootTop = (RelativeLayout) findViewById(R.id.rlRootTop);
        rlTopBelow = (RelativeLayout) findViewById(R.id.rl_top_below);
        // The header starts fully transparent. setAlpha exists from API 11, and this guard applies
        // it only above that level.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            rlRootTop.setAlpha(0);
            rlTopBelow.setAlpha(0);
        }
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A second back button; it finishes the activity like ivBack does.
        ivBackSv = (ImageView) findViewById(R.id.ivBackSv);
        ivBackSv.setVisibility(View.VISIBLE);
        ivBackSv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editing profile info needs a login; without one the code-login screen opens
                // instead.
                if(SharedPreferenceUtil.isLogin(DzMyInfoActivity.this)){
                    Intent intent = new Intent(DzMyInfoActivity.this, ChangeInfoActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(DzMyInfoActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        tvRecruit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the is_login preference directly rather than calling isLogin as tvEdit
                // does.
                if(SharedPreferenceUtil.getInfoBoolean(DzMyInfoActivity.this, "is_login",false)){
                    Intent intent = new Intent(DzMyInfoActivity.this, DzMoreMerchantActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(DzMyInfoActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        RelativeLayout rlEdit = (RelativeLayout) findViewById(R.id.rl_base_info);
        rlEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to edit until a load has succeeded (response is null before the first
                // reply, and a failed reply carries no list).
                if (response == null || response.list == null) {
                    return;
                }
                // Request code 0 and the selfIntroduce extra match what onActivityResult reads
                // back.
                Intent intent = new Intent(DzMyInfoActivity.this,EditMerchantIntrduceActivity.class);
                intent.putExtra("selfIntroduce", response.list.description);
                startActivityForResult(intent, 0);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // response is non-null here because the editor opens only after a reply with a list.
        // Updating it keeps the next edit's starting text in step with the screen.
        if (requestCode == 0 && data != null) {
            tvInfo.setText(data.getStringExtra("selfIntroduce"));
            response.list.description = data.getStringExtra("selfIntroduce");
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default big logo is used while the avatar loads, for an empty URL and on failure.
        // Loaded images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .considerExifParams(true)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // For example, if the screen is 1080px wide and dip2px(20) gives 60, tag rows may use up
        // to 1020px.
        labelMaxWidth = Utility.getScreenWidth(this) - Common.dip2px(this, 20);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
        // The first load uses post. Later refreshes in onResume use postNoProgressDialog with the
        // same uid map and handler.
        CommonController.getInstance().post("https://api.recruitapp.example/FastRecruit/getCompanyInfoV2",
                map, this,
                postHandle,MyInfoResp.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes when the user returns from screens opened here, such as the merchant or
        // profile editors, so edits made there appear.
        if (!mFirst) {
            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
            map.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
            CommonController.getInstance().postNoProgressDialog("https://api.recruitapp.example/FastRecruit/getCompanyInfoV2",
                    map, this,
                    postHandle, MyInfoResp.class);
        }
        mFirst = false;
    }

    /**
     * Produces HTML for Html.fromHtml, with topTitle in dark grey and bottomTitle in light grey.
     */
    private String buildHighlightText(String topTitle,String bottomTitle){
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\""+"#555555"+"\">"+topTitle+"</font>");
        sb.append("<font color=\""+"#c5c5c5"+"\">"+bottomTitle);
        return sb.toString();
    }

    /**
     * Wraps tags into rows of horizontal LinearLayouts inside one inflated root. Each tag is
     * measured before layout so its width can be added to the running row length, and a new row
     * starts when the next tag would pass labelMaxWidth.
     */
    private void addMerchantTags(
            List<MerchantTag> merchant_tag) {

        LinearLayout rootLL=(LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        LinearLayout.LayoutParams mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        rootLL.setLayoutParams(mLayoutParams);

        for (int i=0; i<merchant_tag.size();i++) {
            // One row; each pass of the outer loop builds a single row starting at tag i.
            LinearLayout containerLL = new LinearLayout(this);

            LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mlp.gravity=Gravity.CENTER_HORIZONTAL;
            mlp.rightMargin=Common.dip2px(this, 1);
            mlp.leftMargin=Common.dip2px(this, 1);
            mlp.topMargin=Common.dip2px(this, 0);
            containerLL.setLayoutParams(mlp);
            int length = Common.dip2px(DzMyInfoActivity.this, 2);

            // Shares i with the outer loop, so each row resumes at the first tag not yet placed.
            // When i reaches the list size, the outer increment pushes i past the end and both
            // loops stop.
            for (; length< labelMaxWidth&&i<merchant_tag.size(); i++) {
                LinearLayout container = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text_merchant, null);
                TextView text = (TextView) container.findViewById(R.id.tvText);
                MerchantTag tag = merchant_tag.get(i);

                text.setText(tag.title);
                // Records the tag's index in merchant_tag on its view.
                container.setTag(i);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                container.setLayoutParams(lp);
                container.requestLayout();
                // An UNSPECIFIED spec measures the tag at its natural width, which is needed
                // because it has not been laid out yet.
                int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                container.measure(spec, spec);

                int width = container.getMeasuredWidth();
                length = length + width;
                // Trace with a 3px per dp density, labelMaxWidth 1020, and tags 400, 400 and 300
                // wide. length starts at 6. It reaches 406, then 806, and both tags fit. The third
                // tag gives 1106, which passes 1020, so it moves to a new row.
                if ((length + Common.dip2px(this, 1)) > labelMaxWidth) {
                    // Step back so the tag that did not fit is placed first in the next row after
                    // the outer loop increments i again. A single tag wider than labelMaxWidth
                    // is the first of its row, so it takes that row alone.
                    if (containerLL.getChildCount() > 0)
                        i--;
                    else
                        containerLL.addView(container);
                    break;
                } else {
                    containerLL.addView(container);
                }
            }
            rootLL.addView(containerLL);
        }
        // Clears the tags from any earlier load so a refresh replaces them instead of stacking new
        // rows below.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(rootLL);
    }



    /**
     * Lists the user's merchants. An item whose merchant_id is null is shown as a loading row; any
     * other item shows name and address and opens EditMerchantActivity when tapped.
     */
    class MerchantAdapter extends ArrayAdapter<MyInfoMerchant> {
        //列表的item布局
        int layoutRes;
        //加载item布局的
        LayoutInflater inflater;

        public MerchantAdapter(Context context, int res, List<MyInfoMerchant> objects) {
            super(context, res, objects);
            //item布局赋值
            layoutRes = res;
            //获取LayoutInflater对象，该对象的作用是将xml文件转换成视图并找到布局中的组件
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyInfoMerchant merchant = getItem(position);
            if (convertView == null) {
                //将xml转换为视图，参数1定义了视图的内容，参数2是所创建视图容器的组件，参数3是否要将创建的视图添加到容器中，false表示不添加，由adapter来添加
                convertView = inflater.inflate(layoutRes, parent, false);
            }
            TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvSubTitle = (TextView) ViewHolder.get(convertView, R.id.tvSubTitle);
            // Because row views are reused, both visibility states are set explicitly on every
            // bind.
            if(merchant.merchant_id == null){
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                tvTitle.setText(merchant.full_name);
                tvSubTitle.setText(merchant.address);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(DzMyInfoActivity.this,EditMerchantActivity.class);
                        intent.putExtra("merchant_id",merchant.merchant_id);
                        startActivity(intent);

                    }
                });
            }
            return convertView;
        }
    }


    /**
     * Lists the user's jobs, showing title, subtitle and salary. Tapping a row opens
     * PositionDetailsActivity with the job id and title.
     */
    class PositionAdapter extends ArrayAdapter<MyInfoJob> {
        //列表的item布局
        int layoutRes;
        //加载item布局的
        LayoutInflater inflater;

        public PositionAdapter(Context context, int res, List<MyInfoJob> objects) {
            super(context, res, objects);
            //item布局赋值
            layoutRes = res;
            //获取LayoutInflater对象，该对象的作用是将xml文件转换成视图并找到布局中的组件
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MyInfoJob jobField = getItem(position);
            if (convertView == null) {
                //将xml转换为视图，参数1定义了视图的内容，参数2是所创建视图容器的组件，参数3是否要将创建的视图添加到容器中，false表示不添加，由adapter来添加
                convertView = inflater.inflate(layoutRes, parent, false);
            }
            TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvSubTitle = (TextView) ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvSalary = (TextView) ViewHolder.get(convertView, R.id.tvSalary);
            convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            tvTitle.setText(jobField.title);
            // Plain string concatenation, so the salary text is the base_treatment_max value
            // followed directly by unit.
            tvSalary.setText(jobField.base_treatment_max+jobField.unit);
            tvSubTitle.setText(jobField.subtitle);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DzMyInfoActivity.this,PositionDetailsActivity.class);
                    intent.putExtra("jobId",jobField.job_id);
                    intent.putExtra("PositionTitle",jobField.title);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
