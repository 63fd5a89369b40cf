/*
 * When executed, removes the given listener from the presenter's moreButtonOptionsState, undoing a
 * registration made on that holder.
 */
package app.home;

import app.model.StateHolder;
import app.util.Releasable;

public final class ShieldObserverRemovalTask implements Releasable {
    public final StateHolder.StateListener listener;
    public final HomeMenuPresenter owner;
    
    @Override
    public final void execute() {
        this.owner.moreButtonOptionsState.listeners.remove(this.listener);
    }
    
    public ShieldObserverRemovalTask(final HomeMenuPresenter owner, final StateHolder.StateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
}
