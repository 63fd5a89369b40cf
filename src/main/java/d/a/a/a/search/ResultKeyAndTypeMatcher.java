package d.a.a.a.search;

import app.core.GeoPoint;
import app.core.result.RouteRequest;

import kotlin.jvm.functions.Function1;

/**
 * Matches a pending entry whose key and end point both equal the stored ones.
 */
public final class ResultKeyAndTypeMatcher implements Function1 {
    public final RouteRequest resultKey;
    public final GeoPoint resultType;

    public ResultKeyAndTypeMatcher(RouteRequest resultKey, GeoPoint resultType) {
        this.resultKey = resultKey;
        this.resultType = resultType;
    }

    @Override
    public final Object invoke(Object o) {
        PendingSearches.Entry entry = (PendingSearches.Entry) o;
        // Uses equals on both fields, so the entry's fields must be non-null.
        return entry.resultKey.equals(resultKey) && entry.endPoint.equals(resultType);
    }
}
