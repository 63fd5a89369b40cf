package app.action;

import app.data.Predicate;
import app.core.Location2;
import app.navigation.guidance.VehicleProfileHelper;

/**
 * Passes locations for which no vehicle profile screen had to be opened.
 */
public final class RoutePredicate implements Predicate {

    public final DriveToHandler owner;

    public RoutePredicate(DriveToHandler owner) {
        this.owner = owner;
    }

    @Override
    public final boolean test(final Object object) {
        // The object must be a Location2. A location fails the test when the vehicle profile
        // screen was opened for it.
        final Location2 location = (Location2) object;
        return !VehicleProfileHelper.openVehicleProfileScreen(this.owner.appContext, location);
    }

}
