/*
 * Lets the user pick a role and stores it on the server. btnFindJob sends is_dz "0" and btnRecruit
 * sends "1", both through setIdentity. setIdentity posts to SETWORKMODE with LoginResp.class. The
 * reply comes back on identityHandler. That handler either saves the user and moves on through
 * DzCheckCodeLoginActivity, or shows the server's error text.
 */
package dy.activity;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.LoginResp;
import dy.controller.CommonController;
import dy.dz.DzCheckCodeLoginActivity;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * 选择身份：求职者或招聘方（店长），记录后进入对应页面
 */
public class ChangeActerActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.change_acter_activity);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tvTop)).setText("选择身份");
		findViewById(R.id.btnFindJob).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setIdentity("0");
			}
		});
		findViewById(R.id.btnRecruit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setIdentity("1");
			}
		});
	}

	/**
	 * map is the request map held by BaseActivity, and is_dz is added to whatever it already
	 * holds. The reply arrives in identityHandler as a LoginResp.
	 */
	private void setIdentity(String isDz) {
		map.put("is_dz", isDz);
		CommonController.getInstance().post(XiaoMeiApi.SETWORKMODE, map, this, identityHandler, LoginResp.class);
	}

	/**
	 * msg.obj is read as the LoginResp. Both success == 1 and a non-null list are checked before
	 * saveUser gets the list. Any other reply shows resp.error as a toast, and the screen stays.
	 */
	private Handler identityHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			LoginResp resp = (LoginResp) msg.obj;
			if (resp.success == 1 && resp.list != null) {
				DzCheckCodeLoginActivity.saveUser(ChangeActerActivity.this, resp.list);
				DzCheckCodeLoginActivity.enterNextScreen(ChangeActerActivity.this);
			} else {
				MentionUtil.showToast(ChangeActerActivity.this, resp.error);
			}
		};
	};
}
