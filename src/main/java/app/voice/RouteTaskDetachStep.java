/*
 * Removes the session as a route listener from its current route task, and is tracked by
 * TaskSetupListener for later release.
 */
package app.voice;

import app.util.Action;

public final class RouteTaskDetachStep implements Action {
    public final TrafficAlertPrompt session;

    public RouteTaskDetachStep(final TrafficAlertPrompt session) {
        super();
        this.session = session;
    }

    @Override
    public final void execute() {
        session.currentRoute.removeRouteListener(session);
    }
}
