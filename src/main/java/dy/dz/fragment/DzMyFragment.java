package dy.dz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.RecruitBaseResp;
import dy.dz.DzMyInfoActivity;
import dy.fragment.SuperFragment;
import dy.view.NoConsiderView;

/**
 * The owner's "me" tab: the company's name (from the home's cached company index, opens the company profile),
 * entries to the owner's own screens (llEntries), and the set-aside resumes (NoConsiderView).
 */
public class DzMyFragment extends SuperFragment {
	private TextView companyNameView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.dz_my_fragment, container, false);
		companyNameView = (TextView) view.findViewById(R.id.tvCompanyName);
		companyNameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), DzMyInfoActivity.class));
			}
		});
		((FrameLayout) view.findViewById(R.id.flNoConsider)).addView(new NoConsiderView(getActivity()).getview());
		showCompany();
		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showCompany();
		}
	}

	private void showCompany() {
		RecruitBaseResp resp = (RecruitBaseResp) mCache.getAsObject("RecruitBaseResp");
		if (resp != null && resp.data != null && resp.data.company != null) {
			companyNameView.setText(resp.data.company.title);
		}
	}
}
