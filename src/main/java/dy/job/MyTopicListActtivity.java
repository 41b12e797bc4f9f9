/*
 * Shows a paged list of topics fetched from the getUserTopicList endpoint, and lets the user open
 * a topic's detail screen or delete a topic after confirming. onCreate builds the image options
 * and requests page 1. loadHandler receives each response and hands it to bindTopics, which
 * appends the page to topicItems, the list backing TopicListAdapter. When a page follows,
 * bindTopics adds a footer item whose topic_id is null; drawing that footer in getView requests
 * the next page. A confirmed long press posts a delete request, and deleteHandler removes the row
 * saved in deletePosition.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.TopicListItem;
import dy.bean.TopicListResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MyTopicListActtivity extends BaseActivity{
    private TextView titleView;
    private ImageView backView;
    private ListView listView;
    private DisplayImageOptions topicImageOptions;
    private DisplayImageOptions userImageOptions;
    private TopicListAdapter adapter;
    private RelativeLayout emptyLayout;
    private TextView emptyText;
    private BootstrapButton emptyButton;
    /**
     * Total page count, taken once from the first response whose pageInfo.num is nonzero; while it
     * stays 0, bindTopics adds no items.
     */
    private int pageCount = 0;
    /**
     * Page number sent with the next request; starts at 1 and is advanced by bindTopics after each
     * page is added.
     */
    private int pageNo = 1;
    private TopicListResp topicResp;
    /**
     * Shared with the adapter as its backing list: every loaded topic, plus at most one trailing
     * footer item with a null topic_id.
     */
    private List<TopicListItem> topicItems;
    private List<TopicListItem> pageItems;
    /**
     * Row index saved when a delete is confirmed; deleteHandler removes this index once the server
     * reports success.
     */
    private int deletePosition;
    // Set while the footer's page request is pending, so that redrawing the footer sends no
    // second one.
    private boolean isLoadingMore = false;
    /**
     * Clears isLoadingMore before anything else, so a failed or empty response still lets a later
     * footer draw send a new request.
     */
    private Handler loadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            isLoadingMore = false;
            topicResp = (TopicListResp) msg.obj;
            if (topicResp.success == 1) {
                if(topicResp.list != null && topicResp.list.size() > 0){
                    listView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    bindTopics(topicResp);
                }else{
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
     * On success, removes the saved row and redraws; when that leaves the list empty, the empty
     * layout replaces it. On failure, the list is unchanged and only a toast is shown.
     */
    private Handler deleteHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseBean resp = (BaseBean) msg.obj;
            if(resp.success == 1){
                MentionUtil.showToast(MyTopicListActtivity.this, "删除成功");
                // remove(int) removes by index; the adapter holds this same list, so
                // notifyDataSetChanged is what updates the screen.
                topicItems.remove(deletePosition);
                adapter.notifyDataSetChanged();
                if(topicItems.size() <= 0){
                    listView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }else{
                MentionUtil.showToast(MyTopicListActtivity.this, "删除失败，请稍后重试");
            }
        }
    };
    /**
     * Example with pageCount 3: page 1 adds items and a footer and moves pageNo to 2; page 2 drops
     * the footer, adds items and a new footer, and moves pageNo to 3; page 3 drops the footer and
     * adds items, and 3 > 3 fails, so no footer is added.
     */
    private void bindTopics(TopicListResp resp) {
        if(pageItems == null){
            pageItems = new ArrayList<TopicListItem>();
        }
        if(topicItems == null){
            topicItems = new ArrayList<TopicListItem>();
        }
        if(pageCount == 0 && resp.pageInfo.num != 0){
            pageCount = resp.pageInfo.pageCount;
        }
        // The previous page's list can be cleared safely, because addAll already copied its
        // elements into topicItems.
        pageItems.clear();
        pageItems = resp.list;
        if(adapter == null){
            // Created once over topicItems; later pages change that list in place and are redrawn
            // by notifyDataSetChanged.
            adapter = new TopicListAdapter(this, R.layout.course_list_item, topicItems);
            listView.setAdapter(adapter);
        }
        if(pageCount != 0){
            if(pageNo != 1){
                // On every page after the first, the last item is the footer added by the previous
                // call, so it is removed before the new items are appended.
                adapter.remove(adapter.getItem(adapter.getCount() - 1));
            }
            topicItems.addAll(pageItems);
            // The comparison uses pageNo before the post-increment, then pageNo points at the page
            // the footer will request.
            if(pageCount > (pageNo ++)){
                // an item without topic_id is the loading footer for the next page
                TopicListItem item = new TopicListItem();
                item.topic_id = null;
                topicItems.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Used for both the topic photo and the poster's head icon in getView; userImageOptions is
        // used only for reviewer icons.
        topicImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.topic_bg_default)      //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.topic_bg_default)   //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.topic_bg_default)        //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                            //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                              //设置下载的图片是否缓存在SD卡中
                .build();
        userImageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_small)      //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_logo_default_small)   //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_logo_default_small)        //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                            //设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                              //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                .build();
        // Only page 1 is requested here; later pages are requested by the adapter when it draws
        // the footer row.
        loadTopics();
    }
    @Override
    public void init() {
        // Looks up the views that loadHandler, deleteHandler and bindTopics later show or hide,
        // and sets the back arrow to close the screen.
        backView = (ImageView) this.findViewById(R.id.ivBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView = (TextView) this.findViewById(R.id.tvTop);
        titleView.setText("我的话题");
        listView = (ListView) this.findViewById(R.id.lvMyTopic);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.rlDefault);
        emptyText = (TextView) this.findViewById(R.id.tvDefaultMention);
        emptyButton = (BootstrapButton) this.findViewById(R.id.btnDefaultMention);
        emptyText.setText("暂无话题");
        emptyButton.setVisibility(View.GONE);
    }
    /**
     * Posts the current pageNo; the parsed TopicListResp reaches loadHandler in msg.obj.
     */
    private void loadTopics(){
            LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            params.put("page_id", "" + pageNo);
            // Asks for three reviews per topic, which matches the threshold in getView: the
            // see-all row appears only when count_review is greater than 3.
            params.put("review_num", "3");
            params.put("select_type", "default");
            CommonController.getInstance().post("https://api.topicapp.example/User/getUserTopicList",
                    params, this, pageNo, loadHandler, TopicListResp.class);
    }
    @Override
    public void loadViewLayout() {
        this.setContentView(R.layout.my_topic_list_activity);
    }
    /**
     * Draws topic rows and the loading footer from one layout, switching between the llShowContent
     * and llBottomloading sections.
     */
    class TopicListAdapter extends ArrayAdapter<TopicListItem> {
        int layoutRes;
        LayoutInflater inflater;

        public TopicListAdapter(Context context, int resource, List<TopicListItem> objects) {
            super(context, resource, objects);
            layoutRes = resource;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView may be a recycled row, so each branch below sets the visibility of both
            // sections itself.
            final TopicListItem item = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(layoutRes, parent, false);
            }
            TextView titleView = (TextView) ViewHolder.get(convertView, R.id.tvUserName);
            TextView postTimeView = (TextView) ViewHolder.get(convertView, R.id.tvPostTime);
            TextView contentView = (TextView) ViewHolder.get(convertView, R.id.tvTopicContent);
            TextView zanView = (TextView) ViewHolder.get(convertView, R.id.tvZan);
            TextView shareView = (TextView) ViewHolder.get(convertView, R.id.tvShare);
            TextView reviewView = (TextView) ViewHolder.get(convertView, R.id.tvReview);
            TextView seeAllView = (TextView) ViewHolder.get(convertView, R.id.tvSeeAll);
            FrameLayout rootLayout = (FrameLayout) ViewHolder.get(convertView, R.id.flTopicItemRoot);
            ImageView contentPicView = (ImageView) ViewHolder.get(convertView, R.id.ivTopicContentPic);
            ImageView headIconView = (ImageView) ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            LinearLayout reviewLayout = (LinearLayout) ViewHolder.get(convertView, R.id.llReview);
            LinearLayout seeAllLayout = (LinearLayout) ViewHolder.get(convertView, R.id.llSeeAll);
            View courseView = ViewHolder.get(convertView, R.id.viewCourse);
            // Rendering the footer row is what requests the next page, so scrolling to the end
            // drives paging; while that request is pending, rendering it again sends no other.
            // pageNo was already advanced in bindTopics.
            if (item.topic_id == null) {
                // Sets the flag before the request is sent, so redrawing the footer while the
                // request is pending sends no duplicate; loadHandler clears the flag again.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    loadTopics();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

                titleView.setText(item.shareList.title);
                postTimeView.setText(item.user_name + " 发布于 " + item.add_time_show + "前");
                contentView.setText(item.description);
                zanView.setText("" + item.count_good);
                shareView.setText("" + item.count_share);
                if(item.good_for_me == 1){
                    zanView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_yes,0,0,0);
                }else{
                    zanView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_zan_no,0,0,0);
                }
                reviewView.setText("" + item.count_review);

                imageLoader.displayImage(item.logo, headIconView, topicImageOptions);

                if(!TextUtils.isEmpty(item.photo)){
                    contentPicView.setVisibility(View.VISIBLE);
                    imageLoader.displayImage(item.photo, contentPicView, topicImageOptions);
                }else{
                    contentPicView.setVisibility(View.GONE);
                }

                // A recycled row may still hold another topic's reviews, so they are cleared
                // before this topic's reviews are added.
                reviewLayout.removeAllViews();
                // Adds one inflated row per review in reviewList.list, showing its author name,
                // content and author icon.
                for (int i = 0; i < item.reviewList.list.size(); i++) {
                    View view = inflater.inflate(R.layout.course_hot_review_item, null);
                    // Shows the reviewer name in a darker gray and the review text in a lighter
                    // gray, rendered through Html.fromHtml.
                    String nameContent = "<font color=\"#454545\">" + item.reviewList.list.get(i).from_user_name + ": " +
                            "</font>" + "<font color=\"#717171\">" + item.reviewList.list.get(i).content;
                    TextView nickNameView = (TextView) view.findViewById(R.id.tvReviewNickName);
                    ImageView reviewHeadIconView = (ImageView) view.findViewById(R.id.ivReviewHeadIcon);
                    nickNameView.setText(Html.fromHtml(nameContent));
                    imageLoader.displayImage(item.reviewList.list.get(i).from_user_logo, reviewHeadIconView, userImageOptions);
                    reviewLayout.addView(view);
                }

                // count_review is a string; when it is empty, both the divider view and the review
                // area are hidden.
                if(TextUtils.isEmpty(item.count_review)){
                    courseView.setVisibility(View.GONE);
                    reviewLayout.setVisibility(View.GONE);
                }else{
                    courseView.setVisibility(View.VISIBLE);
                    reviewLayout.setVisibility(View.VISIBLE);
                }

                if(TextUtils.isEmpty(item.count_review)){
                    seeAllLayout.setVisibility(View.GONE);
                }else if(Integer.parseInt(item.count_review) > 3){
                    seeAllLayout.setVisibility(View.VISIBLE);
                    seeAllView.setText("查看全部" + item.count_review + "条评论");
                }else{
                    seeAllLayout.setVisibility(View.GONE);
                }
                // Listeners are set again on every draw, so they capture this row's item and
                // position and not those of a recycled row.
                rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MyTopicListActtivity.this, TopicDetailActivity.class);
                        intent.putExtra("topicId", item.topic_id);
                        intent.putExtra("currentPosition", position);
                        // Opens the detail screen with the topic id and its list position, using
                        // request code 20.
                        startActivityForResult(intent, 20);
                    }
                });
                rootLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        TextView view = new TextView(MyTopicListActtivity.this);
                        view.setText("确认删除？");
                        view.setTextColor(MyTopicListActtivity.this.getResources().getColor(R.color.black));
                        myDialog = new MyDialog(MyTopicListActtivity.this, "提示", "确认删除？", new View.OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                // The position is saved only on confirmation, so cancelling the
                                // dialog leaves deletePosition unchanged.
                                deletePosition = position;
                                LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                                params.put("topic_id", item.topic_id);
                                CommonController.getInstance().post("https://api.topicapp.example/User/delTopic",
                                        params, MyTopicListActtivity.this, deleteHandler, BaseBean.class);
                                // The dialog closes right after the request is sent; the outcome
                                // is handled later in deleteHandler.
                                myDialog.dismiss();
                            }
                        });
                        myDialog.show();
                        // The long press is consumed, so releasing it opens no detail screen.
                        return true;
                    }
                });
            }

            return convertView;
        }
    }
}
