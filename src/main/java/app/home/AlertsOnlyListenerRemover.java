/*
 * Detaches one state listener from the alertsOnlyState holder of a MuteButtonController when
 * execute() is called, so the listener can be released together with other tracked releasables.
 */
package app.home;

import app.model.StateHolder;
import app.util.Releasable;

public final class AlertsOnlyListenerRemover implements Releasable {

    public final MuteButtonController model;
    public final StateHolder.StateListener listener;


    public AlertsOnlyListenerRemover(MuteButtonController model, StateHolder.StateListener listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // Removes only this one listener instance from that holder; other listeners on the same
        // holder stay attached.
        model.alertsOnlyState.listeners.remove(listener);
    }
}
