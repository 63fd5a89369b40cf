/*
 * A state listener that recomputes the speeding state by calling updateSpeedingState with the
 * controller's own model.
 */
package app.home;

import app.model.StateHolder;

public final class ThirdPanelToggleTask implements StateHolder.StateListener {
    public final HomeSpeedModel controller;
    
    @Override
    public final void onChanged() {
        this.controller.updateSpeedingState(this.controller.model);
    }
    
    public ThirdPanelToggleTask(final HomeSpeedModel controller) {
        this.controller = controller;
    }
}
