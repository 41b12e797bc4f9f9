/*
 * Runs the launch screen. onCreate sends several background requests (uid, device id, device
 * registration, profile completeness, update check, splash ad), and their Handlers write the
 * results into SharedPreferenceUtil and ACache. What this launch shows depends on the update
 * response and the ad response cached by an earlier launch; the fresh responses only refresh that
 * cache for the next start. A Timer ticks once a second, lowers countdownSeconds and, when it runs
 * out, calls enterNextScreen on the UI thread, which picks the next activity from login, identity
 * and profile flags. An accepted update streams its progress into a dialog through
 * downloadProgressHandler and opens the installer once the file size matches.
 */
package dy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMClient;
import com.litesuits.http.log.HttpLog;
import com.litesuits.http.network.Network;
import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;
import com.umeng.analytics.MobclickAgent;

import dy.bean.AppsItem;
import dy.bean.BaseBean;
import dy.bean.CompleteResp;
import dy.bean.GetDidResp;
import dy.bean.SplashResp;
import dy.bean.UpdateResp;
import dy.controller.CommonController;
import dy.download.AppEvent;
import dy.download.DownloadUtils;
import dy.dz.DzCheckCodeLoginActivity;
import dy.dz.DzMainActivity;
import dy.dz.FinishInfoActivity;
import dy.event.DownloadNotificationService;
import dy.job.InputPersonalInitActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.MainActivity;
import dy.job.UrlFragmentActivity;
import dy.util.ACache;
import dy.util.Common;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.view.SplashDialog;
import dy.view.SplashDownloadDialog;
import dy.view.SplashMyDialog;
import dy.view.SplashMyDialogNew;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 闪屏界面
 * 
 */

public class SplashActivity extends InstrumentedActivity {
	/**
	 * Dialog for an update whose is_suport is not "0". Its second button and Back both continue to
	 * loadSplashAd.
	 */
	protected SplashDialog myDialog;
	/**
	 * Asks before downloading over mobile data. Its cancel button and Back resume the splash
	 * through loadSplashAd.
	 */
	protected SplashMyDialog myNetDialog;
	private PackageManager packageManager;
	private String versionName;
	/**
	 * Read from the cache in onCreate. startDownload and installDownloadedApk read
	 * updateResp.list.version and size, so they run only after this field holds a response with a
	 * non-null list.
	 */
	private UpdateResp updateResp;
	// 更新提示
	private String updateNotes;
	private String apkUrl;
	/**
	 * Reassigned in several places. In the up-to-date branch of onCreate it is the download
	 * directory. Elsewhere it is the full file path, e.g. version "2.1" gives
	 * ".../recruit/recruit_dy_apk/2.1dy.apk".
	 */
	private String apkPath;
	private ConnectivityManager connectivityManager;
	// 默认秒
	private final int expiryDelaySeconds = 1800;
	// 倒计时秒数
	private int countdownSeconds = 3;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Set only by an ad click. The timer task checks it so a tick cannot route a second time after
	 * the ad has already navigated.
	 */
	private boolean navigated = false;

	/**
	 * Stores the uid returned by getUid and blanks checkcode. It does this only while the user is
	 * not logged in, so a login that completes before the response arrives is left untouched.
	 */
	private Handler userIdHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			BaseBean resp = (BaseBean) msg.obj;
			if (resp != null) {
				if (!SharedPreferenceUtil.isLogin(SplashActivity.this)) {
					SharedPreferenceUtil.putInfoString(
							SplashActivity.this, "checkcode",
							"");
					SharedPreferenceUtil.putInfoString(
							SplashActivity.this, "uid", resp.uid);
				}
			}
		};
	};

	/**
	 * Receives the checkUpdate response posted at the end of onCreate, so what it stores is what
	 * the next onCreate compares against versionName.
	 */
	private Handler updateHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			UpdateResp resp = (UpdateResp) msg.obj;
			// The update check result is only cached here. The next launch reads it back and offers
			// the update.
			ACache.get(SplashActivity.this).put("updateResp", resp);
		};
	};

	/**
	 * loadSplashAd reads "splash_resp" before it sends this request, so an ad fetched now first
	 * appears on the next launch.
	 */
	private Handler adHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			SplashResp resp = (SplashResp) msg.obj;
			cache.put("splash_resp", resp);
		};
	};
	private String deviceId;
	/**
	 * TimerTask.run runs off the main thread and cannot touch views, so it posts empty messages.
	 * This handler redraws the label from the current countdownSeconds.
	 */
	private Handler countdownHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			countdownText.setText(countdownSeconds + "秒后关闭");
		};
	};
	private TextView countdownText;
	private ACache cache;
	private SplashDownloadDialog downloadDialog;
	/**
	 * A what of 0 carries the percent in arg1 and shows the dialog the first time it arrives. Any
	 * other what dismisses it. downloadDialog is created in startDownload before the download
	 * starts.
	 */
	private Handler downloadProgressHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				int per = msg.arg1;
				if (!downloadDialog.isShowing()) {
					downloadDialog.show();
				}
				downloadDialog.setProgress(per);
			} else {
				if (downloadDialog.isShowing()) {
					downloadDialog.dismiss();
				}
			}
		}
	};

	/**
	 * Only success == 1 changes anything. A "-1" in either field clears both flags. Otherwise each
	 * flag is set on its own from "1", e.g. company "1" and user "0" give hasMerchant true and
	 * hasResume false. enterNextScreen reads whatever values are stored at the moment it runs.
	 */
	private Handler completeHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			CompleteResp resp = (CompleteResp) msg.obj;
			if (resp.success == 1) {
				if (TextUtils.equals(resp.list.company_is_complete, "-1")
						|| TextUtils.equals(resp.list.user_is_complete, "-1")) {
					SharedPreferenceUtil.putInfoBoolean(
							SplashActivity.this, "hasMerchant", false);
					SharedPreferenceUtil.putInfoBoolean(
							SplashActivity.this, "hasResume", false);
				} else {
					if (TextUtils.equals(resp.list.company_is_complete, "1")) {
						SharedPreferenceUtil.putInfoBoolean(
								SplashActivity.this, "hasMerchant", true);
					} else {
						SharedPreferenceUtil.putInfoBoolean(
								SplashActivity.this, "hasMerchant", false);
					}

					if (TextUtils.equals(resp.list.user_is_complete, "1")) {
						SharedPreferenceUtil.putInfoBoolean(
								SplashActivity.this, "hasResume", true);
					} else {
						SharedPreferenceUtil.putInfoBoolean(
								SplashActivity.this, "hasResume", false);
					}
				}
			}
		}
	};
	private DisplayImageOptions imageOptions;
	private ImageView logoImageView;
	private ImageView startImageView;
	private Timer countdownTimer;
	private TimerTask countdownTask;
	private GetDidResp didResp;
	/**
	 * Besides caching, it copies did into preferences and shows or hides the logo. A null response
	 * removes the cache entry, so the next launch requests the id again.
	 */
	private Handler didHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			didResp = (GetDidResp) msg.obj;
			if (didResp != null) {
				// 缓存一天
				cache.put("GetDidResp", didResp, 86400);
				SharedPreferenceUtil.putInfoString(SplashActivity.this,
						"did", didResp.did);
				if (!TextUtils.isEmpty(didResp.logo)) {
					imageLoader.displayImage(didResp.logo, logoImageView);
					if (logoImageView != null) {
						logoImageView.setVisibility(View.VISIBLE);
					}
				} else {
					if (logoImageView != null) {
						logoImageView.setVisibility(View.GONE);
					}
				}

			} else {
				cache.remove("GetDidResp");
			}

		};
	};
	/**
	 * 下载更新提示对话框
	 */
	private SplashMyDialogNew updateDialogNew;
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";

	/**
	 * Action that MessageReceiver filters on, registered in registerMessageReceiver.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	private MessageReceiver messageReceiver;

	/**
	 * Order matters here. cache and the views are set up before any request is sent, deviceId is
	 * read before pushDeviceInfo uses it, and the cached update response decides between an update
	 * dialog and loadSplashAd.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.splash);
		// The Timer and its single TimerTask are created once. Timer.schedule throws
		// IllegalStateException if the task is already scheduled or the timer is cancelled, which
		// is why every schedule call sits in a try.
		countdownTimer = new Timer();
		countdownTask = new TimerTask() {
			@Override
			public void run() {
				// Trace with the default 3: the tick at 1 s gives 2 and the tick at 2 s gives 1.
				// The tick at 3 s finds 1, not above 1, and routes. So n seconds means about n
				// seconds on screen.
				if (countdownSeconds > 1) {
					countdownSeconds--;
					android.os.Message msg = android.os.Message.obtain();
					countdownHandler.sendMessage(msg);
				} else {
					if (!navigated) {
						runOnUiThread(new Runnable() {
							public void run() {
								enterNextScreen();
							}
						});
						// Cancelling stops any further ticks from reaching this branch again,
						// since navigated is only set by ad clicks.
						countdownTimer.cancel();
					}

				}
			}
		};

		logoImageView = (ImageView) findViewById(R.id.ivFirstPublicPlatformLogo);

		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.cacheInMemory(true).cacheOnDisc(true).build();

		// 初始化mta
		StatConfig.setDebugEnable(false);
		StatConfig.setAutoExceptionCaught(true);
		StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
		// Handlers below and loadSplashAd use cache, so it must be assigned before the first
		// getAsObject call and the first request.
		cache = ACache.get(SplashActivity.this);
		ScreenManager.getScreenManager().pushActivity(this);
		startImageView = (ImageView) findViewById(R.id.ivStart);
		countdownText = (TextView) findViewById(R.id.tvTime);
		// 初始化sdk
		Common.initSDK(SplashActivity.this);

		// 注册广播接收者
		registerMessageReceiver();

		HttpLog.e("SharedPreferenceUtil.getInfoString(SplashActivity.this, ArgsKeyList.UID)" + SharedPreferenceUtil.getInfoString(SplashActivity.this, "uid"));
		// A uid is requested only when none is stored yet. userIdHandler saves it.
		if (TextUtils.isEmpty(SharedPreferenceUtil.getInfoString(
				SplashActivity.this, "uid"))) {
			CommonController.getInstance().postNoProgressDialog(
					"https://api.recruit.example/User/getUid", new LinkedHashMap<String, String>(),
					SplashActivity.this, userIdHandler, BaseBean.class);
		}

		TelephonyManager tm = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);

		// 设备型号
		String model = Build.MODEL;
		// Kept in a field because pushDeviceInfo, called a few lines later, sends it as openudid.
		deviceId = tm.getDeviceId();
		
		// The device id cached by an earlier launch (for one day) spares the request.
		didResp = (GetDidResp) cache.getAsObject("GetDidResp");
		// A cached entry with a non-empty did skips the getDIDV2 request entirely. Only the logo
		// is refreshed from the cached value.
		if (didResp != null && !TextUtils.isEmpty(didResp.did)) {
			if (!TextUtils.isEmpty(didResp.logo)) {
				imageLoader.displayImage(didResp.logo, logoImageView);
				if (logoImageView != null) {
					logoImageView.setVisibility(View.VISIBLE);
				}
			} else {
				if (logoImageView != null) {
					logoImageView.setVisibility(View.GONE);
				}
			}
		} else {

			String version = Build.VERSION.RELEASE;
			TimeZone tz = TimeZone.getDefault();
			tz.toString();
			tz.getID();
			// 参数: dsn(设备识别号) channel(加密后的渠道号) os(系统版本) zone(时区)
			LinkedHashMap<String, String> splashParams = new LinkedHashMap<String, String>();
			splashParams.put("dsn", deviceId);
			splashParams.put("clientType", "android");
			// getChanel falls back to "000000" when the manifest holds no channel. The value is
			// passed through Common.encode before sending.
			String channel = getChanel(SplashActivity.this);
			channel = Common.encode(channel);
			splashParams.put("channel", channel);
			splashParams.put("os", version);
			splashParams.put("zone", tz.getID());
			splashParams.put("device", model);
			splashParams.put("app_type", "4");
			splashParams.put("version", Common.getVersionName(this));
			CommonController.getInstance().postNoToken("https://api.recruit.example/System/getDIDV2",
					splashParams, this, didHandler, GetDidResp.class);
		}

		// 推送信息
		pushDeviceInfo();

		// Written on every launch, so later code reading is_first sees false after the first
		// splash.
		SharedPreferenceUtil
				.putInfoBoolean(SplashActivity.this, "is_first", false);

		System.out.println("channel"+Common.encode(getChanel(SplashActivity.this)));
		// 在进入首页前检查是否有可用简历以及企业，得到解析后的数据后，可根据当前身份进行判断存在进行哪个操作
		checkProfileComplete();
		
		// 进行版本更新检查
		try {
			// 获取应用包管理器
			packageManager = getPackageManager();
			// 获取应用程序的包,0代表获取基本信息
			PackageInfo packageInfo = packageManager.getPackageInfo(
					getApplicationContext().getPackageName(), 0);
			// 获取版本号
			versionName = packageInfo.versionName;

			// Built here but sent only at the end of the try, after the cached response has been
			// acted on.
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
			params.put("version", versionName);
			params.put("platform", "Android");
			params.put("app_id", getResources().getString(R.string.app_type));
			// This is the response cached by the previous launch's updateHandler. With no cache or
			// no list, the splash proceeds straight to the ad or countdown.
			updateResp = (UpdateResp) cache.getAsObject("updateResp");
			if (updateResp == null) {
				loadSplashAd();
			} else {
				if (updateResp.list == null) {
					loadSplashAd();
				} else {
					updateNotes = updateResp.list.whatsnew;
					updateNotes = Common.newLine(updateNotes);
					apkUrl = updateResp.list.url;
					Log.i("aab", "versionName = " + versionName);
					Log.i("aab", "updateResp.list.version = " + updateResp.list.version);
					boolean isNew;
					try {
						// Numeric comparison when both versions parse as doubles, e.g. "2.1"
						// against "2.0" is up to date. A three-part version like "2.1.3" throws,
						// and then only exact string equality counts as current.
						isNew = Double.valueOf(versionName)>=Double.valueOf(updateResp.list.version);
					} catch (NumberFormatException e) {
						isNew = TextUtils.equals(versionName, updateResp.list.version);
					}
					// When current, any APKs left in the download directory are deleted before the
					// splash continues.
					if (isNew) {
						apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recruit/recruit_dy_apk/";
						File file=new File(apkPath);
						if(file.exists()){
							File[] files=file.listFiles();
							for(File f:files){
								f.delete();
							}
						}
						loadSplashAd();
					} else {
						
						// With is_suport "0", only the confirm button is offered, the dialog
						// cannot be cancelled and Back ends the process. loadSplashAd is never
						// called on this path, so no countdown runs.
						if("0".equals(updateResp.list.is_suport)){
							try {
								updateDialogNew= new SplashMyDialogNew(this,"更新通知", updateNotes,new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										String storagePath = Environment
												.getExternalStorageDirectory()
												.getAbsolutePath();
										apkPath = storagePath
												+ "/recruit/recruit_dy_apk/"
												+ updateResp.list.version + "dy.apk";
										File file = new File(apkPath);
										// A file whose length equals list.size is treated as
										// complete and handed to the installer. A size mismatch
										// deletes the partial file and downloads again.
										if (file.exists()&&updateResp.list.size==file.length()) {
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setDataAndType(
													Uri.parse(apkUrl),
													"application/vnd.android.package-archive");
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										} else if (file.exists()
												&& updateResp.list.size != file
														.length()) {
											file.delete();
											
											AppsItem appItem = new AppsItem();
											appItem.url = apkUrl;
											appItem.title = "店长急聘";
											// This path starts the download at once on any
											// network; it does not go through
											// promptNetworkDownload.
											startDownload(appItem);
										} else {
											AppsItem appItem = new AppsItem();
											appItem.url = apkUrl;
											appItem.title = "店长急聘";
											startDownload(appItem);
										}
										updateDialogNew.dismiss();
									}
								});
								updateDialogNew.setCancelable(false);

								updateDialogNew.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface dialog,
											int keyCode, KeyEvent event) {
										if (keyCode == KeyEvent.KEYCODE_BACK) {
											updateDialogNew.dismiss();
											System.exit(0);
										}
										return false;
									}
								});
								updateDialogNew.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}else{
							// Optional update: the first button installs or downloads, and the
							// second button and Back both fall through to the splash ad.
							try {
								myDialog = new SplashDialog(SplashActivity.this,"更新通知",updateNotes,
										new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										String storagePath = Environment
												.getExternalStorageDirectory()
												.getAbsolutePath();
										apkPath = storagePath
												+ "/recruit/recruit_dy_apk/"
												+ updateResp.list.version + "dy.apk";
										File file = new File(apkPath);
										if (file.exists()&&updateResp.list.size==file.length()) {
											Log.i("aab", "安装");
											Intent intent = new Intent(
													Intent.ACTION_VIEW);
											intent.setDataAndType(
													Uri.parse("file://"+apkPath),
													"application/vnd.android.package-archive");
											intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											startActivity(intent);
										} else if (file.exists()
												&& updateResp.list.size != file
														.length()) {
											file.delete();
											// Chooses between an immediate download, a mobile-data
											// prompt or a toast, depending on the connection.
											promptNetworkDownload();
										} else {
											promptNetworkDownload();
										}
										myDialog.dismiss();
									}
								},new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										loadSplashAd();
										myDialog.dismiss();
									}
								});
								myDialog.setCancelable(false);

								myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

									@Override
									public boolean onKey(DialogInterface dialog,
											int keyCode, KeyEvent event) {
										if (keyCode == KeyEvent.KEYCODE_BACK) {
											myDialog.dismiss();
											loadSplashAd();
										}
										return false;
									}
								});
								myDialog.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
					}
				}
			}
			// Sent on every launch whichever branch ran above. The response is only cached by
			// updateHandler.
			CommonController.getInstance().postNoProgressDialog("https://api.recruit.example/FastRecruit/checkUpdate",params, this, updateHandler,UpdateResp.class);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a usable cached ad, the countdown starts only once the image finishes or fails to load,
	 * using the first entry's show_seconds. Without one, the default countdown starts at once.
	 * Either way a fresh ad is requested at the end for the next launch.
	 */
	private void loadSplashAd() {
		final SplashResp resp=(SplashResp) cache.getAsObject("splash_resp");
		// Only the first ad entry is used. An empty data list takes the plain countdown.
		if(resp!=null&&resp.code==1&&resp.data!=null&&!resp.data.isEmpty()){
			imageLoader.displayImage(resp.data.get(0).logo,startImageView, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					// without its image the ad still counts down and can be skipped
					onLoadingComplete(imageUri, view, null);
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// show_seconds must be an integer string. For example "5" counts 4, 3, 2, 1 at
					// one-second ticks and routes on the fifth tick.
					countdownSeconds=Integer.valueOf(resp.data.get(0).show_seconds);
					countdownText.setVisibility(View.VISIBLE);;
					countdownText.setText(resp.data.get(0).show_seconds+"秒后关闭");
					try {
						// If the task is already scheduled, for example after loadSplashAd ran a
						// second time, schedule throws. The exception is logged and the running
						// countdown goes on.
						countdownTimer.schedule(countdownTask, 1000, 1000);
					} catch (Exception e) {
						HttpLog.i("aab", "e = " + e);
					}
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			// Only the "html" and "jobdetail" types with a non-empty link navigate. "merchant",
			// any other type, or an empty link leaves the countdown running.
			startImageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (TextUtils.equals(resp.data.get(0).link_type,"html")) {
						if (!TextUtils.isEmpty(resp.data.get(0).link_url)) {
							// navigated is set before cancel so that a tick already in progress
							// does not route again. enterNextScreen starts the normal screen first
							// and the ad target is started on top of it.
							navigated = true;
							countdownTimer.cancel();
							enterNextScreen();
							Intent intent = new Intent(SplashActivity.this,
									UrlFragmentActivity.class);
							intent.putExtra("title", resp.data.get(0).title);
							intent.putExtra("url_string",
									resp.data.get(0).link_url);
							startActivity(intent);
							overridePendingTransition(R.anim.fade_in,
									R.anim.fade_out);
							finish();
						}
					} else if (TextUtils.equals(resp.data.get(0).link_type,
							"jobdetail")) {
						if (!TextUtils.isEmpty(resp.data.get(0).link_id)) {
							navigated = true;
							countdownTimer.cancel();
							enterNextScreen();
							// link_id must have at least four "/"-separated parts: index 1 is the
							// merchant id and index 3 is the job id, e.g. "m/12/j/34" gives
							// merchant "12" and job "34".
							String[] ids =  resp.data.get(0).link_id.split("/");
							Log.i("aab", "JOBID = " + ids[3]);
							Log.i("aab", "MERCHANTID = " + ids[1]);
							// 跳转到招聘详情页
							Intent intent = new Intent(SplashActivity.this,
									JobDetailActivityNewFrist.class);
							intent.putExtra("jobId", ids[3]);
							intent.putExtra("merchant_id", ids[1]);
							startActivity(intent);

							overridePendingTransition(R.anim.fade_in,
									R.anim.fade_out);
							finish();
						}
					} else if (TextUtils.equals(resp.data.get(0).link_type,
							"merchant")) {
					}
				}
			});

			// Skip label, wired only when an ad is shown: it stops the timer and routes
			// immediately.
			countdownText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					countdownTimer.cancel();
					enterNextScreen();
				}
			});
		}else{
			// No usable cached ad, so the label shows the default seconds and the plain countdown
			// starts.
			countdownText.setVisibility(View.VISIBLE);;
			countdownText.setText(countdownSeconds+"秒后关闭");
			try {
				countdownTimer.schedule(countdownTask, 1000, 1000);
			} catch (Exception e) {
				HttpLog.i("aab", "e = " + e);
			}
		}

		LinkedHashMap<String, String> splashParams = new LinkedHashMap<String, String>();
		splashParams.put("location_type", "app_start");
		CommonController.getInstance().postWithAKNoDialog("https://jp.recruit.example/jp/app/v1/ad/queryAdByChannelLocationv1",
				splashParams, this, adHandler, SplashResp.class);
	}

	private void promptNetworkDownload() {
		// With no Wi-Fi and no mobile connection, only a toast appears. No countdown is started
		// from here, so the splash stays until the user acts.
		if (Network.isWifiAvailable(this)) {
			AppsItem item = new AppsItem();
			item.url = apkUrl;
			item.title = "店长急聘";
			startDownload(item);
		} else if (Network.isMobileAvailable(this)) {
			try {
				myNetDialog = new SplashMyDialog(this,"提示",
						"当前处于2G/3G/4G网络，继续下载将消耗流量",new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						AppsItem item = new AppsItem();
						item.url = apkUrl;
						item.title = "店长急聘";
						startDownload(item);
						myNetDialog.dismiss();
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadSplashAd();
						myNetDialog.dismiss();
						
					}
				});
				myNetDialog.setCancelable(false);
				myNetDialog
						.setOnKeyListener(new DialogInterface.OnKeyListener() {
							
							@Override
							public boolean onKey(DialogInterface dialog, int keyCode,
									KeyEvent event) {
								if (keyCode == KeyEvent.KEYCODE_BACK) {
									loadSplashAd();
									myNetDialog.dismiss();
								}
								return false;
							}
						});
				myNetDialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(SplashActivity.this, "网络连接异常", Toast.LENGTH_SHORT)
					.show();
		}
	}

	private void startDownload(final AppsItem item) {
		// t_install 1 with progress 0 marks the item as downloading for the EventBus listeners
		// notified just below.
		item.t_install = 1;
		item.progress = 0;
		EventBus.getDefault().post(new AppEvent.OnDownloadStartEvent(item));
		// Created here but shown only when the first progress message reaches
		// downloadProgressHandler.
		downloadDialog = new SplashDownloadDialog(this);
		downloadDialog.setCanceledOnTouchOutside(false);
		apkPath = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/recruit/recruit_dy_apk/" + updateResp.list.version
				+ "dy.apk";
		final File apkFile = new File(apkPath);
		// DownloadNotificationService is started before the download begins.
		startService(new Intent(this, DownloadNotificationService.class));
		DownloadUtils.start(this, apkFile, item.url,
				new DownloadUtils.DownloadListener() {
					// Starts at 0, so the first progress callback always passes the 300 ms
					// throttle.
					private long lastProgressTime;
					@Override
					public void onStart(int fileSize) {

					}

					@Override
					public void onProgress(int progress, float percent) {
						// Progress callbacks are ignored while t_install is 4.
						if (item.t_install == 4) {
							return;
						}
						// Updates the dialog and EventBus at most once every 300 ms. The percent
						// is truncated, e.g. 42.7 becomes 42.
						if (System.currentTimeMillis() - lastProgressTime > 300) {
							item.t_install = 1;
							item.progress = (int) percent;
							lastProgressTime = System.currentTimeMillis();
							android.os.Message msg = android.os.Message.obtain();
							msg.what = 0;
							msg.arg1 = item.progress;
							downloadProgressHandler.sendMessage(msg);
							EventBus.getDefault().post(
									new AppEvent.OnDownloadingEvent(item));
						}
					}

					@Override
					public void onFinish() {
						// Marks the item finished, closes the dialog through what 1 and then tries
						// to install.
						item.t_install = 3;
						item.progress = 100;
						EventBus.getDefault().post(
								new AppEvent.OnDownloadFinishEvent(item));
						android.os.Message msg = android.os.Message.obtain();
						msg.what = 1;
						downloadProgressHandler.sendMessage(msg);
						installDownloadedApk(item);
					}

					@Override
					public void onCancel() {
						// A cancelled download deletes its partial file so a later attempt does
						// not mistake it for a complete one.
						apkFile.delete();
					}
				});
	}
	

	/**
	 * Rebuilds the path from updateResp and opens the installer only when the file length equals
	 * list.size. Otherwise it does nothing.
	 */
	private void installDownloadedApk(AppsItem item) {
		item.t_install = 3;
		item.progress = 100;
		apkPath =Environment.getExternalStorageDirectory().getAbsolutePath() + "/recruit/recruit_dy_apk/"+updateResp.list.version + "dy.apk";
		File file = new File(apkPath);
		if (file.exists()&&updateResp.list.size==file.length()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + apkPath),"application/vnd.android.package-archive");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}

	}

	/**
	 * 推送设备信息
	 */
	private void pushDeviceInfo() {
		String os = Build.VERSION.RELEASE;
		String sn = deviceId;
		/** 设备型号 **/
		String model = Build.MODEL;
		TimeZone tz = TimeZone.getDefault();
		tz.toString();
		tz.getID();

		// Device attributes sent on every launch. The mobile entry is added only when a phone
		// number is stored, with spaces removed, e.g. "12 34" becomes "1234".
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		params.put("openudid", sn);
		params.put("client_type", "android");
		params.put("os", os);
		params.put("channel", Common.encode(getChanel(this)));
		params.put("zone", tz.getID());
		params.put("device", model);
		params.put("version",Common.getVersionName(this));
		String contact=SharedPreferenceUtil.getInfoString(SplashActivity.this, "phone");
		if(!TextUtils.isEmpty(contact)){
			contact=contact.replace(" ", "");
			params.put("mobile",contact);
		}

		// The account link goes only with a logged-in user who has an identity: company plus
		// companyid when is_dz, otherwise user plus userId.
		if(SharedPreferenceUtil.isLogin(SplashActivity.this)){
			if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this,"has_identity", false)){
				if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this,"is_dz",false)){
					params.put("link_type", "company");
					params.put("link_id",SharedPreferenceUtil.getInfoString(SplashActivity.this, "companyid"));
				}else{
					params.put("link_type", "user");
					params.put("link_id",SharedPreferenceUtil.getInfoString(SplashActivity.this, "userId"));
				}
			}
		}
		// A new empty Handler receives the reply, so the response is not used.
		CommonController.getInstance().postNoToken("https://api.recruit.example/System/pushDevice", params, this, new Handler(), GetDidResp.class);
	}
	
	public void registerMessageReceiver() {
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		// Registered here in onCreate; onDestroy unregisters it without a check, so the two must
		// stay paired.
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		registerReceiver(messageReceiver, filter);
	}
	/**
	 * 调用招聘编辑资料接口，传递company_id和user_id，判断用户是否已完善企业资料和简历
	 */
	private void checkProfileComplete() {
		// Only logged-in users are checked. completeHandler turns the reply into the hasMerchant
		// and hasResume flags.
		if (SharedPreferenceUtil.isLogin(SplashActivity.this)) {
			LinkedHashMap<String, String> splashParams = new LinkedHashMap<String, String>();
			splashParams.put("company_id", SharedPreferenceUtil.getInfoString(SplashActivity.this,"companyid"));
			splashParams.put("user_id", SharedPreferenceUtil.getInfoString(SplashActivity.this,"userId"));
			CommonController.getInstance().postNoProgressDialog("https://api.recruit.example/FastRecruit/isComplete", splashParams, SplashActivity.this, completeHandler, CompleteResp.class);
		}
	}

	/**
	 * 首次载入后检查有无班子简历和企业，根据身份停留在对应的页面
	 */
	private void enterNextScreen() {

		// Routing order: not logged in goes to the code login; no identity goes to
		// ChangeActerActivity; is_dz goes to DzMainActivity or FinishInfoActivity depending on
		// hasMerchant; otherwise MainActivity or InputPersonalInitActivity depending on hasResume.
		if(SharedPreferenceUtil.isLogin(SplashActivity.this)){
			if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this,"has_identity", false)){// true判断是身份
				// 先判断是不是用人，用人看有没有公司，否则看有没有简历
				if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this,"is_dz",false)){
					Log.i("aab", "" + SharedPreferenceUtil.getInfoBoolean(SplashActivity.this, "hasMerchant", false));
					if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this,"hasMerchant", false)){// true有公司
						startActivity(new Intent(SplashActivity.this,
								DzMainActivity.class));
					}else{// 无公司,去编辑公司资料页面
						Intent intent = new Intent(SplashActivity.this,
								FinishInfoActivity.class);
						intent.putExtra("from", "login");
						startActivity(intent);
					}
				}else{
					//在职信息
					if(SharedPreferenceUtil.getInfoBoolean(SplashActivity.this,"hasResume", false)){
						startActivity(new Intent(SplashActivity.this,
								MainActivity.class));
					}else{// 无简历,去编辑简历
						
						startActivity(new Intent(SplashActivity.this,
								InputPersonalInitActivity.class));
					}
				}
			}else{// 设置身份
				startActivity(new Intent(SplashActivity.this,
						ChangeActerActivity.class));
			}
		}else{// 未登录,去登录
			startActivity(new Intent(SplashActivity.this,
					DzCheckCodeLoginActivity.class));
		}

		overridePendingTransition(R.anim.fade_in,
				R.anim.fade_out);
		// Finishing after starting the target keeps Back from returning to the splash.
		finish();
	}

	/*
	 * 添加渠道号
	 */
	public String getChanel(Context context) {
		// Returned unchanged when InstallChannel is absent. Any exception, including a missing
		// metaData bundle, also yields this default.
		String resultData = "000000";
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo applicationInfo = pm.getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Object value = applicationInfo.metaData.get("InstallChannel");
			if (value != null) {
				resultData = value.toString();
			}
		} catch (Exception e) {

		}
		return resultData;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerMessageReceiver in onCreate.
		unregisterReceiver(messageReceiver);
		// A countdown left running (Back during the splash) opens no screen after this one is gone.
		countdownTimer.cancel();
		StatService.onStop(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * True when either Wi-Fi or mobile data is connected.
	 */
	public boolean checkNetWork(Context context) {
		boolean wifi = isWIFI(context);
		boolean internet = isMobile(context);

		if (wifi || internet) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断WiFi网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public boolean isWIFI(Context context) {
		// Also stores the ConnectivityManager in the field. A null NetworkInfo, meaning the device
		// has no such network type, counts as not connected.
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWIFI = false;
		if (info != null) {
			isWIFI = info.isConnected();
		}
		return isWIFI;
	}

	/**
	 * 判断Mobile网络是否可用
	 *
	 * @param context
	 * @return
	 */
	public boolean isMobile(Context context) {
		// Same as isWIFI but for TYPE_MOBILE, and it also overwrites connectivityManager.
		connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo info = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isMobile = false;
		if (info != null) {
			isMobile = info.isConnected();
		}
		return isMobile;
	}

	@Override
	public void onStart() {
		super.onStart();
		// 已登录环信时加载群组和会话
		new Thread(new Runnable() {
			public void run() {
				if (DemoHelper.getInstance().isLoggedIn()) {
					EMClient.getInstance().groupManager().loadAllGroups();
					EMClient.getInstance().chatManager().loadAllConversations();
				}
			}
		}).start();

	}

	/**
	 * Logs the push registration ID on every broadcast. For MESSAGE_RECEIVED_ACTION it also reads
	 * the message extra and builds a display string from it.
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String rid = JPushInterface.getRegistrationID(context);
			System.out.println("registid=" + rid);
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String message = intent.getStringExtra(KEY_MESSAGE);
				intent.getStringExtra(KEY_EXTRAS);


				StringBuilder showMsg = new StringBuilder();
				showMsg.append("message : " + message + "\n");

			}
		}
	}
}
