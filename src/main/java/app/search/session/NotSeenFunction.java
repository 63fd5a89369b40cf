/*
 * Kotlin predicate, reached through the route change listener, that is true for a
 * coordinate-and-place key not yet in the controller's seenKeys.
 */
package app.search.session;

import android.util.Pair;

public final class NotSeenFunction implements kotlin.jvm.functions.Function1 {

    public final PoiSearchController.RouteChangeListener listener;

    public NotSeenFunction(PoiSearchController.RouteChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        PoiSearchController.RouteChangeListener listener = this.listener;
        Pair pair = (Pair) obj;
        return !listener.getController().seenKeys.contains(pair);
    }

}
