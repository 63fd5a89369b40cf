/*
 * Predicate over PendingSearch entries: invoke casts its argument, so any other type throws
 * ClassCastException, and returns a boxed true only when the entry's query equals resultKey and
 * its options equal resultType.
 */
package d.a.a.a.search;

import app.core.GeoPoint;
import app.core.result.RouteRequest;

import kotlin.jvm.functions.Function1;

public final class ResultKeyAndTypeMatcher implements Function1 {
    public final RouteRequest resultKey;
    public final GeoPoint resultType;

    public ResultKeyAndTypeMatcher(RouteRequest resultKey, GeoPoint resultType) {
        this.resultKey = resultKey;
        this.resultType = resultType;
    }

    @Override
    public final Object invoke(Object o) {
        LocationSearchListener.PendingSearch entry = (LocationSearchListener.PendingSearch) o;
        return entry.query.equals(resultKey) && entry.options.equals(resultType);
    }
}
