/*
 * Drives a BootstrapButton through a countdown. Each tick disables it and shows the seconds left,
 * and the finish re-enables it for another request. The context argument is not kept.
 */
package dy.util;

import android.content.Context;
import android.os.CountDownTimer;

import com.beardedhen.androidbootstrap.BootstrapButton;

/** Counts down on the "get code" button, which stays disabled until the count ends. */
public class BootrapCount extends CountDownTimer {
	private final BootstrapButton button;

	public BootrapCount(Context context, long millisInFuture, long countDownInterval, BootstrapButton button) {
		super(millisInFuture, countDownInterval);
		this.button = button;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		button.setBootstrapType("inverse");
		// Integer division truncates, e.g. 59400 ms left shows "59秒后重新获取".
		button.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setBootstrapType("default");
		button.setText("重新获取");
	}
}
