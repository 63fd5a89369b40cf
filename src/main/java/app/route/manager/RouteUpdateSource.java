package app.route.manager;

import app.core.value.TripProposal;

import m0.a.q;

/**
 * Streams of trip proposals, either for all routes or for a given name.
 */
public interface RouteUpdateSource extends TaskManager {
    q<TripProposal> fetchRoutes();

    q<TripProposal> fetchRoutesFor(String str);
}
