/*
 * Cleanup action that removes one stored listener from one state holder's listeners collection
 * when executed, undoing an earlier listeners.add made with the same pair.
 */
package app.bridge;

import app.model.StateHolder;
import app.util.Action;

public final class ListenerRemover implements Action {
    public final StateHolder property;
    public final StateHolder.StateListener listener;

    @Override
    public final void execute() {
        StateHolder property = this.property;
        StateHolder.StateListener listener = this.listener;
        property.listeners.remove(listener);
    }

    public ListenerRemover(StateHolder property, StateHolder.StateListener listener) {
        this.property = property;
        this.listener = listener;
    }
}
