/*
 * Builds the owner's "me" tab. The company name opens DzMyInfoActivity, and addEntry creates one
 * cell for each of the owner's screens. NoConsiderView is added to flNoConsider. The store-type
 * cell first asks GETPUSHJOBDEFAULTMERCHANT for the default store and then opens
 * DzSelectedMerchantTypeActivity with from "claim" and that store's id. showCompany reads the
 * company title from the cached RecruitBaseResp when the view is created and each time the
 * fragment is shown again.
 */
package dy.dz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.DefaultMerchantResp;
import dy.bean.RecruitBaseResp;
import dy.controller.CommonController;
import dy.dz.CertificateActivity;
import dy.dz.ChangeBindingActivity;
import dy.dz.DzMyInfoActivity;
import dy.dz.DzSelectedMerchantTypeActivity;
import dy.dz.DzSpecActivity;
import dy.dz.FavoriteListActtivity;
import dy.dz.MyWalletActivity;
import dy.dz.NearJobListNewActivity;
import dy.dz.SelectLuckyMoneyNumberCircleActivity;
import dy.fragment.SuperFragment;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.XiaoMeiApi;
import dy.view.NoConsiderView;

/**
 * The owner's "me" tab: the company's name (from the home's cached company index, opens the company profile),
 * entries to the owner's own screens (llEntries), and the set-aside resumes (NoConsiderView).
 */
public class DzMyFragment extends SuperFragment {
	/**
	 * Filled only from the cache by showCompany and never from a request made here.
	 */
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
		LinearLayout entryRow = (LinearLayout) view.findViewById(R.id.llEntries);
		// This is added before any addEntry call, because addEntry looks up llMyEntries through
		// view to hold the cells.
		entryRow.addView(inflater.inflate(R.layout.dz_my_entries, entryRow, false));
		// The phone number is read once, when the view is created, so a later change shows only
		// after the view is rebuilt.
		addEntry(inflater, R.string.dz_entry_phone, new Intent(getActivity(), ChangeBindingActivity.class)
				.putExtra("user_phone", SharedPreferenceUtil.getInfoString(getActivity(), "phone")));
		addEntry(inflater, R.string.dz_entry_certificate, new Intent(getActivity(), CertificateActivity.class));
		addEntry(inflater, R.string.dz_entry_favorite, new Intent(getActivity(), FavoriteListActtivity.class));
		// The intent is null, but the click listener set here replaces the one addEntry set, so
		// the null intent is never started.
		addEntry(inflater, R.string.store_type, null).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// the picker saves the types on the company's first store: its id comes from the server first
				CommonController.getInstance().postWithAK(XiaoMeiApi.GETPUSHJOBDEFAULTMERCHANT, map, getActivity(), storeHandler,
						DefaultMerchantResp.class);
			}
		});
		addEntry(inflater, R.string.dz_entry_wallet, new Intent(getActivity(), MyWalletActivity.class));
		addEntry(inflater, R.string.dz_entry_spec, new Intent(getActivity(), DzSpecActivity.class));
		addEntry(inflater, R.string.dz_entry_lucky_money, new Intent(getActivity(), SelectLuckyMoneyNumberCircleActivity.class));
		addEntry(inflater, R.string.dz_entry_near_jobs, new Intent(getActivity(), NearJobListNewActivity.class));
		((FrameLayout) view.findViewById(R.id.flNoConsider)).addView(new NoConsiderView(getActivity()).getview());
		showCompany();
		return view;
	}

	private Handler storeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			DefaultMerchantResp resp = (DefaultMerchantResp) msg.obj;
			if (resp.code == 1 && resp.data != null) {
				// merchant_id may be a comma list; only its first id is passed, so "7,9" opens the
				// picker for store "7".
				startActivity(new Intent(getActivity(), DzSelectedMerchantTypeActivity.class).putExtra("from", "claim")
						.putExtra("merchant_id", resp.data.merchant_id.split(",")[0]));
			} else {
				// This response reports through code, data and msg; any other code, or missing
				// data, shows msg.
				MentionUtil.showToast(getActivity(), resp.msg);
			}
		}
	};

	/** An entry of the owner's own screens: a cell in a scrolling row in llEntries that opens intent. */
	private TextView addEntry(LayoutInflater inflater, int title, final Intent intent) {
		// Cells are appended in call order, which sets their order on screen.
		LinearLayout entries = (LinearLayout) view.findViewById(R.id.llMyEntries);
		TextView entry = (TextView) inflater.inflate(R.layout.dz_my_entry, entries, false);
		entry.setText(title);
		entry.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(intent);
			}
		});
		entries.addView(entry);
		return entry;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When a hidden fragment is shown again, the company title is re-read in case the cache
		// has changed.
		if (!hidden) {
			showCompany();
		}
	}

	private void showCompany() {
		// A missing cache entry, or one with no data or company, leaves the name as it was.
		RecruitBaseResp resp = (RecruitBaseResp) mCache.getAsObject("RecruitBaseResp");
		if (resp != null && resp.data != null && resp.data.company != null) {
			companyNameView.setText(resp.data.company.title);
		}
	}
}
