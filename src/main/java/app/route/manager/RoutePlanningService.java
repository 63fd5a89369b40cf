/*
 * Contract for planning trips and routes. Callers submit, replan or remove route requests, select
 * and confirm planned routes, and follow results, selection, progress and the active location
 * through Observables. Synchronous getters such as getActiveRouteRequest, getCurrentPlanState and
 * isCalculating expose the same state for one-off reads.
 */
package app.route.manager;

import app.data.Maybe;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RoutePlanner;
import app.route.plan.PlanState;
import app.route.plan.PlannedRoute;
import app.route.plan.RouteParams;
import app.route.plan.RoutePlanSettings;
import app.route.plan.TripPlan;
import app.route.TripManager;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import java.util.List;

import io.reactivex.Observable;

public interface RoutePlanningService extends TripPlanningContract {
    boolean canRemoveRoute(TripPlan route);

    @Deprecated
    PlannedRoute getRouteByIdDeprecated(long routeId);

    TripPlan getActiveRouteRequest();

    /**
     * Gives up the trip being planned: a trip planned anew is deleted, an update of the planned
     * trip (an avoid) leaves that trip as it was.
     */
    void cancelPlanningTrip2();

    Observable<List<Location2>> getRouteElements(PlannedRoute route);

    /**
     * selectedRoute is a Maybe, so a replan can be requested with or without a chosen route.
     */
    void replanTrip(RoutePlanner.PlanningAction state, TripPlan request, Maybe<PlannedRoute> selectedRoute, PlanState.PlanOptions reasons);

    boolean isCalculating();

    void selectRoute(PlannedRoute route);

    void addRouteRequest(RoutePlanner.PlanningAction state, TripPlan request, PlanState.PlanOptions reasons);

    /**
     * Takes both the new settings and the list of options that differ, so implementations get the
     * changes without diffing the settings themselves.
     */
    void updateRouteOptions(RoutePlanner.PlanningAction state, RoutePlanSettings newSettings, List<PlanState.PlanOptions> settingsDiff);

    void removeRouteRequest(TripPlan request);

    Observable<Maybe<PlannedRoute>> observeSelectedRoute();

    Observable<PlannedRoute> observeRoutes();

    PlanState.PlanOptions getLastPlanOptions();

    void confirmRoute(PlannedRoute route, RoutePlanningTask.RouteValidationListener listener);

    Observable<TripPlanningContract.TripPlanningResult> observeRouteState();

    PlanState getPlanState(TripPlan request);

    Observable<RouteSegmentHolder> observeTripState();

    /**
     * Returns a Cancelable so the caller can stop a calculation between two locations before the
     * listener hears back.
     */
    TaskContext.Cancelable calculateRouteBetween(Location2 fromLocation, Location2 toLocation, RoutePlanningTask.PlanningListener listener);

    void clearRoutes();

    RoutePlanner.PlanningAction getRequestState();

    void replanRoute(RoutePlanner.PlanningAction state, RoutePlanSettings newSettings, List<PlanState.PlanOptions> settingsDiff);

    PlanState getCurrentPlanState();

    TripPlan getActiveRoute();

    Observable<TripPlan> observeActiveRoute();

    Maybe<PlannedRoute> getRouteResult(TripPlan request);

    /**
     * retryTime is a boxed Long, so callers may pass null.
     */
    void addWaypointRoute(Location2 waypoint, Location2 previous, int index, PlanState.PlanOptions reasons, Long retryTime, TripManager.TripStateListener listener);

    Observable<RouteSegmentHolder> observeRouteProgress(PlannedRoute route);

    void removeRoute(PlannedRoute route);

    Observable<RoutePlanState> observeCurrentRouteProgress();

    PlannedRoute findRouteByPlanState(PlanState state);

    Location2 getActiveLocation();

    boolean isRouteSelected(PlannedRoute route);

    void setActiveLocation(Location2 location);

    Observable<RoutePlanState> observeRouteUpdates(PlanState state);

    Observable<RouteParams> observeRouteSections(PlannedRoute route);

    boolean isRouting();

    @Deprecated
    PlannedRoute getRouteByIdLegacy(long routeId);

    /**
     * Emits Maybe values, so a missing active location is signalled without null.
     */
    Observable<Maybe<Location2>> observeActiveLocation();
}
