package app.action;

import app.data.LazySupplier;
import app.data.Result2;

import java.util.Objects;

/**
 * Supplies the location result of a {@link DriveToHandler}, filtered by its cancel guard.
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
        // The result is empty while the owner's cancel guard is not active.
        return Result2.of(new LocationSource(owner)).filter(owner.cancelGuard::isActive);
    }

}
