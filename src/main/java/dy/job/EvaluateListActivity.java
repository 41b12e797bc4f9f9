/*
 * Shows the reviews posted for one job, page by page, with the job's average score as stars and a
 * one-decimal number. loadEvaluateList posts the job id and current pageId; responseHandler
 * receives the reply and either shows the "no reviews" layout or hands the reply to addData.
 * addData appends that page to evaluateItems, the list backing EvaluateListAdapter, and, while
 * more pages remain, adds a placeholder item whose user_id is null. When the adapter draws that
 * placeholder it requests the next page, so pageId, pageCount, isLoadingMore and evaluateItems
 * form the paging state shared by the handler, addData and getView. loadEvaluateList reads jobId,
 * which init sets, so init must have run before the first request.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.bean.EvaluateListItem;
import dy.bean.EvaluateListResp;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.ScreenInfo;
import dy.util.ViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class EvaluateListActivity extends BaseActivity {

    private TextView topTitleText;
    private ImageView backButton;
    private ListView listView;

    /**
     * 加载图片
     */
    private DisplayImageOptions userLogoOptions;
    private DisplayImageOptions userLogoOptionsAlt;
    private DisplayImageOptions circleIconOptions;

    /**
     * Shown instead of evaluateLayout when a reply's success is not 1; init sets its message and
     * hides its button.
     */
    private RelativeLayout defaultLayout;
    private TextView defaultMentionText;
    private BootstrapButton defaultMentionButton;

    private RelativeLayout evaluateLayout;

    private TextView jobTitleText; // 职位名称
    private TextView companyTitleText; // 公司名称
    /**
     * Shows the reply's average formatted to one decimal with a "分" suffix, set in addData on
     * every reply.
     */
    private TextView generalPointText; // 综合评分

    // 综合评分星星
    private ImageView generalStar1;
    /**
     * Filled from the average truncated to an int, so 3.7 fills three of these stars.
     */
    private ImageView generalStar2;
    private ImageView generalStar3;
    private ImageView generalStar4;
    private ImageView generalStar5;

    /**
     * 网络请求参数
     */
    private String jobId; //职位id
    /**
     * Shown in parentheses under the job title, so "Acme" appears as "(Acme)".
     */
    private String companyTitle; // 公司名称
    private String jobTitle; // 职位名称


    private EvaluateListAdapter adapter;
    private int contentWidth = 100;
    private int photoSize = 100;
    /**
     * Holds only the most recent reply's list; the rows on screen come from evaluateItems.
     */
    private List<EvaluateListItem> evaluateList;

    /**
     * Page sent with the next request; addData increments it only when it appends a placeholder
     * row, so it always names the page that placeholder will fetch.
     */
    private int pageId = 1;  //页码，默认为1
    /**
     * Stays 0 until a reply with a non-zero pageInfo.num arrives; after that it is never changed,
     * so later replies cannot shrink or grow the total.
     */
    private int pageCount = 0;   //总页码数量
    /**
     * Set while the next page is requested, so that drawing the "load more" row again sends no
     * second request; cleared when the reply arrives.
     */
    private boolean isLoadingMore = false;

    /**
     * Backing list handed to the adapter, so adding to it here and calling notifyDataSetChanged
     * updates the list view; it is null until the first successful reply reaches addData.
     */
    private List<EvaluateListItem> evaluateItems;

    /**
     * Builds the image options, then sends the request for page 1, since pageId starts at 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Shows the same default avatar while loading, for an empty URI and on failure, and caches
        // in memory and on disk while honouring EXIF orientation.
        userLogoOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // resource or drawable
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        userLogoOptionsAlt = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // resource or drawable
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        circleIconOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.circle_default_icon) // resource or drawable
                .showImageForEmptyUri(R.drawable.circle_default_icon)
                .showImageOnFail(R.drawable.circle_default_icon)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .build();

        loadEvaluateList(); // 请求服务器
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    /**
     * Created during construction on the main thread, so the no-argument Handler delivers replies
     * on that thread, where touching the views is allowed; msg.obj must be an EvaluateListResp or
     * the cast throws.
     */
    private Handler responseHandler = new Handler() {

        public void handleMessage(Message msg) {

            // Cleared before anything else so that, whatever the reply holds, the next drawing of
            // a placeholder row can send a request again.
            isLoadingMore = false;
            EvaluateListResp evaluateListResp = (EvaluateListResp) msg.obj;
            Log.i("aab", "evaluateListResp.success = " + evaluateListResp.success);
            // success 1 with a non-empty list appends a page; success 1 with an empty list only
            // shows a toast; any other value hides the list and shows the default layout.
            if (evaluateListResp.success == 1) { //说明数据读取成功
                evaluateLayout.setVisibility(View.VISIBLE);
                defaultLayout.setVisibility(View.GONE);
                if (evaluateListResp.list != null && evaluateListResp.list.size() > 0) {
                    Log.i("aab",""+evaluateListResp.list.size());
                    // A page-1 reply replaces what was loaded rather than appending to it;
                    // evaluateItems is null before the first addData, hence the check.
                    if (pageId == 1 && evaluateItems != null) {
                        evaluateItems.clear();
                    }
                    addData(evaluateListResp);
                } else {
                    // 如果为空的话，提示请求有误
                    Toast.makeText(EvaluateListActivity.this, "加载不成功", Toast.LENGTH_SHORT).show();
                }
            } else { // 如果没数据的话
                evaluateLayout.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Lazily creates both lists, records the page total, refreshes the average display, then
     * appends the page and manages the placeholder row.
     */
    private void addData(EvaluateListResp evaluateListResp) {

        Log.i("aab", "addData");

        if (evaluateList == null) {
            evaluateList = new ArrayList<EvaluateListItem>();
        }
        if (evaluateItems == null) {
            evaluateItems = new ArrayList<EvaluateListItem>();
        }
        // If num is 0 pageCount stays 0, and the block at the end then appends nothing, so that
        // reply updates only the average.
        if (pageCount == 0 && evaluateListResp.pageInfo.num != 0) {
            pageCount = evaluateListResp.pageInfo.pageCount;  //总页数
        }

        //设置综合得分
        int general = (int) evaluateListResp.average;
        setGeneralStars(general);
        float num = evaluateListResp.average;
        // The pattern keeps at least one integer digit and exactly one fraction digit, so 3
        // becomes "3.0" and 4.66 becomes "4.7".
        DecimalFormat df = new DecimalFormat("##0.0");
        String result = df.format(num);
        generalPointText.setText(result + "分");


        // From the second call on this clears the previous reply's list; its items were already
        // added to evaluateItems by addAll, so the rows shown keep them.
        evaluateList.clear();
        evaluateList = evaluateListResp.list;
        // Created once, on the first data, and bound to evaluateItems; later pages reach the
        // screen through that shared list.
        if (adapter == null) {
            Log.i("aab", "加载adapter");
            adapter = new EvaluateListAdapter(EvaluateListActivity.this, R.layout.evaluate_list_item, evaluateItems);
            listView.setAdapter(adapter);
        }

        // With pageCount 0 nothing is appended, and no placeholder row is added, so no further
        // page is requested.
        if (pageCount != 0) {

            // 移除上一页末尾的加载项
            if (pageId != 1) {
                // Every page after the first is requested by the placeholder row, which is always
                // the last item, so removing index count-1 drops it before the new page is added.
                adapter.remove(adapter.getItem(adapter.getCount() - 1));
            }
            evaluateItems.addAll(evaluateList);
            // A "load more" row is appended only while pageCount is greater than pageId. For
            // example, with pageCount 2 and pageId 1, 2 > 1 holds, so the row is added and pageId
            // becomes 2. On the next reply 2 > 2 is false, so no row is added.
            if (pageCount > pageId) {
                // user_id为空的项表示"加载更多"
                EvaluateListItem evaluateListItem = new EvaluateListItem();
                evaluateListItem.user_id = null;
                // Advanced before the placeholder is drawn, because getView's request reads pageId
                // when the row appears.
                pageId++;
                evaluateItems.add(evaluateListItem);
            }
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Reads the job id and both titles from the starting Intent and binds every view; the
     * findViewById calls need loadViewLayout's layout to be set first.
     */
    @Override
    public void init() {

        //获取数据
        jobId = getIntent().getStringExtra("jobId");
        companyTitle = getIntent().getStringExtra("company_title");
        jobTitle = getIntent().getStringExtra("job_title");

        //初始化职位名称
        jobTitleText = (TextView) findViewById(R.id.tv_job_title);
        jobTitleText.setText(jobTitle);

        companyTitleText = (TextView) findViewById(R.id.tv_company_title);
        companyTitleText.setText("(" + companyTitle + ")");

        generalPointText = (TextView) findViewById(R.id.tv_general_point);
        evaluateLayout = (RelativeLayout) findViewById(R.id.rl_evaluate);

        // Screen width in pixels minus what Common.dip2px returns for 20; with a width of 1080 and
        // a return of 60 this gives 1020.
        contentWidth = ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 20);
        // One third of the width left after subtracting Common.dip2px for 90; with a width of 1080
        // and a return of 270, (1080 - 270) / 3 gives 270.
        photoSize = (int) ((ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 90)) * 1.0 / 3);

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setVisibility(View.VISIBLE);
        // The back arrow closes the activity and returns to whatever started it.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        topTitleText = (TextView) findViewById(R.id.tvTop);
        topTitleText.setText("职位评价");

        listView = (ListView) findViewById(R.id.lvMyTopic);


        defaultLayout = (RelativeLayout) findViewById(R.id.rlDefault);
        defaultMentionText = (TextView) findViewById(R.id.tvDefaultMention);
        defaultMentionButton = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // Text for the default layout, which is shown whenever a reply's success is not 1; its
        // button is hidden because this screen offers no action there.
        defaultMentionText.setText("暂无职位评价");
        defaultMentionButton.setVisibility(View.GONE);


        generalStar1 = (ImageView) findViewById(R.id.iv_general_1);
        generalStar2 = (ImageView) findViewById(R.id.iv_general_2);
        generalStar3 = (ImageView) findViewById(R.id.iv_general_3);
        generalStar4 = (ImageView) findViewById(R.id.iv_general_4);
        generalStar5 = (ImageView) findViewById(R.id.iv_general_5);
    }

    // 设置综合评分
    private void setGeneralStars(int generalCount) {

        switch (generalCount) {
            case 1:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar3.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar4.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar5.setImageResource(R.drawable.evaluate_star_notyet);
                break;
            case 2:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_did);
                generalStar3.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar4.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar5.setImageResource(R.drawable.evaluate_star_notyet);
                break;
            case 3:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_did);
                generalStar3.setImageResource(R.drawable.evaluate_star_did);
                generalStar4.setImageResource(R.drawable.evaluate_star_notyet);
                generalStar5.setImageResource(R.drawable.evaluate_star_notyet);
                break;
            case 4:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_did);
                generalStar3.setImageResource(R.drawable.evaluate_star_did);
                generalStar4.setImageResource(R.drawable.evaluate_star_did);
                generalStar5.setImageResource(R.drawable.evaluate_star_notyet);
                break;
            case 5:
                generalStar1.setImageResource(R.drawable.evaluate_star_did);
                generalStar2.setImageResource(R.drawable.evaluate_star_did);
                generalStar3.setImageResource(R.drawable.evaluate_star_did);
                generalStar4.setImageResource(R.drawable.evaluate_star_did);
                generalStar5.setImageResource(R.drawable.evaluate_star_did);
                break;
            default:
                break;
        }

    }

    /*****************************
     **********网络请求部分*********
     ******************************/
    // 加载评价列表
    private void loadEvaluateList() {
        LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
        parameters.put("job_id", jobId);
        parameters.put("pageId", pageId + "");
        CommonController.getInstance().post("https://api.jobboard.example/User/getJobCommentList", parameters, this, responseHandler, EvaluateListResp.class);
    }


    /********************
     * 适配器
     ********************/
    class EvaluateListAdapter extends ArrayAdapter<EvaluateListItem> {
        int layoutResource;
        LayoutInflater inflater;
        //layoutResource是子项布局资源的id
        //topicList是列表项中需要显示的具体数据

        ImageView smallStar1, smallStar2, smallStar3, smallStar4, smallStar5;


        /**
         * The list passed in becomes the adapter's own data, so it and evaluateItems are the same
         * list; the context must be an Activity for the inflater cast to work.
         */
        public EvaluateListAdapter(Context context, int textViewResourceId, List<EvaluateListItem> topicList) {
            super(context, textViewResourceId, topicList);
            layoutResource = textViewResourceId;
            inflater = ((Activity) context).getLayoutInflater();
        }

        /**
         * Reuses convertView when the list view hands one back, so every view in a reused row is
         * set again or hidden here; otherwise it would show the previous item's content.
         */
        public View getView(int position, View convertView, ViewGroup parent) {


            // For the placeholder item this returns the entry with a null user_id that addData
            // appended last.
            final EvaluateListItem evaluateListItem = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(layoutResource, parent, false);
            }


            smallStar1 = ViewHolder.get(convertView, R.id.iv_person_general_1);
            smallStar2 = ViewHolder.get(convertView, R.id.iv_person_general_2);
            smallStar3 = ViewHolder.get(convertView, R.id.iv_person_general_3);
            smallStar4 = ViewHolder.get(convertView, R.id.iv_person_general_4);
            smallStar5 = ViewHolder.get(convertView, R.id.iv_person_general_5);

            TextView userNameText = ViewHolder.get(convertView, R.id.tvUserName);
            TextView contentText = ViewHolder.get(convertView, R.id.tvTopicContent);
            TextView postTimeText = ViewHolder.get(convertView, R.id.tvPostTime);
            final ImageView headIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            final ImageView photo1View = ViewHolder.get(convertView, R.id.iv_photo1);
            final ImageView photo2View = ViewHolder.get(convertView, R.id.iv_photo2);
            final ImageView photo3View = ViewHolder.get(convertView, R.id.iv_photo3);
            final ImageView photo4View = ViewHolder.get(convertView, R.id.iv_photo4);

            LinearLayout photosLayout = ViewHolder.get(convertView, R.id.ll_photos);

            // Drawing the "load more" row is what requests the next page. Rebinding the row while
            // that request is pending sends no other.
            if (evaluateListItem.user_id == null) {
                // 加载项：请求下一页
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadEvaluateList();
                }
                // The placeholder row shows only the loading section, and the content section is
                // hidden.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            } else {
                // A reused row may have been the loading row before, so both sections are reset
                // for a review.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

                contentText.setText(evaluateListItem.content);
                userNameText.setText(evaluateListItem.user_name);
                postTimeText.setText(evaluateListItem.add_time);
                // Turns the review's general_score into the int star count; it must run after the
                // smallStar fields above were set from this row.
                setSmallStars(Integer.valueOf(evaluateListItem.general_score));

                //设置用户头像
                imageLoader.displayImage(evaluateListItem.logo, headIcon, userLogoOptions, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // On failure the listener sets default_bg_400 on the head icon.
                        headIcon.setImageResource(R.drawable.default_bg_400);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });


                //设置评价图片
                if (evaluateListItem.photoList != null && evaluateListItem.photoList.size() > 0) {
                    photosLayout.setVisibility(View.VISIBLE);

                    // Each thumbnail opens EvaluateDetailBig with every big_logo URL of this
                    // review and its own index, 0 to 3; the list is built at click time from the
                    // item captured for this row.
                    photo1View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            Intent intent = new Intent(EvaluateListActivity.this, EvaluateDetailBig.class);
                            List<String> photoList = new ArrayList<String>();
                            for (int i = 0; i < evaluateListItem.photoList.size(); i++) {
                                photoList.add(evaluateListItem.photoList.get(i).big_logo);
                            }
                            // The cast holds because photoList was created as an ArrayList, which
                            // putStringArrayListExtra needs.
                            intent.putStringArrayListExtra("topiclist_photos", (ArrayList<String>) photoList);
                            intent.putExtra("topiclist_photo_position", 0);
                            startActivity(intent);
                            // Replaces the default transition with a fade for the opening of the
                            // large-photo view.
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    photo2View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            Intent intent = new Intent(EvaluateListActivity.this, EvaluateDetailBig.class);
                            List<String> photoList = new ArrayList<String>();
                            for (int i = 0; i < evaluateListItem.photoList.size(); i++) {
                                photoList.add(evaluateListItem.photoList.get(i).big_logo);
                            }
                            intent.putStringArrayListExtra("topiclist_photos", (ArrayList<String>) photoList);
                            intent.putExtra("topiclist_photo_position", 1);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    photo3View.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(final View v) {
                            Intent intent = new Intent(EvaluateListActivity.this, EvaluateDetailBig.class);
                            List<String> photoList = new ArrayList<String>();
                            for (int i = 0; i < evaluateListItem.photoList.size(); i++) {
                                photoList.add(evaluateListItem.photoList.get(i).big_logo);
                            }
                            intent.putStringArrayListExtra("topiclist_photos", (ArrayList<String>) photoList);
                            intent.putExtra("topiclist_photo_position", 2);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });

                    photo4View.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(EvaluateListActivity.this, EvaluateDetailBig.class);
                            List<String> photoList = new ArrayList<String>();
                            for (int i = 0; i < evaluateListItem.photoList.size(); i++) {
                                photoList.add(evaluateListItem.photoList.get(i).big_logo);
                            }
                            intent.putStringArrayListExtra("topiclist_photos", (ArrayList<String>) photoList);
                            intent.putExtra("topiclist_photo_position", 3);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    });


                    // Only 1 to 4 photos are shown. A list with more than 4 hides the photo row
                    // entirely. Thumbnails beyond the count are hidden, so a recycled row shows
                    // none of the previous review's photos.
                    photo2View.setVisibility(View.GONE);
                    photo3View.setVisibility(View.GONE);
                    photo4View.setVisibility(View.GONE);
                    switch (evaluateListItem.photoList.size()) {
                        case 1:
                            // The first thumbnail is shown for every count from 1 to 4; the others
                            // are shown only up to the review's photo count.
                            imageLoader.displayImage(evaluateListItem.photoList.get(0).logo, photo1View);
                            photo1View.setVisibility(View.VISIBLE);

                            break;
                        case 2:
                            imageLoader.displayImage(evaluateListItem.photoList.get(0).logo, photo1View);
                            photo1View.setVisibility(View.VISIBLE);

                            imageLoader.displayImage(evaluateListItem.photoList.get(1).logo, photo2View);
                            photo2View.setVisibility(View.VISIBLE);

                            break;
                        case 3:
                            imageLoader.displayImage(evaluateListItem.photoList.get(0).logo, photo1View);
                            photo1View.setVisibility(View.VISIBLE);

                            imageLoader.displayImage(evaluateListItem.photoList.get(1).logo, photo2View);
                            photo2View.setVisibility(View.VISIBLE);

                            imageLoader.displayImage(evaluateListItem.photoList.get(2).logo, photo3View);
                            photo3View.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            imageLoader.displayImage(evaluateListItem.photoList.get(0).logo, photo1View);
                            photo1View.setVisibility(View.VISIBLE);

                            imageLoader.displayImage(evaluateListItem.photoList.get(1).logo, photo2View);
                            photo2View.setVisibility(View.VISIBLE);

                            imageLoader.displayImage(evaluateListItem.photoList.get(2).logo, photo3View);
                            photo3View.setVisibility(View.VISIBLE);

                            imageLoader.displayImage(evaluateListItem.photoList.get(3).logo, photo4View);
                            photo4View.setVisibility(View.VISIBLE);

                            break;
                        default:
                            photosLayout.setVisibility(View.GONE);

                            break;
                    }
                } else {
                    // No photos: the whole photo row is hidden, including the views a reused row
                    // may still show.
                    photosLayout.setVisibility(View.GONE);
                }

            /*
             * 为列表每个item项设置点击事件
             */
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                    }

                });
            }
            return convertView;
        }

        /*
        设置小星星
         */
        private void setSmallStars(int evalScore) {
            switch (evalScore) {
                case 1:
                    smallStar1.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar2.setImageResource(R.drawable.evaluate_small_star_notyet);
                    smallStar3.setImageResource(R.drawable.evaluate_small_star_notyet);
                    smallStar4.setImageResource(R.drawable.evaluate_small_star_notyet);
                    smallStar5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 2:
                    smallStar1.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar2.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar3.setImageResource(R.drawable.evaluate_small_star_notyet);
                    smallStar4.setImageResource(R.drawable.evaluate_small_star_notyet);
                    smallStar5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 3:
                    smallStar1.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar2.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar3.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar4.setImageResource(R.drawable.evaluate_small_star_notyet);
                    smallStar5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 4:
                    smallStar1.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar2.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar3.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar4.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 5:
                    smallStar1.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar2.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar3.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar4.setImageResource(R.drawable.evaluate_small_star_did);
                    smallStar5.setImageResource(R.drawable.evaluate_small_star_did);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.evaluate_list_activity);

    }
}
