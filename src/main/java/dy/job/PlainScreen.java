package dy.job;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

/**
 * The plainest screen: the title bar titled for the screen's purpose, and what its extras carry.
 */
public class PlainScreen {

	public static void show(final Activity activity, String title) {
		((TextView) activity.findViewById(R.id.tvTop)).setText(title);
		activity.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		StringBuilder text = new StringBuilder();
		Bundle extras = activity.getIntent().getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				text.append(key).append(": ").append(extras.get(key)).append('\n');
			}
		}
		((TextView) activity.findViewById(R.id.tvContent)).setText(text);
	}
}
