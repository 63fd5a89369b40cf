/*
 * Runnable that passes one progress snapshot to the Downloader's tracker listener when run; the
 * tracker is read at run time, and a null tracker drops the snapshot.
 */
package app.download;

import download.DownloadListener;
import content.download.item.DownloadProgress;

public final class ProgressNotifier implements Runnable {
    @Override
    public final void run() {
        DownloadListener listener = service.tracker;
        if (listener != null) {
            listener.onProgress(item);
        }
    }

    public final Downloader service;
    public final DownloadProgress item;

    public ProgressNotifier(Downloader service, DownloadProgress item) {
        this.service = service;
        this.item = item;
    }
}
