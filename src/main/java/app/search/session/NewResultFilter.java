/*
 * Predicate that accepts a POI result only when its key, built from its coordinate and place, is
 * not yet in the controller's seenKeys. The and, not, or and xor methods delegate to Predicates.
 */
package app.search.session;

import android.util.Pair;

import app.core.GeoPoint;
import app.core.Place2;
import app.core.result.PoiResult;
import app.data.Predicate;
import app.data.Predicates;

public final class NewResultFilter implements Predicate {

    public final PoiSearchController controller;

    public NewResultFilter(PoiSearchController controller) {
        this.controller = controller;
    }

    @Override
    public final boolean test(Object obj) {
        PoiSearchController controller = this.controller;
        PoiResult result = (PoiResult) obj;
        // The key is a Pair, so matching depends on equality of both the coordinate and the place.
        Pair<GeoPoint, Place2> pair = PoiSearchController.toSeenKey(result);
        return !controller.seenKeys.contains(pair);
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
