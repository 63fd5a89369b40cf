package app.content;

import app.install.task.ProgressListener;
import app.transfer.TransferListeners;

import java.net.URL;

/**
 * Forwards download progress to the listeners of a content request manager.
 */
public final class ContentUpdateNotifier implements ProgressListener {

    /** Holds the listeners to notify. */
    public final ContentRequestManager manager;

    /** Initializes the callback. */
    public ContentUpdateNotifier(ContentRequestManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProgress(long deviceSpace, URL info) {
        // Iterates the manager's live set, so a listener added or removed from inside a callback
        // alters the set during iteration.
        for (TransferListeners.ProgressListener callback : this.manager.listeners) {
            callback.onProgress(deviceSpace, info);
        }
    }
}
