/*
 * Reapplies a route criterion to a trip's active route. The active route's plan state is copied
 * into a builder, which gets the vehicle type and options of the criterion's vehicle profile and
 * the criterion itself. Without an active itinerary the trip's route is updated in place. With
 * one, a new plan is made from the trip's origin, destination and stops under the itinerary's
 * name.
 */
package app.route.manager;

import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.data.Maybe;
import app.data.ValueConsumer;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.TripPlan;
import app.route.plan.TripPlan2;
import app.vehicle.profile.VehicleProfile;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import java.util.Collections;
import java.util.List;

public final class TripRouteUpdater implements ValueConsumer {
    public final NavigationManagerImpl manager;
    public final RouteRequest.RouteOptions.RouteCriterion profile;

    @Override
    public final void accept(Object obj) {
        NavigationManagerImpl manager = this.manager;
        RouteRequest.RouteOptions.RouteCriterion profile = this.profile;
        TripPlan trip = (TripPlan) obj;
        Maybe<PlannedRoute> activeRoute = manager.tripManager.getActiveRoute(trip);
        // The exception is built on every call but thrown only when the trip has no active route.
        IllegalStateException error = new IllegalStateException(
                "Active route can not be null for trip: " + trip.getId());
        if (!activeRoute.isPresent()) {
            throw error;
        }
        PlanState.Builder builder = activeRoute.get().getRequest().getPlanState().toBuilder();
        // The cast needs the profile lookup to return a VehicleProfile for this criterion.
        VehicleProfile vehicleProfile = (VehicleProfile) manager.vehicleProfiles.getProfileForCriterion(profile);
        builder.setVehicleType(vehicleProfile.vehicleType);
        builder.setVehicleOptions(vehicleProfile.options);
        builder.setRouteCriterion(profile);
        if (!manager.tripManager.hasActiveItinerary()) {
            // A new request id is allocated from the builder before the update with reason
            // UPDATE_CRITERIA.
            builder.setRequestId(manager.allocateRequestId(builder));
            manager.tripManager.updateRoute(RoutePlanner.PlanReason.UPDATE_CRITERIA, trip, Maybe.NOTHING, builder);
        } else {
            String itineraryName = ((TripPlan2) trip.getMetadata()).itineraryName;
            Maybe.Just itinerary = new Maybe.Just<>(itineraryName);
            // On the itinerary path the request id is reset to 0, and the single builder becomes
            // the only entry of the options list, with reason PLAN_A_TO_B.
            builder.setRequestId(0);
            List list = Collections.singletonList(builder);
            manager.planRouteWithOptions(RoutePlanner.PlanReason.PLAN_A_TO_B, itinerary, trip.getOrigin(),
                    trip.getDestination(), list, trip.getStops());
        }
    }

    public TripRouteUpdater(NavigationManagerImpl navigationManager, RouteRequest.RouteOptions.RouteCriterion routeCriterion) {
        this.manager = navigationManager;
        this.profile = routeCriterion;
    }
}
