package app.route.manager;

import m0.a.q;

import app.data.Maybe;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;

/**
 * Lookups and observable streams of trips, routes and itineraries, keyed by tag, id or name.
 */
public interface TripQuery extends TripPlanningContract {
    TripPlan getRouteByTag(final String id);

    PlannedRoute getRouteById(final long id);

    TripPlan getTripByName(final String name);

    q<RouteSegmentHolder> observeItineraries(final String tag);

    q<TripPlan> observeTrips(final String tag);

    q<PlannedRoute> observeRoutes(final String tag);

    q<TripPlanningContract.TripPlanningResult> observeState(final String tag);

    TripPlan getTripByTag(final String tag);

    q<Maybe<TripPlan>> observeTripsByTag(final String tag);
}
