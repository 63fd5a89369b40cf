/*
 * Cleanup action that removes one state callback from a MapInteractionController's stateListeners
 * collection when executed, using the controller and callback captured at construction, so it must
 * be given the instance that was added.
 */
package app.bridge;

import app.nav.ui.MapInteractionController;
import app.nav.ui.RouteCallbacks;
import app.util.Action;

public final class ViewListenerRemover implements Action {
    public final MapInteractionController controller;
    public final RouteCallbacks.StateCallback callback;

    @Override
    public final void execute() {
        MapInteractionController controller = this.controller;
        RouteCallbacks.StateCallback callback = this.callback;
        controller.stateListeners.remove(callback);
    }

    public ViewListenerRemover(MapInteractionController controller, RouteCallbacks.StateCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }
}
