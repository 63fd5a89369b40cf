/*
 * Predicate that keeps a POI result only when its filter distance is known and no greater than
 * maxValue.
 */
package app.search.session;

import app.core.FuelStationWaypoint;
import app.core.result.PoiResult;
import app.data.Predicate;
import app.data.Predicates;

public final class MaxLimitPredicate implements Predicate {
    public final int maxValue;

    @Override
    public final boolean test(Object obj) {
        int value = ((PoiResult) obj).getPlaceFilter().getDistance();
        // -1 marks an unknown distance and is always rejected. With maxValue 5000, a distance of
        // 4200 passes, 5000 passes (the bound is inclusive), and 5001 fails.
        return value != -1 && value <= this.maxValue;
    }

    public MaxLimitPredicate(int maxValue) {
        this.maxValue = maxValue;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
