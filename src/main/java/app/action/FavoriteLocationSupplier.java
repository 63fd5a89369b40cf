package app.action;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.data.LazySupplier;
import app.data.Result2;

import java.util.Objects;

/**
 * Supplies the route planning task of a {@link DriveToHandler} as a result; a present task is
 * tracked by the owner's cancel guard so it is released when no route is started.
 */
public final class FavoriteLocationSupplier implements LazySupplier {

    public final DriveToHandler owner;

    public FavoriteLocationSupplier(final DriveToHandler owner) {
        this.owner = owner;
    }

    @Override
    public final Object get() {
        final DriveToHandler owner = this.owner;
        Objects.requireNonNull(owner);
        final RoutePlanningTask task = (RoutePlanningTask) new RoutePlanningTaskProvider(owner).get();
        if (task != null) {
            owner.cancelGuard.track(task);
        }
        return Result2.ofNullable(task);
    }

}
