package dy.activity;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.hyphenate.chat.EMMessage;
import com.love.xiaomei.xm.R;

import java.util.ArrayList;
import java.util.List;

import dy.util.SharedPreferenceUtil;

/**
 * The chat helper: the chat account is the app's own sign-in, the notifier tells of a new message
 * while no screen of the app is in front, and the screens in front are kept here.
 */
public class DemoHelper {
	private static DemoHelper instance;
	private Context appContext;
	private final List<Activity> activityList = new ArrayList<Activity>();
	private final Notifier notifier = new Notifier();

	/**
	 * Made on first use; synchronized so two threads can't each create an instance.
	 */
	public static synchronized DemoHelper getInstance() {
		if (instance == null) {
			instance = new DemoHelper();
		}
		return instance;
	}

	/**
	 * Call this before any other method, since they all read appContext. Keeping the application
	 * context avoids holding on to a screen.
	 */
	public void init(Context context) {
		appContext = context.getApplicationContext();
	}

	public boolean isLoggedIn() {
		return SharedPreferenceUtil.isLogin(appContext);
	}

	/** Signs out of chat: the callback (may be null) runs when done. */
	public void logout(boolean unbindDeviceToken, Runnable callback) {
		SharedPreferenceUtil.putInfoBoolean(appContext, "is_login", false);
		if (callback != null) {
			callback.run();
		}
	}

	public Notifier getNotifier() {
		return notifier;
	}

	/**
	 * The newest screen goes to the front, and a screen already in the list is not added twice.
	 */
	public void pushActivity(Activity activity) {
		if (!activityList.contains(activity)) {
			activityList.add(0, activity);
		}
	}

	public void popActivity(Activity activity) {
		activityList.remove(activity);
	}

	public class Notifier {
		/** Posts a notification of the message when no screen of the app is in front. */
		public void onNewMsg(EMMessage message) {
			// Any screen still in the list means the app is in front, so no notification is
			// posted.
			if (!activityList.isEmpty()) {
				return;
			}
			NotificationManager nm = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
			// Channels exist only from API 26 on, and creating one with the same id again changes
			// nothing.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				nm.createNotificationChannel(new NotificationChannel("chat", "消息", NotificationManager.IMPORTANCE_DEFAULT));
			}
			android.app.Notification notification = new android.app.Notification.Builder(appContext, "chat")
					.setSmallIcon(R.drawable.ic_xiaomei)
					.setContentTitle(message.getFrom())
					.setContentText(message.getText())
					.setAutoCancel(true)
					.build();
			// The id is the sender's hash, so a new message from the same sender replaces that
			// sender's earlier notification.
			nm.notify(message.getFrom().hashCode(), notification);
		}
	}
}
