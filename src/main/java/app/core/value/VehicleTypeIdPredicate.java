package app.core.value;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.data.Predicate;

/**
 * Matches the vehicle type whose type code is the given id (the id that the vehicle type setting
 * publishes).
 */
public final class VehicleTypeIdPredicate implements Predicate<VehicleProfileTask.VehicleProfile.VehicleType> {
    public final int vehicleTypeId;

    public VehicleTypeIdPredicate(final int vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    @Override
    public boolean test(final VehicleProfileTask.VehicleProfile.VehicleType vehicleType) {
        return vehicleType.typeCode == vehicleTypeId;
    }
}
