/*
 * Accepts a RoutePlanningTask and tracks it in the given StartDriveToTask's compositeReleasable;
 * an argument of any other type fails the cast in accept.
 */
package app.action;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.data.ValueConsumer;

public final class RoutePlanningTaskConsumer<T> implements ValueConsumer {
    public final StartDriveToTask routePlanner;

    public RoutePlanningTaskConsumer(final StartDriveToTask routePlanner) {
        this.routePlanner = routePlanner;
    }

    @Override
    public void accept(final Object v) {
        final RoutePlanningTask routePlanningTask = (RoutePlanningTask) v;
        this.routePlanner.compositeReleasable.track(routePlanningTask);
    }
}
