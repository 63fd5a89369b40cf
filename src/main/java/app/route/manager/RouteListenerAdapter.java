/*
 * Wraps a RouteQuery.RouteCallback as a RouteLoader.LoadListener and declares no methods of its
 * own.
 */
package app.route.manager;

public final class RouteListenerAdapter implements RouteLoader.LoadListener {
    public final RouteQuery.RouteCallback source;

    public RouteListenerAdapter(RouteQuery.RouteCallback routeCallback) {
        this.source = routeCallback;
    }
}
