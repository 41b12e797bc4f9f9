/*
 * Verifies the currently bound phone number by SMS before the binding can be changed. The number
 * comes from the "user_phone" extra and is shown read-only. "Get code" starts a 60-second
 * countdown on the button and requests a code with a signed token, while "verify" posts the number
 * and the typed code. A successful check opens ChangeBindingItemActivity and closes this screen.
 * Both requests write their parameters into the same map field.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.bean.BaseBean;
import dy.bean.CheckCodeResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.BootrapCount;
import dy.util.KeyBoardUtil;
import dy.util.MD5;
import dy.util.MentionUtil;
import dy.util.ScreenManager;
import dy.util.Utility;

public class ChangeBindingActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private EditText phoneInput;
	private String phone;
	private BootstrapButton getCodeButton;
	private BootstrapButton verifyButton;
	private EditText codeInput;
	private String code;
	
	private String userPhone;
	private String lastError="";

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.change_binding_activity);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScreenManager.getScreenManager().pushActivity(this);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void init() {
		userPhone = getIntent().getStringExtra("user_phone");
		phoneInput = (EditText) findViewById(R.id.etUserName);
		// Focus is disabled so the number cannot be edited, which keeps the code going to the
		// number passed in.
		phoneInput.setFocusable(false);
		phoneInput.setText(userPhone);
		getCodeButton = (BootstrapButton) findViewById(R.id.btnGetCode);
		verifyButton = (BootstrapButton) findViewById(R.id.btnVerify);
		codeInput = (EditText) findViewById(R.id.etCode);
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.tvTop);
		titleView.setText("验证手机号");
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				KeyBoardUtil.hideKeyBoard(ChangeBindingActivity.this);
			}
		});
		verifyButton.setFocusable(true);
		verifyButton.setEnabled(true);
		verifyButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				verifyCode();
			}
		});
		getCodeButton.setEnabled(true);
		getCodeButton.setFocusable(true);
		getCodeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Inner spaces are removed as well as outer ones, so "138 0013 8000" is sent as
				// "13800138000".
				phone = phoneInput.getText().toString().trim().replaceAll(" ", "");
				if (TextUtils.isEmpty(phone)) {
					MentionUtil.showToast(ChangeBindingActivity.this, "手机号不能为空");
					return;
				}
				codeInput.setText("");
				sendCode();
				codeInput.requestFocus();
			}
		});
	}
	
	private void sendCode(){
		// The countdown runs for 60000 ms and ticks every 1000 ms on the code button. It is
		// started before the request goes out, so it runs whether or not the send succeeds.
		new BootrapCount(ChangeBindingActivity.this, 60000L, 1000L, getCodeButton).start();
		String timestamp = System.currentTimeMillis() + "";
		String deviceId = Utility.getDeviceId(ChangeBindingActivity.this);
		// The hash covers phone, timestamp, device id and the literal "msg" in that order, and the
		// same timestamp and device id are also sent as separate fields.
		String token = MD5.getMD5(phone + timestamp + deviceId + "msg");
		map.put("mobile", phone);
		map.put("msg_token", token);
		map.put("timestamp", timestamp);
		map.put("openudid", deviceId);
		// This request uses postNoToken, while the verification request below uses post.
		CommonController.getInstance().postNoToken("https://api.jobapp.example/Message/send_msg", map, ChangeBindingActivity.this, codeHandler, CheckCodeResp.class);
	}
	
	private Handler codeHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			CheckCodeResp checkCode = (CheckCodeResp) msg.obj;
			if (checkCode.success == 1) {
				MentionUtil.showToast(ChangeBindingActivity.this, "验证码已发送，请等待");
			} else {
				MentionUtil.showToast(ChangeBindingActivity.this, checkCode.error);
			}
		};
	};
	
	/**
	 * The phone is read again from the field rather than reused from sendCode, so verification
	 * works even if no code was requested in this visit.
	 */
	private void verifyCode() {
		phone = phoneInput.getText().toString().trim().replaceAll(" ", "");
		if (TextUtils.isEmpty(phone)) {
			MentionUtil.showToast(ChangeBindingActivity.this, "手机号不能为空");
			return;
		}
		code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			MentionUtil.showToast(ChangeBindingActivity.this, "验证码不能为空");
			return;
		}
		map.put("mobile", phone);
		map.put("mCode", code);
		CommonController.getInstance().post("https://api.jobapp.example/company/CheckReplaceMobile", map, this, verifyHandler, BaseBean.class);
	}

	/**
	 * lastError starts as "", so the first failure is always shown. A failure with the same text
	 * as the previous one is not toasted again; for example, two identical wrong-code responses in
	 * a row produce one toast, while a different error is shown and becomes the new lastError.
	 */
	private Handler verifyHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean baseBean = (BaseBean) msg.obj;
			if (baseBean.success == 1) {
				MentionUtil.showToast(ChangeBindingActivity.this, "验证成功");
				Intent intent = new Intent(ChangeBindingActivity.this, ChangeBindingItemActivity.class);
				startActivity(intent);
				finish();
			} else {
				if (!TextUtils.equals(baseBean.error, lastError)) {
					MentionUtil.showToast(ChangeBindingActivity.this, baseBean.error);
				}
				lastError = baseBean.error;
			}
		};
	};
	
}
