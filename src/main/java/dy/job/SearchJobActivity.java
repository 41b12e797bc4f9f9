/*
 * Loads every position grouped by industry, flattens them into one list and shows their titles.
 * The positions field and the adapter's titles are filled in the same nested loop, so a tapped row
 * index picks the matching PositionListItem. The click then either returns the choice to the
 * caller or opens JobListActivity with the city carried over, and the screen closes either way.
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

import com.love.xiaomei.xm.R;

import dy.bean.DzPositionResp;
import dy.bean.PositionListData;
import dy.bean.PositionListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Search by position: lists the server's positions. Opened for a result ("from" = "merchantlist")
 * it returns "title" and "positionid"; otherwise it opens the job list of that position and city.
 */
public class SearchJobActivity extends BaseActivity {
	private ListView positionListView;
	/**
	 * Parallel to the list rows: entry i is the item behind row i, appended by positionHandler.
	 */
	private List<PositionListItem> positions = new ArrayList<PositionListItem>();

	private Handler positionHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DzPositionResp resp = (DzPositionResp) msg.obj;
			if (resp.success == 1 && resp.list != null) {
				List<String> titles = new ArrayList<String>();
				// Industries are walked in order and positions within each in order; e.g. industry
				// A with two positions and B with one give rows 0 and 1 from A and row 2 from B.
				for (PositionListData industry : resp.list.industries) {
					for (PositionListItem position : industry.positions) {
						positions.add(position);
						titles.add(position.title);
					}
				}
				positionListView.setAdapter(new ArrayAdapter<String>(SearchJobActivity.this, android.R.layout.simple_list_item_1, titles));
			} else {
				MentionUtil.showToast(SearchJobActivity.this, resp.error);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// No parameters are added to the request map here.
		CommonController.getInstance().post(XiaoMeiApi.GET_INDUSTRY_POSITION, map, this, positionHandler, DzPositionResp.class);
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.list_activity);
	}

	@Override
	public void init() {
		setTopBar("搜索职位");
		// The list alone fills this screen; the content text is hidden.
		findViewById(R.id.tvContent).setVisibility(View.GONE);
		positionListView = (ListView) findViewById(R.id.lvContent);
		positionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PositionListItem item = positions.get(position);
				// TextUtils.equals treats a missing extra as unequal, so any opener that does not
				// pass "merchantlist" gets the job-list branch.
				if (TextUtils.equals("merchantlist", getIntent().getStringExtra("from"))) {
					Intent data = new Intent();
					data.putExtra("title", item.title);
					data.putExtra("positionid", item.position_id);
					// The caller reads title and positionid from this result in its
					// onActivityResult.
					setResult(RESULT_OK, data);
				} else {
					Intent intent = new Intent(SearchJobActivity.this, JobListActivity.class);
					// The city comes from this screen's own extras and is passed on unchanged.
					intent.putExtra("city_name", getIntent().getStringExtra("city_name"));
					intent.putExtra("city_id", getIntent().getStringExtra("city_id"));
					intent.putExtra("title", item.title);
					intent.putExtra("positionid", item.position_id);
					startActivity(intent);
				}
				// Reached in both branches, so the screen closes after one choice.
				finish();
			}
		});
	}
}
