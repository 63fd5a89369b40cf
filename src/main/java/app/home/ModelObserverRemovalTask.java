package app.home;

import app.model.StateHolder;
import app.util.Action;

/**
 * Cleanup action that detaches a listener from the view's viewMode state.
 */
public final class ModelObserverRemovalTask implements Action {
    public final StateHolder.Listener listener;
    public final Stub view;
    
    @Override
    public final void execute() {
        // Has no effect if the listener was never added or was already removed.
        this.view.viewMode.listeners.remove(this.listener);
    }
    
    public ModelObserverRemovalTask(final Stub view, final StateHolder.Listener listener) {
        this.view = view;
        this.listener = listener;
    }
}
