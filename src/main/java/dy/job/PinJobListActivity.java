package dy.job;

import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

/**
 * A fair brand's shop and its jobs (plain screen): the brand and the shop.
 */
public class PinJobListActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.i8_plain);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tvTop)).setText("门店职位");
		View back = findViewById(R.id.ivBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tvContent)).setText(getIntent().getStringExtra("brand_title") + "\n门店：" + getIntent().getStringExtra("merchant_id"));
	}
}
