/*
 * Kotlin filter predicate that is true when a pending search's query equals the held request;
 * LocationSearchListener.onMatch uses it to pick the searches for a match event.
 */
package d.a.a.a.search;

import app.core.result.RouteRequest;

public final class SessionMatcher implements kotlin.jvm.functions.Function1 {
    public final RouteRequest session;

    public SessionMatcher(RouteRequest session) {
        this.session = session;
    }

    @Override
    public final Object invoke(Object search) {
        return ((LocationSearchListener.PendingSearch) search).query.equals(session);
    }

}
