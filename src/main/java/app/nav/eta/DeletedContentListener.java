/*
 * Receives the deleted content from a ContentDeleter and logs it when debug logging is on. It
 * hands a VoiceDeletedCallback to the owner's sessionManager if one is present, then notifies the
 * owner's observers.
 */
package app.nav.eta;

import app.support.Log2;
import app.voice.delete.ContentDeleter;
import app.util.DebugFlags;

import java.util.List;

/**
 * Listener for {@link ContentDeleter#run()}.
 */
public final class DeletedContentListener implements ContentDeleter.DeleteCallback {

    public final DeleteContentAction2 screen;

    public DeletedContentListener(DeleteContentAction2 screen) {
        this.screen = screen;
    }

    @Override
    public final void accept(List deletedContent) {
        DeleteContentAction2 screen = this.screen;
        if (DebugFlags.DEBUG_LOGGING) Log2.concat("onDeletedContent - deletedContent:", deletedContent);
        screen.sessionManager.ifPresent(new VoiceDeletedCallback(screen));
        // Observers are notified whether or not the sessionManager held a value.
        screen.notifyObservers();
    }
}
