/*
 * Collects the seeker's name, gender, age and city and posts them as CREATERESUME. On success,
 * resumeHandler stores the returned user through DzCheckCodeLoginActivity.saveUser and moves on
 * with enterNextScreen; otherwise it shows the server's error as a toast. The finish button checks
 * the three text fields before anything is sent.
 */
package dy.job;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.LoginResp;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * 求职者的基本资料：姓名、性别、年龄、城市，创建简历后进入求职首页
 */
public class InputPersonalInitActivity extends BaseActivity {

	private EditText nameInput;
	private RadioButton femaleButton;
	private EditText ageInput;
	private EditText cityInput;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.input_personal_init_activity);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tvTop)).setText("填写基本资料");
		nameInput = (EditText) findViewById(R.id.etName);
		femaleButton = (RadioButton) findViewById(R.id.rbFemale);
		ageInput = (EditText) findViewById(R.id.etAge);
		cityInput = (EditText) findViewById(R.id.etCity);
		findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameInput.getText().toString().trim();
				String age = ageInput.getText().toString().trim();
				String city = cityInput.getText().toString().trim();
				// Gender needs no check because the radio choice always yields a value: when the
				// female button is not checked, the gender sent is male.
				if (TextUtils.isEmpty(name) || TextUtils.isEmpty(age) || TextUtils.isEmpty(city)) {
					MentionUtil.showToast(InputPersonalInitActivity.this, "请填写完整信息");
					return;
				}
				// The values are written into the shared map, so tapping again after a failure
				// overwrites the same four keys instead of adding more.
				map.put("full_name", name);
				map.put("gender", femaleButton.isChecked() ? "女" : "男");
				map.put("age", age);
				map.put("city_name", city);
				CommonController.getInstance().post(XiaoMeiApi.CREATERESUME, map,
						InputPersonalInitActivity.this, resumeHandler, LoginResp.class);
			}
		});
	}

	private Handler resumeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			LoginResp resp = (LoginResp) msg.obj;
			if (resp.success == 1 && resp.list != null) {
				DzCheckCodeLoginActivity.saveUser(InputPersonalInitActivity.this, resp.list);
				DzCheckCodeLoginActivity.enterNextScreen(InputPersonalInitActivity.this);
			} else {
				MentionUtil.showToast(InputPersonalInitActivity.this, resp.error);
			}
		};
	};
}
