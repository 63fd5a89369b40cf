/*
 * Cleanup action that, when executed, takes one listener off the binding's optionsActive holder.
 * The list removal matches by equality, so the stored listener must be the object that was added.
 */
package app.home;

import app.model.StateHolder;
import app.util.Action;

public final class ThresholdListenerRemover implements Action {
    public final EndRouteBinding binding;
    public final StateHolder.StateListener listener;

    @Override
    public final void execute() {
        EndRouteBinding endRouteBinding = this.binding;
        StateHolder.StateListener listener = this.listener;
        endRouteBinding.optionsActive.listeners.remove(listener);
    }

    public ThresholdListenerRemover(EndRouteBinding binding, StateHolder.StateListener listener) {
        this.binding = binding;
        this.listener = listener;
    }
}
