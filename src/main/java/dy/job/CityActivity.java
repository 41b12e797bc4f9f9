/*
 * City picker. init sets up the title bar and click listener, then posts GETHOTCITYLIST.
 * cityHandler replaces cities with the server's list and shows their names. A tap returns the
 * matching city's name and id with result code 22 and closes the screen. The names list is built
 * in the same order as cities, so a row's position indexes cities directly.
 */
package dy.job;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.love.xiaomei.xm.R;

import dy.bean.HotCityItem;
import dy.bean.HotCityResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: lists the server's cities; the chosen one goes back with result code 22 as
 * selectCityName and selectCityId.
 */
public class CityActivity extends BaseActivity {

	private ListView cityListView;
	private List<HotCityItem> cities = new ArrayList<>();

	private Handler cityHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			HotCityResp resp = (HotCityResp) msg.obj;
			if (resp.success == 1 && resp.list != null) {
				// Replaced, not appended, so positions line up with the adapter created just
				// below.
				cities = resp.list;
				List<String> names = new ArrayList<>();
				for (HotCityItem city : cities) {
					names.add(city.city_name);
				}
				cityListView.setAdapter(new ArrayAdapter<>(CityActivity.this,
						android.R.layout.simple_list_item_1, names));
			} else {
				MentionUtil.showToast(CityActivity.this, resp.error);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_city);
	}

	@Override
	public void init() {
		setTopBar(getString(R.string.choose_city));
		cityListView = (ListView) findViewById(R.id.lvCity);
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("selectCityName", cities.get(position).city_name);
				intent.putExtra("selectCityId", cities.get(position).city_id);
				// Callers must test for 22. Backing out sets no result, so the caller then gets
				// RESULT_CANCELED.
				setResult(22, intent);
				finish();
			}
		});
		CommonController.getInstance().post(XiaoMeiApi.GETHOTCITYLIST, map, this, cityHandler,
				HotCityResp.class);
	}
}
