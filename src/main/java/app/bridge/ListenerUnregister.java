/*
 * When executed, takes the stored StateListener out of the StateHolder's listeners collection; it
 * keeps both references so the removal targets that same holder and listener instance.
 */
package app.bridge;

import app.model.StateHolder;
import app.util.Action;

public final class ListenerUnregister implements Action {
    public final StateHolder holder;
    public final StateHolder . StateListener listener;

    public ListenerUnregister(StateHolder holder, StateHolder . StateListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.holder.getListeners()
                   .remove(this.listener);
    }
}
