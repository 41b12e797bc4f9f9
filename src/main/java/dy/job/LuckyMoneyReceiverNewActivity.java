/*
 * Takes the red packet named by the hb_id extra as soon as the screen starts, by posting
 * PAYREDPACK. On success, a MyGiftSuccessDialog shows the returned title and money, and its button
 * closes both the dialog and the screen. Otherwise the server's error is shown as a toast and the
 * screen stays open.
 */
package dy.job;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.love.xiaomei.xm.R;

import dy.bean.PayRedPackResp;
import dy.controller.CommonController;
import dy.dz.DzPlainActivity;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;
import dy.view.MyGiftSuccessDialog;

/**
 * A red packet the seeker has received (userId: the sender, hb_id: the packet): takes it and
 * shows its title and amount.
 */
public class LuckyMoneyReceiverNewActivity extends DzPlainActivity {

	/**
	 * Kept in a field so the dialog's own button listener can dismiss it.
	 */
	private MyGiftSuccessDialog giftDialog;

	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayRedPackResp resp = (PayRedPackResp) msg.obj;
			if (resp.success == 1) {
				giftDialog = new MyGiftSuccessDialog(LuckyMoneyReceiverNewActivity.this,
						resp.list.title, resp.list.money, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								giftDialog.dismiss();
								finish();
							}
						});
				giftDialog.show();
			} else {
				MentionUtil.showToast(LuckyMoneyReceiverNewActivity.this, resp.error);
			}
		}
	};

	@Override
	protected String getTopTitle() {
		return getString(R.string.lucky_money);
	}

	@Override
	public void init() {
		super.init();
		map.put("hb_id", getIntent().getStringExtra("hb_id"));
		CommonController.getInstance().post(XiaoMeiApi.PAYREDPACK, map, this, payHandler,
				PayRedPackResp.class);
	}
}
