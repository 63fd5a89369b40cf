/*
 * Maps each vehicle-type id from the pub/sub store to whether it names the TRUCK vehicle type,
 * through PoiCategoryManager.isTruckProfile.
 */
package app.poi.category;

import io.reactivex.functions.Function;

public final class VehicleTypeTruckCheck implements Function<Integer, Boolean> {
    public final PoiCategoryManager owner;

    @Override
    public Boolean apply(final Integer vehicleTypeId) {
        return PoiCategoryManager.isTruckProfile(owner, vehicleTypeId);
    }

    public VehicleTypeTruckCheck(final PoiCategoryManager owner) {
        this.owner = owner;
    }
}
