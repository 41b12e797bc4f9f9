/*
 * Lets the user add or edit one entry whose only field is a school name, then posts it with the
 * resume id to updateEducationExperience. init fills the field and sets the edit title when the
 * intent's bundle holds an EducationListItem under educationlistItem, whose education_id is then
 * sent too; otherwise the add title is shown. The reply handler finishes with result 51 on
 * success, or shows the server's error and allows another submit.
 */
package dy.job;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.love.xiaomei.xm.R;

import dy.bean.BaseBean;
import dy.bean.EducationListItem;
import dy.controller.CommonController;
import dy.util.Common;
import dy.util.MentionUtil;

import java.util.Timer;
import java.util.TimerTask;

public class PersonInfoDetailActivity extends BaseActivity {
	private ImageView backView;
	private EditText schoolNameEdit;
	private BootstrapButton submitButton;
	private EducationListItem educationItem;
	private String resumeId;
	private TextView titleView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		resumeId = getIntent().getStringExtra("resumeid");
		// resume_id goes into the inherited request map once; each submit adds its fields to the
		// same map.
		map.put("resume_id", resumeId);
	}

	@Override
	public void init() {

		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			if (bundle.containsKey("educationlistItem")) {
				educationItem = (EducationListItem) bundle
						.getSerializable("educationlistItem");
			}
		}

		titleView = (TextView) findViewById(R.id.tvTop);
		titleView.setText("个人链接地址");
		backView = (ImageView) findViewById(R.id.ivBack);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		submitButton = (BootstrapButton) findViewById(R.id.btnAchieve);

		schoolNameEdit = (EditText) findViewById(R.id.etProjectName);
		if (educationItem != null) {
			schoolNameEdit.setText(educationItem.school_name);

			titleView.setText("编辑个人链接地址");
		} else {
			titleView.setText("添加个人链接地址");
		}

		submitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap, ignored or not, schedules a Timer that clears submitting 2000 ms
				// later, so submitting blocks taps for about two seconds while canSubmit blocks
				// them until a reply arrives. Example: a tap at 0 s sends, a tap at 1 s is
				// dropped, and from 2 s on only canSubmit still blocks.
				new Timer().schedule(new TimerTask() {

					@Override
					public void run() {
						submitting = false;
					}
				}, 2000);
				if (!canSubmit || submitting) {
					return;
				}
				if (submitting == false) {
					submitting = true;
				}
				if (Common.isNetAvailable(PersonInfoDetailActivity.this)) {
					canSubmit = false;
					String schoolName = schoolNameEdit.getText().toString()
							.trim();
					// An empty name reopens canSubmit at once, but submitting stays set until its
					// timer fires, so a retry within two seconds is ignored.
					if (TextUtils.isEmpty(schoolName)) {
						canSubmit = true;
						MentionUtil.showToast(PersonInfoDetailActivity.this,
								getString(R.string.input_school_name));
					} else {
						map.put("school_name", schoolName);
						// 有传值过来编辑教育经历
						if (educationItem != null) {
							// Editing sends the entry's education_id along with the name; both
							// paths post to the same endpoint.
							map.put("education_id",
									educationItem.education_id);
							CommonController
									.getInstance()
									.post("https://api.recruit.example/User/updateEducationExperience",
											map,
											PersonInfoDetailActivity.this,
											responseHandler, BaseBean.class);
						} else {
							CommonController
									.getInstance()
									.post("https://api.recruit.example/User/updateEducationExperience",
											map,
											PersonInfoDetailActivity.this,
											responseHandler, BaseBean.class);
						}

					}
				} else {
					// Without a network canSubmit is left unchanged, so only the two-second
					// submitting block applies.
					MentionUtil.showToast(PersonInfoDetailActivity.this,
							getString(R.string.erro_info));
				}
			}
		});

	}

	/**
	 * canSubmit stays false from a sent request until its reply; submitting is a two-second lock
	 * set by each accepted tap.
	 */
	private boolean canSubmit = true;
	private boolean submitting = false;

	private Handler responseHandler = new Handler() {
		public void handleMessage(Message msg) {
			BaseBean baseBean = (BaseBean) msg.obj;
			submitButton.setEnabled(true);
			canSubmit = true;
			// On success the button is disabled again so no further tap runs before the activity
			// closes, and the caller receives result code 51.
			if (baseBean.success == 1) {
				submitButton.setEnabled(false);
				setResult(51);
				finish();

			} else {
				submitButton.setEnabled(true);
				MentionUtil.showToast(PersonInfoDetailActivity.this,
						baseBean.error);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.personinfo_detail_activity);
	}
}
