/*
 * Completes a recruiter's profile with the company name, a first store name, an address and store
 * types chosen in DzSelectedMerchantTypeActivity. The picker's answer is kept in industryId and
 * merchantTypeIds until 完成 sends everything to CREATEMERCHANT. A success that carries a user list
 * is stored with DzCheckCodeLoginActivity.saveUser, and DzCheckCodeLoginActivity.enterNextScreen
 * then moves on.
 */
package dy.dz;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.LoginResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * 招聘方完善资料：公司名称和第一家门店（门店类型由 DzSelectedMerchantTypeActivity 选择），创建后进入招聘首页
 */
public class FinishInfoActivity extends BaseActivity {

	private EditText companyInput;
	private EditText merchantInput;
	private EditText addressInput;
	private TextView merchantTypeText;
	/**
	 * Starts empty, so the request sends empty industry and type values if the picker was never
	 * used.
	 */
	private String industryId = "";
	private String merchantTypeIds = "";

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.finish_info_activity);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tvTop)).setText("完善商家信息");
		companyInput = (EditText) findViewById(R.id.etCompanyName);
		merchantInput = (EditText) findViewById(R.id.etMerchantName);
		addressInput = (EditText) findViewById(R.id.etAddress);
		merchantTypeText = (TextView) findViewById(R.id.tvMerchantType);
		merchantTypeText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FinishInfoActivity.this, DzSelectedMerchantTypeActivity.class);
				// Tells the picker which screen opened it.
				intent.putExtra("from", "finishInfo");
				// Request code 0 is the value onActivityResult matches to recognise the picker's
				// answer.
				startActivityForResult(intent, 0);
			}
		});
		findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String company = companyInput.getText().toString().trim();
				String merchant = merchantInput.getText().toString().trim();
				String address = addressInput.getText().toString().trim();
				// Only the three text fields are required, each after trimming; a store type is
				// not checked here.
				if (TextUtils.isEmpty(company) || TextUtils.isEmpty(merchant) || TextUtils.isEmpty(address)) {
					MentionUtil.showToast(FinishInfoActivity.this, "请填写完整信息");
					return;
				}
				map.put("company_title", company);
				map.put("title", merchant);
				map.put("address", address);
				map.put("industry_id", industryId);
				map.put("mgIds", merchantTypeIds);
				CommonController.getInstance().post(XiaoMeiApi.CREATEMERCHANT, map,
						FinishInfoActivity.this, finishHandler, LoginResp.class);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The picker returns its choice with result code 0 and its extras; Back returns no data.
		if (requestCode == 0 && data != null) {
			// The result code is not checked, so any reply that carries data replaces the previous
			// choice.
			industryId = data.getStringExtra("industry_id");
			merchantTypeIds = data.getStringExtra("id");
			merchantTypeText.setText(data.getStringExtra("title"));
		}
	}

	private Handler finishHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			LoginResp resp = (LoginResp) msg.obj;
			// Both success 1 and a non-null user list are needed before the user is saved;
			// otherwise the server's error is shown.
			if (resp.success == 1 && resp.list != null) {
				DzCheckCodeLoginActivity.saveUser(FinishInfoActivity.this, resp.list);
				DzCheckCodeLoginActivity.enterNextScreen(FinishInfoActivity.this);
			} else {
				MentionUtil.showToast(FinishInfoActivity.this, resp.error);
			}
		};
	};
}
