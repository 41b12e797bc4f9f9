package dy.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens, so that leaving the app can close them all.
 */
public class ScreenManager {
	private static ScreenManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	public static synchronized ScreenManager getScreenManager() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		// The newest activity is on top; currentActivity returns the last one pushed.
		activityStack.add(activity);
	}

	/** Finishes the activity and takes it off the stack. */
	public void popActivity(Activity activity) {
		// A null activity is ignored.
		if (activity != null) {
			activity.finish();
			activityStack.remove(activity);
		}
	}

	public Activity currentActivity() {
		return activityStack.isEmpty() ? null : activityStack.lastElement();
	}

	/** Finishes every activity on the stack except those of class cls. */
	public void popAllActivityExceptOne(Class<?> cls) {
		// Iterates over a copy, because popActivity removes entries from the stack during the
		// loop.
		for (Activity activity : new ArrayList<Activity>(activityStack)) {
			if (!activity.getClass().equals(cls)) {
				popActivity(activity);
			}
		}
	}
}
