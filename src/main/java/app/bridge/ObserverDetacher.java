/*
 * Cleanup action holding a state holder and a listener; executing it removes that listener from
 * the holder's listeners collection, so it must be given the same instance that was added.
 */
package app.bridge;

import app.model.StateHolder;
import app.util.Action;

public final class ObserverDetacher implements Action {
    public final StateHolder property;
    public final StateHolder.StateListener listener;

    @Override
    public final void execute() {
        StateHolder property = this.property;
        StateHolder.StateListener listener = this.listener;
        property.listeners.remove(listener);
    }

    public ObserverDetacher(StateHolder property, StateHolder.StateListener listener) {
        this.property = property;
        this.listener = listener;
    }
}
