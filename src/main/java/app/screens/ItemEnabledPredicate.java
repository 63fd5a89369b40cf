package app.screens;

import app.data.Predicate;

/**
 * Shared predicate that passes vehicle profile filters whose selected flag is true.
 */
public final class ItemEnabledPredicate implements Predicate {
    public static final ItemEnabledPredicate INSTANCE = new ItemEnabledPredicate();

    @Override
    public final boolean test(Object vehicleProfileFilter) {
        return ((VehicleProfileFilter) vehicleProfileFilter).selected;
    }
}
