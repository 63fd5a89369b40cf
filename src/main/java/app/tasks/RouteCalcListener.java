/*
 * Turns share updates into route requests. Each shared place becomes a one-element destination
 * list passed to the resolver's buildRoute, together with the stored GeoPoint, and results come
 * back through a new RouteFetchCallback. The end of sharing is reported to the error listener as
 * null.
 */
package app.tasks;

import app.core.GeoPoint;
import app.core.Place2;
import app.mapview.MapViewComponent;
import app.task.listener.ShareListener;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

public class RouteCalcListener implements ShareListener.ShareUpdateListener {
    public final RouteListenerManager context;
    public final GeoPoint taskKit;
    public final MapViewComponent.ListenerSet.ErrorListener callback;

    /**
     * The parameter names do not match the fields: the first becomes the context, the second the
     * GeoPoint and the third the listener.
     */
    public RouteCalcListener(RouteListenerManager start, GeoPoint end, MapViewComponent.ListenerSet.ErrorListener resultCb) {
        this.context = start;
        this.taskKit = end;
        this.callback = resultCb;
    }

    @Override // app.task.listener.ShareListener.ShareUpdateListener
    public void onShareUpdate(final Place2 message) {
        boolean debug = DebugFlags.DEBUG_ROUTING;
        List<Place2> places = new ArrayList<>();
        places.add(message);
        // The numeric and short arguments are the same for every share update. A fresh
        // RouteFetchCallback is made for each call, bound to the same context and listener.
        this.context.poiResolver.buildRoute(this.taskKit, "", places, 100, new RouteFetchCallback(this.context, this.callback), 0, (short) 1, 1);
    }

    @Override // app.task.listener.ShareListener.ShareUpdateListener
    public void onShareDone() {
        boolean debug = DebugFlags.DEBUG_ROUTING;
        // Completion is signalled with null, the same value MapItemsListener passes for an empty
        // segment list.
        this.callback.onError(null);
    }
}
