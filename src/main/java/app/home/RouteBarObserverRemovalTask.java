/*
 * When executed, removes the given listener from the presenter's mapModeState, undoing a
 * registration made on that holder.
 */
package app.home;

import app.model.StateHolder;
import app.util.Releasable;

public final class RouteBarObserverRemovalTask implements Releasable {
    public final StateHolder.StateListener listener;
    public final HomeMenuPresenter owner;
    
    @Override
    public final void execute() {
        this.owner.mapModeState.listeners.remove(this.listener);
    }
    
    public RouteBarObserverRemovalTask(final HomeMenuPresenter owner, final StateHolder.StateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
