/*
 * Shows one photo from the topiclist_photos list in the plain screen's content frame. A counter
 * shows the photo's place, such as 2/5 for position 1 of five photos.
 */
package dy.job;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import java.util.ArrayList;

import dy.dz.DzPlainActivity;

/**
 * A review photo at full size (plain screen): the photo at the given position.
 */
public class EvaluateDetailBig extends DzPlainActivity {

	@Override
	protected String getTopTitle() {
		return "查看大图";
	}

	@Override
	public void init() {
		super.init();
		ArrayList<String> photos = getIntent().getStringArrayListExtra("topiclist_photos");
		// Defaults to the first photo when no position is passed; the counter adds one because
		// positions start at 0.
		int position = getIntent().getIntExtra("topiclist_photo_position", 0);
		((TextView) findViewById(R.id.tvContent)).setText((position + 1) + "/" + photos.size());
		ImageView photoView = new ImageView(this);
		((FrameLayout) findViewById(R.id.flContent)).addView(photoView);
		imageLoader.displayImage(photos.get(position), photoView);
	}
}
