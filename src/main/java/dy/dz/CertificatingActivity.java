/*
 * Shows the details of a certification after it has been submitted, using three string extras from
 * the launching intent. expire_time goes into the start-time view, title into the merchant name
 * view and last_time into the end-time view. An extra that is missing or empty leaves that view's
 * layout text in place, and the back button simply closes the screen.
 */
package dy.dz;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

import dy.job.BaseActivity;

public class CertificatingActivity extends BaseActivity {

	private TextView titleView;
	private ImageView backButton;
	private TextView merchantNameView;
	private TextView startTimeView;
	private TextView endTimeView;

	private String expireTime;
	private String certificateTitle;
	private String lastTime;
	@Override
	public void loadViewLayout() {
		setContentView(R.layout.activity_certificating);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void init() {
		// The extras are read in init, before the views are filled, so the checks below see
		// whatever the caller passed.
		expireTime = getIntent().getStringExtra("expire_time");
		certificateTitle = getIntent().getStringExtra("title");
		lastTime = getIntent().getStringExtra("last_time");
		titleView = (TextView) findViewById(R.id.tvTop);
		titleView.setText("企业认证");
		backButton = (ImageView) findViewById(R.id.ivBack);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		merchantNameView = (TextView) findViewById(R.id.tvMerchantName);
		startTimeView = (TextView) findViewById(R.id.tvStartTime);
		endTimeView = (TextView) findViewById(R.id.tvEndTime);
		
		// TextUtils.isEmpty covers both null and "", so an absent extra is never written into a
		// view.
		if (!TextUtils.isEmpty(expireTime)) {
			startTimeView.setText(expireTime);
		}
		if (!TextUtils.isEmpty(certificateTitle)) {
			merchantNameView.setText(certificateTitle);
		}
		if (!TextUtils.isEmpty(lastTime)) {
			endTimeView.setText(lastTime);
		}
	}
}
