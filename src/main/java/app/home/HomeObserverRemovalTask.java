/*
 * Removes one fixed listener from one fixed StateHolder's listener list when executed. The pair
 * must be the same instances that were registered earlier.
 */
package app.home;

import app.model.StateHolder;
import app.util.Releasable;

public final class HomeObserverRemovalTask implements Releasable {
    public final StateHolder.StateListener observer;
    public final StateHolder owner;
    
    @Override
    public final void execute() {
        this.owner.listeners.remove(this.observer);
    }
    
    public HomeObserverRemovalTask(final StateHolder owner, final StateHolder.StateListener observer) {
        this.owner = owner;
        this.observer = observer;
    }
}
