/*
 * Maps an emitted vehicle type number to whether the manager counts it as a truck profile, by
 * passing both to PoiCategoryManager.isTruckProfile and returning its result.
 */
package app.poi.category;

import io.reactivex.functions.Function;

public final class VehicleTypeFilter<T, R> implements Function {
    public final PoiCategoryManager panel;

    public VehicleTypeFilter(PoiCategoryManager poiCategoryPanel) {
        this.panel = poiCategoryPanel;
    }

    @Override
    public final Object apply(Object o) {
        Integer vehicleType = (Integer) o;
        return PoiCategoryManager.isTruckProfile(this.panel, vehicleType);
    }
}
