package app.route.manager;

import app.core.value.RouteTask;
import app.data.ValueConsumer;

import java.util.List;

/**
 * Adds every route of the received iterable to the given list.
 */
public final class RouteCollector implements ValueConsumer {
    public final List<RouteTask> routes;

    /**
     * The argument must be an Iterable of RouteTask. Routes are appended in order, and duplicates
     * are kept.
     */
    @Override
    public void accept(final Object o) {
        var list = routes;
        for (RouteTask route : (Iterable<RouteTask>) o) {
            list.add(route);
        }
    }

    public RouteCollector(final List<RouteTask> routes) {
        this.routes = routes;
    }
}
