/*
 * Releasable that detaches one listener from a StateHolder; CombinedState keeps one per source, so
 * releasing it stops updates.
 */
package app.model;

import app.util.Releasable;

public final class ListenerRemovalAction implements Releasable {
    public final StateHolder holder;
    public final StateHolder.StateListener listener;

    public ListenerRemovalAction(StateHolder stateHolder, StateHolder.StateListener stateListener) {
        this.holder = stateHolder;
        this.listener = stateListener;
    }

    @Override
    public final void execute() {
        this.holder.listeners.remove(this.listener);
    }
}
