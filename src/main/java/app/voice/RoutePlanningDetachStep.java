/*
 * Detaches the session from its route planning task's options listener; TaskSetupListener tracks
 * this step in the session's pendingCallbacks.
 */
package app.voice;

import app.util.Action;

public final class RoutePlanningDetachStep implements Action {
    public final TrafficAlertPrompt session;

    public RoutePlanningDetachStep(final TrafficAlertPrompt session) {
        super();
        this.session = session;
    }

    @Override
    public final void execute() {
        session.routePlanning.removeOptionsListener(session);
    }
}
