/*
 * Supplies the RoutePlanningTask from the owning DriveToHandler's locationResolver; get fetches it
 * again on every call.
 */
package app.action;

import app.data.LazySupplier;
import app.data.Lazies;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

public final class RoutePlanningTaskProvider implements LazySupplier {

    public final DriveToHandler owner;

    @Override
    public final Object get() {
        return (RoutePlanningTask) this.owner.locationResolver.getTask(RoutePlanningTask.class);
    }

    public RoutePlanningTaskProvider(DriveToHandler driveToHandler) {
        super();
        this.owner = driveToHandler;
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
