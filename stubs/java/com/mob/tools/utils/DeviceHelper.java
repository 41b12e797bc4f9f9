// Stand-in for MobTools' com.mob.tools.utils.DeviceHelper (Mob SDKs' utilities): the package of the task in
// front, from ActivityManager (null when it reports none).
package com.mob.tools.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class DeviceHelper {

	private final Context context;

	private DeviceHelper(Context context) {
		this.context = context;
	}

	public static DeviceHelper getInstance(Context context) {
		return new DeviceHelper(context);
	}

	public String getTopTaskPackageName() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return null;
		}
		return tasks.get(0).topActivity.getPackageName();
	}
}
