/*
 * Handles route parameter emissions from a reactive stream: it stores the emitted route elements
 * on the manager and then has the manager update from that stored list.
 */
package app.route.manager;

import app.route.plan.RouteParams;

import com.obsatro.navui.sigtaskkit.managers.RouteElementManagerImpl;

import m0.a.g0.f;

public final class RouteElementConsumer implements f {
    public final RouteElementManagerImpl manager;

    @Override
    public final void e(Object routeParams) {
        RouteElementManagerImpl manager = this.manager;
        RouteParams params = (RouteParams) routeParams;
        // The field is set before updateRouteElements runs, so the manager already holds the new
        // elements during that call.
        manager.currentRouteElements = params.routeElements;
        manager.updateRouteElements(manager.currentRouteElements);
    }

    public RouteElementConsumer(RouteElementManagerImpl routeElementManager) {
        this.manager = routeElementManager;
    }
}
