/*
 * Predicate that matches VehicleHorizonSegment objects whose uuid equals the given one;
 * combinators delegate to Predicates.
 */
package app.nav.ui;

import java.util.UUID;

import app.data.Predicate;
import app.data.Predicates;
import app.horizon.VehicleHorizonSegment;

public final class UuidPredicate implements Predicate {
    public final UUID uuid;

    public UuidPredicate(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public final boolean test(Object obj) {
        VehicleHorizonSegment vehicleHorizonSegment = (VehicleHorizonSegment) obj;
        // The segment's uuid must be non-null; a null stored uuid makes every test false.
        return vehicleHorizonSegment.uuid.equals(this.uuid);
    }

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
