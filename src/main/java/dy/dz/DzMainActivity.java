/*
 * Runs the employer-side home screen, where four bottom tabs switch among recruit, found,
 * conversation and "my" fragments. Each switch hides the current fragment and shows or adds the
 * target under a fixed tag. Around the tabs, the activity reports device, push and location data
 * to the server, updates unread badges from EventBus events, and forwards chat SDK message and
 * contact callbacks. A PeopleInfoEvent opens a full-screen résumé popup. The popup's chat button
 * chains three requests (résumé preview, the company's job list, then a chat check), each answered
 * on its own Handler before ChatActivity opens. Listener setup is paired across onCreate/onDestroy
 * and onResume/onStop.
 */
package dy.dz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;

import dy.activity.DemoHelper;
import dy.activity.MyApplication;
import dy.activity.SplashActivity;
import dy.bean.AllPositionList;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.FriendInfo;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PeopleInfoEvent;
import dy.bean.PreviewResumeInfo;
import dy.bean.UnReadEvent;
import dy.bean.UnReadMessageEvent;
import dy.bean.WorkList;
import dy.controller.CommonController;
import dy.dz.fragment.DZFoundFragment;
import dy.dz.fragment.DzMyFragment;
import dy.dz.fragment.MyConversationFragment;
import dy.dz.fragment.MyDzConversationFragment;
import dy.dz.fragment.RecruitNewFragment;
import dy.huanxin.db.InviteMessgeDao;
import dy.huanxin.ui.ChatActivity;
import dy.job.MainActivity;
import dy.util.Common;
import dy.util.CurrentBottomState_DZ;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DzMainActivity extends FragmentActivity {
    /**
     * One instance per tab, created lazily on first selection and kept for the activity's life, so
     * switching tabs hides and shows them instead of recreating them.
     */
    private DzMyFragment myFragment;
    private RecruitNewFragment recruitFragment;
    private DZFoundFragment foundFragment;
    private MyDzConversationFragment conversationFragment;
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;
    /**
     * Last counts delivered by UnReadEvent and UnReadMessageEvent; only their sign is used, to
     * decide whether each badge view is visible.
     */
    private int unreadRecruitCount;
    private int unreadMessageCount;
    /**
     * Taken from the application object in onCreate, so this activity shares the app's one
     * location client; it is started on each resume and stopped by the callback after a fix with
     * positive coordinates.
     */
    public LocationClient mLocationClient = null;
    private FragmentManager fragmentManager;
    private TextView recruitCountView;
    private TextView messageCountView;
    /**
     * Set when an add for a tab is queued. commit() runs later, so isAdded() can still be false
     * right after it; these flags stop a quick second tap from adding the same fragment twice
     * under one tag.
     */
    private boolean recruitAdded = false;
    private boolean foundAdded = false;
    private boolean conversationAdded = false;
    private boolean myAdded = false;
    /**
     * The fragment now shown; every tab switch hides it first, so it must be set before any tab
     * handler runs, which initFragments does by pointing it at the recruit fragment.
     */
    private Fragment currentFragment;
    private InviteMessgeDao inviteMessgeDao;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private MyApplication app;
    private PopupWindow popupWindow;
    private DisplayImageOptions options;
    /**
     * userInfo and eventType come from the latest PeopleInfoEvent and are read when the popup's
     * chat button is tapped; userId and userName then hold the chosen person for the job-list and
     * chat-check handlers and ChatActivity's extras.
     */
    private FriendInfo userInfo;
    /**
     * Screen width in px, read once in onCreate; it caps tag rows in fillWorkTags and sizes photo
     * tiles in showPhotos.
     */
    private int screenWidth;
    private String userId;
    private String userName;
    private String eventType;
    private ImageView ivHeadBg;
    private TextView tvSelectLifePic;
    private RelativeLayout rlMain;
    private TextView tvSubmitChat;
    private TextView tvName, tvAge, tvLocation, tvExperience, tvInfo, tvSalary;
    private CircleImageView ivPhoto;
    private LinearLayout ll_label;
    /**
     * Root of the inflated popup; showResumePreview looks up the education and work section
     * containers on it by id.
     */
    private View popupView;

    /**
     * 教育经历布局
     */
    private LinearLayout llEducationRoot;
    private LinearLayout llWorkExperienceRoot;
    /**
     * Holds the photo rows that showPhotos rebuilds for each preview.
     */
    private LinearLayout llRoot;

    /**
     * Scroll position recorded at the previous finger lift inside the popup's ScrollView; reset to
     * 0 each time the popup opens.
     */
    private int lastScrollY = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dz_activity_main);
        // Registered before the badge views are looked up below; onDestroy unregisters it, pairing
        // the two calls.
        EventBus.getDefault().register(this);
        // Puts this activity on ScreenManager's stack, which exitApp and onBackPressed later empty
        // down to SplashActivity.
        ScreenManager.getScreenManager().pushActivity(this);
        fragmentManager = getSupportFragmentManager();
        // initFragments has to run before any tab can be tapped, since every tab handler calls
        // hide(currentFragment) and that field is set there.
        initFragments();
        initBottomTabs();

        // Device report: the phone's device id, client type, stored company id and phone number,
        // plus an OS string such as "android.9" built from Build.VERSION.RELEASE. It is posted
        // without a progress dialog and with a fresh Handler, so the reply is not inspected here.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        map.put("openudid", tm.getDeviceId());
        map.put("clientType", "android");
        map.put("company_id", SharedPreferenceUtil.getInfoString(this, "companyid"));
        map.put("mobile", SharedPreferenceUtil.getInfoString(DzMainActivity.this, "user_phone"));
        String osVersion = Build.VERSION.RELEASE;
        String osType = "android." + osVersion;
        map.put("os", osType);
        CommonController.getInstance().postNoProgressDialog("https://api.jobs.example/System/getCompanyDID", map, this, new Handler(), BaseBean.class);
        app = (MyApplication) getApplication();
        // Must be assigned before setLocationOption, which writes its options into this client.
        mLocationClient = app.mLocationClient;
        // 获得屏幕的宽度
        screenWidth = Utility.getScreenWidth(this);
        setLocationOption();
        initListeners();

        // aboveLayout is the anchor showPopup uses; the two badge views are toggled by the unread
        // event handlers.
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        recruitCountView = (TextView) findViewById(R.id.tv_recruit_count);
        messageCountView = (TextView) findViewById(R.id.tv_allmessage_count);
        // Builds the popup and binds its views once; each later preview only refills them.
        initPopup();
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // 设置图片>正在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_logo_default_big) // 设置图片>Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_logo_default_big) // 设置图片>加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build(); // 创建配置过得DisplayImageOPtion对象
    }

    @Override
    protected void onDestroy() {
        // Paired with the register call in onCreate, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initListeners() {
        // 注册一个接收消息的BroadcastReceiver
        registerBroadcastReceiver();
        // Contact events go to MyContactListener, which acts only on deletions.
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
    }

    /**
     * Clears fragments left under the four tab tags (for instance ones the FragmentManager
     * restores after the activity is recreated), resets the added flags, then shows the recruit
     * tab as the start tab. An exception in the cleanup is printed and ignored, so the recruit tab
     * is still set up.
     */
    private void initFragments() {
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (fragmentManager.findFragmentByTag("dzone") != null) {
                ft.remove(fragmentManager.findFragmentByTag("dzone"));
            }
            if (fragmentManager.findFragmentByTag("dztwo") != null) {
                ft.remove(fragmentManager.findFragmentByTag("dztwo"));
            }
            if (fragmentManager.findFragmentByTag("dzthree") != null) {
                ft.remove(fragmentManager.findFragmentByTag("dzthree"));
            }
            if (fragmentManager.findFragmentByTag("dzfour") != null) {
                ft.remove(fragmentManager.findFragmentByTag("dzfour"));
            }
            // This commit is queued before the add below, so the removals run first and the
            // "dzone" tag is free again when the recruit fragment is added.
            ft.commit();
            recruitAdded = false;
            foundAdded = false;
            conversationAdded = false;
            myAdded = false;
        } catch (Exception ex) {
            System.out.println(ex.toString());
        }

        if (recruitFragment == null) {
            recruitFragment = new RecruitNewFragment();
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Both checks are needed: isAdded() covers a fragment already attached, the flag covers
        // one whose add is still queued.
        if (!recruitFragment.isAdded() && !recruitAdded) {
            ft.add(R.id.fragmentRoot, recruitFragment, "dzone");
            recruitAdded = true;
        }
        // show() is applied whether or not the fragment was just added, so it ends visible either
        // way.
        ft.show(recruitFragment).commit();
        // 更换底部按钮图标
        CurrentBottomState_DZ.changeBottomButtonsState_DZ(this, 1);
        currentFragment = recruitFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // Starts repeated requests at the scan span set in setLocationOption, until the callback
        // below stops the client.
        mLocationClient.start();
        app.setOnGetGpsData(new MyApplication.OnGetGpsData() {

            @Override
            public void onGetData(BDLocation location) {
                // A fix is accepted only if it is non-null and neither coordinate equals
                // Double.MIN_VALUE. It is saved and reported only if both coordinates are
                // positive. For example, latitude 31.2 and longitude 121.5 is stored and sent,
                // while a fix with a negative coordinate is kept in app but neither saved nor
                // sent.
                if (location != null && location.getLatitude() != Double.MIN_VALUE
                        && location.getLongitude() != Double.MIN_VALUE) {

                    app.curLat = location.getLatitude();
                    app.curLng = location.getLongitude();
                    if (app.curLat > 0 && app.curLng > 0) {
                        SharedPreferenceUtil.putInfoString(DzMainActivity.this, "curLat", "" + app.curLat);
                        SharedPreferenceUtil.putInfoString(DzMainActivity.this, "curLng", "" + app.curLng);
                        if (location.getAddrStr() != null) {
                            SharedPreferenceUtil.putInfoString(DzMainActivity.this, "address", "" + location.getAddrStr());
                        }
                        // Reports the push registration id, platform, the new coordinates and the
                        // stored dz_uid, then stops the client so no further fixes are requested
                        // until the next resume.
                        String pushId = JPushInterface.getRegistrationID(DzMainActivity.this);
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                        map.put("push_id", pushId);
                        map.put("platform", "android");
                        map.put("lat", "" + app.curLat);
                        map.put("lng", "" + app.curLng);
                        map.put("uid", SharedPreferenceUtil.getInfoString(DzMainActivity.this, "dz_uid"));
                        CommonController.getInstance().postNoProgressDialog("https://api.jobs.example/FastRecruit/updatePushInfo", map,
                        DzMainActivity.this, new Handler(), BaseBean.class);
                        if (mLocationClient != null && mLocationClient.isStarted()) {
                            mLocationClient.stop();
                        }
                    }
                }
            }
        });
        // Registration here is undone in onStop, so new messages refresh this screen only while it
        // is started.
        DemoHelper.getInstance().pushActivity(this);
        // register the event listener when enter the foreground
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    private void setLocationOption() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("gcj02"); // 返回的定位结果使用gcj02坐标
        // The 5000 ms span makes the client keep requesting until the onResume callback stops it
        // after a positive fix; the address setting is what lets that callback store getAddrStr
        // under "address".
        option.setScanSpan(5000); // 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true); // 返回的定位结果必须要求地址信息
        mLocationClient.setLocOption(option);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        // On pause the push id is posted again with the platform only, without coordinates or uid;
        // the response is not examined.
        String pushId = JPushInterface.getRegistrationID(this);
        System.out.println("push_id==" + pushId);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("push_id", pushId);
        map.put("platform", "android");
        CommonController.getInstance().postNoProgressDialog("https://api.jobs.example/FastRecruit/updatePushInfo", map, this, new Handler(),
                BaseBean.class);
    }

    /**
     * 初始化下面的4个按钮
     */
    private void initBottomTabs() {
        // Tabs 1 to 3 skip the switch when their fragment is found and visible. The recruit tab
        // hides the current fragment, marks index 1 and adds the fragment only when neither
        // isAdded() nor the flag shows it attached or queued.
        findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (fragmentManager.findFragmentByTag("dzone") == null
                        || !fragmentManager.findFragmentByTag("dzone").isVisible()) {
                    if (recruitFragment == null) {
                        recruitFragment = new RecruitNewFragment();
                    }
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.hide(currentFragment);
                    // 更换底部按钮图标
                    CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 1);
                    currentFragment = recruitFragment;
                    if (!recruitFragment.isAdded() && !recruitAdded) {
                        ft.add(R.id.fragmentRoot, recruitFragment, "dzone");
                        recruitAdded = true;
                    }
                    ft.show(recruitFragment).commit();
                }
            }
        });
        findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Same pattern for the found tab under tag "dztwo", bottom-bar index 2.
                if (fragmentManager.findFragmentByTag("dztwo") == null
                        || !fragmentManager.findFragmentByTag("dztwo").isVisible()) {

                    if (foundFragment == null) {
                        foundFragment = new DZFoundFragment();
                    }
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.hide(currentFragment);
                    // 更换底部按钮图标
                    CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 2);
                    currentFragment = foundFragment;
                    if (!foundFragment.isAdded() && !foundAdded) {
                        ft.add(R.id.fragmentRoot, foundFragment, "dztwo");
                        foundAdded = true;
                    }
                    ft.show(foundFragment).commit();
                }
            }
        });
        findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // The conversation tab needs a login: without one it opens
                // DzCheckCodeLoginActivity and leaves the current tab and bottom bar unchanged.
                if (!SharedPreferenceUtil.isLogin(DzMainActivity.this)) {
                    Intent intent = new Intent(DzMainActivity.this, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                } else if (fragmentManager.findFragmentByTag("dzthree") == null
                        || !fragmentManager.findFragmentByTag("dzthree").isVisible()) {
                    if (conversationFragment == null) {
                        conversationFragment = new MyDzConversationFragment();
                    }
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.hide(currentFragment);
                    // 更换底部按钮图标
                    CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 3);
                    currentFragment = conversationFragment;
                    if (!conversationFragment.isAdded() && !conversationAdded) {
                        ft.add(R.id.fragmentRoot, conversationFragment, "dzthree");
                        conversationAdded = true;
                    }
                    ft.show(conversationFragment).commit();
                }
            }
        });
        findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Unlike the other tabs, there is no visibility check, so a tap on an already
                // visible "my" tab hides and re-shows the same fragment in one transaction.
                if (myFragment == null) {
                    myFragment = new DzMyFragment();
                }
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.hide(currentFragment);
                // 更换底部按钮图标
                CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 4);
                currentFragment = myFragment;
                if (!myFragment.isAdded() && !myAdded) {
                    ft.add(R.id.fragmentRoot, myFragment, "dzfour");
                    myAdded = true;
                }
                ft.show(myFragment).commit();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts keys only while the recruit tab is visible. There, an open popup is closed by
        // any key and false is returned. With no popup, Back goes to exitApp's double-press check
        // and other keys use the default handling. On other tabs every key gets the default
        // handling.
        if (recruitFragment instanceof RecruitNewFragment && recruitFragment.isVisible()) {
            if (popupWindow != null && popupWindow.isShowing()) {
                hidePopup();
            } else {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    exitApp();
                    return false;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }

    /**
     * 标记退出
     */
    private static boolean backPressedOnce = false;

    /**
     * Clears backPressedOnce when its delayed message arrives, ending the two-second window
     * exitApp opens; the flag is static, so it is shared by every instance of this activity.
     */
    Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            backPressedOnce = false;
        }
    };

    /**
     * A first press sets the flag, shows a toast and schedules the reset 2000 ms later. A second
     * press inside that window clears ScreenManager's stack down to SplashActivity, finishes the
     * top activity if it is dy.job.MainActivity, then finishes this one. Presses at 0 ms and 1500
     * ms exit; presses at 0 ms and 2500 ms only start a new window. Exceptions during exit are
     * printed and swallowed.
     */
    private void exitApp() {
        if (!backPressedOnce) {
            backPressedOnce = true;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            try {
                ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
                Activity activity = ScreenManager.getScreenManager().currentActivity();
                if (activity != null) {
                    if (activity.getClass().equals(MainActivity.class)) {
                        activity.finish();
                    }
                }
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {
        // On the recruit tab, Back exits at once without the double-press prompt; on any other tab
        // it returns to the recruit tab with the same steps as tab 1.
        if (fragmentManager.findFragmentByTag("dzone") != null && fragmentManager.findFragmentByTag("dzone").isVisible()) {
            ScreenManager.getScreenManager().popAllActivityExceptOne(SplashActivity.class);
            finish();
        } else {

            if (recruitFragment == null) {
                recruitFragment = new RecruitNewFragment();
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.hide(currentFragment);
            // 更换底部按钮图标
            CurrentBottomState_DZ.changeBottomButtonsState_DZ(DzMainActivity.this, 1);
            currentFragment = recruitFragment;
            if (!recruitFragment.isAdded() && !recruitAdded) {
                ft.add(R.id.fragmentRoot, recruitFragment, "dzone");
                recruitAdded = true;
            }
            ft.show(recruitFragment).commit();
        }

    }

    @Override
    protected void onStop() {
        // Undoes onResume's message listener and DemoHelper registration, so a stopped activity no
        // longer refreshes conversations.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        DemoHelper sdkHelper = DemoHelper.getInstance();
        sdkHelper.popActivity(this);

        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * 刷新ui
     */
    private void refreshConversations() {

        // runOnUiThread moves the badge update and list refresh onto the main thread whatever
        // thread calls this, since both touch views.
        runOnUiThread(new Runnable() {
            public void run() {
                updateUnreadLabel();
                if (currentFragment instanceof MyConversationFragment) {
                    if (conversationFragment != null) {
                        conversationFragment.refresh();
                    }
                }
            }
        });
    }

    /**
     * 注册群聊和联系人监听
     */
    private void registerBroadcastReceiver() {
        // Listens on the app-local broadcast manager for contact and group change actions; each
        // one refreshes the unread labels and, if a conversation list is current, that list.
        broadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                updateUnreadLabel();
                updateUnreadAddressLable();
                if (currentFragment instanceof MyConversationFragment) {
                    if (conversationFragment != null) {
                        conversationFragment.refresh();
                    }
                }
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    public int getUnreadAddressCountTotal() {
        return inviteMessgeDao.getUnreadMessagesCount();
    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        // The SDK's total unread count minus the unread messages of every chat-room conversation,
        // so chat-room traffic is left out. For example, a total of 12 with two chat rooms holding
        // 3 and 2 unread gives 7.
        int unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        int chatroomUnreadMsgCount = 0;

        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
            }
        }
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    public void updateUnreadLabel() {

    }

    public void updateUnreadAddressLable() {

    }

    /**
     * Reacts only to deletions; the other contact callbacks are left empty.
     */
    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {

        }

        @Override
        public void onContactDeleted(final String username) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // If the open ChatActivity is talking with the deleted contact, shows that
                    // name with the removal notice and closes the chat; the null checks cover no
                    // chat being open or no partner set.
                    if (ChatActivity.activityInstance != null
                            && ChatActivity.activityInstance.toChatUsername != null
                            && username.equals(ChatActivity.activityInstance.toChatUsername)) {
                        String removedText = getResources().getString(R.string.have_you_removed);
                        Toast.makeText(DzMainActivity.this, ChatActivity.activityInstance.getToChatUsername() + removedText, Toast.LENGTH_SHORT).show();
                        ChatActivity.activityInstance.finish();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {

        }

        @Override
        public void onFriendRequestAccepted(String username) {

        }

        @Override
        public void onFriendRequestDeclined(String username) {

        }
    }

    /**
     * Registered in onResume and removed in onStop; only new chat messages are acted on.
     */
    EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            // notify new message

            for (EMMessage message : messages) {

                // Each received message goes to the notifier one by one, followed by a single list
                // refresh for the whole batch.
                DemoHelper.getInstance().getNotifier().onNewMsg(message);
            }

            refreshConversations();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Resets lastScrollY so the swipe-to-close check starts fresh, then shows the popup at the
     * bottom over aboveLayout; it is called before the résumé reply arrives.
     */
    private void showPopup() {
        lastScrollY = 0;
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(false);
    }

    private void hidePopup() {
        // The guard makes a call while hidden a no-op, which matters because onKeyDown and the
        // chat handlers call this without checking.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private RelativeLayout aboveLayout;
    private TextView tvEducationHint;
    private TextView tvWorkHint;
    private TextView tv_selfIntroduce;
    private TextView tvIntent;
    private TextView tvPosition;
    private TextView tvOther;

    private void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.pop_main, null);
        // Full-screen in both directions and created with focusable false, over a ColorDrawable
        // background; every view the preview fills is bound once below.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xbb000000));
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        RelativeLayout rlHead = (RelativeLayout) popupView.findViewById(R.id.rlHead);
        llRoot = (LinearLayout) popupView.findViewById(R.id.llRoot);
        tvSelectLifePic = (TextView) popupView.findViewById(R.id.tvSelectLifePic);

        llEducationRoot = (LinearLayout) popupView.findViewById(R.id.llEducationRoot);
        tvEducationHint = (TextView) popupView.findViewById(R.id.tvEducationHint);
        llWorkExperienceRoot = (LinearLayout) popupView.findViewById(R.id.llWorkExperienceRoot);
        tvWorkHint = (TextView) popupView.findViewById(R.id.tvWorkHint);
        rlMain = (RelativeLayout) popupView.findViewById(R.id.rlMain);
        tvName = (TextView) popupView.findViewById(R.id.tvName);
        tvAge = (TextView) popupView.findViewById(R.id.tvAge);
        tvLocation = (TextView) popupView.findViewById(R.id.tvLocation);
        tvExperience = (TextView) popupView.findViewById(R.id.tvExperience);
        tvInfo = (TextView) popupView.findViewById(R.id.tvInfo);
        tv_selfIntroduce = (TextView) popupView.findViewById(R.id.tv_selfIntroduce);
        tvIntent = (TextView) popupView.findViewById(R.id.tvIntent);
        tvPosition = (TextView) popupView.findViewById(R.id.tvPosition);
        tvOther = (TextView) popupView.findViewById(R.id.tvOther);
        tvSalary = (TextView) popupView.findViewById(R.id.tvSalary);

        tvSubmitChat = (TextView) popupView.findViewById(R.id.tvSubmitChat);
        ivPhoto = (CircleImageView) popupView.findViewById(R.id.ivPhoto);
        ivHeadBg = (ImageView) popupView.findViewById(R.id.ivHeadBg);
        ll_label = (LinearLayout) popupView.findViewById(R.id.ll_label);

        ScrollView scrollView = (ScrollView) popupView.findViewById(R.id.sv);
        // On each finger lift, closes the popup if the scroll position is lower than at the
        // previous lift and below scrollThreshold. Returning false leaves the scrolling itself to
        // the ScrollView. For example, a lift at -250 after one at 0 closes it, while a lift at
        // -100 does not.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_UP:
                        Log.i("aab", "lastY = " + lastScrollY);
                        Log.i("aab", "v.getScrollY() = " + v.getScrollY());
                        if (v.getScrollY() < lastScrollY && v.getScrollY() < scrollThreshold) {
                            hidePopup();
                        }
                        lastScrollY = v.getScrollY();
                        break;

                    default:
                        break;
                }
                return false;
            }
        });
        // A tap on the header area closes the popup.
        rlHead.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hidePopup();
            }
        });

        // The empty listener makes the header background image clickable, so it takes taps on
        // itself.
        ivHeadBg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     *
     * 1dp 固定间隔
     */
    private void fillWorkTags(List<WorkList> workStatusTags) {
        // Packs tag labels into rows no wider than screenWidth. Each row starts at 2dp, and each
        // label is measured unconstrained and its width added. When the total plus 1dp would pass
        // screenWidth, the label is pushed back to start the next row, unless the row is still
        // empty, in which case it stays alone there.
        LinearLayout allLabelsLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        allLabelsLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; workStatusTags != null && i < workStatusTags.size(); i++) {
            LinearLayout cellLayout = new LinearLayout(this);
            LinearLayout.LayoutParams cellLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cellLayoutParams.rightMargin = Common.dip2px(this, 1);
            cellLayoutParams.leftMargin = Common.dip2px(this, 1);
            cellLayoutParams.topMargin = Common.dip2px(this, 0);
            cellLayout.setLayoutParams(cellLayoutParams);
            int cellWidth = Common.dip2px(this, 2);
            // Example: screenWidth 1080, 2dp as 6 px, labels of 400 px each. The row grows to 406,
            // then 806. The third label gives 1206 > 1080, so i-- cancels the outer loop's i++ and
            // that label opens the second row.
            for (; cellWidth < screenWidth && i < workStatusTags.size(); i++) {
                LinearLayout linearLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                LabelViewJob textView = (LabelViewJob) linearLayout.findViewById(R.id.ItemText);
                textView.setLeftText(workStatusTags.get(i).title);
                linearLayout.setTag(i);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearLayout.setLayoutParams(params);
                linearLayout.requestLayout();
                linearLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                cellWidth += linearLayout.getMeasuredWidth();

                if (cellWidth + Common.dip2px(this, 1) > screenWidth) {
                    // 单个标签超过一行时独占一行
                    if (cellLayout.getChildCount() > 0) i--; else cellLayout.addView(linearLayout);
                    break;
                }
                cellLayout.addView(linearLayout);
            }
            allLabelsLayout.addView(cellLayout);
        }
        // Emptying the container first keeps repeated previews from stacking old tag blocks.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(allLabelsLayout);
    }


    /**
     * Compared in the popup's scroll touch listener; a lift must land below this scroll position,
     * and below the previous lift, to close the popup.
     */
    private int scrollThreshold = -200;

    @Subscribe
    public void onEventMainThread(PeopleInfoEvent event) {
        userInfo = event.info;
        eventType = event.type;

        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("user_id", userInfo.user_id);
        CommonController.getInstance().post("https://sh.app.jobs.example/User/getResumePreviewInfoV3", map, this,
                resumePreviewHandler, MyResumePreviewInfoResp.class);
        showPopup();
    }

    @Subscribe
    public void onEventMainThread(UnReadEvent event) {
        // Only the sign matters: the badge shows for a count of 1 or more and is hidden for 0 or
        // below.
        unreadRecruitCount = event.recruitCount;
        if (unreadRecruitCount > 0) {
            recruitCountView.setVisibility(View.VISIBLE);
        } else {
            recruitCountView.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEventMainThread(UnReadMessageEvent event) {
        // Same rule for the message badge, using dzMessageCount.
        unreadMessageCount = event.dzMessageCount;
        if (unreadMessageCount > 0) {
            messageCountView.setVisibility(View.VISIBLE);
        } else {
            messageCountView.setVisibility(View.GONE);
        }
    }

    /**
     * 简历预览信息
     */
    private MyResumePreviewInfoResp previewResp;
    /**
     * Keeps the reply in previewResp and fills the popup only when success is 1 and resumeInfo is
     * present; otherwise the open popup keeps whatever it showed before.
     */
    private Handler resumePreviewHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            previewResp = (MyResumePreviewInfoResp) msg.obj;
            if (previewResp.success == 1 && previewResp.list.resumeInfo != null) {
                showResumePreview(previewResp);
            }
        }
    };

    private void showResumePreview(MyResumePreviewInfoResp resumePreviewInfoResp) {
        // With a photo list the photo grid is shown and the prompt hidden; without one the prompt
        // shows instead.
        if (resumePreviewInfoResp.list.resumeInfo != null && resumePreviewInfoResp.list.resumeInfo.photoList != null) {
            llRoot.setVisibility(View.VISIBLE);
            showPhotos(resumePreviewInfoResp.list.resumeInfo);
            tvSelectLifePic.setVisibility(View.GONE);
        } else {
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        }
        imageLoader.displayImage(resumePreviewInfoResp.list.resumeInfo.logo_1, ivPhoto, options);
        tvName.setText(resumePreviewInfoResp.list.resumeInfo.full_name);
        tvAge.setText(resumePreviewInfoResp.list.resumeInfo.age + "岁");
        tvLocation.setText("现居" + resumePreviewInfoResp.list.resumeInfo.present_city);
        // Any work_experience_max other than "0" becomes, for example, "3年工作经验"; exactly "0" shows
        // the novice label.
        if (!TextUtils.equals(resumePreviewInfoResp.list.resumeInfo.work_experience_max, "0")) {
            tvExperience.setText(resumePreviewInfoResp.list.resumeInfo.work_experience_max + "年工作经验");
        } else {
            tvExperience.setText("新手");
        }
        // The self-introduction is wrapped in quotation marks and shown only when non-empty.
        if (!TextUtils.isEmpty(resumePreviewInfoResp.list.resumeInfo.profile)) {

            tv_selfIntroduce.setText("“" + resumePreviewInfoResp.list.resumeInfo.profile + "”");
            tv_selfIntroduce.setVisibility(View.VISIBLE);
        }else{
            tv_selfIntroduce.setVisibility(View.GONE);
     }
        tvInfo.setText(resumePreviewInfoResp.list.resumeInfo.baseInfo);
        tvIntent.setText(resumePreviewInfoResp.list.resumeInfo.expected_job_address);
        tvPosition.setText(resumePreviewInfoResp.list.resumeInfo.expected_job_position);
        tvOther.setText(resumePreviewInfoResp.list.resumeInfo.expected_job_welfare_tags);

        // Salary shows as, for example, "4000~6000元/月" for min 4000 and max 6000; an empty or "0"
        // maximum clears the text whatever the minimum.
        if (!TextUtils.isEmpty(resumePreviewInfoResp.list.resumeInfo.expected_treatment_max)
                && !TextUtils.equals(resumePreviewInfoResp.list.resumeInfo.expected_treatment_max, "0")) {
            tvSalary.setText(resumePreviewInfoResp.list.resumeInfo.expected_treatment_min + "~"
                    + resumePreviewInfoResp.list.resumeInfo.expected_treatment_max + "元/月");
        } else {
            tvSalary.setText("");
        }
        // Replaced on each preview, and reads userInfo and eventType only when tapped. If the
        // stored login userId matches the shown person, only a toast appears. Otherwise it sets
        // the userId and userName fields (the local variable shadows the field, hence the
        // DzMainActivity.this prefix), using full_name for "Recommend" events and true_name
        // otherwise. It then requests the company's job list with an empty parameter map.
        tvSubmitChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = SharedPreferenceUtil.getInfoString(DzMainActivity.this, "userId");
                if (userId.equals(userInfo.user_id)) {
                    Toast.makeText(DzMainActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                } else {
                    DzMainActivity.this.userId = userInfo.user_id;
                    if ("Recommend".equals(eventType)) {
                        DzMainActivity.this.userName = userInfo.full_name;
                    } else {
                        DzMainActivity.this.userName = userInfo.true_name;
                    }
                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    CommonController.getInstance().post("https://api.jobs.example/company/getJobListByTalk", map, DzMainActivity.this,
                            positionListHandler, AllPositionList.class);
                }
            }
        });

        // Education rows are rebuilt from scratch; each shows "school（title）" and
        // "start（in_school_date）" with its detail line hidden. An empty or missing list hides the
        // section and its title.
        llEducationRoot.removeAllViews();
        if (resumePreviewInfoResp.list.educationList != null && resumePreviewInfoResp.list.educationList.size() > 0) {
            popupView.findViewById(R.id.llEducation).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.llEducationTitle).setVisibility(View.VISIBLE);
            llEducationRoot.setVisibility(View.VISIBLE);
            tvEducationHint.setVisibility(View.GONE);
            for (int i = 0; i < resumePreviewInfoResp.list.educationList.size(); i++) {
                RelativeLayout rlItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) rlItem.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rlItem.findViewById(R.id.tvSubTitle);
                TextView tvDetail = (TextView) rlItem.findViewById(R.id.tvDetail);
                tvTitle.setText(resumePreviewInfoResp.list.educationList.get(i).school_name + "（"
                        + resumePreviewInfoResp.list.educationList.get(i).title + "）");
                tvSubTitle.setText(resumePreviewInfoResp.list.educationList.get(i).start_time + "（"
                        + resumePreviewInfoResp.list.educationList.get(i).in_school_date + "）");
                tvDetail.setVisibility(View.GONE);
                llEducationRoot.addView(rlItem);
            }
        } else {
            popupView.findViewById(R.id.llEducation).setVisibility(View.GONE);
            popupView.findViewById(R.id.llEducationTitle).setVisibility(View.GONE);
        }

        // Tags are filled first, then the work list. An empty work list hides the section, but the
        // check after the loop shows it again whenever tags exist, so the section appears if
        // either list has entries.
        fillWorkTags(resumePreviewInfoResp.list.work_experience_tags);
        llWorkExperienceRoot.removeAllViews();
        if (resumePreviewInfoResp.list.workList != null && resumePreviewInfoResp.list.workList.size() > 0) {
            popupView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
            llWorkExperienceRoot.setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
            for (int i = 0; i < resumePreviewInfoResp.list.workList.size(); i++) {
                RelativeLayout rlItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item_popup,
                        null);
                TextView tvTitle = (TextView) rlItem.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rlItem.findViewById(R.id.tvSubTitle);
                tvTitle.setText(resumePreviewInfoResp.list.workList.get(i).company_name);
                tvSubTitle.setText(resumePreviewInfoResp.list.workList.get(i).start_time + "（"
                        + resumePreviewInfoResp.list.workList.get(i).in_company_date + "）");
                llWorkExperienceRoot.addView(rlItem);
            }
        } else {
            popupView.findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
            popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.GONE);
        }
        if (resumePreviewInfoResp.list.work_experience_tags != null
                && resumePreviewInfoResp.list.work_experience_tags.size() > 0) {
            popupView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
            popupView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
        }
    }

    private void showPhotos(PreviewResumeInfo resumeInfo) {
        // Lays photos in rows of three, each a CENTER_CROP square of screenWidth / 4 px. Example:
        // 7 photos on a 1080 px screen give rows of 3, 3 and 1 with 270 px images. Since 7 % 3 =
        // 1, two invisible placeholders are appended to the last row; a remainder of 2 adds one,
        // and 0 adds none.
        llRoot.removeAllViews();
        int spaceY = 10;
        for (int i = 0; i < resumeInfo.photoList.size(); i++) {
            if (i % 3 == 0) {
                LinearLayout llItemRoot = new LinearLayout(DzMainActivity.this);
                llItemRoot.setOrientation(LinearLayout.HORIZONTAL);
                llItemRoot.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llRoot.addView(llItemRoot);
            }
            View v = getLayoutInflater().inflate(R.layout.popup_window_image_around, null);
            RelativeLayout rlMain = (RelativeLayout) v.findViewById(R.id.rlMain);
            ImageView ivMain = (ImageView) v.findViewById(R.id.ivMain);
            int width = screenWidth / 4;
            RelativeLayout.LayoutParams rlMainParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlMainParams.rightMargin = Utility.dip2px(DzMainActivity.this, 5);
            rlMainParams.leftMargin = Utility.dip2px(DzMainActivity.this, 5);
            rlMainParams.topMargin = Utility.dip2px(DzMainActivity.this, spaceY);

            rlMain.setLayoutParams(rlMainParams);

            RelativeLayout.LayoutParams ivMainParams = new RelativeLayout.LayoutParams(width, width);
            ivMainParams.rightMargin = Utility.dip2px(DzMainActivity.this, 1);
            ivMainParams.leftMargin = Utility.dip2px(DzMainActivity.this, 1);
            ivMainParams.topMargin = Utility.dip2px(DzMainActivity.this, 1);
            ivMainParams.bottomMargin = Utility.dip2px(DzMainActivity.this, 1);
            ivMain.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivMain.setLayoutParams(ivMainParams);
            imageLoader.displayImage(resumeInfo.photoList.get(i).content, ivMain, options);
            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(v);
            if (resumeInfo.photoList.size() == i + 1) {
                // 最后一行不足3个时用不可见的占位补齐
                int left = resumeInfo.photoList.size() % 3;
                if (left == 1) {
                    TextView tvTitle = new TextView(DzMainActivity.this);
                    tvTitle.setLayoutParams(rlMainParams);
                    tvTitle.setTag("more");
                    tvTitle.setVisibility(View.INVISIBLE);
                    TextView tvMore = new TextView(DzMainActivity.this);
                    tvMore.setLayoutParams(rlMainParams);
                    tvMore.setTag("more");
                    tvMore.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvTitle);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvMore);

                }
                if (left == 2) {
                    TextView tvTitle = new TextView(DzMainActivity.this);
                    tvTitle.setLayoutParams(rlMainParams);
                    tvTitle.setTag("more");
                    tvTitle.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvTitle);
                }
            }
        }
    }

    /**
     * success 1 opens ChatActivity with the "dy"-prefixed user id, the name and the server's
     * greeting. Success 2 opens it with the server's error text instead, and any other value only
     * shows that error. The popup closes in both opening cases.
     */
    private Handler checkChatHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
            if (checkChatResp.success == 1) {
                Intent intent = new Intent(DzMainActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + userId);
                intent.putExtra("nickName", userName);
                intent.putExtra("extra_say_hello", checkChatResp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
                hidePopup();
            } else if (checkChatResp.success == 2) {
                Intent intent = new Intent(DzMainActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + userId);
                intent.putExtra("nickName", userName);
                intent.putExtra("error", checkChatResp.error);
                startActivity(intent);
                hidePopup();
            } else {
                MentionUtil.showToast(DzMainActivity.this, checkChatResp.error);
            }
        }

    };

    /**
     * Decides how the chat starts from the company's jobs. More than one opens
     * SelectTalkPositionActivity for picking. Exactly one goes straight to the chat check with
     * from "dz"+companyid, to "dy"+userId and that job_id. An empty or null list, or a failed
     * reply, prompts the employer to post a job first.
     */
    private Handler positionListHandler = new Handler() {

        @Override
        public void handleMessage(Message arg0) {
            AllPositionList allPositionList = (AllPositionList) arg0.obj;
            if (allPositionList.success == 1) {
                if (allPositionList.list != null && allPositionList.list.size() > 0) {
                    if (allPositionList.list.size() > 1) {
                        Intent intent = new Intent(DzMainActivity.this, SelectTalkPositionActivity.class);
                        intent.putExtra("userId", userId);
                        startActivity(intent);
                        hidePopup();
                    } else {
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                        map.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(DzMainActivity.this, "companyid"));
                        map.put("to_user_id", "dy" + userId);
                        map.put("job_id", allPositionList.list.get(0).job_id);
                        CommonController.getInstance().post("https://api.jobs.example/FastRecruit/checkEasemobMsg", map,
                                DzMainActivity.this, checkChatHandler, CheckChatResp.class);
                    }
                } else {
                    // 先发布职位，再聊天
                    Toast.makeText(DzMainActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
                }
            } else {
                // 先发布职位，再聊天
                Toast.makeText(DzMainActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
            }
        }
    };

}
