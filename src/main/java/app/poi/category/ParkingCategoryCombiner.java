/*
 * Picks the parking category for slot 3 from the truck-parking feature flag and the truck check:
 * only both true gives TRUCK_PARKING; for example, the flag true with a non-truck vehicle type
 * gives GENERAL_PARKING.
 */
package app.poi.category;

import app.core.Place2;

import io.reactivex.functions.BiFunction;

import java.util.Collections;
import java.util.List;

public final class ParkingCategoryCombiner implements BiFunction<Boolean, Boolean, List<Place2.PlaceCategory>> {
    public static final ParkingCategoryCombiner INSTANCE = new ParkingCategoryCombiner();

    @Override
    public List<Place2.PlaceCategory> apply(final Boolean truckParkingEnabled, final Boolean vehicleProfileIsTruck) {
        return truckParkingEnabled.booleanValue() && vehicleProfileIsTruck.booleanValue()
            ? Collections.singletonList(Place2.PlaceCategory.TRUCK_PARKING)
            : Collections.singletonList(Place2.PlaceCategory.GENERAL_PARKING);
    }
}
