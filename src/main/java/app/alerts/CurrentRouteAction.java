package app.alerts;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.util.Action;

/**
 * Action that registers the notifier's route listener on the given route task.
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
        // Every call adds the listener again, so running this twice registers it twice.
        this.task.addRouteListener(this.owner.routeListener);
    }
}
