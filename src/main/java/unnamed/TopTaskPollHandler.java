/*
 * Polls the foreground task until targetPackage is no longer on top. Each message checks the top
 * package. Once it differs, the listener's onStart gets a copy of extras, but only when
 * notifyOnChange is set and a listener exists.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.system.text.ActionListener;
import cn.sharesdk.system.text.a;

import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.UIHandler;

import java.util.HashMap;

public class TopTaskPollHandler implements Handler.Callback {

	final a owner;
	final DeviceHelper deviceHelper;
	final String targetPackage;
	final boolean notifyOnChange;
	final ActionListener listener;
	final HashMap extras;
	/**
	 * Counts self-scheduled rechecks and is never reset, so this handler reschedules itself at
	 * most five times.
	 */
	int retries;

	public TopTaskPollHandler(a owner, DeviceHelper deviceHelper, String targetPackage,
                              boolean notifyOnChange, ActionListener listener, HashMap extras) {
		this.owner = owner;
		this.deviceHelper = deviceHelper;
		this.targetPackage = targetPackage;
		this.notifyOnChange = notifyOnChange;
		this.listener = listener;
		this.extras = extras;
		retries = 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		String topTaskPkgName = deviceHelper.getTopTaskPackageName();
		if (!targetPackage.equals(topTaskPkgName)) {
			// 前台已不是目标程序，回调onStart
			if (notifyOnChange && listener != null) {
				listener.onStart(new HashMap(extras));
			}
			return true;
		}
		if (retries < 5) {
			// 仍停留在目标程序，最多再探测5次，每次延迟500毫秒
			retries++;
			UIHandler.sendEmptyMessageDelayed(0, 500, this);
		}
		// After the fifth retry nothing more is scheduled and no callback fires.
		return true;
	}
	
}
