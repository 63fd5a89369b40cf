/*
 * Detaches a given listener from any StateHolder when execute() runs, letting a subscription be
 * undone through the Releasable interface.
 */
package app.home;

import app.model.StateHolder;
import app.util.Releasable;

public final class CallbackRemover implements Releasable {
    /**
     * Typed with a wildcard so one remover class serves holders of any value type.
     */
    public final StateHolder<?> source;
    public final StateHolder.StateListener listener;

    public CallbackRemover(StateHolder<?> source, StateHolder.StateListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        source.listeners.remove(listener);
    }
}
