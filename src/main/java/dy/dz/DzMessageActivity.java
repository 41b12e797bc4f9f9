package dy.dz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;

/**
 * 访客消息
 */
public class DzMessageActivity extends BaseActivity {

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
		((TextView) findViewById(R.id.tvTop)).setText("访客消息");
	}
}
