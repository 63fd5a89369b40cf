package app.screens2;

import java.util.List;

import app.core.ConnectionLostReason;
import app.voice.delete.ContentDeleter;

/**
 * Runs after deletion finishes and resets the connection-lost reason to NONE, whatever list was
 * deleted.
 */
public final class ContentDeletedListener implements ContentDeleter.DeleteCallback {
    public final MobileDeleteLastContentDialog dialog;

    public ContentDeletedListener(MobileDeleteLastContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void accept(List deletedContent) {
        dialog.appContext.getSystem().setConnectionLostReason(ConnectionLostReason.NONE);
    }
}
