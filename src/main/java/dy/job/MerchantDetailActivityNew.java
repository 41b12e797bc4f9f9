/*
 * Loads one shop from the server by the merchant_id extra and shows it on the shared list layout.
 * onCreate posts the request, and infoHandler fills the text and the job rows, then reveals the
 * other-shops link. The click listeners set in init read the merchant field, which only a
 * successful response sets. Job rows are built in the order of merchant.joblist, so a row's
 * position indexes that list directly.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.MerchantInfoResp;
import dy.bean.MerchantListDetailItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop: its company, score, description and jobs (a job opens its detail), and a link to the
 * company's other shops.
 */
public class MerchantDetailActivityNew extends BaseActivity {
	private TextView infoText;
	private TextView otherText;
	private ListView jobListView;
	private MerchantListDetailItem merchant;

	private Handler infoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MerchantInfoResp resp = (MerchantInfoResp) msg.obj;
			if (resp.success == 1 && resp.list != null) {
				merchant = resp.list;
				// A score passed in by the opener as evaluate_point takes priority; an empty or
				// missing one falls back to the shop's own xj value.
				String point = getIntent().getStringExtra("evaluate_point");
				if (TextUtils.isEmpty(point)) {
					point = merchant.xj;
				}
				// Yields e.g. "Company（Shop）\n评分：4.5分\ndescription", with point being the extra or
				// xj as chosen above.
				infoText.setText(merchant.company_title + "（" + merchant.title + "）\n评分：" + point + "分\n" + merchant.description);
				List<String> titles = new ArrayList<String>();
				// Row i is job i, which is what lets onItemClick map its position back into
				// merchant.joblist.
				for (int i = 0; i < merchant.joblist.size(); i++) {
					titles.add(merchant.joblist.get(i).job_title + "  " + merchant.joblist.get(i).base_treatment);
				}
				jobListView.setAdapter(new ArrayAdapter<String>(MerchantDetailActivityNew.this, android.R.layout.simple_list_item_1, titles));
				// Made visible only in this success branch, so the link shows only once merchant
				// holds the loaded shop.
				otherText.setVisibility(View.VISIBLE);
			} else {
				MentionUtil.showToast(MerchantDetailActivityNew.this, resp.error);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The merchant_id extra is the only parameter this screen adds to the inherited request
		// map.
		map.put("merchant_id", getIntent().getStringExtra("merchant_id"));
		CommonController.getInstance().post(XiaoMeiApi.GETMERCHANTINFO, map, this, infoHandler, MerchantInfoResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.list_activity);
	}

	@Override
	public void init() {
		setTopBar("门店详情");
		infoText = (TextView) findViewById(R.id.tvContent);
		otherText = (TextView) findViewById(R.id.tvAction);
		otherText.setText(R.string.other_shops);
		otherText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MerchantDetailActivityNew.this, OtherMerchantListActivity.class);
				// Hands the loaded shop's id and company title to the other-shops list.
				intent.putExtra("merchant_id", merchant.merchant_id);
				intent.putExtra("company_title", merchant.company_title);
				startActivity(intent);
			}
		});
		jobListView = (ListView) findViewById(R.id.lvContent);
		jobListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MerchantDetailActivityNew.this, JobDetailActivityNewFrist.class);
				// position indexes merchant.joblist because the rows were built from it in the
				// same order; the shop id travels along with the job id.
				intent.putExtra("jobId", merchant.joblist.get(position).job_id);
				intent.putExtra("merchant_id", merchant.merchant_id);
				startActivity(intent);
			}
		});
	}
}
