package app.home;

import app.model.StateHolder;
import app.util.Action;

/**
 * Cleanup action that detaches a listener from the view's zoomEnabled state.
 */
public final class ZoneObserverRemovalTask implements Action {
    public final StateHolder.Listener listener;
    public final Stub view;
    
    @Override
    public final void execute() {
        // Must run before the view goes away so zoomEnabled does not keep calling into it.
        this.view.zoomEnabled.listeners.remove(this.listener);
    }
    
    public ZoneObserverRemovalTask(final Stub view, final StateHolder.Listener listener) {
        this.view = view;
        this.listener = listener;
    }
}
