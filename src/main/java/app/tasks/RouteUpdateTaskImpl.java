/*
 * Adapts the navigation and route-guidance managers to the UpdateRouteTask interface, and most
 * methods forward straight to NavigationManager after debug-only tag lookups. Location updates
 * flow the other way, through an anonymous RouteListener that onStart registers and execute
 * removes. That listener turns each location into one LocationUpdateEvent per registered listener.
 * Each event holds its own copy of the location and releases it in both of its run paths.
 * canUpdate decides whether a route element may be changed from its index range, the active route
 * of the current request and the guidance manager's last offset.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.core.ListenerSet;
import app.core.Location2;
import app.core.value.RouteElement;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.map.events.MapManagerCoordinator;
import app.poi.detail.SigLocation;
import app.route.manager.NavigationManager;
import app.route.manager.RouteManagerInterface;
import app.route.manager.RoutingComponent;
import app.util.DebugFlags;

import java.util.List;

public final class RouteUpdateTaskImpl extends BaseTask implements UpdateRouteTask {
    /**
     * Supplies the last offset that canUpdate compares against, and is reset by applyUpdate.
     */
    public final RouteManagerInterface guidanceManager;
    public final NavigationManager navigationManager;
    /**
     * Registered with the navigation manager in onStart and removed in execute; it turns each
     * location into one event per route listener.
     */
    public final NavigationManager.RouteListener routeListener;
    public final ListenerSet<RouteUpdateListener> routeListeners;

    public static final class LocationUpdateEvent extends ListenerSet.ConditionalTask<RouteUpdateListener> {
        public final Location2 location;

        public LocationUpdateEvent(RouteUpdateListener listener, Location2 location, ListenerSet<? extends RouteUpdateListener> owner) {
            super(owner, listener);
            // Each event takes its own copy, so every event can release its location without
            // touching the caller's object; a null location stays null.
            this.location = location != null ? location.copy() : null;
        }

        @Override
        public void execute() {
            RouteUpdateListener routeUpdateListener = this.item;
            routeUpdateListener.onRouteUpdated(this.location);
            Location2 location = this.location;
            if (location != null) {
                // The copy is released right after the callback, so a listener must not keep the
                // reference beyond onRouteUpdated.
                location.release();
            }
        }

        /**
         * Releases the copy without calling the listener, giving this path the same cleanup as
         * execute.
         */
        @Override
        public void runIfPresent() {
            Location2 location = this.location;
            if (location != null) {
                location.release();
            }
        }
    }

    public RouteUpdateTaskImpl(TaskContext context) {
        super(context);
        // Both managers come from the registry, and the casts assume it is a MapManagerCoordinator
        // that returns the requested types.
        RoutingComponent manager = ((MapManagerCoordinator) context.taskRegistry).getManager(NavigationManager.class);
        this.navigationManager = (NavigationManager) manager;
        manager = ((MapManagerCoordinator) context.taskRegistry).getManager(RouteManagerInterface.class);
        this.guidanceManager = (RouteManagerInterface) manager;
        this.routeListener = new NavigationManager.RouteListener() {
            @Override
            public final void onLocation(Location2 location) {
                RouteUpdateTaskImpl task = RouteUpdateTaskImpl.this;
                for (RouteUpdateListener listener : task.routeListeners) {
                    task.notifyListener(new LocationUpdateEvent(listener, location, task.routeListeners));
                }
            }
        };
        // The anonymous listener reads routeListeners only when it fires, so creating the set
        // after it works as long as no location arrives during construction.
        this.routeListeners = new ListenerSet<>();
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.UpdateRouteTask";
    }

    @Override
    public boolean canUpdate(RouteElement routeElement) {
        boolean canUpdate = false;
        int startIndex = routeElement.getStartIndex();
        int range = routeElement.getEndIndex() - startIndex;
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // A start of zero or less, or an end at or before the start, returns false at once; for
        // example, start 5 and end 9 give range 4 and go on.
        if (startIndex > 0 && range > 0) {
            RouteRequest navRequest = this.navigationManager.getCurrentRequest();
            if (navRequest == null) {
                if (DebugFlags.DEBUG_ROUTE) {
                }
            } else {
                RouteTask routeTask = this.navigationManager.getRouteForRequest(navRequest);
                // Without a current request, or with a route that is missing or inactive, the
                // result stays false.
                if (routeTask == null || !routeTask.isActive()) {
                    if (DebugFlags.DEBUG_ROUTE) {
                    }
                } else {
                    // On route and off route the reference index is the guidance manager's
                    // current index.
                    int stopOver = this.guidanceManager.getLastOffset();
                    RouteElement.RouteElementType elementType = routeElement.getElementType();
                    // Example with last offset 3: a TOLL element starting at 5 reaches
                    // containsRouteElement and one starting at 2 does not. An offset of -1 blocks
                    // all three types, and other types skip this check.
                    boolean canUpdateType = elementType == RouteElement.RouteElementType.TOLL || elementType == RouteElement.RouteElementType.CAR_SHUTTLE_TRAIN || elementType == RouteElement.RouteElementType.FERRY;
                    // Toll, shuttle train and ferry segments only count when they lie ahead of the current index
                    if (!canUpdateType || (stopOver >= 0 && stopOver < routeElement.getStartIndex())) {
                        canUpdate = this.navigationManager.containsRouteElement(routeElement);
                    }
                }
            }
        } else {
            if (DebugFlags.DEBUG_ROUTE) {
            }
        }
        return canUpdate;
    }

    @Override
    public void clearCache() {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
        }
        this.navigationManager.clearRoutes();
    }

    @Override
    public boolean isChanged() {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
        }
        return this.navigationManager.avoidBlockedRoad();
    }

    @Override
    public boolean isRouteValid() {
        return this.navigationManager.isNavigating();
    }

    @Override
    public boolean isUpdating() {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
        }
        return this.navigationManager.findAlternatives();
    }

    @Override
    public void reset() {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
        }
        this.navigationManager.resetState();
    }

    @Override
    public void refreshRoute() {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
        }
        this.navigationManager.refreshRoutes();
    }

    @Override
    public void execute() {
        super.execute();
        // Queued events are cleared before the set is emptied. The manager listener is then
        // detached, so no new location events are created.
        clearTokens(this.routeListeners);
        this.routeListeners.listeners.clear();
        this.navigationManager.removeRouteListener(this.routeListener);
    }

    @Override
    public void applyUpdate() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        this.guidanceManager.resetState();
        this.navigationManager.cancelPlanning();
    }

    @Override
    public void updateRoute(Location2 location) {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
            location.getId();
        }
        this.navigationManager.addWaypoint(location);
    }

    @Override
    public void stopUpdate() {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
        }
        // stopUpdate and startUpdate only switch automatic replanning off and on.
        this.navigationManager.setAutoReplan(false);
    }

    @Override
    public void startUpdate() {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
        }
        this.navigationManager.setAutoReplan(true);
    }

    @Override
    public void addRouteUpdateListener(RouteUpdateListener routeUpdateListener) {
        this.routeListeners.addListener(routeUpdateListener);
    }

    @Override
    public void removeRouteUpdateListener(RouteUpdateListener routeUpdateListener) {
        this.routeListeners.removeListener(routeUpdateListener);
    }

    @Override
    public void onStart() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Pairs with the removal in execute; until this runs, no location reaches routeListeners.
        this.navigationManager.addRouteListener(this.routeListener);
    }

    @Override
    public void validateRoute(Location2 location) {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
            location.getId();
        }
        this.navigationManager.removeWaypoint(location);
    }

    @Override
    public void setRouteData(RouteTask taskResult) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "setActiveRoute(), route: " + taskResult;
        }
        // Every route chosen here is activated in ACTIVATE_TO_START_POINT mode.
        this.navigationManager.chooseRoute(taskResult, RoutePlanningTask.ActivationMode.ACTIVATE_TO_START_POINT);
    }

    @Override
    public void setDestination(Location2 location) {
        // Only SigLocation values are forwarded, to setDeparture; any other location, including
        // null, is ignored.
        if (location instanceof SigLocation) {
            if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
                getMscTagName();
                SigLocation sigLocation = (SigLocation) location;
            }
            this.navigationManager.setDeparture(location);
        }
    }

    @Override
    public void setRouteResult(RouteRequest.RouteOptions criteria) {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
            String message = "changeRouteCriteria(" + criteria + ")";
        }
        this.navigationManager.setRouteOptions(criteria);
    }

    @Override
    public void setUpdateMode(RouteRequest.RouteOptions.RouteCriterion routeType) {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
            String message = "changeRouteType(" + routeType + ")";
        }
        this.navigationManager.addCriterion(routeType);
    }

    @Override
    public void setRouteLocked(Location2 viaLocation, boolean lock) {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
            viaLocation.getId();
        }
        this.navigationManager.setLocationActive(viaLocation, lock);
    }

    @Override
    public void replaceWaypoints(Location2 startLocation, Location2 endLocation, List<? extends Location2> stopOvers) {
        if ((DebugFlags.DEBUG_TASKS) && mscEnabled) {
            getMscTagName();
            String message = "reorderStops(" + startLocation + "," + endLocation + "," + stopOvers + ")";
        }
        // The raw cast lets the wildcard list fit the manager's parameter, and the list is passed
        // on as given.
        this.navigationManager.planWithWaypoints(startLocation, endLocation, (List) stopOvers);
    }
}
