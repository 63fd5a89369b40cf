/*
 * Runnable that reports one failed item to the Downloader's tracker listener when run; the tracker
 * is read at run time, and a null tracker drops the event.
 */
package app.download;

import download.DownloadListener;
import content.download.item.PlainItem;

public final class ItemNotifier implements Runnable {
    @Override
    public final void run() {
        DownloadListener listener = service.tracker;
        if (listener != null) {
            listener.onError(item);
        }
    }

    public final Downloader service;
    public final PlainItem item;

    public ItemNotifier(Downloader service, PlainItem item) {
        this.service = service;
        this.item = item;
    }
}
