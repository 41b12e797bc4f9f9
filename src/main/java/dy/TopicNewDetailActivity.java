package dy;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;

/**
 * 话题详情
 */
public class TopicNewDetailActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue7_plain_activity);
	}

	@Override
	public void init() {
		ImageView backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tvTop)).setText("话题详情");
		((TextView) findViewById(R.id.tvContent)).setText("话题：" + getIntent().getStringExtra("topicId"));
	}
}
