/*
 * Shows the published job's title and its share title, content and URL, all taken from intent
 * extras. It posts MessageEvent "PostSuccessActivity" on the default EventBus so that subscribers
 * can react to the publish.
 */
package dy.dz;

import android.os.Bundle;
import android.widget.TextView;

import com.hyphenate.easeui.model.MessageEvent;
import com.love.xiaomei.xm.R;

import org.greenrobot.eventbus.EventBus;

import dy.job.BaseActivity;

/**
 * 发布成功: shows the published job's share text (title, content, url) and tells the owner's home
 * to reload (MessageEvent "PostSuccessActivity").
 */
public class PostSuccessActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.post_success_activity);
	}

	@Override
	public void init() {
		setTopBar("发布成功");
		((TextView) findViewById(R.id.tvPositionTitle)).setText(getIntent().getStringExtra("PositionTitle"));
		((TextView) findViewById(R.id.tvShareTitle)).setText(getIntent().getStringExtra("title"));
		((TextView) findViewById(R.id.tvShareContent)).setText(getIntent().getStringExtra("content"));
		((TextView) findViewById(R.id.tvShareUrl)).setText(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs on every onCreate, so a recreated screen, for example after rotation, posts
		// the event again.
		EventBus.getDefault().post(new MessageEvent("PostSuccessActivity"));
	}
}
