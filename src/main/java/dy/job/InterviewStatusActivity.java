package dy.job;

import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

/**
 * An interview's status (plain screen): the interview it is about.
 */
public class InterviewStatusActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.i8_plain);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tvTop)).setText("面试状态");
		View back = findViewById(R.id.ivBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tvContent)).setText("面试：" + getIntent().getStringExtra("interview_id"));
	}
}
