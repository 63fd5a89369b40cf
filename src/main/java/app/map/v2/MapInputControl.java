/*
 * Connects map touch input and route updates to the app. The constructor builds a gesture detector
 * around MapGestureHandler, with this object as its context. MapClickListeners holds the click
 * listeners for the map, position marker, traffic, personal and safety locations, POIs and routes,
 * and each is installed on the map or its extension. Long-press and release are forwarded to the
 * overlay listener as a MapInteractionController. Three route listeners and one subscription are
 * registered with the RouteListenerManager. NewRoutesListener2 feeds route lists into
 * setRouteClickListeners. execute() undoes every registration and then throws if gesture or
 * selection listeners remain, so their owners must remove them first.
 */
package app.map.v2;

import android.util.Pair;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.Interaction;
import com.obsatro.welnenix.map.MapLongClickEvent;
import com.obsatro.welnenix.map.MapLongClickListener;
import com.obsatro.welnenix.map.MapLongClickReleaseEvent;
import com.obsatro.welnenix.map.MapLongClickReleaseListener;
import com.obsatro.welnenix.map.Marker;
import com.obsatro.welnenix.map.extension.personallocations.PersonalLocationClickListener;
import com.obsatro.welnenix.map.extension.poi.PoiClickListener;
import com.obsatro.welnenix.map.extension.routes.RoutePropertiesController;
import com.obsatro.welnenix.map.extension.safetylocations.SafetyLocationClickListener;
import com.obsatro.welnenix.map.extension.traffic.TrafficClickListener;
import com.obsatro.welnenix.map.extension.traffic.TrafficExtension;
import com.obsatro.welnenix.map.sdk.Environment;
import com.obsatro.welnenix.map.sdk.MapGestureDetector;

import app.core.value.RouteTask;
import app.data.IsNullPredicate;
import d.a.a.q0.functional.Lists;
import app.guidance.instruction.WelneNixMapper;
import app.map.marker.CustomMapMarker;
import app.map.overlay.PersonalLocationsController;
import app.map.overlay.SafetyLocationsController;
import app.map.overlay.TrafficExtensionController;
import app.mapview.MapController;
import app.mapview.MapGestures;
import app.mapview.MapViewComponent;
import app.nav.ui.MapInteractionController;
import app.tasks.ListTransformer;
import app.tasks.PairPredicate2;
import app.tasks.PairResultDispatcher;
import app.tasks.RouteListenerManager;
import app.tasks.ValueExtractor;
import app.ui.search.AppUtilsKt;
import app.util.Action;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MapInputControl implements MapGestures, MapGestures.PinListener, MapGestureHandler.GestureContext, Action {
    public final SigMapRenderer mapComponents;
    public final CameraController routeComponents;
    public final MapGestureDetector gestureDetector;
    /**
     * Handed to MapClickListeners in the constructor. It must be empty by the time execute runs,
     * or execute throws.
     */
    public final List<MapGestures.NodeListener> itemSelectionListeners = new ArrayList();
    /**
     * Must likewise be empty when execute runs, or execute throws IllegalStateException.
     */
    public final List<MapGestures.MapGestureListener> gestureListeners = new ArrayList();
    public MapController.MapMode inputMode = MapController.MapMode.FREE;
    public double scale = 1.0d;
    public MapGestures.OverlayListener listener;
    public final CameraFocusController settings;
    public final MapViewComponent.ListenerSet routesRepository;
    /**
     * The route listeners are created once per instance, so execute can unregister the very same
     * references it registered.
     */
    public final MapViewComponent.ListenerSet.ItemUpdateListener alternativeRoutesListener = new ActiveRouteListener(this);
    public final String originTag;
    public final MapViewComponent.ListenerSet.ItemsListener newRoutesListener = new NewRoutesListener(this);
    public final MapViewComponent.ListenerSet.ItemsListener proposedRoutesListener = new NewRoutesListener2(this);
    public final MapViewComponent.ListenerSet.ItemListener routeUpdateListener = new ProposedRouteListener(this);
    public final Interaction interaction;
    public final MapClickListeners selectionHandler;

    /**
     * selectionHandler is built before any map or extension wiring because every click listener
     * installed below is read from it. The listener field must hold a MapInteractionController
     * before the first long press.
     */
    public MapInputControl(MapsController poiFilterCommitter, SigMapRenderer mapRenderer, CameraController cameraController, Map<Marker, CustomMapMarker> map2, MapViewComponent.ListenerSet repository, String originTag) {
        this.mapComponents = mapRenderer;
        this.routeComponents = cameraController;
        this.routesRepository = repository;
        this.originTag = originTag;
        this.settings = cameraController.cameraObserver;
        Environment environment = mapRenderer.environment;
        Interaction interaction = mapRenderer.mapHolder.getInteraction();
        this.interaction = interaction;
        MapGestureHandler mapGestureHandler = new MapGestureHandler(this);
        this.selectionHandler = new MapClickListeners(poiFilterCommitter, this.itemSelectionListeners, map2, repository);
        this.gestureDetector = new MapGestureDetector(mapRenderer.settingsProvider.getContext(), environment, mapGestureHandler);
        com.obsatro.welnenix.map.Map theMap = mapRenderer.mapHolder.getMap();
        theMap.setMapLongClickListener(new MapLongClickListener() {
            @Override
            public void onMapLongClick(MapLongClickEvent mapLongClickEvent) {
                try {
                    // Clears the routes held by the selection handler before the long press is
                    // handled.
                    MapInputControl.this.selectionHandler.routes = null;
                    Coordinate coordinate = mapLongClickEvent.getClickCoordinates().getCoordinate();
                    // Degrees become integer micro-degrees, truncated toward zero. For example,
                    // latitude 52.3702157 becomes 52370215.7 and is cast to 52370215.
                    int latitudeE6 = (int) (coordinate.getLatitude() * 1000000.0d);
                    int longitudeE6 = (int) (coordinate.getLongitude() * 1000000.0d);
                    MapGestures.OverlayListener listener = MapInputControl.this.listener;
                    int x = mapLongClickEvent.getClickCoordinates().getViewportPoint().getX();
                    int y = mapLongClickEvent.getClickCoordinates().getViewportPoint().getY();
                    // The cast requires the overlay listener to be a MapInteractionController. A
                    // null listener fails with NullPointerException on the field read, and another
                    // type with ClassCastException.
                    MapInteractionController mapInteractionController = (MapInteractionController) listener;
                    int mode = mapInteractionController.interactionProperties.getFirst();
                    // Any nonzero first interaction property turns interaction off. The release
                    // handler below turns it back on.
                    if (mode != 0) {
                        mapInteractionController.interactionEnabled = false;
                    }
                    mapInteractionController.handleTouchFlags(mode, x, y, latitudeE6, longitudeE6);
                } catch (Throwable th) {
                    String message = "Caught exception: " + th + ". Exception stack is: ";
                    th.printStackTrace();
                    throw th;
                }
            }
        });
        theMap.setMapLongClickReleaseListener(new MapLongClickReleaseListener() {
            @Override
            public void onMapLongClickRelease(MapLongClickReleaseEvent mapLongClickReleaseEvent) {
                try {
                    // The coordinates and viewport point are read here but not used. The release
                    // turns interaction back on and leaves open the popup the long press opened.
                    MapInputControl.this.selectionHandler.routes = null;
                    Coordinate coordinate = mapLongClickReleaseEvent.getClickCoordinates().getCoordinate();
                    coordinate.getLatitude();
                    coordinate.getLongitude();
                    MapGestures.OverlayListener listener = MapInputControl.this.listener;
                    mapLongClickReleaseEvent.getClickCoordinates().getViewportPoint().getX();
                    mapLongClickReleaseEvent.getClickCoordinates().getViewportPoint().getY();
                    MapInteractionController mapInteractionController = (MapInteractionController) listener;
                    mapInteractionController.interactionEnabled = true;
                    // The nudge callback is told only when it is set and the first interaction
                    // property is 4.
                    if (mapInteractionController.nudgeCallback != null && mapInteractionController.interactionProperties.getFirst() == 4) {
                        mapInteractionController.nudgeCallback.onNudgeFinished();
                    }
                } catch (Throwable th) {
                    String message = "Caught exception: " + th + ". Exception stack is: ";
                    th.printStackTrace();
                    throw th;
                }
            }
        });
        theMap.setMapClickListener(this.selectionHandler.mapClickListener);
        theMap.setPositionMarkerClickListener(this.selectionHandler.positionMarkerClickListener);
        TrafficClickListener trafficClickListener = this.selectionHandler.trafficClickListener;
        TrafficExtensionController trafficController = mapRenderer.trafficFlowLayer;
        // The listener is stored on the traffic controller even when no traffic extension exists.
        // It is set on the extension only if one is present.
        trafficController.clickListener = trafficClickListener;
        TrafficExtension trafficExtension = trafficController.trafficExtension;
        if (trafficExtension != null) {
            trafficExtension.setTrafficClickListener(trafficController.clickListener);
        }
        PersonalLocationClickListener personalLocationClickListener = this.selectionHandler.personalLocationClickListener;
        PersonalLocationsController personalLocationsController = mapRenderer.markerLayer;
        // Unlike traffic, a missing personal-locations extension is an error. Construction fails
        // with this message.
        Preconditions.requireNonNullWithMessage(personalLocationsController.extension, "PersonalLocationsExtension destroyed");
        personalLocationsController.clickListener = personalLocationClickListener;
        personalLocationsController.extension.setPersonalLocationClickListener(personalLocationClickListener);
        SafetyLocationClickListener safetyLocationClickListener = this.selectionHandler.safetyLocationClickListener;
        SafetyLocationsController safetyLocationsController = mapRenderer.routeLayer;
        safetyLocationsController.safetyClickListener = safetyLocationClickListener;
        safetyLocationsController.safetyExtension.setSafetyLocationClickListener(safetyLocationClickListener);
        PoiClickListener poiClickListener = this.selectionHandler.poiClickListener;
        mapRenderer.poiLayer.extension.setPoiClickListener(poiClickListener);
        RouteListenerManager routeListenerManager = (RouteListenerManager) repository;
        routeListenerManager.addActiveRouteListener2(this.alternativeRoutesListener);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addAlternativeRoutesListener(), listener: " + this.newRoutesListener;
        }
        routeListenerManager.poiListeners.add(this.newRoutesListener);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addOnNewProposedRoutesListener(), originTag: " + originTag + ", listener: " + this.proposedRoutesListener;
        }
        // An android Pair compares by content. execute can therefore rebuild an equal (originTag,
        // listener) key to find and dispose this subscription.
        Pair<String, MapViewComponent.ListenerSet.ItemsListener> pair = Pair.create(originTag, this.proposedRoutesListener);
        // Fetches routes for the origin tag, transforms them with ValueExtractor and
        // ListTransformer, and hands each result to PairResultDispatcher. With RxJava's
        // missing-error consumer, errors are not handled here but reported through RxJavaPlugins.
        io.reactivex.disposables.Disposable subscription = routeListenerManager.currentPositionTask.fetchRoutesFor(originTag).map(ValueExtractor.INSTANCE).map(ListTransformer.INSTANCE)
                .subscribe(new PairResultDispatcher(routeListenerManager, this.proposedRoutesListener, pair), io.reactivex.internal.functions.Functions.ON_ERROR_MISSING, io.reactivex.internal.functions.Functions.EMPTY_ACTION, io.reactivex.internal.functions.Functions.emptyConsumer());
        routeListenerManager.poiSubscriptions.put(pair, subscription);
        // Registers routeUpdateListener under the same origin tag. execute removes it with
        // unregisterTagListener.
        routeListenerManager.registerTagListener(originTag, this.routeUpdateListener);
    }

    /**
     * Maps each RouteTask through RouteKeyFunction, skips null results, and sets the shared route
     * click listener on every remaining RoutePropertiesController. An empty list does nothing.
     */
    public final void setRouteClickListeners(List<RouteTask> list) {
        for (Iterator iterator = Lists.filter(Lists.map(list, new RouteKeyFunction(this)), IsNullPredicate.INSTANCE.not()).iterator(); iterator.hasNext();) {
            RoutePropertiesController clickListener = (RoutePropertiesController) iterator.next();
            clickListener.setClickListener(this.selectionHandler.routeClickListener);
        }
    }

    /**
     * Order: route listeners and the subscription are removed first, then every map and extension
     * click listener is cleared. The leftover-listener checks come last, so even when they throw,
     * all unregistration has already happened.
     */
    @Override
    public void execute() {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        ((RouteListenerManager) this.routesRepository).removeActiveRouteListener2(this.alternativeRoutesListener);
        RouteListenerManager newRoutesManager = (RouteListenerManager) this.routesRepository;
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeOnNewRoutesListener(), listener: " + this.newRoutesListener;
        }
        newRoutesManager.poiListeners.remove(this.newRoutesListener);
        // Besides removal from poiListeners, any token held for this listener is cleared in the
        // manager's settings.
        newRoutesManager.settings.clearToken(this.newRoutesListener);
        RouteListenerManager proposedRoutesManager = (RouteListenerManager) this.routesRepository;
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeOnNewProposedRoutesListener(), originTag: " + this.originTag + ", listener: " + this.proposedRoutesListener;
        }
        Pair<String, MapViewComponent.ListenerSet.ItemsListener> pair = Pair.create(this.originTag, this.proposedRoutesListener);
        // Clears the token of every subscription key that PairPredicate2 accepts for this pair.
        AppUtilsKt.filter(proposedRoutesManager.poiSubscriptions.keySet(), new PairPredicate2(pair)).forEach(proposedRoutesManager.settings::clearToken);
        // Disposes the subscription stored by the constructor. execute must run at most once: a
        // second call finds no entry, and dispose is called on null.
        proposedRoutesManager.poiSubscriptions.remove(pair).dispose();
        ((RouteListenerManager) this.routesRepository).unregisterTagListener(this.originTag, this.routeUpdateListener);
        com.obsatro.welnenix.map.Map theMap = this.mapComponents.mapHolder.getMap();
        // Passing null removes each map listener the constructor installed.
        theMap.setMapLongClickListener(null);
        theMap.setMapLongClickReleaseListener(null);
        theMap.setMapClickListener(null);
        theMap.setPositionMarkerClickListener(null);
        TrafficExtensionController trafficController = this.mapComponents.trafficFlowLayer;
        trafficController.clickListener = null;
        // The traffic, personal-locations and safety extensions may be null by now, so each is
        // checked before its listener is cleared.
        if (trafficController.trafficExtension != null) {
            trafficController.trafficExtension.setTrafficClickListener(null);
        }
        PersonalLocationsController personalLocationsController = this.mapComponents.markerLayer;
        personalLocationsController.clickListener = null;
        if (personalLocationsController.extension != null) {
            personalLocationsController.extension.setPersonalLocationClickListener(null);
        }
        SafetyLocationsController safetyLocationsController = this.mapComponents.routeLayer;
        safetyLocationsController.safetyClickListener = null;
        if (safetyLocationsController.safetyExtension != null) {
            safetyLocationsController.safetyExtension.setSafetyLocationClickListener(null);
        }
        this.mapComponents.poiLayer.extension.setPoiClickListener(null);
        // Runs after cleanup and throws IllegalStateException listing every selection listener
        // still registered. With verbose debugging, each one is also formatted first.
        if (!this.itemSelectionListeners.isEmpty()) {
            if (DebugFlags.DEBUG_VERBOSE) {
                for (MapGestures.NodeListener nodeListener : this.itemSelectionListeners) {
                    String message = "Registered MapItemSelectionListener: " + nodeListener;
                }
            }
            throw new IllegalStateException("SigMapInputControl shutdown with registered MapItemSelectionListeners! " + Arrays.toString(this.itemSelectionListeners.toArray()));
        }
        if (!this.gestureListeners.isEmpty()) {
            if (DebugFlags.DEBUG_VERBOSE) {
                for (MapGestures.MapGestureListener mapGestureListener : this.gestureListeners) {
                    String message = "Registered MapGestureListener: " + mapGestureListener;
                }
            }
            throw new IllegalStateException("SigMapInputControl shutdown with MapGestureListeners! " + Arrays.toString(this.gestureListeners.toArray()));
        }
    }

    /**
     * A null listener fails in Preconditions. A listener already present by equals throws
     * IllegalArgumentException, so each listener appears at most once.
     */
    public void addMapGestureListener2(MapGestures.MapGestureListener mapGestureListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addMapGestureListener(), listener: " + mapGestureListener;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        Preconditions.requireNonNullWithMessage(mapGestureListener, "null listener");
        if (!this.gestureListeners.contains(mapGestureListener)) {
            this.gestureListeners.add(mapGestureListener);
            return;
        }
        throw new IllegalArgumentException("listener already added");
    }

    /**
     * Same rules as for gesture listeners: non-null, and no duplicates by equals.
     */
    public void addMapItemSelectionListener2(MapGestures.NodeListener nodeListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "addMapItemSelectionListener(), listener: " + nodeListener;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        Preconditions.requireNonNullWithMessage(nodeListener, "null listener");
        if (!this.itemSelectionListeners.contains(nodeListener)) {
            this.itemSelectionListeners.add(nodeListener);
            return;
        }
        throw new IllegalArgumentException("listener already added");
    }

    /**
     * Removing a listener that is not present throws IllegalArgumentException instead of being
     * ignored.
     */
    public void removeMapGestureListener2(MapGestures.MapGestureListener mapGestureListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeMapGestureListener(), listener: " + mapGestureListener;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        Preconditions.requireNonNullWithMessage(mapGestureListener, "null listener");
        if (this.gestureListeners.contains(mapGestureListener)) {
            this.gestureListeners.remove(mapGestureListener);
            return;
        }
        throw new IllegalArgumentException("listener not already added");
    }

    /**
     * Like gesture-listener removal, an absent listener throws instead of being ignored.
     */
    public void removeMapItemSelectionListener2(MapGestures.NodeListener nodeListener) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "removeMapItemSelectionListener(), listener: " + nodeListener;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        Preconditions.requireNonNullWithMessage(nodeListener, "null listener");
        if (this.itemSelectionListeners.contains(nodeListener)) {
            this.itemSelectionListeners.remove(nodeListener);
            return;
        }
        throw new IllegalArgumentException("listener not already added");
    }
}
