/*
 * Shows a paged list of resumes fetched from the company's marked-resume endpoint, with a follow
 * toggle and an invite button on each row. requestPage posts the current pageId, and listHandler
 * receives the reply and passes non-empty pages to showResumeList. That method appends the rows to
 * items and, while pages remain, adds a null-id placeholder row. ResumeAdapter renders items, and
 * binding the placeholder triggers the next requestPage, so scrolling drives loading. Follow taps
 * post to a second endpoint, favoriteHandler applies the result to the row held in currentPosition
 * and favoriteText, and a posted FirstEvent updates a row's invite button state.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.BaseBean;
import dy.bean.EventBean;
import dy.bean.InviteInterviewResp;
import dy.bean.ResumePreviewList;
import dy.bean.ResumePreviewListItem;
import dy.controller.CommonController;
import dy.event.FirstEvent;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoriteListActtivity extends BaseActivity {

    private ListView favoriteList;
    private ImageView backView;
    private TextView titleView;
    private ResumeAdapter adapter;
    /**
     * The rows of the most recently received page, replaced on every showResumeList call.
     */
    private List<ResumePreviewListItem> pageItems;
    /**
     * Backing list of the adapter: all loaded rows plus, while more pages exist, one trailing
     * placeholder. ArrayAdapter works on this same list, so adapter.remove changes it too.
     */
    private List<ResumePreviewListItem> items;
    private DisplayImageOptions imageOptions;
    private ResumePreviewList previewList;
    /**
     * Row index of the last invite or follow tap. favoriteHandler reads it when the reply arrives,
     * so a second follow tap before the first reply redirects that reply to the newer row.
     */
    private int currentPosition;
    private TextView favoriteText;
    private RelativeLayout defaultLayout;
    /**
     * Size of the last non-empty page received, not a sum over pages; onPause compares items
     * against it.
     */
    private int totalCount;
    private TextView defaultMentionView;
    private BootstrapButton defaultButton;
    /**
     * Next page to request, starting at 1; showResumeList advances it after each page it shows.
     */
    private int pageIndex = 1;
    private int pageCount = 0;/**总页数 */
    /**
     * Set when the placeholder row starts a request and cleared in listHandler, so repeated binds
     * of the placeholder send only one request.
     */
    private boolean isLoadingMore;
    private int defaultPageSize = 21;
    private boolean loadEnabled = true;
    private int itemWidth = 640;
    private boolean hasLoaded = false;
    private int photoSize = 100;
    /**
     * Shared by every page request; only pageId is written, so each call overwrites the previous
     * page number.
     */
    private LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.topic_bg_default)
                .showImageForEmptyUri(R.drawable.topic_bg_default)
                .showImageOnFail(R.drawable.topic_bg_default).cacheInMemory(true)
                .cacheOnDisc(true).build();
        // Row width is the screen width less the value Common.dip2px returns for 20.
        itemWidth = ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 20);
        // Example: on a 1080-pixel-wide screen where Common.dip2px returns 270 for 90, this gives
        // (1080 - 270) / 3 = 270.
        photoSize=(int) ((ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 90))*1.0/3.0);
        // Registered before the first request so that a FirstEvent posted while this screen lives
        // reaches onEventMainThread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        requestPage();
    }

    // Called when a FirstEvent is posted
    @Subscribe
    public void onEventMainThread(FirstEvent event){
        // msg.position indexes items directly, so it has to name a row still present in the list;
        // the invite click passes the tapped row's position as "positionid".
        EventBean msg = event.getMsg();
        items.get(msg.position).button_title = msg.title;
        items.get(msg.position).is_click = msg.is_click;
        // Rebinding copies button_title onto the invite button, and is_click decides whether its
        // click opens the invite screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);
    }

    class ResumeAdapter extends ArrayAdapter<ResumePreviewListItem> {

        int layoutResId;
        LayoutInflater inflater;

        public ResumeAdapter(Context context, int layoutResourceId,
                             List<ResumePreviewListItem> objects) {
            super(context, layoutResourceId, objects);
            this.layoutResId = layoutResourceId;
            // context is cast to Activity, so this adapter can only be built with an Activity.
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ResumePreviewListItem item = this.getItem(position);
            if (null == convertView) {
                convertView = inflater.inflate(layoutResId, parent, false);
            }
            // A row whose resume_id is null is the placeholder appended by showResumeList. Binding
            // it starts the fetch of the next page, so scrolling to the bottom loads more. A
            // rebind while that page is still on its way asks for nothing more.
            if (null == item.resume_id) {
                // 简历id为null的占位项，代表需要加载下一页数据
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    requestPage();
                }
                // Both containers are set in each branch because a recycled view may last have
                // shown the other kind of row.
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);

            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
                ImageView interviewerPhoto = (ImageView) ViewHolder.get(convertView,
                        R.id.ivInterviewerPhoto);

                TextView fullName = (TextView) ViewHolder.get(convertView, R.id.tvUserName);
                TextView aword = (TextView) ViewHolder.get(convertView, R.id.tvAword);
                TextView selfinfo=(TextView)ViewHolder.get(convertView, R.id.tv_selfinfo);
                LinearLayout ll_selfinfo=(LinearLayout) ViewHolder.get(convertView,R.id.ll_selfinfo);
                LinearLayout ll_wish=(LinearLayout) ViewHolder.get(convertView,R.id.ll_wish);
                LinearLayout ll_selfintroduce=(LinearLayout) ViewHolder.get(convertView,R.id.ll_selfintroduce);
                TextView wish=(TextView)ViewHolder.get(convertView, R.id.tv_wish);
                TextView selfintroduce=(TextView)ViewHolder.get(convertView, R.id.tv_selfintroduce);
                TextView dist = (TextView) ViewHolder.get(convertView, R.id.tvDistItem);
                BootstrapButton inviteButton = (BootstrapButton) ViewHolder.get(convertView,
                        R.id.btnInvite);
                final TextView favorite=(TextView) ViewHolder.get(convertView, R.id.tvFavorite);
                TextView userHeight = (TextView) ViewHolder.get(convertView, R.id.tvUserHeight);
                TextView userAge = (TextView) ViewHolder.get(convertView, R.id.tvUserAge);
                TextView userWeight = (TextView) ViewHolder.get(convertView, R.id.tvUserWeight);
                ImageView gender = (ImageView) ViewHolder.get(convertView, R.id.iv_gender);

                imageLoader.displayImage(item.logo_1, interviewerPhoto, imageOptions);
                userAge.setText(item.age);
                userHeight.setText(item.height);
                userWeight.setText(item.weight);

                fullName.setText(item.full_name);
                if(!TextUtils.isEmpty(item.aword)){
                    aword.setText(item.aword);
                    aword.setVisibility(View.VISIBLE);
                }else {
                    aword.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.baseInfoV2)){
                    selfinfo.setText(item.baseInfoV2);
                    ll_selfinfo.setVisibility(View.VISIBLE);
                }else {
                    ll_selfinfo.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.expectedInfoV2)){
                    wish.setText(item.expectedInfoV2);
                    ll_wish.setVisibility(View.VISIBLE);
                }else {
                    ll_wish.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(item.profile)){
                    selfintroduce.setText(item.profile);
                    ll_selfintroduce.setVisibility(View.VISIBLE);
                }else {
                    ll_selfintroduce.setVisibility(View.GONE);
                }
                // gender图标转换
                if(!TextUtils.isEmpty(item.gender)){
                    if("女".equals(item.gender)){
                        gender.setImageResource(R.drawable.resume_store_female);
                        gender.setVisibility(View.VISIBLE);
                    }else if("男".equals(item.gender)){
                        gender.setImageResource(R.drawable.resume_store_male);
                        gender.setVisibility(View.VISIBLE);
                    }else {
                        gender.setVisibility(View.GONE);
                    }
                }else {
                    gender.setVisibility(View.GONE);
                }
                // The fallback unit is written into the item itself, so later binds of the row
                // already see "km".
                if (TextUtils.isEmpty(item.dist_unit)) {
                    item.dist_unit = "km";
                }
                dist.setText(item.dist + item.dist_unit);

                inviteButton.setText(item.button_title);
                // is_mark "1" means followed, shown with the pressed icon and orange text. Any
                // other value, including null, shows the plain icon in grey.
                if("1".equals(item.is_mark)){
                    favorite.setText("已关注");
                    favorite.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.icon_favorite_press), null, null,
                            null);
                    favorite.setTextColor(0xffff7644); //#ff7644
                }else{
                    favorite.setText("关注");
                    favorite.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.icon_favorite), null, null,
                            null);
                    favorite.setTextColor(0xff7f7f7f); //#7f7f7f 

                }

                inviteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing unless is_click is "1"; the FirstEvent handler can
                        // change that value.
                        if ("1".equals(item.is_click)) {
                            currentPosition = position;
                            Intent intent = new Intent(FavoriteListActtivity.this,
                                    InterviewResumeStoreActivity.class);
                            intent.putExtra("positionid", currentPosition);
                            intent.putExtra("userId", item.user_id);
                            intent.putExtra("resume_id", item.resume_id);
                            intent.putExtra("link_type", "resume");
                            startActivity(intent);
                        }
                    }
                });

                favorite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if(SharedPreferenceUtil.isLogin(FavoriteListActtivity.this)){
                            // These two fields carry the tapped row and its label to
                            // favoriteHandler, which runs after the reply.
                            currentPosition = position;
                            favoriteText=favorite; 
                            // A map of its own: the paging map's pageId stays out of it.
                            LinkedHashMap<String, String> requestParams = new LinkedHashMap<String, String>();
                            requestParams.put("user_id", item.user_id);
                            requestParams.put("resume_id", item.resume_id);
                            // status "2" is sent for an already followed row and "1" otherwise.
                            if("1".equals(item.is_mark)){
                                requestParams.put("status", "2");
                            }else{
                                requestParams.put("status", "1");
                            }

                            CommonController.getInstance().post("https://api.jobapp.example/company/addInterestResume",
                                    requestParams, FavoriteListActtivity.this, favoriteHandler,
                                    InviteInterviewResp.class);
                        }else{
                            // Without a login the tap opens the code-login screen and sends no
                            // request.
                            Intent intent = new Intent(FavoriteListActtivity.this,
                                    DzCheckCodeLoginActivity.class);
                            startActivity(intent);
                        }

                    }
                });
            }
            return convertView;
        }
    }

    private void showResumeList(ResumePreviewList resumeList) {

        if (null == pageItems) {
            pageItems = new ArrayList<>();
        }
        if (null == items) {
            items = new ArrayList<>();
        }
        // pageCount is taken from the first reply with a non-zero num and is not updated
        // afterwards.
        if (0 == pageCount && 0 != resumeList.pageInfo.num) {
            pageCount = resumeList.pageInfo.pageCount;
        }
        pageItems.clear();
        pageItems = resumeList.list;
        // 刚开始显示
        if (null == adapter) {
            adapter = new ResumeAdapter(this, R.layout.resume_store_list_item, items);
            favoriteList.setAdapter(adapter); 
        } 
        // While pageCount is 0 nothing is added and pageIndex stays put, so no placeholder appears
        // and no further page is requested. Trace with pageCount 3: page 1 adds its rows plus a
        // placeholder and pageIndex becomes 2. Page 2 drops the placeholder, adds its rows and a
        // new placeholder, and pageIndex becomes 3. Page 3 drops the placeholder and adds its
        // rows; 3 > 3 fails, so loading stops.
        if (0 != pageCount) {
            if (pageIndex != 1) {
                // 去除最后一个
                adapter.remove(adapter.getItem(adapter.getCount() - 1));
            }
            items.addAll(pageItems);
            // 添加一个空简历，用于加载
            if (pageCount > pageIndex++) {
                ResumePreviewListItem resumeItem = new ResumePreviewListItem();

                resumeItem.resume_id = null;
                items.add(resumeItem);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void init() {
        // listHandler and favoriteHandler use favoriteList and defaultLayout found here, so these
        // lookups must have run before any reply arrives.
        backView = (ImageView) this.findViewById(R.id.ivBack);
        backView.setVisibility(View.VISIBLE);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleView = (TextView) this.findViewById(R.id.tvTop);
        titleView.setText("关注");
        favoriteList = (ListView) this.findViewById(R.id.lvFavorite); 
        defaultLayout = (RelativeLayout) this.findViewById(R.id.rlDefault);
        defaultMentionView = (TextView) this.findViewById(R.id.tvDefaultMention);
        defaultButton = (BootstrapButton) this.findViewById(R.id.btnDefaultMention);

        defaultMentionView.setText("暂无关注");
        defaultButton.setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        // Example: one page of 5 rows gives items 5 and totalCount 5, so no flag is written;
        // unfollowing one leaves 4 and the refresh flag is written. A placeholder row also counts
        // in items.
        if (null != items && items.size() != totalCount) {
            SharedPreferenceUtil.putInfoBoolean(this, "isresumelistneedrefresh", true);
        }
        super.onPause();
    }

    private Handler listHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Cleared first so the placeholder can start another request after this reply,
            // whatever its outcome.
            isLoadingMore = false;
            previewList = (ResumePreviewList) msg.obj;
            hasLoaded = true;
            if (previewList.success == 1) { 
                // An empty or missing list, like a success value other than 1, hides the whole
                // list and shows the default view, even when earlier pages are already on screen.
                if(null!=previewList.list&&previewList.list.size()>0){
                    totalCount = previewList.list.size();
                    showResumeList(previewList);
                }else{
                    favoriteList.setVisibility(View.GONE);
                    defaultLayout.setVisibility(View.VISIBLE);
                }
            } else { 
                favoriteList.setVisibility(View.GONE);
                defaultLayout.setVisibility(View.VISIBLE);
            }
        }
    }; 
    private Handler favoriteHandler=new Handler(){
        @Override
        public void handleMessage(android.os.Message msg) {
            // A success value other than 1 leaves the row unchanged and shows the server's error
            // text.
            BaseBean responseInfo = (BaseBean) msg.obj;
            if (responseInfo.success == 1) {
                // The state before the request decides the outcome, as the request did: "1" was
                // unmarked and its row is removed; any other value became marked.
                if(!"1".equals(items.get(currentPosition).is_mark)){ 
                    Toast.makeText(FavoriteListActtivity.this, "关注成功", Toast.LENGTH_SHORT).show();
                    items.get(currentPosition).is_mark="1";
                    favoriteText.setText("已关注");
                    favoriteText.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.icon_favorite_press), null, null,
                            null);
                    favoriteText.setTextColor(getResources().getColor(R.color.favorite_press));
                }else{
                    Toast.makeText(FavoriteListActtivity.this, "取消关注", Toast.LENGTH_SHORT).show();
                    items.get(currentPosition).is_mark="0";
                    favoriteText.setText("关注");
                    favoriteText.setCompoundDrawablesWithIntrinsicBounds(
                            getResources().getDrawable(R.drawable.icon_favorite), null, null,
                            null);
                    favoriteText.setTextColor(getResources().getColor(R.color.favorite_press_item));
                    // notifyDataSetChanged rebinds the remaining rows, so their click handlers
                    // capture their shifted positions.
                    items.remove(currentPosition);
                    adapter.notifyDataSetChanged();
                    // Only unfollowing can empty the list here; a remaining placeholder row
                    // counts, so the list stays visible while it is there.
                    if(items.size()==0){
                        favoriteList.setVisibility(View.GONE);
                        defaultLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                MentionUtil.showToast(FavoriteListActtivity.this, responseInfo.error);
            }
        };
    };

    private void requestPage() { 
        // pageIndex is read at call time; when the placeholder triggers this call, showResumeList
        // has already advanced it.
        requestParams.put("pageId", pageIndex + "");

        CommonController.getInstance().post("https://api.jobapp.example/company/getMarkResumePreviewList", requestParams, this, pageIndex,
                listHandler, ResumePreviewList.class);
    }

    @Override
    public void loadViewLayout() {
        // Supplies the views that init looks up by id.
        setContentView(R.layout.favorite_list_activity);
    }
}
