/*
 * Release step that detaches the controller from source changes. It reads positionTask when it
 * runs, so that field must still be set then.
 */
package app.mivara;

import app.util.Action;

public final class StopTaskAction implements Action {

    public final MivaRaController controller;

    public StopTaskAction(MivaRaController controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        controller.positionTask.removeSourceListener(controller);
    }
}
