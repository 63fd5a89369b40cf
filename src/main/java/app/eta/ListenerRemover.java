/*
 * Deferred cleanup action: executing it removes one stored listener from the stored state holder's
 * listeners, undoing an earlier registration.
 */
package app.eta;

import app.model.StateHolder;
import app.util.Action;

public final class ListenerRemover implements Action {
    public final StateHolder stateHolder;

    public final StateHolder.StateListener listener;

    @Override
    public final void execute() {
        stateHolder.listeners.remove(listener);
    }

    public ListenerRemover(StateHolder stateHolder, StateHolder.StateListener listener) {
        this.stateHolder = stateHolder;
        this.listener = listener;
    }
}
