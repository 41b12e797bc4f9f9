/*
 * Shows a download's progress as a single notification driven by EventBus events. onCreate creates
 * the low-importance "download" channel and registers for events. Each OnDownloadingEvent replaces
 * the notification with the item's title and percent. OnDownloadFinishEvent cancels the
 * notification and stops the service, and onDestroy then unregisters. onBind returns null, so the
 * service offers no binding.
 */
package dy.event;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dy.download.AppEvent;

/**
 * 在通知栏显示新版本的下载进度，下载完成后结束
 */
public class DownloadNotificationService extends Service {

	/**
	 * Reusing one id makes each progress update replace the previous notification instead of
	 * adding another.
	 */
	private static final int NOTIFICATION_ID = 1001;
	private NotificationManager notificationManager;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.createNotificationChannel(new NotificationChannel("download", "下载",
				NotificationManager.IMPORTANCE_LOW));
		EventBus.getDefault().register(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AppEvent.OnDownloadingEvent event) {
		Notification notification = new Notification.Builder(this, "download")
				.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(event.item.title)
				.setContentText("正在下载 " + event.item.progress + "%")
				.setProgress(100, event.item.progress, false).build();
		notificationManager.notify(NOTIFICATION_ID, notification);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(AppEvent.OnDownloadFinishEvent event) {
		notificationManager.cancel(NOTIFICATION_ID);
		stopSelf();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
}
