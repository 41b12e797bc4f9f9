package dy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.UserIndexResp;
import dy.controller.CommonController;
import dy.util.XiaoMeiApi;

/**
 * The seeker's "me" tab: the seeker's name and photo (User/getUserIndex), and entries to the
 * seeker's own screens.
 */
public class MyFragment extends SuperFragment {

	private TextView nameText;
	private ImageView photoImage;

	private Handler userHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			UserIndexResp resp = (UserIndexResp) msg.obj;
			if (resp.success == 1 && resp.list != null) {
				nameText.setText(resp.list.full_name);
				imageLoader.displayImage(resp.list.logo, photoImage);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_my, container, false);
		((TextView) view.findViewById(R.id.tvTop)).setText(R.string.issue5_me);
		nameText = (TextView) view.findViewById(R.id.tvName);
		photoImage = (ImageView) view.findViewById(R.id.ivPhoto);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		CommonController.getInstance().postNoProgressDialog(XiaoMeiApi.GETUSERINDEX, map, context,
				userHandler, UserIndexResp.class);
	}
}
