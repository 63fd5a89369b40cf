/*
 * Contract for a single route plan inside a trip. It exposes its owning TripPlan, the underlying
 * RoutePlan, a PlanOptions object and state flags. PlanEtaFilter tests isFinished,
 * AlternativesFilter tests isValid and CompletedPlanFilter tests isReady. PlanOptions extends the
 * request's route options with setters for waypoints, vehicle profile, track type, optimisation
 * effort and per-route updates, plus copy2 to duplicate a set of options.
 */
package app.route.plan;

import com.obsatro.welnenix.common.Polyline;
import com.obsatro.welnenix.navigation.RoutePlan;
import com.obsatro.navui.taskkit.route.TrackTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.GeoPoint;
import app.core.value.RouteRequest;

import java.util.List;

/** A route plan with its routes and options. */
public interface PlanState
        extends RouteRequest {
    boolean isFinished();

    TripPlan getTrip();

    boolean isValid();

    PlanOptions getOptions();

    boolean isReady();

    void setRoute(PlannedRoute route);

    boolean isBlocked();

    RoutePlan getRoutePlan();

    void setName(String name);

    @Override
    List<PlannedRoute> getRoutes();

    interface PlanOptions
            extends RouteRequest.RouteOptions {
        void setEnabledOnly(boolean status);

        void setAvoid(Preference value);

        void setTimeout(long timeout);

        RoutingMode getStatus();

        void updateRoute(PlannedRoute rt, int changed, int count);

        void setWaypointsList(List<GeoPoint> waypoints);

        void setFlag(boolean status);

        void setVehicleProfile(VehicleProfileTask.VehicleProfile.VehicleType profile);

        public void setEnabled(boolean enableState);

        void setOptimization(Effort effort);

        void setTrackType(TrackTask.Track trackType);

        void setRouteAt(PlannedRoute rt, int index);

        Polyline getPolyline();

        TrackTask.Track getTrackType();

        boolean isAlternative();

        boolean isRefined();

        boolean isCompleted();

        PlanOptions copy2();

        int getCount();

        boolean isValidated();

        int getMode();

        long getTimestamp();

        PlannedRoute getRoute();

        AlternativesMode getAlternativesMode();

        /**
         * NONE leaves a plan without alternatives, and FIND_ALTERNATIVES asks for them.
         */
        enum AlternativesMode {
            NONE,
            FIND_ALTERNATIVES,
        }
    }
}
