/*
 * Adds a CircleViewGroup to flContent and requests the first page of ten recommended people from
 * GETUSERBYMECHART, without a progress dialog. When code is 1, the circles are built from one
 * empty OrderData per returned person, so only the number of people reaches the view.
 */
package dy.dz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;

import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.OrderData;
import dy.bean.RecommendPersonResp;
import dy.controller.CommonController;
import dy.util.XiaoMeiApi;
import dy.view.ripple.CircleViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Radar test screen: one circle (CircleViewGroup) per recommended person.
 */
public class TestRarderActivity extends DzPlainActivity {
	private CircleViewGroup circleViewGroup;

	private Handler personHandler = new Handler() {
		public void handleMessage(Message msg) {
			RecommendPersonResp resp = (RecommendPersonResp) msg.obj;
			// Any other reply, or a null list, leaves the circles unchanged without any message.
			if (resp.code == 1 && resp.data.list != null) {
				ArrayList<OrderData> orderDatas = new ArrayList<OrderData>();
				for (int i = 0; i < resp.data.list.size(); i++) {
					orderDatas.add(new OrderData());
				}
				circleViewGroup.setDatas(orderDatas, ImageLoader.getInstance());
			}
		}
	};

	@Override
	protected String getTopTitle() {
		return "雷达";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		circleViewGroup = new CircleViewGroup(this);
		((FrameLayout) findViewById(R.id.flContent)).addView(circleViewGroup);
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// Page "1" with size "10" asks for at most ten people.
		map.put("page_id", "1");
		map.put("size", "10");
		CommonController.getInstance().postWithAKNoDialog(XiaoMeiApi.GETUSERBYMECHART, map, this, personHandler, RecommendPersonResp.class);
	}
}
