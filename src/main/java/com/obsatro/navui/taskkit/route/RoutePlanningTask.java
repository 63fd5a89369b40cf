/*
 * Plans, replans and clears routes, and keeps the planned RouteTask, request and options for
 * reading back. A plan can be built between GeoPoints with waypoints, as a detour, from a
 * RouteTask, from a track, from a loaded name, or by recalculation with an effort and a
 * preference. Results reach six listener kinds, each with an add and remove pair. estimateRoute is
 * the only call that returns a TaskContext.Cancelable handle, and it reports progress as a long.
 */
package com.obsatro.navui.taskkit.route;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.MscContext;
import app.core.TaskContext;
import app.core.TollAmount;
import app.core.value.PositionSample;
import app.core.value.RoutePlanner;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.core.value.TripProposal;
import app.trip.suggestion.SuggestionTrips;

import java.util.EnumSet;
import java.util.List;

public interface RoutePlanningTask extends MscContext {
    void addCompletionListener(CompletionCallback completionCallback);

    void addModifyListener(RouteModifyListener routeModifyListener);

    void addOptionsListener(RouteOptionsListener routeOptionsListener);

    void addResultListener(RouteResultListener routeResultListener);

    void addRouteDataListener(RouteDataListener routeDataListener);

    void addStatusListener(RouteStatusListener routeStatusListener);

    void addWaypoint(Location2 location2);

    void cancelPlanningSession();

    void clearRoute();

    /**
     * The GeoPoint list is handled according to a WaypointOrder, either HAMILTONIAN_PATH or
     * ADD_TO_BACK, and a boolean is passed along with it.
     */
    void planBetween(GeoPoint geoPoint, GeoPoint geoPoint2, List<GeoPoint> list, WaypointOrder waypointOrder, boolean z);

    void planDetour(Location2 origin, Location2 destination, SuggestionTrips suggestionTrips, int alternativeRoutes);

    TaskContext.Cancelable estimateRoute(Location2 location2, PlanningListener planningListener);

    void planRoute(RouteTask routeTask, RouteValidationListener routeValidationListener);

    void planTrack(TrackTask.Track track);

    /**
     * Returns a RouteTask list chosen by DecisionMode, which is NONE or DECISION_POINT.
     * getRouteSettings is also annotated deprecated.
     */
    @Deprecated
    List<RouteTask> getRouteList(DecisionMode decisionMode);

    RouteTask getRoute();

    RouteRequest.RouteOptions getRouteResult();

    RouteRequest getRouteInfo();

    RoutePlanner getRouteRequest();

    @Deprecated
    TripProposal getRouteSettings();

    void loadRoute(String str);

    /**
     * Takes two Location2 values and a Location2 list, plus an Effort and a Preference from
     * RouteRequest.RouteOptions.
     */
    void recalculateRoute(Location2 location2, Location2 location22, List<Location2> list, RouteRequest.RouteOptions.Effort effort, RouteRequest.RouteOptions.Preference preference);

    void removeCompletionListener(CompletionCallback completionCallback);

    void removeModifyListener(RouteModifyListener routeModifyListener);

    void removeOptionsListener(RouteOptionsListener routeOptionsListener);

    void removeResultListener(RouteResultListener routeResultListener);

    void removeRouteDataListener(RouteDataListener routeDataListener);

    void removeStatusListener(RouteStatusListener routeStatusListener);

    void removeWaypoint(Location2 location2);

    void replaceRoute(Location2 location2, List<Location2> list);

    void resetRoute();

    void setRoute(RouteTask routeTask);

    /**
     * setRouteRange and updateRouteMode both take a RouteCriterion; the first pairs it with two
     * ints, the second with a Location2.
     */
    void setRouteRange(int i, int i2, RouteRequest.RouteOptions.RouteCriterion routeCriterion);

    void updateRouteMode(Location2 location2, RouteRequest.RouteOptions.RouteCriterion routeCriterion);

    public interface CompletionCallback {
        void onDone();
    }

    public interface PlanningListener {
        void onComplete();

        void onProgress(long j);
    }

    /**
     * Three modes: preview, or activation toward either the start point or the nearest point.
     */
    public enum ActivationMode {
        PREVIEW,
        ACTIVATE_TO_START_POINT,
        ACTIVATE_TO_NEAREST_POINT
    }

    public enum DecisionMode {
        NONE,
        DECISION_POINT
    }

    public interface RouteDataListener {
        void onRouteData(RouteTask routeTask);
    }

    public interface RouteModifyListener {
        void onInserted(RoutePlanner routePlanner, RoutePlanner.PlanningAction planningAction);

        void onRemoved(RoutePlanner routePlanner, RoutePlanner.PlanningAction planningAction);
    }

    /**
     * FASTER is the only RouteSpeedMode; onOptionChanged reports it together with a RouteTask and
     * an int.
     */
    public interface RouteOptionsListener {

        public enum RouteSpeedMode {
            FASTER
        }

        /**
         * Avoided road types come as an EnumSet of PositionSample.RoadType, tied either to a
         * RouteTask or to an int.
         */
        void onAvoid(RouteTask routeTask, EnumSet<PositionSample.RoadType> enumSet);

        void onAvoidChanged(int i, EnumSet<PositionSample.RoadType> enumSet);

        void onOptionChanged(RouteTask routeTask, RouteSpeedMode routeSpeedMode, int i);
    }

    public interface RouteResultListener {
        void onResultReady(RoutePlanner routePlanner);
    }

    public interface RouteStatusListener {
        void onStatusChange(TripProposal tripProposal);
    }

    public interface RouteValidationListener {
        void onValidated(RouteTask routeTask, ValidationStatus validationStatus, List<TollAmount> list);

        /**
         * Validation reports one of these statuses together with the RouteTask and a TollAmount
         * list.
         */
        public enum ValidationStatus {
            COMPLETE,
            INCOMPLETE,
            INVALID_REQUEST
        }
    }

    public enum WaypointOrder {
        HAMILTONIAN_PATH,
        ADD_TO_BACK
    }
}
