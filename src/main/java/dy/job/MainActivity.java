/*
 * Hosts the app's five bottom tabs as fragments in one container and routes back presses, push
 * registration, location updates, chat callbacks and two event-driven popups around them. onCreate
 * clears any fragments restored under the tab tags, resets the per-tab "added" flags and then
 * shows the find-job tab, either at once or after a default uid arrives through loginHandler. Each
 * tab click hides currentFragment, adds its own fragment once under a fixed tag and shows it, so
 * all tabs after their first visit stay alive and are only hidden. EventBus events open the
 * merchant popup, whose chat button goes through checkChatHandler, or the lucky-money popup. Chat
 * message listeners are attached in onResume and removed in onStop.
 */
package dy.job;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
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
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMMessage;
import com.litesuits.http.log.HttpLog;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatService;

import dy.activity.DemoHelper;
import dy.activity.MyApplication;
import dy.activity.SplashActivity;
import dy.bean.BaseBean;
import dy.bean.CheckChatResp;
import dy.bean.LuckyMoneyEvent;
import dy.bean.MerchantInfoEvent;
import dy.bean.MerchantListDetailItem;
import dy.bean.UnReadDYMessageEvent;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.fragment.MyConversationFragment;
import dy.fragment.AcademyFragment;
import dy.fragment.FindJobFragment;
import dy.fragment.FindJobNewFragment;
import dy.fragment.MyFragment;
import dy.huanxin.db.InviteMessgeDao;
import dy.huanxin.ui.ChatActivity;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.CircleImageView;

import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * This activity is 应用的总activity
 */
public class MainActivity extends FragmentActivity {
	// 主界面的布局
	private RelativeLayout aboveLayout;
	// DY_消息
	private TextView tvDYMessage;

	private FragmentManager fragmentManager;

	private MyApplication app;
	// 快聘的fragment
	private FindJobFragment foundFragment;
	// 视频的fragment
	private FindJobNewFragment findJobFragment;
	private AcademyFragment academyFragment;
	// dy聊天信息的fragment
	private MyConversationFragment conversationFragment;
	// 我的的fragment
	private MyFragment myFragment;
	// 当前显示的fragment
	private Fragment currentFragment;
	// 再按一次返回键即可退出的标记
	private static boolean exitPending = false;
	// 地理位置相关
	public LocationClient mLocationClient = null;
	// 添加了"快聘" fragment标记
	private boolean foundAdded = false;
	// 添加了"视频" fragment标记
	private boolean findJobAdded = false;
	// 添加了"员工福利"fragment标记
	private boolean academyAdded = false;
	// 添加了"聊天"fragment标记
	private boolean conversationAdded = false;
	// 添加了"我"fragment标记
	private boolean myAdded = false;
	// DY消息数目
	private int dyMessageCount;
	// 聊天相关
	private InviteMessgeDao inviteMessageDao;
	private CircleImageView photoView;
	private TextView nameText;
	private TextView subtitleText;
	private TextView aboutUsText;
	private RelativeLayout aboutUsLayout;
	private TextView selectLifePicText;
	private View merchantPopupView;
	private PopupWindow merchantPopup;
	private LinearLayout photoLayout;
	private LinearLayout positionLayout;
	private LinearLayout typeLayout;
	private TextView submitChatText;
	private ScrollView merchantScrollView;
	/**
	 * The merchant most recently passed to showMerchantPopup; checkChatHandler reads its
	 * company_id and true_name when the server reply arrives, so a reply always opens the chat
	 * with the last merchant shown.
	 */
	private MerchantListDetailItem merchantItem;// 要加入商家
	private DisplayImageOptions imageOptions;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	private RelativeLayout mainLayout;// 主界面的布局

	private View luckyMoneyView;
	private PopupWindow luckyMoneyPopup;
	private ImageView luckyMoneyPhoto;

	/**
	 * The merchant ScrollView's scrollY as of the previous finger lift; showMerchantPopup resets
	 * it to 0 each time the popup opens.
	 */
	private int lastScrollY = 0;
	/**
	 * A release counts as a dismiss gesture only when scrollY is below this value and has also
	 * dropped since the last release.
	 */
	private int scrollThreshold = -200;
	/**
	 * Created in registerContactReceiver and released in unregisterContactReceiver from onDestroy,
	 * which checks it for null.
	 */
	private BroadcastReceiver contactReceiver;
	private LocalBroadcastManager broadcastManager;

	private int popupGravity = Gravity.BOTTOM;// 中间显示/居下显示，改这里即可

	/**
	 * Setup order matters: EventBus is registered first, stale tab fragments are removed before
	 * any tab is added, and mLocationClient must be taken from the application before
	 * setupLocationOption uses it.
	 */
	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Registration happens before the early returns below, so even an activity that finishes
		// at once stays subscribed until onDestroy unregisters it.
		EventBus.getDefault().register(this);

		// A saved state carrying either flag sends the user to the code-login screen.
		// "account_removed" also logs the chat helper out first; "isConflict" only finishes and
		// restarts login.
		if (arg0 != null && arg0.getBoolean("account_removed", false)) {
			DemoHelper.getInstance().logout(true, null);
			finish();
			startActivity(new Intent(this, DzCheckCodeLoginActivity.class));
			return;
		} else if (arg0 != null
				&& arg0.getBoolean("isConflict", false)) {
			finish();
			startActivity(new Intent(this, DzCheckCodeLoginActivity.class));
			return;
		}

		setContentView(R.layout.activity_main);
		aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
		tvDYMessage = (TextView) findViewById(R.id.tv_dymessage_count);
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true).cacheOnDisc(true).build();

		inviteMessageDao = new InviteMessgeDao(this);

		// 当主页面进入，则将页面加入ScreenManager中做统一管理
		ScreenManager.getScreenManager().pushActivity(this);
		// After a recreation the FragmentManager restores the tab fragments it had, while the
		// fields here start out null. Removing every tagged tab fragment keeps the old copies from
		// sitting in the container under the new ones.
		fragmentManager = getSupportFragmentManager();
		try {
			FragmentTransaction beginTransaction = fragmentManager
					.beginTransaction();
			if (fragmentManager.findFragmentByTag("dyone") != null) {
				beginTransaction.remove(fragmentManager
						.findFragmentByTag("dyone"));
			}
			if (fragmentManager.findFragmentByTag("dytwo") != null) {
				beginTransaction.remove(fragmentManager
						.findFragmentByTag("dytwo"));
			}
			if (fragmentManager.findFragmentByTag("dythree") != null) {
				beginTransaction.remove(fragmentManager
						.findFragmentByTag("dythree"));
			}
			if (fragmentManager.findFragmentByTag("dyfour") != null) {
				beginTransaction.remove(fragmentManager
						.findFragmentByTag("dyfour"));
			}
			if (fragmentManager.findFragmentByTag("dyfive") != null) {
				beginTransaction.remove(fragmentManager
						.findFragmentByTag("dyfive"));
			}
			// The removals and the flag reset below are both needed: with the flags left true the
			// tab handlers would never add their new fragment instances.
			beginTransaction.commit();

			foundAdded = false;
			findJobAdded = false;
			academyAdded = false;
			conversationAdded = false;
			myAdded = false;
		} catch (Exception e) {
			// Any failure while clearing is only printed, and setup continues with the flags
			// possibly left as they were.
			System.out.println(e.toString());
		}

		// 没有uid时先获取默认uid，否则直接显示首页
		if (TextUtils.isEmpty(SharedPreferenceUtil.getInfoString(this, "uid"))) {
			// With no stored uid the first tab is shown only when loginHandler receives the reply;
			// until then the container stays empty.
			CommonController.getInstance().postNoProgressDialog(
					"https://api.recruit.example/User/getUid", new LinkedHashMap<String, String>(),
					this, this.loginHandler, BaseBean.class);
		} else {
			showFindJobFragment();
		}

		app = (MyApplication) getApplication();
		// The location client is owned by the application object; this activity only configures,
		// starts and stops it.
		mLocationClient = app.mLocationClient;
		// 初始化百度定位
		setupLocationOption();

		setupBottomButtons();// 初始化5个底部按钮设置监听器

		setupContactListener();

		// Both popups are built once here, so the EventBus handlers that show them must not run
		// before onCreate reaches this point.
		initMerchantPopup();
		initLuckyMoneyPopup();
	}

	// 获取账号的默认uid后将其初始化
	private Handler loginHandler = new Handler() {
		// Runs with the parsed BaseBean of the default-uid request. A null bean leaves the uid
		// unset and shows no tab.
		public void handleMessage(Message msg) {
			BaseBean bean = (BaseBean) msg.obj;
			if (bean != null) {
				// The server uid is stored only for users who are not logged in, and the check
				// code is cleared with it; a logged-in user's stored values are left alone.
				if (!SharedPreferenceUtil.isLogin(MainActivity.this)) {
					SharedPreferenceUtil.putInfoString(MainActivity.this,
							"checkcode", "");
					SharedPreferenceUtil.putInfoString(MainActivity.this, "uid",
							bean.uid);
				}
				// 由于是第一次打开，所以默认显示“找兼职”，即findjob；已点过底部按钮时留在所选页
				if (currentFragment == null)
					showFindJobFragment();
			}
		};
	};

	/**
	 * Broadcast receiver and contact listener are both set up here; only the receiver is released
	 * again, in onDestroy.
	 */
	private void setupContactListener() {
		registerContactReceiver();

		EMClient.getInstance().contactManager()
				.setContactListener(new MyContactListener());
	}

	/**
	 * Used only at startup: it neither hides a current fragment nor updates the bottom-button
	 * state, because nothing else is on screen yet.
	 */
	private void showFindJobFragment() {
		if (findJobFragment == null) {
			findJobFragment = new FindJobNewFragment();
		}
		// 把findjob fragment 放在 fragment_container
		FragmentTransaction beginTransaction = this.fragmentManager
				.beginTransaction();
		// commit() runs asynchronously, so isAdded() can still be false right after an add; the
		// flag stops a second call from adding the same fragment twice under the same tag.
		if (!findJobFragment.isAdded() && findJobAdded == false) {
			beginTransaction.add(R.id.fragmentRoot, findJobFragment, "dyone");
			findJobAdded = true;
		}
		beginTransaction.show(findJobFragment).commit();
		currentFragment = findJobFragment;
	}

	/**
	 * 初始化5个底部按钮的点击监听
	 */
	private void setupBottomButtons() {

		// Each tab handler follows the same steps: skip if its tagged fragment is already visible,
		// create the fragment lazily, hide whatever is current, update the bottom buttons, add the
		// fragment once under its tag, then show it.
		findViewById(R.id.bottomItemCurrentBg1).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Looks the fragment up by tag, not through the field, so a tap on the tab
						// already on screen does nothing.
						if (fragmentManager.findFragmentByTag("dyone") == null
								|| !fragmentManager.findFragmentByTag("dyone")
										.isVisible()) {
							if (findJobFragment == null) {
								findJobFragment = new FindJobNewFragment();
							}
							FragmentTransaction beginTransaction = fragmentManager
									.beginTransaction();
							if (currentFragment != null)
								beginTransaction.hide(currentFragment);
							// The index passed here is not the button's position: the first button
							// selects state 2, and the second button below selects state 1.
							CurrentBottomState_DY
									.changeBottomButtonsState_DY(
											MainActivity.this, 2);
							currentFragment = findJobFragment;
							if (!findJobFragment.isAdded() && findJobAdded == false) {
								beginTransaction.add(R.id.fragmentRoot,
										findJobFragment, "dyone");
								findJobAdded = true;
							}
							beginTransaction.show(findJobFragment).commit();
						}
					}
				});

		// The second button hosts the FindJobFragment held in foundFragment under tag "dytwo" and
		// selects bottom state 1.
		findViewById(R.id.bottomItemCurrentBg2).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (fragmentManager.findFragmentByTag("dytwo") == null
								|| !fragmentManager.findFragmentByTag("dytwo")
										.isVisible()) {
							if (foundFragment == null) {
								foundFragment = new FindJobFragment();
							}
							FragmentTransaction beginTransaction = fragmentManager
									.beginTransaction();
							if (currentFragment != null)
								beginTransaction.hide(currentFragment);
							CurrentBottomState_DY
									.changeBottomButtonsState_DY(
											MainActivity.this, 1);
							currentFragment = foundFragment;
							if (!foundFragment.isAdded() && foundAdded == false) {
								beginTransaction.add(R.id.fragmentRoot,
										foundFragment, "dytwo");
								foundAdded = true;
							}
							beginTransaction.show(foundFragment).commit();
						}
					}
				});

		// The third button hosts the academy fragment under tag "dythree" with bottom state 3.
		findViewById(R.id.bottomItemCurrentBg3).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (fragmentManager.findFragmentByTag("dythree") == null
								|| !fragmentManager.findFragmentByTag("dythree")
										.isVisible()) {
							if (academyFragment == null) {
								academyFragment = new AcademyFragment();
							}
							FragmentTransaction beginTransaction = fragmentManager
									.beginTransaction();
							if (currentFragment != null)
								beginTransaction.hide(currentFragment);
							CurrentBottomState_DY
									.changeBottomButtonsState_DY(
											MainActivity.this, 3);
							currentFragment = academyFragment;
							if (!academyFragment.isAdded()
									&& academyAdded == false) {
								beginTransaction.add(R.id.fragmentRoot,
										academyFragment, "dythree");
								academyAdded = true;
							}
							beginTransaction.show(academyFragment).commit();
						}
					}
				});

		findViewById(R.id.bottomItemCurrentBg4).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The conversation tab needs a login; without one the login screen opens
						// and the current tab and button state are left unchanged.
						if (!SharedPreferenceUtil.isLogin(MainActivity.this)) {
							Intent intent = new Intent(MainActivity.this,
									DzCheckCodeLoginActivity.class);
							startActivity(intent);
						} else {
							if (fragmentManager.findFragmentByTag("dyfour") == null
									|| !fragmentManager.findFragmentByTag("dyfour")
											.isVisible()) {
								if (conversationFragment == null) {
									conversationFragment = new MyConversationFragment();
								}
								FragmentTransaction beginTransaction = fragmentManager
										.beginTransaction();
								if (currentFragment != null)
									beginTransaction.hide(currentFragment);
								CurrentBottomState_DY
										.changeBottomButtonsState_DY(
												MainActivity.this, 4);
								currentFragment = conversationFragment;
								if (!conversationFragment.isAdded()
										&& conversationAdded == false) {
									beginTransaction.add(R.id.fragmentRoot,
											conversationFragment, "dyfour");
									conversationAdded = true;
								}
								beginTransaction.show(conversationFragment)
										.commit();
							}
						}
					}
				});

		// The fifth button hosts MyFragment under tag "dyfive" with bottom state 5; unlike the
		// conversation tab it needs no login.
		findViewById(R.id.bottomItemCurrentBg5).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (fragmentManager.findFragmentByTag("dyfive") == null
								|| !fragmentManager.findFragmentByTag("dyfive")
										.isVisible()) {
							if (myFragment == null) {
								myFragment = new MyFragment();
							}
							FragmentTransaction beginTransaction = fragmentManager
									.beginTransaction();
							if (currentFragment != null)
								beginTransaction.hide(currentFragment);
							CurrentBottomState_DY
									.changeBottomButtonsState_DY(
											MainActivity.this, 5);
							currentFragment = myFragment;
							if (!myFragment.isAdded() && myAdded == false) {
								beginTransaction.add(R.id.fragmentRoot,
										myFragment, "dyfive");
								myAdded = true;
							}
							beginTransaction.show(myFragment).commit();
						}
					}
				});

	}

	/**
	 * With the find-job tab visible this leaves the app, clearing the saved "currentItem" and
	 * closing every tracked activity except the splash one. From any other tab it switches back to
	 * find-job, using the same steps as the first button's handler.
	 */
	@Override
	public void onBackPressed() {
		HttpLog.i("aab", "back2");
		try {
			if (fragmentManager.findFragmentByTag("dyone") != null
					&& fragmentManager.findFragmentByTag("dyone").isVisible()) {
				HttpLog.i("aab", "退出");
				SharedPreferenceUtil.putInfoString(this, "currentItem", "");
				ScreenManager
						.getScreenManager()
						.popAllActivityExceptOne(
								SplashActivity.class);
				finish();
			} else {
				HttpLog.i("aab", "跳转到首页");
				if (findJobFragment == null) {
					findJobFragment = new FindJobNewFragment();
				}
				FragmentTransaction beginTransaction = fragmentManager
						.beginTransaction();
				if (currentFragment != null)
					beginTransaction.hide(currentFragment);
				CurrentBottomState_DY.changeBottomButtonsState_DY(
						MainActivity.this, 2);
				currentFragment = findJobFragment;
				if (!findJobFragment.isAdded() && findJobAdded == false) {
					beginTransaction.add(R.id.fragmentRoot, findJobFragment,
							"dyone");
					findJobAdded = true;
				}
				beginTransaction.show(findJobFragment).commit();
			}
		} catch (Exception e) {
			// Failures are only printed, so a back press that throws leaves the screen as it was.
			e.printStackTrace();
		}
	}

	// 当按下back
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses get special handling only while the find-job tab is visible. An open
		// lucky-money popup is closed first, then an open merchant popup, and only then does the
		// double-press exit run.
		if (findJobFragment instanceof FindJobNewFragment
				&& findJobFragment.isVisible()) {
			if (luckyMoneyPopup != null && luckyMoneyPopup.isShowing()) {
				// 如果popup出来了选择关闭popup
				luckyMoneyPopup.dismiss();
				// Returning here without calling super keeps the activity's default back handling
				// out of this press, so closing a popup never also leaves the tab or the app.
				return false;
			} else if (merchantPopup != null && merchantPopup.isShowing()) {
				merchantPopup.dismiss();
				return false;
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				handleBackExit();
				return false;
			}
		}
		// On every other tab the key goes to the default handling, which is how onBackPressed
		// brings the user back to find-job.
		return super.onKeyDown(keyCode, event);
	}

	// handle点击back时的退出操作
	private void handleBackExit() {
		// Needs two presses within two seconds. The first press sets the static flag and schedules
		// exitHandler to clear it; a second press while it is set closes all activities but the
		// splash one and finishes this one.
		if (!exitPending) {
			exitPending = true;
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_LONG).show();
			// The empty message is only a timer: after 2000 ms exitHandler clears exitPending, so
			// a press 2.5 s after the first one starts over with the toast.
			exitHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// 将activity从栈中弹出
			try {
				ScreenManager.getScreenManager().popAllActivityExceptOne(
						SplashActivity.class);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Its only job is to end the double-press window opened by handleBackExit.
	 */
	Handler exitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			exitPending = false;
		}
	};

	// message listener
	EMMessageListener messageListener = new EMMessageListener() {

		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			// Every received message is passed to the notifier before the unread UI is refreshed
			// once for the whole batch.
			for (EMMessage message : messages) {
				DemoHelper.getInstance().getNotifier().onNewMsg(message);
			}
			// refreshUnreadUi posts its work to the UI thread, so this callback can safely arrive
			// on any thread.
			refreshUnreadUi();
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

	@Override
	public void onResume() {
		super.onResume();
		// The analytics resume call is matched by StatService.onPause in onPause.
		StatService.onResume(this);
		// Fetched again from the application on each resume, and started here; the callback below
		// stops it once a usable fix arrives.
		mLocationClient = app.mLocationClient;
		mLocationClient.start();
		app.setOnGetGpsData(new MyApplication.OnGetGpsData() {
			@Override
			public void onGetData(BDLocation arg0) {
				// A null location or one whose latitude or longitude equals Double.MIN_VALUE is
				// ignored, and the client keeps running for the next scan.
				if (arg0 == null) {
					return;
				} else if (arg0.getLatitude() == Double.MIN_VALUE
						|| arg0.getLongitude() == Double.MIN_VALUE) {
					return;
				} else {
					// The coordinates go into the shared application object before the sign check,
					// so even a fix that fails the check below replaces curLat and curLng.
					app.curLat = arg0.getLatitude();
					app.curLng = arg0.getLongitude();
					// Only fixes with both coordinates positive are saved and sent. For example
					// 31.2, 121.4 passes; 0.0 for either value fails, and the client keeps
					// scanning.
					if (app.curLat > 0 && app.curLng > 0) {
						SharedPreferenceUtil.putInfoString(MainActivity.this,
								"curLat", "" + app.curLat);
						SharedPreferenceUtil.putInfoString(MainActivity.this,
								"curLng", "" + app.curLng);
						if (arg0.getAddrStr() != null) {
							SharedPreferenceUtil.putInfoString(
									MainActivity.this, "address",
									"" + arg0.getAddrStr());
						}
						// The push registration ID, platform, position and stored "dz_uid" are
						// posted; a fresh empty Handler receives the reply, so the result is not
						// acted on.
						String registrationID = JPushInterface
								.getRegistrationID(MainActivity.this);
						LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
						map.put("push_id", registrationID);
						map.put("platform", "android");
						map.put("lat", "" + app.curLat);
						map.put("lng", "" + app.curLng);
						map.put("uid",
								SharedPreferenceUtil.getInfoString(
										MainActivity.this, "dz_uid"));
						CommonController.getInstance()
								.postNoProgressDialog(
										"https://api.recruit.example/FastRecruit/updatePushInfo",
										map, MainActivity.this, new Handler(),
										BaseBean.class);

						// 已经定位成功了就要停止定位
						if (mLocationClient != null) {
							// Stopping after the first accepted fix ends the 5-second repeat set
							// in setupLocationOption; the next onResume starts it again.
							if (mLocationClient.isStarted()) {
								mLocationClient.stop();
							}
						}
					}
				}
			}
		});

		// Paired with popActivity and removeMessageListener in onStop, so new chat messages reach
		// this activity only while it is visible.
		DemoHelper.getInstance().pushActivity(this);
		// register message listener
		EMClient.getInstance().chatManager()
				.addMessageListener(messageListener);
	}

	/**
	 * Precondition: mLocationClient is already set, which onCreate does just before calling this.
	 */
	private void setupLocationOption() {
		LocationClientOption option = new LocationClientOption();
		// 高精度模式
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		// 国测局经纬度
		option.setCoorType("gcj02");
		// Requests a new fix every 5000 ms until the client is stopped.
		option.setScanSpan(5000);
		// 连续定位需要获取详细信息
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
	}

	@Override
	public void onPause() {
		super.onPause();

		StatService.onPause(this);

		// Posts the same push update as onResume but with no coordinates, each time the activity
		// leaves the foreground.
		String registrationID = JPushInterface.getRegistrationID(this);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("push_id", registrationID);
		map.put("platform", "android");
		map.put("uid", SharedPreferenceUtil.getInfoString(this, "dz_uid"));
		CommonController.getInstance().postNoProgressDialog(
				"https://api.recruit.example/FastRecruit/updatePushInfo", map, this,
				new Handler(), BaseBean.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the EventBus subscription from onCreate and the local broadcast receiver; the
		// message listener has already been removed in onStop.
		EventBus.getDefault().unregister(this);

		// 聊天相关
		unregisterContactReceiver();

		StatService.onStop(this);
	}

	@Override
	protected void onStop() {
		// Removing the listener before super.onStop pairs each addMessageListener in onResume with
		// a removal, so no duplicate listener piles up on the next resume.
		EMClient.getInstance().chatManager()
				.removeMessageListener(messageListener);
		DemoHelper.getInstance().popActivity(this);
		super.onStop();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	// EventBus 商家信息
	@Subscribe
	public void onEventMainThread(MerchantInfoEvent event) {
		// Every MerchantInfoEvent opens the popup with that event's merchant and refills it.
		showMerchantPopup(event.info);
	}

	/**
	 * Builds the merchant popup once: a full-screen, non-focusable window with a transparent
	 * background. It holds references to each child view that showMerchantPopup refills, and sets
	 * the tap and scroll gestures that close it.
	 */
	private void initMerchantPopup() {
		merchantPopupView = getLayoutInflater().inflate(
				R.layout.pop_merchant, null);
		merchantPopup = new PopupWindow(merchantPopupView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		merchantPopup.setBackgroundDrawable(dw);
		merchantPopup.setAnimationStyle(R.style.popwin_anim_style);
		// 主界面布局
		mainLayout = (RelativeLayout) merchantPopupView.findViewById(R.id.rlMain);
		// 头布局
		RelativeLayout rlHead = (RelativeLayout) merchantPopupView.findViewById(R.id.rlHead);
		rlHead.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissMerchantPopup();
			}
		});

		positionLayout = (LinearLayout) merchantPopupView
				.findViewById(R.id.llPositionPop);

		selectLifePicText = (TextView) merchantPopupView
				.findViewById(R.id.tvSelectLifePic);

		aboutUsLayout = (RelativeLayout) merchantPopupView.findViewById(
				R.id.rlAboutUs);
		aboutUsText = (TextView) merchantPopupView.findViewById(R.id.tvAboutUs);
		photoLayout = (LinearLayout) merchantPopupView.findViewById(
				R.id.llRoot);

		// 公司标题
		subtitleText = (TextView) merchantPopupView
				.findViewById(R.id.tvSubtitle);
		nameText = (TextView) merchantPopupView.findViewById(R.id.tvName);
		photoView = (CircleImageView) merchantPopupView.findViewById(R.id.ivPhoto);
		typeLayout = (LinearLayout) merchantPopupView.findViewById(R.id.llInfo);
		submitChatText = (TextView) merchantPopupView.findViewById(R.id.tvSubmitChat);
		merchantScrollView = (ScrollView) merchantPopupView
				.findViewById(R.id.sv);

		// Only ACTION_UP is examined. Returning false lets the ScrollView still handle every touch
		// as usual.
		merchantScrollView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					Log.i("aab", "lastY = " + lastScrollY);
					Log.i("aab", "v.getScrollY() = " + v.getScrollY());
					// Worked case: lastScrollY 0 and a release at -250 dismisses, since -250 < 0
					// and -250 < -200; a release at -150 only records -150.
					if (v.getScrollY() < lastScrollY
							&& v.getScrollY() < scrollThreshold) {
						dismissMerchantPopup();
					}
					// Recorded on every release that does not dismiss, so each check compares
					// against the previous lift of the finger.
					lastScrollY = v.getScrollY();
					break;
				}
				return false;
			}
		});
	}

	/**
	 * Shows the popup first and then refills it from the merchant: header texts, an about section
	 * hidden when the description is empty, the chat button, type labels, a two-column job grid
	 * and the photo grid.
	 */
	private void showMerchantPopup(final MerchantListDetailItem merchant) {
		// 每次showpopup都设置成顶部
		lastScrollY = 0;
		// popupGravity decides whether the sheet sits in the middle or at the bottom of the
		// screen.
		merchantPopup.showAtLocation(aboveLayout, popupGravity, 0, 0);
		merchantPopup.setOutsideTouchable(false);

		imageLoader.displayImage(merchant.logo, photoView,
				imageOptions);
		// Name and position title are joined with one space; the subtitle is company title, "/",
		// the store count and the store suffix.
		nameText.setText(merchant.true_name + " " + merchant.position_title);
		subtitleText.setText(merchant.company_title + "/"
				+ merchant.merchant_count + "家门店");
		if (!TextUtils.isEmpty(merchant.description)) {
			aboutUsText.setText(merchant.description);
			aboutUsText.setVisibility(View.VISIBLE);
			aboutUsLayout.setVisibility(View.VISIBLE);
		} else {
			aboutUsText.setVisibility(View.GONE);
			aboutUsLayout.setVisibility(View.GONE);
		}
		// Must be set before the chat button can be tapped, because checkChatHandler reads
		// merchantItem, not the merchant captured here.
		this.merchantItem = merchant;

		submitChatText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
				params.put(
						"from_user_id",
						"dy"
								+ SharedPreferenceUtil.getInfoString(
										MainActivity.this, "userId"));
				// The check request sends this user's stored userId with a "dy" prefix and the
				// merchant's company_id with a "dz" prefix; the same "dz" form is the chat id
				// checkChatHandler opens.
				params.put("to_user_id", "dz" + merchant.company_id);
				CommonController.getInstance().post(
						"https://api.recruit.example/FastRecruit/checkEasemobMsgByUSER",
						params, MainActivity.this, checkChatHandler,
						CheckChatResp.class);
			}
		});

		// Old children are removed first because the same popup views are reused for every
		// merchant.
		typeLayout.removeAllViews();
		for (int i = 0; i < merchant.merchant_type.size(); i++) {
			View merchantListItem = getLayoutInflater().inflate(
					R.layout.merchant_pop_item, null);
			((TextView) merchantListItem.findViewById(R.id.tvTitle))
					.setText(merchant.merchant_type.get(i).type_name);
			typeLayout.addView(merchantListItem);
		}

		positionLayout.removeAllViews();

		// More than four jobs shows only the first three plus a final "more" tile that opens the
		// merchant detail screen; four or fewer show every job.
		if (merchant.joblist.size() > 4) {
			for (int i = 0; i < 3; i++) {
				// 换行
				if (i % 2 == 0) {
					// A new horizontal row starts at each even index, so each job is added to the
					// last row and each row holds two tiles.
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					positionLayout.addView(layout);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				View view = getLayoutInflater().inflate(
						R.layout.merchant_list_item_new_item, null);
				TextView tvRecruitPositionName = (TextView) view
						.findViewById(R.id.tvRecruitPositionName);
				TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
				RelativeLayout rlNormal = (RelativeLayout) view
						.findViewById(R.id.rlNormal);
				RelativeLayout rlMore = (RelativeLayout) view
						.findViewById(R.id.rlMore);
				ImageView iv_jp = (ImageView) view.findViewById(R.id.ivJp);

				// The badge icon is shown only when is_jp is exactly "1"; any other value, null
				// included, hides it.
				if (TextUtils.equals(merchant.joblist.get(i).is_jp, "1")) {
					iv_jp.setVisibility(View.VISIBLE);
				} else {
					iv_jp.setVisibility(View.GONE);
				}
				rlNormal.setVisibility(View.VISIBLE);
				rlMore.setVisibility(View.INVISIBLE);

				tvRecruitPositionName.setText(merchant.joblist.get(i).job_title);
				tvPrice.setText(merchant.joblist.get(i).base_treatment_min
						+ "~" + merchant.joblist.get(i).base_treatment_max);// 数字的字体不一样
				tvPrice.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/DIN-REGULAR.TTF"));
				// Weight 1 on MATCH_PARENT children splits the row evenly between its two tiles.
				view.setLayoutParams(params);
				((LinearLayout) positionLayout.getChildAt(positionLayout
						.getChildCount() - 1)).addView(view);

				// An odd job count leaves the last row with one tile, so an invisible view with
				// the same params takes the second half.
				if (merchant.joblist.size() == i + 1
						&& merchant.joblist.size() % 2 == 1) {
					TextView tvEmpty = new TextView(this);
					tvEmpty.setLayoutParams(params);
					tvEmpty.setTag("more");
					tvEmpty.setVisibility(View.INVISIBLE);
					((LinearLayout) positionLayout.getChildAt(positionLayout
							.getChildCount() - 1)).addView(tvEmpty);
				}

				// The index is copied to a final local so each click listener opens its own job.
				final int index = i;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								JobDetailActivityNewFrist.class);
						Bundle bundle = new Bundle();
						bundle.putString("jobId", merchant.joblist.get(index).job_id);
						bundle.putString("merchant_id", merchant.merchant_id);
						bundle.putString("merchantTitle", merchant.merchant_title);
						// position_id is parsed with Integer.valueOf, so a missing or non-numeric
						// value throws when the tile is tapped.
						bundle.putInt("positionid", Integer.valueOf(merchant.joblist.get(index).position_id));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}

			// With indices 0 to 2 laid out, the second row holds job 2; this tile fills its second
			// half, making two full rows.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.weight = 1;
			View view = getLayoutInflater().inflate(
					R.layout.merchant_list_item_new_item, null);
			RelativeLayout rlNormal = (RelativeLayout) view
					.findViewById(R.id.rlNormal);
			RelativeLayout rlMore = (RelativeLayout) view
					.findViewById(R.id.rlMore);

			// The same item layout is reused: the normal content is made invisible rather than
			// gone, so the tile keeps the height of the job tiles.
			rlNormal.setVisibility(View.INVISIBLE);
			rlMore.setVisibility(View.VISIBLE);

			view.setLayoutParams(params);
			((LinearLayout) positionLayout.getChildAt(positionLayout
					.getChildCount() - 1)).addView(view);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MainActivity.this,
							MerchantDetailActivityNew.class);
					// The merchant detail screen gets the merchant's xj value as "evaluate_point"
					// along with its id.
					intent.putExtra("evaluate_point",
							merchant.xj);
					intent.putExtra("merchant_id",
							merchant.merchant_id);
					startActivity(intent);
				}
			});
		} else {
			// Example with three jobs: rows hold jobs 0 and 1, then job 2 plus an invisible
			// filler; with four jobs, two full rows and no filler.
			for (int i = 0; i < merchant.joblist.size(); i++) {
				// 换行
				if (i % 2 == 0) {
					LinearLayout layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.HORIZONTAL);
					layout.setLayoutParams(new LayoutParams(
							LayoutParams.MATCH_PARENT,
							LayoutParams.WRAP_CONTENT));
					positionLayout.addView(layout);
				}
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.weight = 1;
				View view = getLayoutInflater().inflate(
						R.layout.merchant_list_item_new_item, null);
				TextView tvRecruitPositionName = (TextView) view
						.findViewById(R.id.tvRecruitPositionName);
				TextView tvPrice = (TextView) view.findViewById(R.id.tvPrice);
				RelativeLayout rlNormal = (RelativeLayout) view
						.findViewById(R.id.rlNormal);
				RelativeLayout rlMore = (RelativeLayout) view
						.findViewById(R.id.rlMore);
				ImageView iv_jp = (ImageView) view.findViewById(R.id.ivJp);
				if (TextUtils.equals(merchant.joblist.get(i).is_jp, "1")) {
					iv_jp.setVisibility(View.VISIBLE);
				} else {
					iv_jp.setVisibility(View.GONE);
				}

				rlNormal.setVisibility(View.VISIBLE);
				rlMore.setVisibility(View.INVISIBLE);

				tvRecruitPositionName.setText(merchant.joblist.get(i).job_title);
				tvPrice.setText(merchant.joblist.get(i).base_treatment_min
						+ "~" + merchant.joblist.get(i).base_treatment_max);// 数字的字体不一样
				tvPrice.setTypeface(Typeface.createFromAsset(getAssets(),
						"fonts/DIN-REGULAR.TTF"));
				view.setLayoutParams(params);
				((LinearLayout) positionLayout.getChildAt(positionLayout
						.getChildCount() - 1)).addView(view);

				if (merchant.joblist.size() == i + 1
						&& merchant.joblist.size() % 2 == 1) {
					TextView tvEmpty = new TextView(this);
					tvEmpty.setLayoutParams(params);
					tvEmpty.setTag("more");
					tvEmpty.setVisibility(View.INVISIBLE);
					((LinearLayout) positionLayout.getChildAt(positionLayout
							.getChildCount() - 1)).addView(tvEmpty);
				}

				final int index = i;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MainActivity.this,
								JobDetailActivityNewFrist.class);
						Bundle bundle = new Bundle();
						bundle.putString("jobId", merchant.joblist.get(index).job_id);
						bundle.putString("merchant_id", merchant.merchant_id);
						bundle.putString("merchantTitle", merchant.merchant_title);
						bundle.putInt("positionid", Integer.valueOf(merchant.joblist.get(index).position_id));
						intent.putExtras(bundle);
						startActivity(intent);
					}
				});
			}
		}

		// With no photos the "select life picture" text replaces the grid, so one of the two views
		// is always visible.
		if (merchant != null && merchant.photoslist != null
				&& merchant.photoslist.size() > 0) {
			photoLayout.setVisibility(View.VISIBLE);

			fillPhotoGrid(merchant);
			selectLifePicText.setVisibility(View.GONE);
		} else {
			selectLifePicText.setVisibility(View.VISIBLE);
			photoLayout.setVisibility(View.GONE);
		}

	}

	/**
	 * Lays the photos out three to a row, each a square a quarter of the screen wide, and pads the
	 * last row with invisible views so its cells line up with the rows above.
	 */
	private void fillPhotoGrid(MerchantListDetailItem merchant) {
		photoLayout.removeAllViews();
		for (int i = 0; i < merchant.photoslist.size(); i++) {
			// Every third index starts a new row, and each image goes into the last row added.
			if (i % 3 == 0) {
				LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setLayoutParams(new LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				photoLayout.addView(layout);
			}
			ImageView imageView = new ImageView(this);
			// Example: a 1080-pixel-wide screen gives 270-pixel squares, plus 5 dp side margins
			// and 2 dp top and bottom margins.
			int width = Utility.getScreenWidth(this) / 4;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					width, width);
			params.rightMargin = Utility.dip2px(this, 5);
			params.leftMargin = Utility.dip2px(this, 5);
			params.topMargin = Utility.dip2px(this, 2);
			params.bottomMargin = Utility.dip2px(this, 2);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			imageView.setLayoutParams(params);
			imageLoader.displayImage(merchant.photoslist.get(i).url, imageView,
					imageOptions);
			((LinearLayout) photoLayout.getChildAt(photoLayout.getChildCount() - 1))
					.addView(imageView);

			// The padding runs only after the last photo. Seven photos give rows of three, three
			// and one, and the last row gets two fillers; eight photos give one filler.
			if (merchant.photoslist.size() == i + 1) {
				// 最后一行用不可见的占位补齐
				if (merchant.photoslist.size() % 3 == 1) {
					// The fillers share the image's layout params, so they take exactly the size
					// and margins of a real cell.
					TextView tvEmpty1 = new TextView(this);
					tvEmpty1.setLayoutParams(params);
					tvEmpty1.setTag("more");
					tvEmpty1.setVisibility(View.INVISIBLE);
					TextView tvEmpty2 = new TextView(this);
					tvEmpty2.setLayoutParams(params);
					tvEmpty2.setTag("more");
					tvEmpty2.setVisibility(View.INVISIBLE);
					((LinearLayout) photoLayout.getChildAt(photoLayout
							.getChildCount() - 1)).addView(tvEmpty1);
					((LinearLayout) photoLayout.getChildAt(photoLayout
							.getChildCount() - 1)).addView(tvEmpty2);
				}

				if (merchant.photoslist.size() % 3 == 2) {
					TextView tvEmpty1 = new TextView(this);
					tvEmpty1.setLayoutParams(params);
					tvEmpty1.setTag("more");
					tvEmpty1.setVisibility(View.INVISIBLE);

					((LinearLayout) photoLayout.getChildAt(photoLayout
							.getChildCount() - 1)).addView(tvEmpty1);
				}
			}
		}
	}

	/**
	 * The isShowing check makes it harmless to call from both the header tap and the scroll
	 * gesture.
	 */
	private void dismissMerchantPopup() {
		if (merchantPopup.isShowing()) {
			merchantPopup.dismiss();
		}
	}

	// EventBus 宝箱“去使用”
	@Subscribe
	public void onEventMainThread(LuckyMoneyEvent event) {
		// Every LuckyMoneyEvent shows the popup, with a photo tap bound to that event's chat
		// partner.
		showLuckyMoneyPopup(event);
	}

	/**
	 * Builds the lucky-money popup once: a full-screen transparent window with a centered picture.
	 * Tapping the background or the close icon dismisses it.
	 */
	private void initLuckyMoneyPopup() {
		luckyMoneyView = getLayoutInflater().inflate(
				R.layout.lucky_money_popup, null);
		luckyMoneyPopup = new PopupWindow(luckyMoneyView,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, false);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		luckyMoneyPopup.setBackgroundDrawable(dw);

		RelativeLayout rlMain = (RelativeLayout) luckyMoneyView
				.findViewById(R.id.rlMain);

		luckyMoneyPhoto = (ImageView) luckyMoneyView
				.findViewById(R.id.ivPhoto);

		// 设置弹窗宝箱的尺寸为屏幕的3/4
		int width = (int) (3.0 * ScreenInfo.getScreenInfo(MainActivity.this).widthPixels / 4.0);
		// The picture keeps a 750:950 aspect ratio at three quarters of the screen width. Example:
		// 1080 px wide gives 810 by 1026 px.
		int height = width * 950 / 750;
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(width, height);
		rl.addRule(RelativeLayout.CENTER_IN_PARENT);
		luckyMoneyPhoto.setLayoutParams(rl);

		ImageView ivClose = (ImageView) luckyMoneyView
				.findViewById(R.id.ivClose);

		// Taps on the picture itself go to the listener set in showLuckyMoneyPopup, so only taps
		// around it reach this background handler.
		rlMain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissLuckyMoneyPopup();
			}
		});

		ivClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissLuckyMoneyPopup();
			}
		});
	}

	/**
	 * The photo listener is replaced on every show, so a tap always uses the latest event's dzId
	 * and name.
	 */
	private void showLuckyMoneyPopup(final LuckyMoneyEvent event) {
		luckyMoneyPhoto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainActivity.this,
						ChatActivity.class);
				// Opens chat with the "dz"-prefixed id and an empty error extra, then closes the
				// popup.
				intent.putExtra("userId", "dz" + event.dzId);
				intent.putExtra("nickName", event.true_name);
				intent.putExtra("error", "");
				startActivity(intent);
				dismissLuckyMoneyPopup();
			}
		});

		// Always anchored at the bottom, unlike the merchant popup, which follows popupGravity.
		luckyMoneyPopup.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
		luckyMoneyPopup.setOutsideTouchable(false);
	}

	private void dismissLuckyMoneyPopup() {
		if (luckyMoneyPopup.isShowing()) {
			luckyMoneyPopup.dismiss();
		}
	}

	/**
	 * Moves the refresh onto the UI thread because chat callbacks can arrive from other threads.
	 */
	private void refreshUnreadUi() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// update
				updateUnreadLabel();
				// The conversation list is reloaded only while it is the current tab; hidden tabs
				// are left alone.
				if (currentFragment instanceof MyConversationFragment) {
					if (conversationFragment != null) {
						conversationFragment.refresh();
					}
				}
			}
		});
	}

	/***
	 * 解绑聊天相关的监听器
	 */
	private void unregisterContactReceiver() {
		// Both null checks allow this to run even when registerContactReceiver was never reached.
		if (broadcastManager != null && contactReceiver != null) {
			broadcastManager.unregisterReceiver(contactReceiver);
		}
	}

	/**
	 * 注册聊天相关的监听器
	 */
	private void registerContactReceiver() {
		// A local broadcast manager limits the receiver to broadcasts sent inside this app.
		broadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_contact_changed");
		intentFilter.addAction("action_group_changed");
		// Contact or group changes refresh both unread labels and, if the conversation tab is
		// current, its list.
		contactReceiver = new BroadcastReceiver() {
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
		broadcastManager.registerReceiver(contactReceiver, intentFilter);
	}

	// Eventbus 消息dy未读记录
	@Subscribe
	public void onEventMainThread(UnReadDYMessageEvent event) {
		// The count is stored, but only the badge's visibility changes: any positive count shows
		// it, zero or a negative count hides it.
		dyMessageCount = event.dyMessageCount;
		if (dyMessageCount > 0) {
			tvDYMessage.setVisibility(View.VISIBLE);
		} else {
			tvDYMessage.setVisibility(View.GONE);
		}
	}

	/**
	 * 刷新未读消息数
	 */
	public void updateUnreadLabel() {
	}

	/**
	 * 刷新申请与通知消息数
	 */
	public void updateUnreadAddressLable() {
	}

	/**
	 * Reads the unread count straight from the invite-message DAO on each call.
	 */
	public int getUnreadAddressCountTotal() {
		int unreadAddressCountTotal = 0;
		unreadAddressCountTotal = inviteMessageDao.getUnreadMessagesCount();
		return unreadAddressCountTotal;
	}

	/**
	 * 获取未读消息数
	 * 
	 * @return
	 */
	public int getUnreadMsgCountTotal() {
		// Sums unread messages over all conversations and subtracts the chat-room share. Example:
		// 10 unread in total with chat rooms holding 3 and 2 returns 5.
		int unreadMsgCountTotal = 0;
		int chatroomUnreadMsgCount = 0;
		unreadMsgCountTotal = EMClient.getInstance().chatManager()
				.getUnreadMsgsCount();
		for (EMConversation conversation : EMClient.getInstance()
				.chatManager().getAllConversations().values()) {
			if (conversation.getType() == EMConversationType.ChatRoom)
				chatroomUnreadMsgCount = chatroomUnreadMsgCount
						+ conversation.getUnreadMsgCount();
		}
		return unreadMsgCountTotal - chatroomUnreadMsgCount;
	}

	/**
	 * MyContactListener 监听联系人的变化等
	 * 
	 */
	public class MyContactListener implements EMContactListener {
		@Override
		public void onContactAdded(final String username) {
		}

		@Override
		public void onContactDeleted(final String username) {
			// Contact callbacks can arrive off the UI thread, so the toast and the finishing of
			// the chat screen run through runOnUiThread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Acts only when a chat screen is open with the deleted user: it shows that
					// user's name followed by the removed text, then closes the chat.
					if (ChatActivity.activityInstance != null
							&& ChatActivity.activityInstance
									.toChatUsername != null
							&& username
									.equals(ChatActivity.activityInstance
											.toChatUsername)) {
						String removedText = getResources().getString(
								R.string.have_you_removed);
						Toast.makeText(
								MainActivity.this,
								ChatActivity.activityInstance
										.getToChatUsername()
										+ removedText, Toast.LENGTH_SHORT).show();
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

	// 检查连接回调
	private Handler checkChatHandler = new Handler() {
		// Handles the reply to the check request sent by the merchant popup's chat button, using
		// the merchant stored in merchantItem.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CheckChatResp resp = (CheckChatResp) msg.obj;
			// success 1 opens the chat with the server's greeting as "extra_say_hello"; 2 opens it
			// with the server error passed along; any other value only shows the error as a toast.
			if (resp.success == 1) {
				Intent intent = new Intent(MainActivity.this,
						ChatActivity.class);
				intent.putExtra("userId", "dz" + merchantItem.company_id);
				intent.putExtra("nickName", merchantItem.true_name);
				intent.putExtra("extra_say_hello", resp.list.hello_msg);
				startActivity(intent);
			} else if (resp.success == 2) {
				Intent intent = new Intent(MainActivity.this,
						ChatActivity.class);
				intent.putExtra("userId", "dz" + merchantItem.company_id);
				intent.putExtra("nickName", merchantItem.true_name);
				intent.putExtra("error", resp.error);
				startActivity(intent);
			} else {
				MentionUtil.showToast(MainActivity.this, resp.error);
			}
		}
	};
}
