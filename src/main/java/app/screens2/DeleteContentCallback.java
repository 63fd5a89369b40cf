package app.screens2;

import app.core.TaskContext;
import app.voice.delete.ContentDeleter;

import java.util.List;

/**
 * Callback run after content deletion finishes; it requests an application restart with reason
 * NONE.
 */
public final class DeleteContentCallback implements ContentDeleter.DeleteCallback {
    public final DeleteAllContentConfirmDialog owner;
    /**
     * The list of deleted items is not read; the callback only requests the restart.
     */
    @Override public final void accept(final List list) {
        this.owner.appContext.getSystemPort().supports(TaskContext.StateListener.ConnectionLostReason.NONE);
    }

    public DeleteContentCallback(final DeleteAllContentConfirmDialog owner) {
        this.owner = owner;
    }
}
