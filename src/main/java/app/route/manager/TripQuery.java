/*
 * Lookup and observation interface for trips and routes, finding them by tag, id or name and
 * streaming itineraries, trips, routes and planning state per tag.
 */
package app.route.manager;

import io.reactivex.Observable;

import app.data.Maybe;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;

public interface TripQuery extends TripPlanningContract {
    TripPlan getRouteByTag(final String id);

    PlannedRoute getRouteById(final long id);

    TripPlan getTripByName(final String name);

    Observable<RouteSegmentHolder> observeItineraries(final String tag);

    Observable<TripPlan> observeTrips(final String tag);

    Observable<PlannedRoute> observeRoutes(final String tag);

    Observable<TripPlanningContract.TripPlanningResult> observeState(final String tag);

    TripPlan getTripByTag(final String tag);

    /**
     * Emits a Maybe for each update, so the stream can report that no trip exists for the tag
     * without ending.
     */
    Observable<Maybe<TripPlan>> observeTripsByTag(final String tag);
}
