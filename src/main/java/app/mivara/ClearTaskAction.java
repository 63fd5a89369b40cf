/*
 * Release step that clears the controller's position task, so the next onSuccess fetches the task
 * again.
 */
package app.mivara;

import app.util.Action;

public final class ClearTaskAction implements Action {

    public final MivaRaController controller;

    public ClearTaskAction(MivaRaController controller) {
        this.controller = controller;
    }

    @Override
    public final void execute() {
        controller.positionTask = null;
    }
}
