/*
 * A predicate that accepts a charging profile when FormattingUtils.matchesAnyRoute reports a match
 * against the held set. The and, not, or and xor methods wrap this filter through Predicates so it
 * can be combined with other filters.
 */
package app.util;

import app.core.ChargingProfile;
import app.data.Predicate;
import app.data.Predicates;

import java.util.Set;

/**
 * Filters a {@link ChargingProfile} against the given set, see {@link AddressFormatter5#matchesAnyRoute}.
 */
public final class AttributeSetFilter implements Predicate {

    public final Set filterSet;

    public AttributeSetFilter(Set filterSet) {
        this.filterSet = filterSet;
    }

    @Override
    public final boolean test(Object item) {
        // The item is cast without a check, so an item that is not a ChargingProfile throws
        // ClassCastException.
        return (FormattingUtils.matchesAnyRoute(filterSet, (ChargingProfile) item));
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
