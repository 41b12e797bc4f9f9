package dy.job;

import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

/**
 * Route to the workplace (plain screen): the place, its address and coordinates.
 */
public class GuideRoadActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.i8_plain);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tvTop)).setText("路线");
		View back = findViewById(R.id.ivBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.tvContent)).setText(getIntent().getStringExtra("title") + "\n" + getIntent().getStringExtra("address")
				+ "\n" + getIntent().getStringExtra("curLat") + "," + getIntent().getStringExtra("curLng"));
	}
}
