/*
 * When executed, removes the given listener from the zoom controller's viewMode state, undoing a
 * registration made on that holder.
 */
package app.home;

import app.model.StateHolder;
import app.util.Releasable;

public final class ModelObserverRemovalTask implements Releasable {
    public final StateHolder.StateListener listener;
    public final ZoomButtonController view;
    
    @Override
    public final void execute() {
        this.view.viewMode.listeners.remove(this.listener);
    }
    
    public ModelObserverRemovalTask(final ZoomButtonController view, final StateHolder.StateListener listener) {
        this.view = view;
        this.listener = listener;
    }
}
