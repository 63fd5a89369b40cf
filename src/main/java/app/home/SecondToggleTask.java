/*
 * A state listener that refreshes the speed limit value by calling updateSpeedLimitValue with the
 * controller's own model.
 */
package app.home;

import app.model.StateHolder;

public final class SecondToggleTask implements StateHolder.StateListener {
    public final HomeSpeedModel controller;
    
    @Override
    public final void onChanged() {
        this.controller.updateSpeedLimitValue(this.controller.model);
    }
    
    public SecondToggleTask(final HomeSpeedModel controller) {
        this.controller = controller;
    }
}
