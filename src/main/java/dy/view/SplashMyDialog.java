/*
 * A two-button prompt that adds nothing to SplashDialog; the layout, the texts and the button
 * wiring all come from there.
 */
package dy.view;

import android.content.Context;
import android.view.View;

/**
 * 启动页的网络提示对话框（确定/取消）
 */
public class SplashMyDialog extends SplashDialog {

	public SplashMyDialog(Context context, String title, String message,
			View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
		super(context, title, message, confirmListener, cancelListener);
	}
}
