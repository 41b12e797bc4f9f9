/*
 * Collects a feedback message and posts it with device, location and version details, then thanks
 * the user and closes without waiting for the reply. init reads the app version name once. The
 * submit listener fills the base class's shared map just before posting, so repeated submits
 * overwrite the same keys.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.util.KeyBoardUtil;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;

public class FeedBackActivity extends BaseActivity {

	private EditText feedbackInput;
	/**
	 * Version name read in init. It stays null if the package lookup fails, and is sent as
	 * "version".
	 */
	private String appVersion;
	private PackageManager packageManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void init() {

		TextView tvTitle = (TextView) findViewById(R.id.tvTop);
		tvTitle.setText("用户反馈");

		feedbackInput = (EditText) findViewById(R.id.etFeedInfo);

		try {
			packageManager = getPackageManager();
			appVersion = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		BootstrapButton submitButton = (BootstrapButton) findViewById(R.id.btn_back);
		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String info = feedbackInput.getText().toString().trim();
				// The text is trimmed first, so whitespace-only input counts as empty and nothing
				// is sent.
				if (TextUtils.isEmpty(info)) {
					MentionUtil.showToast(FeedBackActivity.this, "内容不能为空");
				} else {
					String curLat = SharedPreferenceUtil.getInfoString(FeedBackActivity.this, "curLat");
					// Coordinates that were never stored are sent as "0.0".
					if (TextUtils.isEmpty(curLat)) {
						curLat = "0.0";
					}
					String curLng = SharedPreferenceUtil.getInfoString(FeedBackActivity.this, "curLng");
					if (TextUtils.isEmpty(curLng))
						curLng = "0.0";
					String mobileBrand = Build.BRAND;
					TelephonyManager tm = (TelephonyManager) FeedBackActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
					// Device identifier, sent under the "dsn" key.
					String imei = tm.getDeviceId();
					String osVersion = Build.VERSION.RELEASE;
					map.put("user_lat", curLat);
					map.put("user_lng", curLng);
					map.put("content", info);
					map.put("client_type", "android");
					map.put("type", "android");
					map.put("mobile_brand", mobileBrand);
					map.put("os", osVersion);
					map.put("dsn", imei);
					map.put("app_type", "4");
					map.put("version", appVersion);

					// The reply goes to a bare Handler, so success or failure is never checked
					// here.
					CommonController.getInstance().postNoProgressDialog("https://api.jobapp.example/User/addFeedback",
							map, FeedBackActivity.this, new Handler(), BaseBean.class);

					// After 500 ms the thanks toast appears and the screen closes, whatever the
					// post returned.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							MentionUtil.showToast(FeedBackActivity.this, "感谢您的反馈");
							FeedBackActivity.this.finish();
							KeyBoardUtil.hideKeyBoard(FeedBackActivity.this);
						}
					}, 500);

				}
			}
		});

		// join qq
		View btnAdd = findViewById(R.id.btnAdd);

		ImageView ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);

		ivBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FeedBackActivity.this.finish();
				KeyBoardUtil.hideKeyBoard(FeedBackActivity.this);
			}
		});

		btnAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_VIEW hands the group-join link to whichever installed app handles it.
				Intent feedback = new Intent(Intent.ACTION_VIEW, Uri.parse("http://jq.qq.com/?_wv=1027&k=GROUP_KEY"));
				startActivity(feedback);
			}
		});

	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.feed_back_fragment);

	}

}
