package dy.download;

import dy.bean.AppsItem;

/**
 * 应用下载的事件（开始、下载中、完成），经 EventBus 发出
 */
public class AppEvent {

	public static class OnDownloadStartEvent {
		public AppsItem item;

		public OnDownloadStartEvent(AppsItem item) {
			this.item = item;
		}
	}

	public static class OnDownloadingEvent {
		public AppsItem item;

		public OnDownloadingEvent(AppsItem item) {
			this.item = item;
		}
	}

	public static class OnDownloadFinishEvent {
		public AppsItem item;

		public OnDownloadFinishEvent(AppsItem item) {
			this.item = item;
		}
	}
}
