/*
 * Removes the session from its audible prompt's callbacks, undoing the first registration that
 * TaskSetupListener makes.
 */
package app.voice;

import app.util.Action;

public final class RouteUnregisterStep implements Action {
    public final TrafficAlertPrompt session;

    public RouteUnregisterStep(final TrafficAlertPrompt session) {
        super();
        this.session = session;
    }

    @Override
    public final void execute() {
        session.audiblePrompt.removeCallback(session);
    }
}
