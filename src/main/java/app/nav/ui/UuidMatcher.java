package app.nav.ui;

import app.data.Predicate;
import app.horizon.VehicleHorizonSegment;

import java.util.UUID;

/**
 * Accepts the vehicle horizon segment with the given UUID.
 */
public final class UuidMatcher implements Predicate<VehicleHorizonSegment> {
    public final UUID uuid;

    public UuidMatcher(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean test(VehicleHorizonSegment segment) {
        return uuid.equals(segment.uuid);
    }
}
