/*
 * Route state callback that ignores its guidance and calculating flags and copies the controller's
 * current interaction mode into the owning state on every notification.
 */
package app.bridge;

import app.model.StateHolder;
import app.nav.ui.MapInteractionController;
import app.nav.ui.RouteCallbacks;

import java.util.Objects;

public final class UnitChangeForwarder implements RouteCallbacks.StateCallback {
    public final RouteDetailsState state;
    public final MapInteractionController controller;

    @Override
    public final void onStateChanged(boolean inGuidance, boolean isCalculating) {
        StateHolder state = this.state;
        MapInteractionController controller = this.controller;
        Objects.requireNonNull(state);
        // The mode is read at call time, so the state follows the controller even when both flags
        // are unchanged.
        state.setValue(controller.interactionMode);
    }

    public UnitChangeForwarder(RouteDetailsState state, MapInteractionController controller) {
        this.state = state;
        this.controller = controller;
    }
}
