/*
 * Shows the server's positions as a multi-choice list, optionally narrowed by extra index_id. Rows
 * the server marks with is_check 1 start ticked. 确定 walks the ticked rows and returns their
 * position ids, titles and index ids as three comma-joined strings in the same order.
 */
package dy.dz;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.love.xiaomei.xm.R;

import java.util.ArrayList;
import java.util.List;

import dy.bean.DzPositionResp;
import dy.bean.PositionListData;
import dy.bean.PositionListItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * Picks positions from the server's positions (those of "index_id" checked) and returns their
 * "positionid", "title" and "index_id" as comma lists.
 */
public class MorePositionAcitvity extends BaseActivity {

	private ListView listView;
	/**
	 * Flattened in adapter order, so position i here is row i in the list.
	 */
	private List<PositionListItem> positions = new ArrayList<PositionListItem>();

	private Handler positionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DzPositionResp resp = (DzPositionResp) msg.obj;
			if (resp.success != 1 || resp.list == null) {
				MentionUtil.showToast(MorePositionAcitvity.this, resp.error);
				return;
			}
			List<String> titles = new ArrayList<String>();
			// Industries and their positions are flattened in one pass that feeds both lists,
			// which keeps the titles and the items aligned row for row.
			for (PositionListData industry : resp.list.industries) {
				for (PositionListItem position : industry.positions) {
					positions.add(position);
					titles.add(position.title);
				}
			}
			listView.setAdapter(new ArrayAdapter<String>(MorePositionAcitvity.this,
					android.R.layout.simple_list_item_multiple_choice, titles));
			for (int i = 0; i < positions.size(); i++) {
				// Rows are ticked only after the adapter is set, so each index refers to an
				// existing row.
				listView.setItemChecked(i, positions.get(i).is_check == 1);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.more_position_activity);
	}

	@Override
	public void init() {
		setTopBar(getString(R.string.choose_position));
		listView = (ListView) findViewById(R.id.lvPosition);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StringBuilder ids = new StringBuilder(), titles = new StringBuilder(), indexIds = new StringBuilder();
				// Positions absent from this array read as false, so unticked rows are skipped.
				SparseBooleanArray checked = listView.getCheckedItemPositions();
				for (int i = 0; i < positions.size(); i++) {
					if (checked.get(i)) {
						// The comma is decided once per ticked row and used for all three strings,
						// so they stay aligned. For example, ticking rows 0 and 2 with ids 5 and 9
						// gives "5,9", and the titles and index ids follow the same pattern.
						String comma = ids.length() > 0 ? "," : "";
						ids.append(comma).append(positions.get(i).position_id);
						titles.append(comma).append(positions.get(i).title);
						indexIds.append(comma).append(positions.get(i).index_id);
					}
				}
				// If nothing is ticked, three empty strings are still returned with RESULT_OK.
				Intent data = new Intent();
				data.putExtra("positionid", ids.toString());
				data.putExtra("title", titles.toString());
				data.putExtra("index_id", indexIds.toString());
				setResult(RESULT_OK, data);
				finish();
			}
		});
		// The filter is sent only when the extra is present; otherwise the request goes out
		// without index_id.
		if (getIntent().getStringExtra("index_id") != null) {
			map.put("index_id", getIntent().getStringExtra("index_id"));
		}
		CommonController.getInstance().post(XiaoMeiApi.GETSELECTPOSITIONLIST, map, this, positionHandler,
				DzPositionResp.class);
	}
}
