/*
 * Bridges the map view's ListenerSet onto the route, POI, trip and safety-camera managers, which
 * are looked up from the task registry. The constructor hooks planning events and the route
 * stream. Per-caller listeners are kept in concurrent sets and maps, so they can be added or
 * removed while notifications are being dispatched. Tag subscriptions are keyed by their (tag,
 * listener) pair and also held in one composite. Results go back to callers through settings'
 * token posting, and clearToken runs when a listener is removed. Once released is true, pending
 * safety lookups post nothing.
 */
package app.tasks;

import android.util.Pair;

import app.ui.search.AppUtilsKt;
import app.core.GeoPoint;
import app.mapview.MapViewComponent;
import app.route.manager.MapSelectionController;
import app.route.manager.NavigationManager;
import app.route.manager.RouteManagerInterface;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteUpdateSource;
import app.route.manager.TripQuery;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;
import app.lookup.request.callback.SafetyLocationListener;
import app.safety.camera.SafetyLocation2;
import d.a.a.k.safety.SafetyCamera;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class RouteListenerManager implements MapViewComponent.ListenerSet {

    public final LocationInfoManager poiResolver;
    public final MapSelectionController routeService;
    public final NavigationManager routePlanningTask;
    public final RouteManagerInterface positionTask;
    public final RouteUpdateSource currentPositionTask;
    public final TripQuery geocodeTask;
    public final io.reactivex.disposables.Disposable locationSubscription;
    public final app.core.TaskContext.ContextServices settings;
    public final NavigationManager.PlanResultListener locationListener;
    public final NavigationManager.RouteEventListener routeListener;
    public boolean ready;
    /**
     * Read by the safety lookup callback, so a lookup that is still waiting posts nothing once
     * this is true.
     */
    public boolean released;
    /**
     * Copy-on-write sets let notification loops iterate while listeners are being added or
     * removed, with no ConcurrentModificationException.
     */
    public final Set<MapViewComponent.ListenerSet.ItemUpdateListener> activeRouteListeners = new CopyOnWriteArraySet();
    public final Set<MapViewComponent.ListenerSet.ItemsListener> poiListeners = new CopyOnWriteArraySet();
    public final Map<Pair<String, MapViewComponent.ListenerSet.ItemsListener>, io.reactivex.disposables.Disposable> poiSubscriptions = new ConcurrentHashMap();
    /**
     * Keys hold both tag and listener, so the same listener under two tags gets two separate
     * subscriptions.
     */
    public final Map<Pair<String, MapViewComponent.ListenerSet.ItemListener>, io.reactivex.disposables.Disposable> tagSubscriptions = new ConcurrentHashMap();
    /**
     * Holds every live tag subscription, so they can all be disposed together.
     */
    public final io.reactivex.disposables.CompositeDisposable subscriptions = new io.reactivex.disposables.CompositeDisposable();

    public RouteListenerManager(TaskContext taskContext) {
       settings = taskContext.system;
       // Every manager is fetched by class from the registry, which must be a
       // MapManagerCoordinator or the cast throws.
       poiResolver =  ((MapManagerCoordinator) taskContext.taskRegistry).getManager(LocationInfoManager.class);
       routeService =  ((MapManagerCoordinator) taskContext.taskRegistry).getManager(MapSelectionController.class);
       routePlanningTask =  ((MapManagerCoordinator) taskContext.taskRegistry).getManager(NavigationManager.class);
       positionTask =  ((MapManagerCoordinator) taskContext.taskRegistry).getManager(RouteManagerInterface.class);
       currentPositionTask =  ((MapManagerCoordinator) taskContext.taskRegistry).getManager(RouteUpdateSource.class);
        geocodeTask =  ((MapManagerCoordinator) taskContext.taskRegistry).getManager(TripQuery.class);
        ActiveRouteNotifier activeRouteNotifier = new ActiveRouteNotifier(this);
        this.routeListener = activeRouteNotifier;
        ListRefreshListener listRefreshListener = new ListRefreshListener(this);
        this.locationListener = listRefreshListener;
        // Both listeners are also kept in fields, which keeps a reference that later removal calls
        // could use.
        this.routePlanningTask.addRouteEventListener(activeRouteNotifier);
        this.routePlanningTask.addPlanResultListener(listRefreshListener);
        // The route stream goes through ValueExtractor and then ListMapper before ResultDispatcher
        // receives it. With ON_ERROR_MISSING, a stream error is not handled here and goes to
        // RxJava's global error handler. This disposable is kept apart from the composite.
        this.locationSubscription = this.currentPositionTask.fetchRoutes().map(ValueExtractor.INSTANCE).map(ListMapper.INSTANCE).subscribe(new ResultDispatcher(this), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
    }

    public void addActiveRouteListener2(ItemUpdateListener itemUpdateListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addActiveRouteListener(), listener: " + itemUpdateListener;
        }
        // A duplicate add leaves the set unchanged, but the listener is still sent the current
        // route again.
        this.activeRouteListeners.add(itemUpdateListener);
        // The new listener gets the current route right away, on the caller's thread, before any
        // later route event.
        itemUpdateListener.onItemUpdated(routePlanningTask.getCurrentRoute());
    }

    public void registerTagListener(final String tag, final ItemListener listener) {
        final Pair<String, ItemListener> tagListenerPair = Pair.create(tag, listener);
        // ResultConsumer receives both the caller's listener and the pair key, so each trip result
        // for this tag can be matched to its registration.
        io.reactivex.disposables.Disposable subscription = geocodeTask.observeTripsByTag(tag).subscribe(new ResultConsumer(this, listener, tagListenerPair), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        // Registering the same tag and listener twice replaces the stored subscription, and the
        // earlier one is taken out of the composite and disposed.
        io.reactivex.disposables.Disposable previous = tagSubscriptions.put(tagListenerPair, subscription);
        if (previous != null) {
            subscriptions.delete(previous);
            previous.dispose();
        }
        subscriptions.add(subscription);
    }

    public void removeActiveRouteListener2(ItemUpdateListener itemUpdateListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeActiveRouteListener(), listener: " + itemUpdateListener;
        }
        // Removing a listener that was never added does nothing. The token clear below still runs.
        this.activeRouteListeners.remove(itemUpdateListener);
        // The listener is used as the token here, releasing whatever settings holds under it.
        settings.clearToken(itemUpdateListener);

    }

    public void unregisterTagListener(final String tag, final ItemListener listener) {
        final Pair<String, ItemListener> tagListenerPair = Pair.create(tag, listener);
        // Hand the matching registered key over before its subscription is removed
        AppUtilsKt.findFirstMatching(tagSubscriptions.keySet(), new PairPredicate(tagListenerPair)).ifPresent(settings::clearToken);
        // If the pair was never registered, or was already removed, the lookup above finds nothing
        // and this throws IllegalStateException.
        io.reactivex.disposables.Disposable subscription = tagSubscriptions.remove(tagListenerPair);
        if (subscription != null) {
            subscription.dispose();
        } else {
            throw new IllegalStateException("Trying to unregister listener: " + listener + "  for tag: " + tag + "which doesn't exists");
        }
    }

    public void resolvePoiLocation2(long locationHandle, MapViewComponent.ListenerSet.ErrorListener errorListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "resolvePoiLocation(), locationHandle: " + locationHandle + ", listener: " + errorListener;
        }
        // The handle goes to the POI manager, and RouteFetchCallback reports the outcome to
        // errorListener.
        this.poiResolver.requestRefresh(locationHandle, new RouteFetchCallback( this, errorListener));
    }

    public void resolveWgs84Coordinate2(GeoPoint geoPoint, MapViewComponent.ListenerSet.ErrorListener errorListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "resolveWgs84Coordinate(), coord: " + geoPoint + ", listener: " + errorListener;
        }
        // Unlike resolvePoiLocation2, this looks up by coordinate, and ContentLoadListener reports
        // the result.
        this.poiResolver.resumeRoute(geoPoint, new ContentLoadListener(this, errorListener), 0);
    }

    /**
     * Looks up the POI at a coordinate for the given category (the poi manager's
     * coordinate-and-count lookup); the first location found is posted to the listener.
     */
    public void resolvePoiByCoordinatesAndCategory(GeoPoint geoPoint, int category, MapViewComponent.ListenerSet.ErrorListener errorListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "resolvePoiByCoordinatesAndCategory(), coord: " + geoPoint + ", category: " + category + ", listener: " + errorListener;
        }
        this.poiResolver.pauseRoute(geoPoint, category, new ContentLoadListener(this, errorListener), 0);
    }

    /**
     * Waits for the route's safety locations, then looks up the safety camera at the coordinate
     * once and posts it to the listener (null when none is there). Nothing is posted after release.
     */
    public void resolveSafetyLocation(final GeoPoint coordinate, final SafetyLocationListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "getSafetyLocation(), coord: " + coordinate + ", listener: " + listener;
        }
        positionTask.addInstructionListener(new RouteManagerInterface.InstructionListener() {
            @Override
            public void onRouteElements(List<SafetyLocation2> list) {
                // The callback removes itself before anything else, so each call gets at most one
                // answer. It is unhooked even when the manager has already been released.
                positionTask.removeInstructionListener(this);
                if (released) {
                    return;
                }
                // The list passed in is not read. The camera is fetched from positionTask for the
                // saved coordinate instead.
                final SafetyCamera camera = positionTask.getInstructionFor(coordinate);
                // Posting with this manager as token sends the callback through settings rather
                // than calling the listener directly.
                settings.postToToken(() -> listener.onSafetyLocation(camera), RouteListenerManager.this);
            }
        });
    }
}
