package app.vehicle.profile;

import app.data.Predicate;

/**
 * Predicate to find a vehicle profile by its name.
 */
public final class NameMatchPredicate implements Predicate<VehicleProfile> {
    public final String name;

    /**
     * A null name makes test return false rather than throw.
     */
    public NameMatchPredicate(String name) {
        this.name = name;
    }

    @Override
    public final boolean test(VehicleProfile object) {
        // Throws NullPointerException if the profile's profileName is null.
        return object.profileName.equals(this.name);
    }
}
