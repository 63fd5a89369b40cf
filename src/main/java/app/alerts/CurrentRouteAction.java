package app.alerts;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.util.Action;

/**
 * Action that removes the notifier's route listener from the given route task, as part of its release.
 */
public final class CurrentRouteAction implements Action {

    public final LowEmissionZoneNotifier owner;
    public final CurrentRouteTask task;

    public CurrentRouteAction(LowEmissionZoneNotifier owner, CurrentRouteTask task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void execute() {
        this.task.removeRouteListener(this.owner.routeListener);
    }
}
