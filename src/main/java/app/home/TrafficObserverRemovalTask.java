package app.home;

import app.model.StateHolder;
import app.util.Action;

/**
 * Cleanup action that detaches a listener from the view's positionState holder.
 */
public final class TrafficObserverRemovalTask implements Action {
    public final StateHolder.Listener listener;
    public final Stub view;
    
    @Override
    public final void execute() {
        // Only this listener is removed; others on positionState keep running.
        this.view.positionState.listeners.remove(this.listener);
    }
    
    public TrafficObserverRemovalTask(final Stub view, final StateHolder.Listener listener) {
        this.view = view;
        this.listener = listener;
    }
}
