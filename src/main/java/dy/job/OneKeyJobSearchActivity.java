/*
 * Shows an explanation and a search button. Tapping the button posts the city_id extra to the
 * fast-job endpoint. A successful reply is handed whole to the preview screen and this screen
 * closes; a failed one shows the server's error and stays open so the user can try again.
 */
package dy.job;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.FastGetWorkRespV2;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * 一键找工作: asks the server for the jobs of the city that match the seeker, then shows them in
 * OneKeyJobPreviewActivity for the batch apply.
 */
public class OneKeyJobSearchActivity extends BaseActivity {

	private Handler searchHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			FastGetWorkRespV2 resp = (FastGetWorkRespV2) msg.obj;
			if (resp.success == 1) {
				Intent intent = new Intent(OneKeyJobSearchActivity.this, OneKeyJobPreviewActivity.class);
				// putExtra with an object accepts only a Serializable or Parcelable value, so the
				// whole response must be one to travel this way.
				intent.putExtra("one_key_findjob_resp", resp);
				startActivity(intent);
				// Finishing here means Back from the preview skips the search screen.
				finish();
			} else {
				MentionUtil.showToast(OneKeyJobSearchActivity.this, resp.error);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.list_activity);
	}

	@Override
	public void init() {
		setTopBar("一键找工作");
		((TextView) findViewById(R.id.tvContent)).setText("按你的简历为你匹配本城市的职位");
		TextView searchText = (TextView) findViewById(R.id.tvAction);
		searchText.setText(R.string.onekey_search);
		searchText.setVisibility(View.VISIBLE);
		searchText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// city_id is read on every tap and put into the shared map, replacing any earlier
				// value.
				map.put("city_id", getIntent().getStringExtra("city_id"));
				CommonController.getInstance().post(XiaoMeiApi.FASTGETWORKV2, map, OneKeyJobSearchActivity.this, searchHandler, FastGetWorkRespV2.class);
			}
		});
	}
}
