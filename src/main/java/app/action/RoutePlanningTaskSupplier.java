/*
 * Supplies the RoutePlanningTask service from the StartDriveToTask's taskKit, looking it up again
 * on each get; memoized passes this supplier to Lazies.memoize.
 */
package app.action;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.data.LazySupplier;
import app.data.Lazies;

public final class RoutePlanningTaskSupplier<R> implements LazySupplier {
    public final StartDriveToTask taskHolder;

    public RoutePlanningTaskSupplier(final StartDriveToTask taskHolder) {
        this.taskHolder = taskHolder;
    }

    @Override
    public final RoutePlanningTask get() {
        return taskHolder.taskKit.getService(RoutePlanningTask.class);
    }

    @Override
    public LazySupplier memoized() {
        return Lazies.memoize(this);
    }
}
