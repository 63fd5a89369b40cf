/*
 * An Action that, when executed, removes its one StateListener from the given StateHolder's
 * listener collection, undoing an earlier registration on that holder.
 */
package app.bridge;

import app.model.StateHolder;
import app.util.Action;

public final class ListenerRemover2 implements Action {
    public final StateHolder holder;
    public final StateHolder . StateListener listener;

    public ListenerRemover2(StateHolder holder, StateHolder . StateListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        this.holder.getListeners()
                   .remove(this.listener);
    }
}
