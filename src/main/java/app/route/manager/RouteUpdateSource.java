/*
 * Routing component that exposes trip proposals as observables, either in general or for a given
 * string.
 */
package app.route.manager;

import app.core.value.TripProposal;

import io.reactivex.Observable;

public interface RouteUpdateSource extends RoutingComponent {
    Observable<TripProposal> fetchRoutes();

    Observable<TripProposal> fetchRoutesFor(String str);
}
