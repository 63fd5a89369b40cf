/*
 * Follows the current navigation route and logs a Driving analytics event with a percentage,
 * computed from the route length and the latest summary value, when the user cancels the route or
 * closes the app. Task-context callbacks create and release a CurrentRouteTask and a BelleRioTask.
 * Route results and summaries feed updateRoute and onSummary, which step routeState from INIT
 * through PLANNED, STARTED and REACHED_HALF_ROUTE to REACHED_DESTINATION. Event-bus messages set
 * stopReason, which recordRouteCompleted reads to choose the action text or to skip logging. A
 * route left unfinished at app close is saved in settings and reported at the next route start;
 * nothing is reported while a demo simulation runs.
 */
package app.analytics.events;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.context.events.ClearRouteEvent;
import app.context.events.CloseApplicationEvent;
import app.context.events.bus.EventBusHolder;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.TaskContext;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.event.Event2;
import app.event.EventListener;
import app.event.Property2;
import app.event.Observer;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.properties.ValueProperty;
import app.route.plan.RouteSummary;
import app.settings.PreferenceStore;
import app.util.DebugFlags;

import java.util.List;

public class RouteTracker implements Observer, CurrentRouteTask.RouteResultListener, TaskContext.StateListener, CurrentRouteTask.RouteSummaryListener {
    public EventListener analytics;
    public CurrentRouteTask routeTask;
    public final TaskContext taskContext;
    public final PreferenceStore settings;
    public BelleRioTask belleRioTask;
    public RouteTask currentRoute;
    public RouteState routeState = RouteState.INIT;
    /**
     * Coordinate of the planned route's start, set by updatePlannedRoute; updateRoute reports
     * nothing while it is null.
     */
    public GeoPoint lastLocation;
    /**
     * Holds the totalRouteTime value of the latest summary, not a percentage; updateRoute and
     * onClearRoute subtract it from the travel distance.
     */
    public int completedPercentage = 0;
    /**
     * Last known demo state, refreshed by updateDemoState only while a BelleRioTask exists; it
     * starts false.
     */
    public boolean demoActive = false;
    public boolean registered = false;

    /**
     * States advance at most one step per matching summary in onSummary, and updateRoute resets
     * the state to INIT whenever the route changes.
     */
    public enum RouteState {
        INIT, PLANNED, STARTED, REACHED_HALF_ROUTE, REACHED_DESTINATION
    }

    /**
     * Read by recordRouteCompleted: only CLEAR_ROUTE and CLOSE_APP lead to a logged event, and
     * each completed report resets the reason to ROUTE_REPLACED.
     */
    public enum RouteStopReason {
        REACHED_DESTINATION, CLEAR_ROUTE, ROUTE_REPLACED, CLOSE_APP
    }

    public RouteStopReason stopReason = RouteStopReason.ROUTE_REPLACED;
    /**
     * Guards currentRoute and routeState in onSummary and updateRoute; Java monitors are
     * reentrant, so updateRoute called from inside onSummary does not block.
     */
    public final Object routeLock = new Object();

    public RouteTracker(AppContext appContext) {
        this.taskContext = appContext.getTaskKit();
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void start(EventListener context) {
        // registered makes start and stop idempotent; onSuccess runs at once if the context is
        // already active, then the tracker subscribes to the event bus for close and clear
        // messages.
        if (!this.registered) {
            this.analytics = context;
            this.taskContext.addListener(this);
            if (this.taskContext.isActive()) {
                onSuccess();
            }
            EventBusHolder.bus.register(this);
            this.registered = true;
        }
    }

    @Override
    public void stop() {
        if (this.registered) {
            this.taskContext.removeListener(this);
            // Detaching the route task clears the route through updateRoute, which may report an
            // unfinished route before the bus subscription ends.
            detachRouteTask();
            if (this.belleRioTask != null) {
                this.belleRioTask.execute();
                this.belleRioTask = null;
            }
            EventBusHolder.bus.unregister(this);
            this.registered = false;
        }
    }

    @com.squareup.otto.Subscribe
    public void onCloseApplication(CloseApplicationEvent closeEvent) {
        // A later updateRoute with a null route then saves the unfinished route to settings
        // instead of logging it.
        this.stopReason = RouteStopReason.CLOSE_APP;
    }

    @com.squareup.otto.Subscribe
    public void onClearRoute(ClearRouteEvent clearRouteEvent) {
        // Marks a cancel only when the route has a positive travel distance and at least one whole
        // percent remains: with travelDistance 10000, a summary value of 9900 gives 1 and sets
        // CLEAR_ROUTE, while 9950 gives 0 and leaves the reason unchanged.
        if (this.currentRoute != null && this.currentRoute.getGuidance() != null && ((RouteSummary) this.currentRoute.getGuidance()).travelDistance > 0) {
            int travelDistance = ((RouteSummary) this.currentRoute.getGuidance()).travelDistance;
            if ((travelDistance - this.completedPercentage) * 100 / travelDistance > 0) {
                this.stopReason = RouteStopReason.CLEAR_ROUTE;
            }
        }
    }

    @Override
    public void onResult(RouteTask newRoute) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        updateRoute(newRoute);
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
    }

    @Override
    public void onSummary(RouteTask route, int totalRouteTime, int totalRouteEta, CurrentRouteTask.RouteSummaryListener.SummaryItem destinationArrivalTime, int totalRouteRemainingDistance, int segmentRemainingTime, List<CurrentRouteTask.RouteSummaryListener.SummaryItem> list) {
        this.completedPercentage = totalRouteTime;
        if (DebugFlags.DEBUG_LOGGING) {
            routeState.name();
        }
        synchronized (this.routeLock) {
            // A summary for another route is handed to updateRoute, which replaces currentRoute
            // and resets the state.
            if (route.equals(this.currentRoute) || route.isSameAs(this.currentRoute)) {
                long routeLengthInKm = (this.currentRoute == null || this.currentRoute.getGuidance() == null) ? 0 : (long) (((RouteSummary) this.currentRoute.getGuidance()).travelDistance / 1000);
                switch (routeState) {
                    case INIT:
                        updatePlannedRoute();
                        break;
                    case PLANNED:
                        if (segmentRemainingTime > 0) {
                            onRouteStarted();
                            break;
                        }
                        break;
                    case STARTED:
                        // Half of the route length in meters
                        if (routeLengthInKm * 500.0 > totalRouteTime) {
                            // Example: travelDistance 12345 truncates to routeLengthInKm 12, a
                            // threshold of 6000, so the state moves on once totalRouteTime is
                            // below 6000.
                            this.routeState = RouteState.REACHED_HALF_ROUTE;
                            break;
                        }
                        break;
                    case REACHED_HALF_ROUTE:
                        // Below 200 the destination counts as reached; the state is set even
                        // during a demo, but only a non-demo drive records the route, and
                        // recordRouteCompleted then updates the counters without logging an event.
                        if (totalRouteTime < 200) {
                            this.routeState = RouteState.REACHED_DESTINATION;
                            if (!updateDemoState()) {
                                this.stopReason = RouteStopReason.REACHED_DESTINATION;
                                recordRouteCompleted(routeLengthInKm, 100);
                                break;
                            }
                        }
                        break;
                    default:
                        break;
                }
            } else {
                boolean debugUi = DebugFlags.DEBUG_UI;
                updateRoute(route);
            }
        }
    }

    /**
     * Removes both listeners, calls execute on the task and drops it so onSuccess can create a new
     * one; the final updateRoute(null) may report the route that was active.
     */
    public final void detachRouteTask() {
        if (this.routeTask != null) {
            this.routeTask.removeSummaryListener(this);
            this.routeTask.removeRouteListener(this);
            this.routeTask.execute();
            this.routeTask = null;
            updateRoute(null);
        }
    }

    /**
     * A pending route saved at app close is reported only if this route starts from a different
     * coordinate than the one saved; either way the four pending keys are zeroed, so it is handled
     * once. A stored percentage of 0 means nothing is pending.
     */
    public final void onRouteStarted() {
        this.routeState = RouteState.STARTED;
        if (!updateDemoState()) {
            int completedRouteLength = this.settings.getIntOrDefault("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_PERCENTAGE", 0);
            if (completedRouteLength != 0) {
                int completedRouteLengthInKm = this.settings.getIntOrDefault("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_DISTANCE", 0);
                int lastPositionLongitude = this.settings.getIntOrDefault("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_LONGITUDE", 0);
                int lastPositionLatitude = this.settings.getIntOrDefault("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_LATITUDE", 0);
                if (!(this.lastLocation == null || (this.lastLocation.getLongitudeMicro() == lastPositionLongitude && this.lastLocation.getLatitudeMicro() == lastPositionLatitude))) {
                    this.stopReason = RouteStopReason.CLOSE_APP;
                    recordRouteCompleted((long) completedRouteLengthInKm, (long) completedRouteLength);
                }
                this.settings.putInt("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_LONGITUDE", 0);
                this.settings.putInt("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_LATITUDE", 0);
                this.settings.putInt("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_DISTANCE", 0);
                this.settings.putInt("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_PERCENTAGE", 0);
            }
        }
    }

    @Override
    public void onSuccess() {
        // Tasks are created only when missing, so repeated success callbacks do not add listeners
        // twice; the current route is loaded before the listeners are added.
        if (this.routeTask == null) {
            this.routeTask = this.taskContext.newTask(CurrentRouteTask.class);
            updateRoute(this.routeTask.getRouteData());
            this.routeTask.addRouteListener(this);
            this.routeTask.addSummaryListener(this);
        }
        if (this.belleRioTask == null) {
            this.belleRioTask = this.taskContext.newTask(BelleRioTask.class);
            updateDemoState();
        }
    }

    @Override
    public void onFailure(Boolean unregistered, TaskContext.StateListener.ConnectionLostReason reason) {
        // Same release as in stop, without unregistering from the task context or the event bus.
        detachRouteTask();
        if (this.belleRioTask != null) {
            this.belleRioTask.execute();
            this.belleRioTask = null;
        }
    }

    /**
     * Moves to PLANNED and records the start coordinate only when a route exists; the route
     * options are reset after their start location is read.
     */
    public final void updatePlannedRoute() {
        RouteRequest currentRouteOptions = null;
        Location2 location2 = null;
        GeoPoint location = null;
        if (this.currentRoute != null) {
            this.routeState = RouteState.PLANNED;
            currentRouteOptions = this.currentRoute.getRouteOptions();
            if (currentRouteOptions != null) {
                location2 = currentRouteOptions.getStartLocation();
                if (location2 != null) {
                    location = location2.getCoordinate();
                    this.lastLocation = location;
                }
                currentRouteOptions.reset();
            }
        }
        if (DebugFlags.DEBUG_VERBOSE && (this.currentRoute == null || currentRouteOptions == null || location2 == null || location == null)) {
            new StringBuilder("currentRoute: ").append(this.currentRoute).append(", routePlan: ").append(currentRouteOptions).append(", location: ").append(location2).append(", coordinate: ").append(location).toString();
        }
    }

    public final void updateRoute(RouteTask route) {
        synchronized (this.routeLock) {
            // Reporting only happens when the route is cleared, that is null is passed, while a
            // real, non-demo route with a length and known start was active and had not already
            // been reported at its destination.
            if (!(route != null || this.currentRoute == null || this.routeState == RouteState.REACHED_DESTINATION || this.lastLocation == null || updateDemoState() || this.currentRoute.getGuidance() == null || ((RouteSummary) this.currentRoute.getGuidance()).travelDistance == 0)) {
                // This block runs only when the route is being cleared while an unreported
                // non-demo route was active; updateDemoState in the guard runs only if the checks
                // before it pass, since || short-circuits.
                int travelDistance = ((RouteSummary) this.currentRoute.getGuidance()).travelDistance;
                // Example: travelDistance 10000 and completedPercentage 2500 give 7500 * 100 /
                // 10000 = 75; a result of 0 or less reports nothing.
                int percentage = ((travelDistance - this.completedPercentage) * 100) / travelDistance;
                if (percentage > 0) {
                    if (this.stopReason == RouteStopReason.CLOSE_APP) {
                        // Kept until the next route start, which reports it
                        this.settings.putInt("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_LONGITUDE", this.lastLocation.getLongitudeMicro());
                        this.settings.putInt("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_LATITUDE", this.lastLocation.getLatitudeMicro());
                        // Distance is stored in whole kilometres, so 12345 metres becomes 12.
                        this.settings.putInt("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_DISTANCE", travelDistance / 1000);
                        this.settings.putInt("com.obsatro.mobile.setting.MOBILE_ANALYTICS_PENDING_EVENT_PERCENTAGE", percentage);
                    } else {
                        recordRouteCompleted((long) (travelDistance / 1000), (long) percentage);
                    }
                }
            }
            // The route is replaced and planning restarts only for null or a different route, so
            // repeated results for the same route keep the current state.
            if (route == null || !(route.equals(this.currentRoute) || route.isSameAs(this.currentRoute))) {
                this.currentRoute = route;
                this.routeState = RouteState.INIT;
                updatePlannedRoute();
            }
        }
    }

    public final boolean updateDemoState() {
        if (this.belleRioTask != null) {
            this.demoActive = this.belleRioTask.getState() != BelleRioTask.SimulationState.NO_DEMO;
        }
        return this.demoActive;
    }

    /**
     * Every call increments the routes-driven counter, adds routeLengthInKm to the total distance
     * and sets the first-route timestamp once; the sum is computed as a long and narrowed back to
     * int.
     */
    public final void recordRouteCompleted(long routeLengthInKm, long percentageOfRouteInvested) {
        int routesDriven = this.settings.getIntOrDefault("com.obsatro.mobile.setting.MOBILE_NUMBER_OF_ROUTES_DRIVEN", 0);
        int totalRouteDistance = this.settings.getIntOrDefault("com.obsatro.mobile.setting.MOBILE_TOTAL_ROUTES_DISTANCE", 0);
        if (this.settings.getLong("com.obsatro.mobile.setting.MOBILE_FIRST_ROUTE_TIMESTAMP", 0L) == 0L) {
            this.settings.putLong("com.obsatro.mobile.setting.MOBILE_FIRST_ROUTE_TIMESTAMP", System.currentTimeMillis());
        }
        this.settings.putInt("com.obsatro.mobile.setting.MOBILE_NUMBER_OF_ROUTES_DRIVEN", routesDriven + 1);
        this.settings.putInt("com.obsatro.mobile.setting.MOBILE_TOTAL_ROUTES_DISTANCE", (int) (((long) totalRouteDistance) + routeLengthInKm));
        EventListener recordAnalyticsEvent = this.analytics;
        String action = "";
        // Only CLEAR_ROUTE and CLOSE_APP go on to log; REACHED_DESTINATION and ROUTE_REPLACED
        // return early after resetting the reason.
        switch (this.stopReason) {
            case REACHED_DESTINATION:
                stopReason = RouteStopReason.ROUTE_REPLACED;
                return;
            case CLEAR_ROUTE:
                action = "User has cancelled the route";
                break;
            case ROUTE_REPLACED:
                stopReason = RouteStopReason.ROUTE_REPLACED;
                return;
            case CLOSE_APP:
                action = "User has closed the app";
                break;
            default:
                throw new IllegalArgumentException("No such route stop reason.");
        }
        recordAnalyticsEvent.logEvent(Event2.of(new Property2[]{new CategoryProperty("Driving"), new ActionProperty(action), new LabelProperty("percentage of the route length completed"), new ValueProperty(percentageOfRouteInvested)}));
        this.stopReason = RouteStopReason.ROUTE_REPLACED;
    }
}
