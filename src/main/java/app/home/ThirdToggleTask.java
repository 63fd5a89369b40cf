/*
 * A state listener that refreshes the stacked road button by calling updateStackedRoadButton with
 * the controller's own model.
 */
package app.home;

import app.model.StateHolder;

public final class ThirdToggleTask implements StateHolder.StateListener {
    public final HomeSpeedModel controller;
    
    @Override
    public final void onChanged() {
        this.controller.updateStackedRoadButton(this.controller.model);
    }
    
    public ThirdToggleTask(final HomeSpeedModel controller) {
        this.controller = controller;
    }
}
