/*
 * Consumer that, given an UpdateRouteTask, registers the controller's routeUpdateCallback on it.
 * Any other value type causes a ClassCastException. RouteUpdateListenerRemover removes the same
 * callback object.
 */
package app.search.controller;

import app.data.ValueConsumer;

import com.obsatro.navui.taskkit.route.UpdateRouteTask;

public final class RouteUpdateListenerAdder implements ValueConsumer {
    public final BaseResultsListSearchController controller;

    @Override
    public final void accept(Object obj) {
        ((UpdateRouteTask) obj).addRouteUpdateListener(this.controller.routeUpdateCallback);
    }

    public RouteUpdateListenerAdder(BaseResultsListSearchController searchStateBase) {
        this.controller = searchStateBase;
    }
}
