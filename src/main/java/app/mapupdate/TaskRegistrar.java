/*
 * As an Action, removes an UpdateQueue's mapListener from that queue's map management install
 * listeners, reading both fields when execute runs.
 */
package app.mapupdate;

import app.util.Action;

public final class TaskRegistrar implements Action {
    public final UpdateQueue manager;

    public TaskRegistrar(UpdateQueue manager) {
        this.manager = manager;
    }

    @Override
    public final void execute() {
        this.manager.mapManagement.removeInstallListener(this.manager.mapListener);
    }
}
