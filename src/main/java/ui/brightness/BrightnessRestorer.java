/*
 * Action that restores the original brightness through the controller's current session, if one
 * exists; VisualCuePresenter.start tracks it in the session channel.
 */
package ui.brightness;

import app.util.Action;

public final class BrightnessRestorer implements Action {
    public final DynamicBrightnessController controller;

    @Override
    public final void execute() {
        DynamicBrightnessController.Session currentSession = this.controller.currentSession;
        if (currentSession != null) {
            currentSession.execute();
        }
    }

    public BrightnessRestorer(DynamicBrightnessController dynamicBrightnessController) {
        this.controller = dynamicBrightnessController;
    }
}
