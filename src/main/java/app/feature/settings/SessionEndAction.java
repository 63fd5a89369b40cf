/*
 * Deferred action holding a session id and an owner; execute passes that id to isCancelled on the
 * owner's content component.
 */
package app.feature.settings;

import app.util.Action;

public final class SessionEndAction implements Action {
    public final long sessionId;
    public final AppIdComponent owner;

    public SessionEndAction(long sessionId, AppIdComponent owner) {
        this.sessionId = sessionId;
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.getContentComponent().isCancelled(this.sessionId);
    }
}
