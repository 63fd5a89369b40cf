/*
 * Consumer that removes the controller's routeUpdateCallback from an UpdateRouteTask. It undoes
 * RouteUpdateListenerAdder with the same callback object; any other value type causes a
 * ClassCastException.
 */
package app.search.controller;

import app.data.ValueConsumer;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

public final class RouteUpdateListenerRemover implements ValueConsumer {
    public final BaseResultsListSearchController controller;

    @Override
    public final void accept(Object obj) {
        ((UpdateRouteTask) obj).removeRouteUpdateListener(this.controller.routeUpdateCallback);
    }

    public RouteUpdateListenerRemover(BaseResultsListSearchController searchStateBase) {
        this.controller = searchStateBase;
    }
}
