/*
 * Shows a confirm dialog built from the my_dialog layout. The constructor only stores the title,
 * the message and the confirm listener. onCreate, which runs when the dialog is first shown, fills
 * the views and wires both buttons. Cancel dismisses the dialog itself, while confirm only runs
 * the caller's listener.
 */
package dy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.love.xiaomei.xm.R;

/** A confirm dialog: title, message, cancel (closes it) and confirm (runs the listener). */
public class MyDialog extends Dialog {
	private final String title;
	private final String message;
	private final View.OnClickListener onConfirm;

	public MyDialog(Context context, String title, String message, View.OnClickListener onConfirm) {
		super(context);
		this.title = title;
		this.message = message;
		this.onConfirm = onConfirm;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar is dropped before setContentView, because a window feature must be
		// requested before content is set; the layout's own title view takes its place.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_dialog);
		((TextView) findViewById(R.id.dialogTitle)).setText(title);
		((TextView) findViewById(R.id.dialogMessage)).setText(message);
		findViewById(R.id.dialogConfirm).setOnClickListener(onConfirm);
		findViewById(R.id.dialogCancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
