/*
 * Builds a list with the stored route location first and the stored list after it; the Float
 * passed to apply does not affect the result, e.g. R with [A, B] gives [R, A, B].
 */
package app.action;

import app.core.Location2;
import app.data.Mapper;

import java.util.List;

public final class RouteDistanceMapper<A, R> implements Mapper {
    public final Location2 route;
    public final List list;

    @Override
    public Object apply(Object o) {
        Float f = (Float) o;
        // The route location followed by the given list
        return kotlin.collections.CollectionsKt.plus(kotlin.collections.CollectionsKt.listOf(this.route), this.list);
    }

    public RouteDistanceMapper(Location2 route, List list) {
        this.route = route;
        this.list = list;
    }
}
