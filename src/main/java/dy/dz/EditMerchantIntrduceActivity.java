/*
 * Edits the company description, which starts from extra selfIntroduce. 确定 posts the trimmed text
 * as "description" to MODCOMPANYDETAIL through the inherited request map. When the server answers
 * with success 1, the handler returns that text as selfIntroduce with RESULT_OK and closes the
 * screen. Any other answer shows the server's error and keeps the editor open.
 */
package dy.dz;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import com.love.xiaomei.xm.R;

import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * 企业介绍: edits the text of extra selfIntroduce, saves it as the company's description and returns it as
 * selfIntroduce.
 */
public class EditMerchantIntrduceActivity extends BaseActivity {
	private EditText introduceEdit;

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.edit_merchant_introduce_activity);
	}

	@Override
	public void init() {
		setTopBar(getString(R.string.merchant_introduce));
		introduceEdit = (EditText) findViewById(R.id.etIntroduce);
		introduceEdit.setText(getIntent().getStringExtra("selfIntroduce"));
		findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text is put in the shared map so the handler can read it back from there.
				// The text returned is then the one that was sent, even if the field changed while
				// the request ran.
				map.put("description", introduceEdit.getText().toString().trim());
				CommonController.getInstance().post(XiaoMeiApi.MODCOMPANYDETAIL, map, EditMerchantIntrduceActivity.this,
						saveHandler, BaseBean.class);
			}
		});
	}

	private Handler saveHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			BaseBean resp = (BaseBean) msg.obj;
			if (resp.success == 1) {
				Intent data = new Intent();
				// This is the saved value read back from the request map, not the field's current
				// text.
				data.putExtra("selfIntroduce", map.get("description"));
				setResult(RESULT_OK, data);
				finish();
			} else {
				MentionUtil.showToast(EditMerchantIntrduceActivity.this, resp.error);
			}
		};
	};
}
