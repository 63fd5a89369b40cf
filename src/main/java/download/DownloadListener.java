/*
 * Callback for download progress, completion and error notifications, with an enum naming those
 * three events.
 */
package download;

import content.download.item.DownloadProgress;
import content.download.item.ItemPosition;
import content.download.item.PlainItem;

public interface DownloadListener {

    void onProgress(DownloadProgress pkg);
    void onComplete(ItemPosition pkg);
    void onError(PlainItem pkg);

    enum DownloadEvent {
        ONPROGRESS,
        ONCOMPLETE,
        ONERROR,
    }
}
