/*
 * Runs a login by phone code. The get-code button posts the phone without a token and reports the
 * answer through codeHandler. The login button checks both fields and posts phone and code, and
 * loginHandler saves the returned user and moves on. saveUser writes the preference keys from
 * which CommonController reads uid, checkcode and companyid, so it must run before any request
 * that needs the token. enterNextScreen then chooses the next screen from the saved flags alone.
 */
package dy.dz;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.love.xiaomei.xm.R;

import dy.activity.ChangeActerActivity;
import dy.bean.BaseBean;
import dy.bean.LoginResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.InputPersonalInitActivity;
import dy.job.MainActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;

/**
 * 手机号加验证码登录，登录后按身份进入对应页面
 */
public class DzCheckCodeLoginActivity extends BaseActivity {

	private EditText phoneInput;
	private EditText codeInput;
	private String phone;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.dz_check_code_login_activity);
	}

	@Override
	public void init() {
		setTopBar("登录");
		phoneInput = (EditText) findViewById(R.id.etPhone);
		codeInput = (EditText) findViewById(R.id.etCode);
		findViewById(R.id.btnGetCode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// trim removes outer whitespace and replaceAll drops inner spaces; for example, "
				// 12 34 " becomes "1234".
				phone = phoneInput.getText().toString().trim().replaceAll(" ", "");
				if (TextUtils.isEmpty(phone)) {
					MentionUtil.showToast(DzCheckCodeLoginActivity.this, "手机号不能为空");
					return;
				}
				map.put("mobile", phone);
				// postNoToken adds no uid or checkcode and shows no dialog.
				CommonController.getInstance().postNoToken(XiaoMeiApi.GETCHECKCODE, map,
						DzCheckCodeLoginActivity.this, codeHandler, BaseBean.class);
				// Focus moves to the code field as soon as the request is sent, before any answer
				// arrives.
				codeInput.requestFocus();
			}
		});
		findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
	}

	private Handler codeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// A delivered message always carries a bean; on a network or parse failure it has
			// success 0 and the reason in error.
			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success == 1) {
				MentionUtil.showToast(DzCheckCodeLoginActivity.this, "验证码已发送，请等待");
			} else {
				MentionUtil.showToast(DzCheckCodeLoginActivity.this, resp.error);
			}
		};
	};

	private void login() {
		phone = phoneInput.getText().toString().trim().replaceAll(" ", "");
		if (TextUtils.isEmpty(phone)) {
			MentionUtil.showToast(this, "手机号不能为空");
			return;
		}
		String code = codeInput.getText().toString().trim();
		if (TextUtils.isEmpty(code)) {
			MentionUtil.showToast(this, "验证码不能为空");
			return;
		}
		map.put("mobile", phone);
		map.put("mCode", code);
		// post also adds any stored uid and checkcode, and it shows the progress dialog because
		// this context is an Activity.
		CommonController.getInstance().post(XiaoMeiApi.DZLOGIN, map, this, loginHandler, LoginResp.class);
	}

	private Handler loginHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			LoginResp resp = (LoginResp) msg.obj;
			// A success without a list payload counts as a failure and shows resp.error.
			if (resp.success == 1 && resp.list != null) {
				saveUser(DzCheckCodeLoginActivity.this, resp.list);
				enterNextScreen(DzCheckCodeLoginActivity.this);
			} else {
				MentionUtil.showToast(DzCheckCodeLoginActivity.this, resp.error);
			}
		};
	};

	/**
	 * 保存登录用户的资料，其余页面从这些键读取
	 */
	public static void saveUser(Context context, LoginResp.UserInfo user) {
		SharedPreferenceUtil.putInfoBoolean(context, "is_login", true);
		SharedPreferenceUtil.putInfoString(context, "uid", user.uid);
		// uid and checkcode are the keys that CommonController.withToken adds to later requests.
		SharedPreferenceUtil.putInfoString(context, "checkcode", user.checkcode);
		SharedPreferenceUtil.putInfoString(context, "userId", user.user_id);
		// companyid is the value that postCompanyIdWithAk sends as company_id.
		SharedPreferenceUtil.putInfoString(context, "companyid", user.company_id);
		SharedPreferenceUtil.putInfoString(context, "dz_uid", user.dz_uid);
		// The same phone is stored under both phone and user_phone.
		SharedPreferenceUtil.putInfoString(context, "phone", user.phone);
		SharedPreferenceUtil.putInfoString(context, "user_phone", user.phone);
		// Each flag is true only for the string "1"; any other value, null included, stores false.
		SharedPreferenceUtil.putInfoBoolean(context, "has_identity", "1".equals(user.has_identity));
		SharedPreferenceUtil.putInfoBoolean(context, "is_dz", "1".equals(user.is_dz));
		SharedPreferenceUtil.putInfoBoolean(context, "hasMerchant", "1".equals(user.has_merchant));
		SharedPreferenceUtil.putInfoBoolean(context, "hasResume", "1".equals(user.has_resume));
	}

	/**
	 * 与启动页相同的跳转：无身份去选择身份；招聘方看有没有公司，求职方看有没有简历
	 */
	public static void enterNextScreen(Activity activity) {
		Class<?> next;
		// Missing flags default to false, so a user whose identity flag was never saved goes to
		// ChangeActerActivity.
		if (!SharedPreferenceUtil.getInfoBoolean(activity, "has_identity", false)) {
			next = ChangeActerActivity.class;
		} else if (SharedPreferenceUtil.getInfoBoolean(activity, "is_dz", false)) {
			// For example, is_dz true with hasMerchant false leads to FinishInfoActivity.
			next = SharedPreferenceUtil.getInfoBoolean(activity, "hasMerchant", false)
					? DzMainActivity.class : FinishInfoActivity.class;
		} else {
			next = SharedPreferenceUtil.getInfoBoolean(activity, "hasResume", false)
					? MainActivity.class : InputPersonalInitActivity.class;
		}
		Intent intent = new Intent(activity, next);
		// Every target screen receives from=login.
		intent.putExtra("from", "login");
		activity.startActivity(intent);
		// finish removes this login screen, so going back does not return to it.
		activity.finish();
	}
}
