/*
 * Releasable that detaches one listener from a StateHolder; DerivedState keeps one, so releasing
 * it stops updates mapped from the source.
 */
package app.model;

import app.util.Releasable;

public final class ListenerUnregister implements Releasable {
    public final StateHolder holder;
    public final StateHolder.StateListener listener;

    public ListenerUnregister(StateHolder stateHolder, StateHolder.StateListener listener) {
        this.holder = stateHolder;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.holder.listeners.remove(this.listener);
    }
}
