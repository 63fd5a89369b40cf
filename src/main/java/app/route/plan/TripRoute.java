/*
 * Trip plan backed by an itinerary settings object and an ordered set of plan states. Route
 * proposals are the flattened routes of all plan states, and the alternative, current, selected
 * and primary routes are picked by scanning those lists with fixed filters, falling back in a set
 * order. Waypoint, charging and fuel accessors read the itinerary cast to TripPlan2, and execute
 * resets every plan before running the itinerary. Equality rests on the key alone.
 */
package app.route.plan;

import com.obsatro.welnenix.navigation.Trip;

import app.core.Location2;
import app.core.value.ChargingWaypoint;
import app.data.Maybe;
import app.ui.search.AppUtilsKt;

import d.a.a.q0.functional.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class TripRoute implements TripPlan {

    /**
     * Insertion order is kept and a plan already present is not added twice.
     */
    public final Set<PlanState> stops = new LinkedHashSet<>();
    public final String key;
    public final Trip trip;

    public final RoutePlanSettings itinerary;
    public final String origin;

    public TripRoute(final String key, final Trip trip,
                     final RoutePlanSettings itinerary, final String origin) {
        this.key = key;
        this.trip = trip;
        this.itinerary = itinerary;
        this.origin = origin;
    }

    @Override
    public Maybe<PlannedRoute> getAlternatives() {
        // Tries the first proposal passing RouteEtaFilter, then the first passing
        // CompletedRouteFilter; empty when neither matches.
        return getCurrentAlternatives().orElse(Maybe.of((PlannedRoute) AppUtilsKt.findFirstMatching(getRouteProposals(), CompletedRouteFilter.INSTANCE).orNull()));
    }

    @Override
    public Maybe<PlannedRoute> getCurrentAlternatives() {
        return Maybe.of((PlannedRoute) AppUtilsKt.findFirstMatching(getRouteProposals(), RouteEtaFilter.INSTANCE).orNull());
    }

    @Override
    public Maybe<PlanState> getSelectedRoute() {
        return Maybe.of((PlanState) AppUtilsKt.findFirstMatching(getRouteSummaries(), CompletedPlanFilter.INSTANCE).orNull());
    }

    @Override
    public List<Location2> getWaypoints() {
        return getAlternatives().map(PlannedRoute::getWaypoints).getOrElse(Collections.emptyList());
    }

    @Override
    public Location2 getOrigin() {
        return ((TripPlan2) itinerary).destination;
    }

    @Override
    public Trip getTripInfo() {
        return trip;
    }

    @Override
    public Location2 getDestination() {
        return ((TripPlan2) itinerary).departure;
    }

    @Override
    public List<Location2> getIntermediateWaypoints() {
        // With no matching route the itinerary's own waypoints are returned instead of the route's
        // stops.
        return getAlternatives()
                .map(PlannedRoute::getStops)
                .getOrElse(((TripPlan2) itinerary).waypoints);
    }

    @Override
    public String getTripId() {
        return key;
    }

    @Override
    public List<PlanState> getRouteSummaries() {
        // A fresh list on each call, so callers can iterate while plans are added or removed.
        return new ArrayList<>(stops);
    }

    @Override
    public List<PlannedRoute> getRouteProposals() {
        return Lists.flatMap(getRouteSummaries(), PlanState::getRoutes);
    }

    @Override
    public RoutePlanSettings getSettings() {
        return itinerary;
    }

    @Override public void addPlan(PlanState state) {
        stops.add(state);
    }

    @Override
    public Maybe<PlanState> getPrimaryRoute() {
        // PlanEtaFilter wins; AlternativesFilter is consulted only when no plan passes it.
        return Maybe.of((PlanState) AppUtilsKt.findFirstMatching(getRouteSummaries(), PlanEtaFilter.INSTANCE).orNull())
                .orElse(Maybe.of((PlanState) AppUtilsKt.findFirstMatching(getRouteSummaries(), AlternativesFilter.INSTANCE).orNull()));
    }

    @Override
    public List<ChargingWaypoint> getChargingWaypoints() {
        return ((TripPlan2) itinerary).chargingWaypoints;
    }

    @Override
    public List<ChargingWaypoint> getChargingStops() {
        List<ChargingWaypoint> chargingWaypoints = ((TripPlan2) itinerary).chargingWaypoints;
        if (chargingWaypoints.isEmpty()) {
            return chargingWaypoints;
        }
        // Keeps the last entries, one per intermediate waypoint: 5 charging waypoints and 2
        // intermediate ones give start 3 and the last 2; more intermediate than charging waypoints
        // gives a negative start and subList throws.
        int start = chargingWaypoints.size() - getIntermediateWaypoints().size();
        return chargingWaypoints.subList(start, chargingWaypoints.size());
    }

    @Override
    public Maybe<Float> getProgress() {
        return ((TripPlan2) itinerary).fuelLevel;
    }

    @Override
    public String getName() {
        return origin;
    }

    @Override public void removePlan(PlanState plan) {
        // Only a plan that was actually in the set is reset.
        if (stops.remove(plan))
            plan.reset();
    }

    @Override public void execute() {
        for (PlanState item : stops)
            item.reset();

        ((TripPlan2) itinerary).execute();
    }

    @Override public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TripRoute)) {
            return false;
        }
        TripRoute other = (TripRoute)obj;
        // Equality and hashCode use only the key, so two trips with the same key collide in sets
        // even with different plans.
        return key.equals(other.key);
    }

    @Override public int hashCode() {
        return key.hashCode();
    }
}
