/*
 * Builds a dialog with a title, a subtitle, an extra info line and a round avatar loaded from a
 * URL, and passes the open and close taps to the caller's listeners. The constructor stores the
 * texts, the URL and the listeners. onCreate inflates the layout, fills the three text views and
 * starts the avatar load.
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

public class MyNoLuckyMoneyDialog extends Dialog {
	Context context;

	String iconUrl, title, subtitle, info;
	View.OnClickListener openListener, closeListener;

	TextView subtitleView, titleView, infoView;
	CircleImageView headIcon;

	public MyNoLuckyMoneyDialog(Context context, View.OnClickListener openListener,
                                View.OnClickListener closeListener, String title, String subtitle,
                                String iconUrl, String info) {
		super(context, R.style.MyLuckMoneyDialog);
		this.context = context;
		this.openListener = openListener;
		this.closeListener = closeListener;
		this.title = title;
		this.subtitle = subtitle;
		this.iconUrl = iconUrl;
		this.info = info;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_no_luckymoney_dialog);
		// Taps on the close area and the open image go straight to the caller's listeners; the
		// dialog does not dismiss itself on either.
		findViewById(R.id.rlClose).setOnClickListener(closeListener);
		findViewById(R.id.ivOpen).setOnClickListener(openListener);
		headIcon = (CircleImageView) findViewById(R.id.ivHeadIcon);
		titleView = (TextView) findViewById(R.id.tvTitle);
		subtitleView = (TextView) findViewById(R.id.tvSubtitle);
		infoView = (TextView) findViewById(R.id.tvInfo);
		titleView.setText(title);
		subtitleView.setText(subtitle);
		infoView.setText(info);
		ImageLoader imageLoader = ImageLoader.getInstance();
		// The default avatar stands in while loading, for a null or empty URL and on failure.
		// Images are cached in memory and on disk and rotated according to their EXIF data.
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.user_logo_default_big)
				.showImageForEmptyUri(R.drawable.user_logo_default_big)
				.showImageOnFail(R.drawable.user_logo_default_big)
				.considerExifParams(true).cacheInMemory(true).cacheOnDisc(true)
				.build();
		imageLoader.displayImage(iconUrl, headIcon ,imageOptions);
	}
}
