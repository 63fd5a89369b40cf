/*
 * Predicate that VehicleRouteType.forVehicleType uses to pick the constant whose vehicle type
 * matches the one captured at construction. test casts its argument to VehicleRouteType, so any
 * other object throws ClassCastException. The combinators hand this predicate to the shared
 * Predicates helpers.
 */
package app.settings;

import app.data.Predicate;
import app.data.Predicates;
import app.settings.SettingsConstants.VehicleRouteType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

public final class VehicleTypeFilter implements Predicate {
    public final VehicleType vehicleType;

    public VehicleTypeFilter(VehicleType vehicleType) {
        this.vehicleType = vehicleType;
    }

    @Override
    public final boolean test(Object vehicle) {
        // Identity comparison is enough because VehicleType is compared as a reference to the
        // same constant.
        return ((VehicleRouteType) vehicle).vehicleType == vehicleType;
    }

    /**
     * Each of the four combinators passes this predicate as the first operand, and Predicates
     * defines how they combine.
     */
    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
