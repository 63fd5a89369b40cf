/*
 * Stops the single horizon task it holds when executed; HorizonSubscriptions tracks one per
 * position subscription.
 */
package app.route.restriction.ui;

import com.obsatro.navui.vehiclehorizonkit.VehicleHorizonTask;

import app.util.Action;

public final class TaskRelease implements Action {
    public final VehicleHorizonTask $task;

    public TaskRelease(VehicleHorizonTask vehicleHorizonTask) {
        this.$task = vehicleHorizonTask;
    }

    @Override
    public final void execute() {
        this.$task.stop();
    }
}
