// Stand-in for MobCommons' com.mob.commons.logcollector.LogsCollector (Mob SDKs' shared part): writes an
// SDK's log lines, marked with its tag, version and appkey, to android.util.Log (nothing is uploaded).
package com.mob.commons.logcollector;

import android.content.Context;
import android.util.Log;

public abstract class LogsCollector {

	protected final Context context;

	public LogsCollector(Context context) {
		this.context = context;
	}

	protected abstract String getAppkey();

	protected abstract String getSDKTag();

	protected abstract int getSDKVersion();

	/** Writes msg and answers the line written. */
	public String log(String msg) {
		String line = getSDKTag() + " " + getSDKVersion() + " [" + getAppkey() + "] " + msg;
		Log.i("MobLogsCollector", line);
		return line;
	}
}
