package dy.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class CommonUtil {
	/** True when a task of this app is running (it has screens open). */
	public static boolean isRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Checks up to 100 tasks. A task counts when its base activity belongs to this package.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (task.baseActivity != null && context.getPackageName().equals(task.baseActivity.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
