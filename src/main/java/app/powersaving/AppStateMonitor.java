/*
 * Becomes satisfied exactly while the application controller reports RUNNING, and notifies
 * listeners only when that flag flips. start() registers as observer and replays the current state
 * at once, so satisfied is correct before the first callback; shutdown() unregisters.
 */
package app.powersaving;

import app.context.AppContext;
import app.context.ComponentState;
import app.context.Controller;
import app.context.StateObserver;
import app.util.DebugFlags;

/**
 * Handles changes of the application state
 *
 */
public class AppStateMonitor extends ConditionMonitor implements StateObserver {
    /* Application state controller */
    public Controller appState;

    public AppStateMonitor(final AppContext app) {
        super(app);
        appState = app.getController();
    }

    @Override
    public void onStateChanged(final ComponentState state) {
        if (DebugFlags.DEBUG_UI) {
            String message = "state changed" + state;
        }
        final boolean old = satisfied;
        // Any other state, null included, makes the monitor unsatisfied.
        satisfied = state == ComponentState.RUNNING;
        if (old != satisfied) {
            notifyListeners();
        }
    }

    @Override
    public void start() {
        this.appState.addObserver(this);
        // If the current state is RUNNING, this changes satisfied from its default false and
        // notifies listeners.
        onStateChanged(appState.getState());
    }

    @Override
    public void shutdown() {
        appState.removeObserver(this);
    }

    @Override
    public String toString() {
        return new StringBuilder().append("AppStateMonitor state:").append(satisfied).toString();
    }
}
