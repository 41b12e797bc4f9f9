/*
 * Shows a two-button prompt in the MyDialog style. The constructor keeps the texts and listeners,
 * and onCreate fills the splash_dialog layout and wires the buttons. Subclasses pick the texts and
 * decide whether a cancel listener exists.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

/**
 * 启动页的更新提示对话框：标题、内容、确定和取消两个按钮
 */
public class SplashDialog extends Dialog {

	String title, message;
	View.OnClickListener confirmListener, cancelListener;

	public SplashDialog(Context context, String title, String message,
			View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		super(context, R.style.MyDialog);
		this.title = title;
		this.message = message;
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_dialog);
		((TextView) findViewById(R.id.tvTitle)).setText(title);
		((TextView) findViewById(R.id.tvContent)).setText(message);
		findViewById(R.id.btnConfirm).setOnClickListener(confirmListener);
		// A null cancel listener hides the cancel button and leaves a confirm-only dialog. Neither
		// button dismisses the dialog here; the listeners must do that if they need it.
		if (cancelListener == null) {
			findViewById(R.id.btnCancel).setVisibility(View.GONE);
		} else {
			findViewById(R.id.btnCancel).setOnClickListener(cancelListener);
		}
	}
}
