/*
 * A state listener that refreshes the current speed value by calling updateCurrentSpeedValue with
 * the controller's own model.
 */
package app.home;

import app.model.StateHolder;

public final class FirstToggleTask implements StateHolder.StateListener {
    public final HomeSpeedModel controller;
    
    @Override
    public final void onChanged() {
        this.controller.updateCurrentSpeedValue(this.controller.model);
    }
    
    public FirstToggleTask(final HomeSpeedModel controller) {
        this.controller = controller;
    }
}
