package dy.job;

import com.love.xiaomei.xm.R;


/**
 * A topic (plain screen).
 */
public class TopicDetailActivity extends BaseActivity {

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.issue5_plain_activity);
	}

	@Override
	public void init() {
		PlainScreen.show(this, "话题详情");
	}
}
