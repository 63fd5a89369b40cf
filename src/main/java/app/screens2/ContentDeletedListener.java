package app.screens2;

import java.util.List;

import app.core.TaskContext;
import app.voice.delete.ContentDeleter;

/**
 * Runs after deletion finishes and requests an application restart with reason NONE, whatever
 * list was deleted.
 */
public final class ContentDeletedListener implements ContentDeleter.DeleteCallback {
    public final MobileDeleteLastContentDialog dialog;

    public ContentDeletedListener(MobileDeleteLastContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(List deletedContent) {
        dialog.appContext.getSystemPort().supports(TaskContext.StateListener.ConnectionLostReason.NONE);
    }
}
