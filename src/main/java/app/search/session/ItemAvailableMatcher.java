/*
 * Shared Kotlin function predicate: it casts its argument to FuelProfile and returns the boxed
 * result of VehicleProfileKt.hasCapacity.
 */
package app.search.session;

import app.core.FuelProfile;
import app.core.VehicleProfileKt;

/**
 * Matches a fuel entry whose price is known.
 */
public final class ItemAvailableMatcher implements kotlin.jvm.functions.Function1 {

    public static final ItemAvailableMatcher INSTANCE = new ItemAvailableMatcher();

    @Override
    public final Object invoke(Object obj) {
        return VehicleProfileKt.hasCapacity((FuelProfile) obj);
    }
}
