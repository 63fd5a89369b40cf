package app.home;

import app.model.StateHolder;
import app.util.Action;

/**
 * Cleanup action that detaches one listener from the given state holder when executed.
 */
public final class HomeObserverRemovalTask implements Action {
    public final StateHolder.Listener observer;
    public final StateHolder owner;
    
    @Override
    public final void execute() {
        // Removes only this observer; other listeners on the holder stay registered.
        this.owner.listeners.remove(this.observer);
    }
    
    public HomeObserverRemovalTask(final StateHolder owner, final StateHolder.Listener observer) {
        this.owner = owner;
        this.observer = observer;
    }
}
