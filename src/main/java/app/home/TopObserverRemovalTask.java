package app.home;

import app.model.StateHolder;
import app.util.Action;

/**
 * Cleanup action that detaches a listener from the owner's route active state.
 */
public final class TopObserverRemovalTask implements Action {
    public final StateHolder.Listener listener;
    public final HomeMenuPresenter owner;
    
    @Override
    public final void execute() {
        // Removal is tied to this owner's holder; it must match the holder the listener was added
        // to.
        this.owner.routeActiveState.listeners.remove(this.listener);
    }
    
    public TopObserverRemovalTask(final HomeMenuPresenter owner, final StateHolder.Listener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
