/*
 * Action that, when executed, detaches a listener from the owning end-route binding's route-active
 * state holder.
 */
package app.home;

import androidx.annotation.NonNull;
import app.model.StateHolder;
import app.util.Action;

public final class ListenerRemover2 implements Action {
    @NonNull
    public final EndRouteBinding owner;
    @NonNull
    public final StateHolder.StateListener listener;

    public ListenerRemover2(@NonNull final EndRouteBinding owner, @NonNull final StateHolder.StateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void execute() {
        // The holder is read through the owner when execute runs, not stored at construction.
        owner.routeActive.listeners.remove(listener);
    }
}
