/*
 * Bridges an RxJava stream of TripProposal values into the owner's status listeners: each emitted
 * proposal is wrapped in an ItemCallback and passed to postToListeners together with the owner's
 * statusListeners set and the listener that made the request.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.core.value.TripProposal;

public final class RoutePlanningCallback implements io.reactivex.functions.Consumer {
    public final RoutePlanningTaskImpl owner;
    public final RoutePlanningTask.RouteStatusListener request;

    public RoutePlanningCallback(RoutePlanningTaskImpl routePlanningTaskImpl, RoutePlanningTask.RouteStatusListener routeStatusListener) {
        this.owner = routePlanningTaskImpl;
        this.request = routeStatusListener;
    }

    @Override
    public final void accept(Object obj) {
        RoutePlanningTaskImpl routePlanningTaskImpl = this.owner;
        RoutePlanningTask.RouteStatusListener routeStatusListener = this.request;
        TripProposal tripProposal = (TripProposal) obj;
        routePlanningTaskImpl.postToListeners(routePlanningTaskImpl.statusListeners, routeStatusListener, new ItemCallback(tripProposal));
    }
}
