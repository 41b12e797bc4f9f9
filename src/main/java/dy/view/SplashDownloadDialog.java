/*
 * Shows download progress as a bar and a percentage line in the MyDialog style. setProgress may be
 * called before or after the dialog is shown.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

/**
 * 下载新版本时的进度对话框
 */
public class SplashDownloadDialog extends Dialog {

	private ProgressBar progressBar;
	private TextView progressText;
	private int progress;

	public SplashDownloadDialog(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_download_dialog);
		progressBar = (ProgressBar) findViewById(R.id.pbDownload);
		progressText = (TextView) findViewById(R.id.tvProgress);
		// Applies any progress set before onCreate; until now it could only be stored, because the
		// views did not exist yet.
		setProgress(progress);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// Before onCreate the views are still null, so the value is kept for later, e.g.
		// setProgress(40) then show() displays "正在下载 40%".
		if (progressBar != null) {
			progressBar.setProgress(progress);
			progressText.setText("正在下载 " + progress + "%");
		}
	}
}
