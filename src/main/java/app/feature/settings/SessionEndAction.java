package app.feature.settings;

import app.util.Action;

/**
 * Deferred action that calls isCancelled on the owner's content component with the stored session
 * id.
 */
public final class SessionEndAction implements Action {
    public final long sessionId;
    public final AppIdComponent owner;

    public SessionEndAction(long sessionId2, AppIdComponent owner2) {
        this.sessionId = sessionId2;
        this.owner = owner2;
    }

    @Override
    public final void execute() {
        this.owner.getContentComponent().isCancelled(this.sessionId);
    }
}
