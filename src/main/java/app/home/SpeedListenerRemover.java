/*
 * Cleanup action that, when executed, takes one listener off the binding's route state holder. The
 * list removal matches by equality, so the stored listener must be the object that was added.
 */
package app.home;

import app.model.StateHolder;
import app.util.Action;

public final class SpeedListenerRemover implements Action {
    public final EndRouteBinding binding;
    public final StateHolder.StateListener listener;

    @Override
    public final void execute() {
        EndRouteBinding endRouteBinding = this.binding;
        StateHolder.StateListener listener = this.listener;
        endRouteBinding.routeState.listeners.remove(listener);
    }

    public SpeedListenerRemover(EndRouteBinding binding, StateHolder.StateListener listener) {
        this.binding = binding;
        this.listener = listener;
    }
}
