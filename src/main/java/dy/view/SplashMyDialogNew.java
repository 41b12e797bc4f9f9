/*
 * A SplashDialog with a null cancel listener, so its cancel button is hidden and only confirm
 * remains.
 */
package dy.view;

import android.content.Context;
import android.view.View;

/**
 * 强制更新对话框：只有确定按钮
 */
public class SplashMyDialogNew extends SplashDialog {

	public SplashMyDialogNew(Context context, String title, String message,
			View.OnClickListener confirmListener) {
		super(context, title, message, confirmListener, null);
	}
}
