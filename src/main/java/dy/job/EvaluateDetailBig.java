package dy.job;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import java.util.ArrayList;

/**
 * A review photo at full size (plain screen): the photo at the given position.
 */
public class EvaluateDetailBig extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.i8_plain);
	}

	@Override
	public void init() {
		((TextView) findViewById(R.id.tvTop)).setText("查看大图");
		View back = findViewById(R.id.ivBack);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ArrayList<String> photos = getIntent().getStringArrayListExtra("topiclist_photos");
		int position = getIntent().getIntExtra("topiclist_photo_position", 0);
		((TextView) findViewById(R.id.tvContent)).setText((position + 1) + "/" + photos.size());
		ImageView photoView = (ImageView) findViewById(R.id.ivContent);
		photoView.setVisibility(View.VISIBLE);
		imageLoader.displayImage(photos.get(position), photoView);
	}
}
