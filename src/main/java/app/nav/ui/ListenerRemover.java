/*
 * An Action that, when executed, removes the stored state callback from the owner's
 * stateListeners. The owner is cast to MapInteractionController, so it must be one.
 */
package app.nav.ui;

import app.util.Action;

public final class ListenerRemover implements Action {
    public final RouteCallbacks owner;
    public final RouteCallbacks.StateCallback entry;

    public ListenerRemover(RouteCallbacks owner, RouteCallbacks.StateCallback entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void execute() {
        ((MapInteractionController) this.owner).stateListeners.remove(this.entry);
    }
}
