/*
 * Builds a dialog that shows a title, a subtitle and a round avatar loaded from a URL, and passes
 * taps on the open and close areas to the two listeners the caller supplies. The constructor only
 * stores these values. The views are found and filled later, in onCreate.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyLuckyMoneyDialog extends Dialog {
	Context context;

	String iconUrl, title, subtitle;
	View.OnClickListener openListener, closeListener;

	TextView subtitleView, titleView;
	CircleImageView headIcon;

	public MyLuckyMoneyDialog(Context context, View.OnClickListener openListener,
                              View.OnClickListener closeListener, String title, String subtitle,
                              String iconUrl) {
		super(context, R.style.MyLuckMoneyDialog);
		this.context = context;
		this.openListener = openListener;
		this.closeListener = closeListener;
		this.title = title;
		this.subtitle = subtitle;
		this.iconUrl = iconUrl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_luckymoney_dialog);
		// Neither listener is wrapped, so closing the dialog is left to closeListener, which must
		// call dismiss if the dialog should go away.
		findViewById(R.id.rlClose).setOnClickListener(closeListener);
		findViewById(R.id.ivOpen).setOnClickListener(openListener);
		headIcon = (CircleImageView) findViewById(R.id.ivHeadIcon);
		titleView = (TextView) findViewById(R.id.tvTitle);
		subtitleView = (TextView) findViewById(R.id.tvSubtitle);
		titleView.setText(title);
		subtitleView.setText(subtitle);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// One placeholder image covers loading, a null or empty URL and a failed load. ImageLoader
		// must already be initialised with a configuration before displayImage runs.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisc(true)
				.build();
		imageLoader.displayImage(iconUrl, headIcon ,imageOptions);
	}
}
