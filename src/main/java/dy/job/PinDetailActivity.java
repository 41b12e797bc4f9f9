/*
 * Shows a job fair and its brands. init fills the header from the intent extras. The reply to
 * onCreate's request reaches fairHandler, which replaces the header only when no title extra came,
 * then lists the brands, shows the empty placeholder or toasts the server message. The fairResp
 * field keeps that reply so a tapped row can be mapped back to its brand.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.FairDetailResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

import java.util.ArrayList;
import java.util.List;

/**
 * A job fair: its brands; a brand opens the list of its shops.
 */
public class PinDetailActivity extends BaseActivity {
	private ListView brandListView;
	private FairDetailResp fairResp;

	private Handler fairHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Kept in the field for onItemClick, which reads brand_list from it.
			fairResp = (FairDetailResp) msg.obj;
			// A title extra means the opener already supplied the header; without one, the header
			// comes from the loaded detail.
			if (fairResp.data != null && getIntent().getStringExtra("title") == null) {
				showFair(fairResp.data.title, fairResp.data.brand_count);
			}
			// Three outcomes: code 1 with a non-empty list shows rows, code 1 with no brands shows
			// the placeholder, and any other code toasts msg; e.g. code 1 with an empty brand_list
			// takes the second branch.
			if (fairResp.code == 1 && fairResp.data != null && fairResp.data.brand_list != null && fairResp.data.brand_list.size() > 0) {
				List<String> titles = new ArrayList<String>();
				for (FairDetailResp.BrandItem brand : fairResp.data.brand_list) {
					// e.g. a brand with 12 shops reads "Title（12家门店）".
					titles.add(brand.title + "（" + brand.merchant_count + "家门店）");
				}
				brandListView.setAdapter(new ArrayAdapter<String>(PinDetailActivity.this, android.R.layout.simple_list_item_1, titles));
			} else if (fairResp.code == 1) {
				brandListView.setVisibility(View.GONE);
				// The placeholder whose text and hidden button init prepared.
				findViewById(R.id.rlDefault).setVisibility(View.VISIBLE);
			} else {
				MentionUtil.showToast(PinDetailActivity.this, fairResp.msg);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fair_id extra is the request's only parameter added here.
		map.put("fair_id", getIntent().getStringExtra("fair_id"));
		CommonController.getInstance().postWithAK(XiaoMeiApi.FAIRDETAIL, map, this, fairHandler, FairDetailResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.list_activity);
	}

	@Override
	public void init() {
		showFair(getIntent().getStringExtra("title"), getIntent().getStringExtra("brand_count"));
		((TextView) findViewById(R.id.tvDefaultMention)).setText("暂无参会品牌");
		// Only the placeholder's text shows; its button is hidden.
		findViewById(R.id.btnDefaultMention).setVisibility(View.GONE);
		brandListView = (ListView) findViewById(R.id.lvContent);
		brandListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes brand_list directly because the rows were built from it in
				// order.
				FairDetailResp.BrandItem brand = fairResp.data.brand_list.get(position);
				Intent intent = new Intent(PinDetailActivity.this, PinAllMerchantActivity.class);
				intent.putExtra("brand_id", brand.brand_id);
				intent.putExtra("brand_title", brand.title);
				startActivity(intent);
			}
		});
	}

	/** The fair's title and brand count: from PinActivity's extras, else (opened by a push) from the loaded detail. */
	private void showFair(String title, String brandCount) {
		// Called from init with the extras and possibly again from fairHandler with the loaded
		// values, so the later call overwrites the header.
		setTopBar(title);
		((TextView) findViewById(R.id.tvContent)).setText(brandCount + "个商户在招聘");
	}
}
