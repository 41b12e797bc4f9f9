package dy.job;

import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

/**
 * Fill in the resume (plain screen).
 */
public class InputPersonalInfoActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.i8_plain);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tvTop)).setText("完善简历");
		View back = findViewById(R.id.ivBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tvContent)).setText("请完善你的简历");
	}
}
