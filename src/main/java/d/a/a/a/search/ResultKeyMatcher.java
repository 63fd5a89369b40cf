/*
 * Predicate over PendingSearch entries that is true when the entry's query equals resultKey,
 * whatever its options; arguments of any other type fail the cast.
 */
package d.a.a.a.search;

import app.core.result.RouteRequest;

import kotlin.jvm.functions.Function1;

public final class ResultKeyMatcher implements Function1 {
    public final RouteRequest resultKey;

    public ResultKeyMatcher(RouteRequest resultKey) {
        this.resultKey = resultKey;
    }

    @Override
    public final Object invoke(Object entry) {
        return ((LocationSearchListener.PendingSearch) entry).query.equals(resultKey);
    }
}
