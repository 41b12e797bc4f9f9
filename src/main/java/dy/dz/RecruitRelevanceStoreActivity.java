/*
 * Loads the owner's stores from GETJOBMERCHANTLISTFORCITY in onCreate and flattens their groups
 * into a multi-choice list. Stores whose ids appear in extra merchant_id start ticked. 确定 requires
 * at least one ticked store and returns result code 100 with merchant_id and merchantTitle as
 * comma-joined lists in row order.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.love.xiaomei.xm.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dy.bean.merchantlist.MerchantListResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * 招聘关联门店: the owner's stores, several may be ticked (those of extra merchant_id first); 确定
 * returns result 100 with merchant_id and merchantTitle as comma lists.
 */
public class RecruitRelevanceStoreActivity extends BaseActivity {
	private ListView storeList;
	/**
	 * Filled by the handler in adapter order, so index i is row i.
	 */
	private List<MerchantListResp.Merchant> stores = new ArrayList<MerchantListResp.Merchant>();

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.recruit_relevance_store_activity);
	}

	@Override
	public void init() {
		setTopBar("招聘关联门店");
		storeList = (ListView) findViewById(R.id.lvStore);
		storeList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> ids = new ArrayList<String>(), titles = new ArrayList<String>();
				for (int i = 0; i < stores.size(); i++) {
					if (storeList.isItemChecked(i)) {
						ids.add(stores.get(i).merchant_id);
						titles.add(stores.get(i).title);
					}
				}
				// With no store ticked, the screen stays open and asks for a choice.
				if (ids.isEmpty()) {
					MentionUtil.showToast(RecruitRelevanceStoreActivity.this, "请选择招聘门店");
					return;
				}
				Intent data = new Intent();
				data.putExtra("merchant_id", TextUtils.join(",", ids));
				data.putExtra("merchantTitle", TextUtils.join(",", titles));
				// The code is 100, not RESULT_OK, so the caller has to compare against 100.
				setResult(100, data);
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonController.getInstance().post(XiaoMeiApi.GETJOBMERCHANTLISTFORCITY, map, this, storeHandler, MerchantListResp.class);
	}

	private Handler storeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MerchantListResp resp = (MerchantListResp) msg.obj;
			if (resp.success != 1 || resp.list == null) {
				MentionUtil.showToast(RecruitRelevanceStoreActivity.this, resp.error);
				return;
			}
			List<String> titles = new ArrayList<String>();
			for (MerchantListResp.MerchantGroup group : resp.list) {
				for (MerchantListResp.Merchant m : group.merchants) {
					stores.add(m);
					titles.add(m.title);
				}
			}
			storeList.setAdapter(new ArrayAdapter<String>(RecruitRelevanceStoreActivity.this,
					android.R.layout.simple_list_item_multiple_choice, titles));
			String chosen = getIntent().getStringExtra("merchant_id");
			// An empty or missing extra gives an empty list, so nothing is ticked. "12,34" ticks
			// rows whose merchant_id is exactly "12" or "34"; because ids are compared as whole
			// strings, spaces around the commas would prevent a match.
			List<String> chosenIds = Arrays.asList(TextUtils.isEmpty(chosen) ? new String[0] : chosen.split(","));
			for (int i = 0; i < stores.size(); i++) {
				// This runs after setAdapter so the rows exist when they are ticked.
				storeList.setItemChecked(i, chosenIds.contains(stores.get(i).merchant_id));
			}
		}
	};
}
