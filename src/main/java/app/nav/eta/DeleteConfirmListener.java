/*
 * On confirmation, resets the VoiceEngine taken from the owner's theme and then runs a
 * ContentDeleter over the owner's contentsToDelete. A DeletedContentListener reports the result
 * back to the same owner. The confirmed value is not read.
 */
package app.nav.eta;

import app.voice.delete.ContentDeleter;
import app.voice.delete.ContentMarker;
import app.nav.base.voice.VoiceEngine;

/**
 * Resets the voice engine and deletes the selected content.
 */
public final class DeleteConfirmListener implements ContentMarker {

    public final DeleteContentAction2 owner;

    public DeleteConfirmListener(DeleteContentAction2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfirmed(int confirmed) {
        DeleteContentAction2 owner = this.owner;
        // The engine is reset before deletion starts, because ContentDeleter.run is called only on
        // the next line.
        owner.appContext.getTheme().getKitAsync(VoiceEngine.class).get().reset();

        new ContentDeleter(owner.contentManager, owner.contentsToDelete, new DeletedContentListener(owner)).run();
    }
}
