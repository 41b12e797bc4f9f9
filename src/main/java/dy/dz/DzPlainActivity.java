package dy.dz;

import android.os.Bundle;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;

/**
 * A plain screen: the title bar titled for its purpose, and what its extras carry.
 */
public class DzPlainActivity extends BaseActivity {

	/**
	 * Subclasses override this for their bar title; the base screen has an empty one.
	 */
	protected String getTopTitle() {
		return "";
	}

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.dz_plain_activity);
	}

	@Override
	public void init() {
		setTopBar(getTopTitle());
		StringBuilder text = new StringBuilder();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// One "key: value" line per extra; trim drops the last newline, and no extras leaves
			// the text empty.
			for (String key : extras.keySet()) {
				text.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		((TextView) findViewById(R.id.tvContent)).setText(text.toString().trim());
	}
}
