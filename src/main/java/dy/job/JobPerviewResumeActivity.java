/*
 * Shows the seeker's resume using two chained requests. loadResume posts GETRESUMEPREVIEWINFO.
 * resumeHandler fills in the name, the base and expected info, the work rows and the personal
 * link, and keeps resume_id. It then posts GETRESUMECHARACTERRESOURCE with that id so traitHandler
 * can list the checked traits. Each of the three sections opens its editing screen for a result,
 * passing the current resumeId, and onActivityResult reloads the whole chain whatever comes back.
 * resumeId, personLink and traitResp are null until the first replies arrive, and the click
 * handlers pass them on as they are.
 */
package dy.job;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.bean.EducationListItem;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PersonalTraitItem;
import dy.bean.PersonalTraitResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.applyResume.EducationList;
import dy.bean.applyResume.WorkList;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * The signed-in seeker's resume: work experiences, personal link and traits, each opening the
 * screen that edits it; read again from the server when that screen returns.
 */
public class JobPerviewResumeActivity extends BaseActivity {

	private String resumeId;
	/**
	 * Built from the first education entry only and handed to PersonInfoDetailActivity; null when
	 * the resume has no entry.
	 */
	private EducationListItem personLink;
	/**
	 * The last trait reply, passed unchanged as the personalTraitResp extra.
	 */
	private PersonalTraitResp traitResp;
	private TextView nameText, baseInfoText, expectedInfoText, personLinkText, traitText;
	private LinearLayout workListLayout;

	private Handler resumeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MyResumePreviewInfoResp resp = (MyResumePreviewInfoResp) msg.obj;
			// A missing level at any point counts as failure: the screen is left as it was and no
			// trait request is sent.
			if (resp.success != 1 || resp.list == null || resp.list.resumeInfo == null) {
				MentionUtil.showToast(JobPerviewResumeActivity.this, resp.error);
				return;
			}
			PreviewResumeInfo info = resp.list.resumeInfo;
			resumeId = info.resume_id;
			nameText.setText(info.full_name);
			baseInfoText.setText(info.baseInfo);
			expectedInfoText.setText(info.expectedInfo);
			// Cleared first because this handler runs again after each edit screen returns;
			// without this, work rows would pile up.
			workListLayout.removeAllViews();
			if (resp.list.workList != null) {
				for (WorkList work : resp.list.workList) {
					TextView row = new TextView(JobPerviewResumeActivity.this);
					row.setText(work.company_name + "  " + work.title + "\n" + work.start_time + "~" + work.end_time
							+ "（" + work.in_company_date + "）");
					row.setPadding(0, 12, 0, 0);
					workListLayout.addView(row);
				}
			}
			// Reset before the list is checked, so a link removed on the server no longer shows
			// its old school.
			personLink = null;
			personLinkText.setText(R.string.not_set);
			if (resp.list.educationList != null && !resp.list.educationList.isEmpty()) {
				EducationList education = resp.list.educationList.get(0);
				personLink = new EducationListItem();
				personLink.education_id = education.education_id;
				personLink.school_name = education.school_name;
				personLinkText.setText(education.school_name);
			}
			// Put into the shared map, which is then also sent with every later
			// GETRESUMEPREVIEWINFO request.
			map.put("resume_id", resumeId);
			CommonController.getInstance().postNoProgressDialog(XiaoMeiApi.GETRESUMECHARACTERRESOURCE, map,
					JobPerviewResumeActivity.this, traitHandler, PersonalTraitResp.class);
		}
	};

	private Handler traitHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			traitResp = (PersonalTraitResp) msg.obj;
			StringBuilder traits = new StringBuilder();
			if (traitResp.success == 1 && traitResp.list != null && traitResp.list.characterList != null) {
				for (PersonalTraitItem item : traitResp.list.characterList) {
					if (item.is_checked == 1) {
						// Puts the separator only between titles: if A and B are checked, the text
						// is "A、B".
						traits.append(traits.length() > 0 ? "、" : "").append(item.title);
					}
				}
			}
			// An empty result, whether from a failure or from no checked traits, shows not_set.
			if (traits.length() > 0) {
				traitText.setText(traits);
			} else {
				traitText.setText(R.string.not_set);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.preview_resume_activity);
	}

	@Override
	public void init() {
		setTopBar(getString(R.string.my_resume));
		nameText = (TextView) findViewById(R.id.tvName);
		baseInfoText = (TextView) findViewById(R.id.tvBaseInfo);
		expectedInfoText = (TextView) findViewById(R.id.tvExpectedInfo);
		workListLayout = (LinearLayout) findViewById(R.id.llWorkList);
		personLinkText = (TextView) findViewById(R.id.tvPersonLink);
		traitText = (TextView) findViewById(R.id.tvTrait);

		findViewById(R.id.llWorkExperience).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JobPerviewResumeActivity.this, ExperienceListActivity.class);
				intent.putExtra("resumeid", resumeId);
				startActivityForResult(intent, 1);
			}
		});
		findViewById(R.id.rlPersonLink).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JobPerviewResumeActivity.this, PersonInfoDetailActivity.class);
				intent.putExtra("resumeid", resumeId);
				if (personLink != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("educationlistItem", personLink);
					intent.putExtra("bundle", bundle);
				}
				// Request codes 1, 2 and 3 differ, but onActivityResult does not look at them.
				startActivityForResult(intent, 2);
			}
		});
		findViewById(R.id.rlTrait).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JobPerviewResumeActivity.this, PersonalityTraitActivity.class);
				intent.putExtra("resumeid", resumeId);
				intent.putExtra("personalTraitResp", traitResp);
				startActivityForResult(intent, 3);
			}
		});
		loadResume();
	}

	private void loadResume() {
		CommonController.getInstance().post(XiaoMeiApi.GETRESUMEPREVIEWINFO, map, this, resumeHandler,
				MyResumePreviewInfoResp.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads for every request code and result code, including a cancel, so an edit made on
		// any section shows once its screen closes.
		loadResume();
	}
}
