/*
 * Shows the academy items in a GalleryView carousel. onCreateView inflates the layout and finds
 * the gallery. onActivityCreated then posts GETSCHOOLINDEX with the inherited map, and the reply
 * reaches schoolHandler as a SchoolIndexResp. On success with a list, the items and the image
 * loader are handed to the gallery and it starts scrolling; otherwise the server's error is shown
 * as a toast.
 */
package dy.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.SchoolIndexResp;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;
import dy.view.vGallery.GalleryView;

/**
 * The academy tab: the academy's items (User/getSchoolIndex) in a picture and title carousel.
 */
public class AcademyFragment extends SuperFragment {

	private GalleryView galleryView;

	private Handler schoolHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			SchoolIndexResp resp = (SchoolIndexResp) msg.obj;
			// A null list also counts as failure, so the toast can show resp.error even when
			// success is 1.
			if (resp.success == 1 && resp.list != null) {
				galleryView.addGalleryData(resp.list, imageLoader);
				galleryView.startSmooth();
			} else {
				MentionUtil.showToast(context, resp.error);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_academy, container, false);
		((TextView) view.findViewById(R.id.tvTop)).setText(R.string.academy);
		galleryView = (GalleryView) view.findViewById(R.id.galleryView);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so galleryView is already found when
		// schoolHandler uses it.
		CommonController.getInstance().post(XiaoMeiApi.GETSCHOOLINDEX, map, context, schoolHandler,
				SchoolIndexResp.class);
	}
}
