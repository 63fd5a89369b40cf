/*
 * Removes the session as the traffic info task's listener; TaskSetupListener pairs this step with
 * setTrafficListener in pendingCallbacks.
 */
package app.voice;

import app.util.Action;

public final class TrafficDetachStep implements Action {
    public final TrafficAlertPrompt session;

    public TrafficDetachStep(final TrafficAlertPrompt session) {
        super();
        this.session = session;
    }

    @Override
    public final void execute() {
        session.trafficInfo.removeTrafficListener(session);
    }
}
