/*
 * Lists the owner's jobs, from GETJOBLISTBYTALK, in a ListView added to the plain screen's
 * flContent. Tapping a job asks CHECKEASEMOBMSG whether the owner's company ("dz" plus companyid)
 * may chat with the seeker ("dy" plus extra userId) about that job. Replies 1 and 2 open
 * ChatActivity and close this screen; any other reply shows the server's error.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.love.xiaomei.xm.R;

import dy.bean.AllPositionList;
import dy.bean.CheckChatResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The job to chat about with a job seeker (extra userId): the owner's jobs; the chosen one opens the chat.
 */
public class SelectTalkPositionActivity extends DzPlainActivity {
	private String userId;
	/**
	 * Kept so the click listener can map a tapped row to the job_id at the same index in list.
	 */
	private AllPositionList positions;
	private ListView listView;

	private Handler positionListHandler = new Handler() {
		public void handleMessage(Message msg) {
			positions = (AllPositionList) msg.obj;
			if (positions.success == 1 && positions.list != null) {
				ArrayList<String> titles = new ArrayList<String>();
				for (int i = 0; i < positions.list.size(); i++) {
					titles.add(positions.list.get(i).title);
				}
				listView.setAdapter(new ArrayAdapter<String>(SelectTalkPositionActivity.this, android.R.layout.simple_list_item_1, titles));
			} else {
				// Every failure, including a null list, shows this fixed hint instead of the
				// server's error.
				MentionUtil.showToast(SelectTalkPositionActivity.this, "请先发布职位");
			}
		}
	};

	private Handler checkChatHandler = new Handler() {
		public void handleMessage(Message msg) {
			CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
			// With 1, the chat opens with the server's greeting hello_msg and an empty error. With
			// 2, it opens with no greeting and carries the server's error. Any other value only
			// shows that error.
			if (checkChatResp.success == 1 || checkChatResp.success == 2) {
				Intent intent = new Intent(SelectTalkPositionActivity.this, ChatActivity.class);
				intent.putExtra("userId", "dy" + userId);
				if (checkChatResp.success == 1) {
					intent.putExtra("extra_say_hello", checkChatResp.list.hello_msg);
					intent.putExtra("error", "");
				} else {
					intent.putExtra("error", checkChatResp.error);
				}
				startActivity(intent);
				finish();
			} else {
				MentionUtil.showToast(SelectTalkPositionActivity.this, checkChatResp.error);
			}
		}
	};

	@Override
	protected String getTopTitle() {
		return "选择沟通职位";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userId = getIntent().getStringExtra("userId");
		listView = new ListView(this);
		((FrameLayout) findViewById(R.id.flContent)).addView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This local map hides the inherited one, so the request carries only these three
				// keys.
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				// The prefixes tag each side: "dz" for the owner's company and "dy" for the
				// seeker, the same id the chat is opened with.
				map.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(SelectTalkPositionActivity.this, "companyid"));
				map.put("to_user_id", "dy" + userId);
				map.put("job_id", positions.list.get(position).job_id);
				CommonController.getInstance().post(XiaoMeiApi.CHECKEASEMOBMSG, map, SelectTalkPositionActivity.this, checkChatHandler, CheckChatResp.class);
			}
		});
		// A fresh empty map is used, so the request sends no parameters.
		CommonController.getInstance().post(XiaoMeiApi.GETJOBLISTBYTALK, new LinkedHashMap<String, String>(), this, positionListHandler,
				AllPositionList.class);
	}
}
