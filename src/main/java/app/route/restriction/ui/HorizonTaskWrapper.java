/*
 * Adapts a vehicle horizon task to the Action interface: executing the action clears that task's
 * horizon, and the task stays reachable as a public field.
 */
package app.route.restriction.ui;

import com.obsatro.navui.vehiclehorizonkit.VehicleHorizonTask;

import app.util.Action;

public final class HorizonTaskWrapper implements Action {

    public HorizonTaskWrapper(VehicleHorizonTask task) {
        this.task = task;
    }

    @Override
    public final void execute() {
        task.clearHorizon();
    }

    public final VehicleHorizonTask task;
}
