/*
 * Previews a published job. The title comes from extra PositionTitle at first; onCreate then
 * requests the job from PUBLISHJOBDETAIL by jobId and also posts MessageEvent
 * "RecruitPreviewActivity". When the detail arrives, the handler replaces the title and fills in
 * the subtitle, welfare tags and, if share data is present, the description.
 */
package dy.dz;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.hyphenate.easeui.model.MessageEvent;
import com.love.xiaomei.xm.R;

import org.greenrobot.eventbus.EventBus;

import dy.bean.merchantlist.JobDetailResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.MentionUtil;
import dy.util.XiaoMeiApi;

/**
 * 职位预览: the published job (extra jobId) as seekers see it: title, pay and head count,
 * welfare and description; tells the owner's home to reload (MessageEvent "RecruitPreviewActivity").
 */
public class RecruitPreviewActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.recruit_preview_activity);
	}

	@Override
	public void init() {
		setTopBar("职位预览");
		((TextView) findViewById(R.id.tvPositionTitle)).setText(getIntent().getStringExtra("PositionTitle"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adds job_id to the inherited request map before it is posted.
		map.put("job_id", getIntent().getStringExtra("jobId"));
		CommonController.getInstance().post(XiaoMeiApi.PUBLISHJOBDETAIL, map, this, detailHandler, JobDetailResp.class);
		EventBus.getDefault().post(new MessageEvent("RecruitPreviewActivity"));
	}

	private Handler detailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			JobDetailResp resp = (JobDetailResp) msg.obj;
			// This response reports through code, data and msg rather than success, list and
			// error. code must be 1 and jobDetail must be present; otherwise msg is toasted and
			// the title from the extra stays.
			if (resp.code != 1 || resp.data == null || resp.data.jobDetail == null) {
				MentionUtil.showToast(RecruitPreviewActivity.this, resp.msg);
				return;
			}
			((TextView) findViewById(R.id.tvPositionTitle)).setText(resp.data.jobDetail.title);
			((TextView) findViewById(R.id.tvSubtitle)).setText(resp.data.jobDetail.subtitle);
			((TextView) findViewById(R.id.tvWelfare)).setText(resp.data.jobDetail.welfare_tags);
			// Without share data, the description view keeps whatever the layout gave it.
			if (resp.data.share != null) {
				((TextView) findViewById(R.id.tvDescription)).setText(resp.data.share.content);
			}
		}
	};
}
