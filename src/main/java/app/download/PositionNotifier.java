/*
 * Runnable that reports one completed item position to the Downloader's tracker listener when run;
 * the tracker is read at run time, and a null tracker drops it.
 */
package app.download;

import download.DownloadListener;
import content.download.item.ItemPosition;

public final class PositionNotifier implements Runnable {
    @Override
    public final void run() {
        DownloadListener listener = service.tracker;
        if (listener != null) {
            listener.onComplete(item);
        }
    }

    public final Downloader service;
    public final ItemPosition item;

    public PositionNotifier(Downloader service, ItemPosition item) {
        this.service = service;
        this.item = item;
    }
}
