/*
 * Three small holders that each wrap one AppsItem, with the class names marking the download stage
 * they report.
 */
package dy.download;

import dy.bean.AppsItem;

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
