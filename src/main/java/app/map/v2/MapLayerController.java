/*
 * Keeps the visibility of map details in two VisibilityMap objects and turns changes into calls on
 * the map engine: style layer visibility, the route and MLG extensions, route marker flags and
 * route visibility. visualState holds the requested defaults and detailState holds what has been
 * applied. applyVisualState compares incoming settings with detailState and runs a per-detail
 * branch for each difference; the constructor calls it once with force set. The same instance also
 * creates custom markers and layers, keeps decision point hints per route handle and sets the
 * route drawing order. Listeners registered in the constructor are paired with actions tracked in
 * disposables, which execute runs.
 */
package app.map.v2;

import android.text.TextUtils;

import com.obsatro.welnenix.map.Layer;
import com.obsatro.welnenix.map.Marker;
import com.obsatro.welnenix.map.extension.mlg.MlgRoutePropertiesController;
import com.obsatro.welnenix.map.extension.poi.PoiCategoryIdList;
import com.obsatro.welnenix.map.extension.routes.DecisionPointHintInfo;
import com.obsatro.welnenix.map.extension.routes.OperationUnavailable;
import com.obsatro.welnenix.map.extension.routes.RouteExtension;
import com.obsatro.welnenix.map.extension.routes.RouteIdentifierVector;
import com.obsatro.welnenix.map.extension.routes.RoutePropertiesController;

import app.core.FuelStationWaypoint;
import app.core.Place2;
import app.core.value.RouteTask;
import app.data.Maybe;
import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.map.marker.CustomMapLayer;
import app.map.marker.CustomMapMarker;
import app.map.marker.DecisionPointHint;
import app.map.marker.MarkerLayerIds;
import app.map.marker.RenderHook;
import app.map.marker.VisibilityMap;
import app.map.overlay.MlgExtensionController;
import app.map.overlay.PoiExtensionController;
import app.map.overlay.RouteExtensionController;
import app.map.overlay.RouteExtensionController.PowertrainType;
import app.map.overlay.SafetyLocationsController;
import app.map.overlay.TrafficExtensionController;
import app.map.overlay.TrafficOverlayController;
import app.traffic.flow.TrafficFlowController;
import app.mapview.PlaceSource;
import app.mapview.TrafficFlowKt;
import app.mapview.TrafficFlowSource;
import app.mapview.TrafficFlowSource.LayerSettings;
import app.mapview.TrafficFlowSource.LocationSource;
import app.mapview.TrafficFlowSource.RouteLabel;
import app.mapview.ViewportSettings;
import app.route.overlay.MapLayerType;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerItem.MarkerIcon;
import app.route.overlay.MarkerLayer;
import app.route.overlay.RouteHandle;
import app.mapview.MapViewComponent.ListenerSet;
import app.guidance.instruction.WelneNixMapper;
import app.tasks.RouteListenerManager;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Marker2;
import app.util.Preconditions;

import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import static app.mapview.TrafficFlowSource.LayerSettings.MapLayer.*;

public class MapLayerController implements TrafficFlowSource, Action {
    /**
     * Style layer ids that the last branch of applyVisualState toggles for each detail. Details
     * with an empty set are either handled by their own branch there (ACTIVE_ROUTE, ROUTES,
     * JUNCTIONS_VIEW, the four icon details, REACHABILITY_ICON_EV) or, like MARKED_LOCATIONS, only
     * change detailState.
     */
    public static final Map<LayerSettings.MapLayer, Set<String>> LAYER_NAMES_BY_DETAIL;
    /**
     * Details whose change refreshes the route marker layers and per-route marker flags through
     * updateMarkerVisibility instead of toggling style layers.
     */
    public static final Set<LayerSettings.MapLayer> POI_REFRESH_DETAILS;

    static {
        Map<LayerSettings.MapLayer, Set<String>> map = new HashMap<>();

        // Empty sets keep every detail present as a key, so the lookup in applyVisualState does
        // not return null for these.
        map.put(ACTIVE_ROUTE, Collections.<String>emptySet());
        map.put(ROUTES, Collections.<String>emptySet());
        map.put(BUILDINGS, MarkerLayerIds.buildingLayers);
        map.put(CURRENT_POSITION, MarkerLayerIds.positionMarkerLayers);
        map.put(DEPARTURE_ICON, Collections.<String>emptySet());
        map.put(DESTINATION_ICON, Collections.<String>emptySet());
        map.put(JUNCTIONS_VIEW, Collections.<String>emptySet());
        map.put(LANDMARKS, MarkerLayerIds.landmarkLayers);
        map.put(MARKED_LOCATIONS, Collections.<String>emptySet());
        map.put(NODE_AND_CITY_NAMES, MarkerLayerIds.cityLabelLayers);
        map.put(PERSONAL_LOCATIONS, MarkerLayerIds.personalLocationLayers);
        map.put(SAFETY_LOCATIONS, MarkerLayerIds.safetyLocationLayers);
        map.put(STREET_NAMES, MarkerLayerIds.roadLabelLayers);
        map.put(TERRAIN, MarkerLayerIds.dtmLayers);
        map.put(WAY_POINTS, Collections.<String>emptySet());
        map.put(REACHABILITY_ICON, Collections.<String>emptySet());
        map.put(REACHABILITY_ICON_EV, Collections.<String>emptySet());
        map.put(REACHABLE_RANGE, MarkerLayerIds.reachableRangeLayers);
        map.put(POIS, MarkerLayerIds.poiLayers);

        LAYER_NAMES_BY_DETAIL = Collections.unmodifiableMap(map);

        final LayerSettings.MapLayer[] mapDetailTypeValues = LayerSettings.MapLayer.values();
        // With the flag on, class initialization fails for any detail lacking an entry; without an
        // entry, the last branch of applyVisualState would loop over the null that get returns.
        if (DebugFlags.VERIFY_MAPPINGS) {
            // Ensure every map detail has an entry in the style layer mapping.
            int length = mapDetailTypeValues.length;
            for (int i = 0; i < length; i++) {
                final LayerSettings.MapLayer mapDetailType = mapDetailTypeValues[i];
                if (!LAYER_NAMES_BY_DETAIL.containsKey(mapDetailType)) {
                    throw new RuntimeException("Not mapped: " + mapDetailType);
                }
            }
        }

        // REACHABILITY_ICON_EV is not in this set; applyVisualState gives it its own branch, which
        // switches the powertrain.
        final Set<LayerSettings.MapLayer> detailSet = new HashSet<>(Arrays.asList(DESTINATION_ICON, DEPARTURE_ICON, WAY_POINTS, REACHABILITY_ICON));
        POI_REFRESH_DETAILS = Collections.unmodifiableSet(detailSet);
    }

    public final MapsController mapContext;
    public final SigMapRenderer renderer;
    public final CompositeReleasable disposables = new CompositeReleasable();
    /**
     * Requested defaults, set by setDefaultVisualState and returned by copyVisualState; after
     * construction nothing here applies them to the map.
     */
    public final VisibilityMap visualState;
    /**
     * Settings currently applied. applyVisualState updates it one detail at a time before running
     * that detail's branch, and getVisualState and updateMarkerVisibility read it.
     */
    public final VisibilityMap detailState;
    public final Map<Marker, CustomMapMarker> markerEntries;
    public final Map<String, CustomMapLayer> layersByName = new HashMap<>();
    public final List<CustomMapLayer> layers = new ArrayList<>();
    public int currentScale;
    public final SafetyLocationsController trafficController;
    public final TrafficExtensionController routeSettings;
    public final RouteExtensionController routeController;
    public final MlgExtensionController mlgController;
    public final PoiExtensionController poiController;
    public final com.obsatro.welnenix.map.Map welnenixMap;
    public final ListenerSet mapSource;
    public final Marker2 mapProvider;
    public final TrafficFlowController styleController;
    public final TrafficOverlayController routeStyleController;

    public final RenderHook layerCallback = new OwnerHolder(this);

    public final String mapKey;
    /**
     * Base engine layer for each place source, filled in the constructor for CUSTOM, POI and
     * CONTACTS only, so createLayerForType rejects any other source.
     */
    public final Map<PlaceSource, Layer> layersByType = new HashMap<>();
    /**
     * When non-null, passed to setZoomLevel on each layer that createLayerForType or
     * createNamedLayer builds.
     */
    public Integer pendingSortIndex;
    public final Predicate<RouteTask> routeFilter;
    /**
     * Keys are route handles; every key is also a route that setAllRoutesVisible shows or hides.
     */
    public final Map<Long, DecisionPointHint> decisionPointHints = new HashMap<>();
    /**
     * The active and selected routes steer the ACTIVE_ROUTE branch of applyVisualState; both start
     * null, so that branch does nothing during construction.
     */
    public RouteTask activeRoute;
    public RouteTask selectedRoute;

    public MapLayerController(Builder builder) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        mapKey = builder.mapKey;
        routeFilter = builder.routeFilter;
        // A missing builder state yields a fresh VisibilityMap; detailState is then built from
        // visualState, so both start with equal values as separate objects.
        visualState = (builder.visualState == null) ? new VisibilityMap() : new VisibilityMap(builder.visualState);
        detailState = new VisibilityMap(visualState);
        markerEntries = builder.markerEntries;
        renderer = builder.renderer;
        mapContext = builder.mapContext;
        trafficController = builder.trafficController;
        mlgController = builder.mlgController;
        routeController = builder.routeController;
        poiController = builder.poiController;
        styleController = builder.styleController;
        routeSettings = builder.routeSettings;
        // Reads routeController here, so the builder must supply it.
        routeStyleController = new TrafficOverlayController(routeSettings, styleController, routeController.routePublisher);
        welnenixMap = builder.welnenixMap;

        RouteClickPresenterListener routeClickListener = new RouteClickPresenterListener(this);
        RouteChangeCallback changeCallback = new RouteChangeCallback(this);
        mapSource = builder.mapSource;

        // mapSource must also implement RouteListenerManager, otherwise this cast throws
        // ClassCastException.
        RouteListenerManager listenerManager = (RouteListenerManager) mapSource;
        listenerManager.addActiveRouteListener2(routeClickListener);
        listenerManager.registerTagListener(mapKey, changeCallback);
        mapProvider = builder.mapProvider;
        // The listener and callback registered above are each handed to an action tracked in
        // disposables, so execute runs those actions together with routeStyleController.
        disposables.track(new SaveTripAction(this, routeClickListener));
        disposables.track(new DeleteTripAction(this, changeCallback));
        disposables.track(routeStyleController);

        layersByType.put(PlaceSource.CUSTOM, renderer.rootCustomLayer);
        layersByType.put(PlaceSource.POI, renderer.poiClientLayer);
        layersByType.put(PlaceSource.CONTACTS, renderer.contactsCustomLayer);
        // Runs last because applyVisualState reads the controllers, renderer, map and routeFilter
        // set above. Since detailState equals visualState here, an unforced call would find no
        // difference; force pushes every detail once.
        applyVisualState(detailState, true);
    }

    @Override
    public void execute() {
        // Runs the actions tracked in disposables: the two trip actions and routeStyleController
        // added in the constructor.
        disposables.execute();
    }

    // Position accuracy is not applied to this map; the call only runs the debug checks.
    public void setPositionAccuracy2(LocationSource positionAccuracy) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "setPositionAccuracy(), positionAccuracy: " + positionAccuracy;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
    }

    /** API tracing switches last requested for this map: all, infrequent, frequent, constructors, destructors. */
    public final boolean[] apiTracing = new boolean[5];

    /**
     * Records the requested engine API tracing switches. The map engine of this build exposes no
     * tracing control on its map object, so the switches are kept here and only logged.
     */
    public void setApiTracing(boolean enabled, boolean infrequent, boolean frequent,
                              boolean constructors, boolean destructors) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "setApiTracing(), enabled: " + enabled + ", infrequent: " + infrequent
                    + ", frequent: " + frequent + ", constructors: " + constructors + ", destructors: " + destructors;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        apiTracing[0] = enabled;
        apiTracing[1] = infrequent;
        apiTracing[2] = frequent;
        apiTracing[3] = constructors;
        apiTracing[4] = destructors;
    }

    /**
     * Builds a marker with the tracked flag set to false; the returned marker is not put in
     * markerEntries by this method.
     */
    public MarkerItem createCustomMarker(MarkerIcon icon, boolean zoomToSpan) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "newCustomMapMarker(), icon: " + icon;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        return new CustomMapMarker(mapContext, renderer.settings, icon, mapSource, zoomToSpan, false);
    }

    /**
     * As createCustomMarker, with the marker's tracked flag given.
     */
    public CustomMapMarker createCustomMarker(MarkerIcon icon, boolean zoomToSpan, boolean tracked) {
        return new CustomMapMarker(mapContext, renderer.settings, icon, mapSource, zoomToSpan, tracked);
    }

    @Override
    public MarkerLayer createFlow(boolean showLabels) {
        return TrafficFlowKt.showTrafficFlow(this, showLabels);
    }

    public void setRouteOrder(Collection<RouteTask> routes) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // Route ids go to the extension in the iteration order of routes; applyVisualState passes
        // a singleton, which lists only the active route. OperationUnavailable is rethrown
        // unchecked, and the analytics event is recorded only when logging is enabled.
        final RouteExtensionController proxy = routeController;
        Objects.requireNonNull(proxy);
        try {
            final RouteExtension extension = proxy.routeExtension;
            final RouteIdentifierVector vector = new RouteIdentifierVector();
            for (RouteTask entry : routes) {
                vector.add(BigInteger.valueOf(entry.getId()));
            }
            extension.setRouteOrder(vector);

        } catch (OperationUnavailable e) {
            throw new RuntimeException("This should not be thrown since we do not use kPolicyAutomatic", e);
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MICHI_ROUTES_Z_ORDER_SET);
        }
    }

    public MarkerLayer createLayerForType(boolean switchFocus, PlaceSource source) {
        // A source without an entry in layersByType fails this precondition before any layer is
        // built.
        Layer base = layersByType.get(source);
        Preconditions.requireNonNullWithMessage(base, "There is no map entry for such layer: " + source);
        // The new layer has a null name, so it is kept in layers but never in layersByName, and
        // getLayerByName cannot return it.
        final CustomMapLayer layer = new CustomMapLayer(mapContext, null, renderer, layerCallback, switchFocus, mapSource, mapProvider, base);
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        layers.add(layer);
        if (pendingSortIndex != null) {
            layer.setZoomLevel(pendingSortIndex);
        }
        return layer;
    }

    public void setPoiCategoryIdsVisible(boolean visible, List<Long> ids) {
        if (visible) {
            PoiCategoryIdList categoryIds = new PoiCategoryIdList();
            // Each Long id is narrowed with intValue, so an id outside int range does not keep its
            // value. Both branches build the same list and differ only in adding or removing it.
            categoryIds.addAll(Lists.map(ids, Long::intValue));
            poiController.extension.addVisiblePoiCategories(categoryIds);
        } else {
            PoiCategoryIdList categoryIds = new PoiCategoryIdList();
            categoryIds.addAll(Lists.map(ids, Long::intValue));
            poiController.extension.removeVisiblePoiCategories(categoryIds);
        }
    }

    public void setPoiCategoriesVisible(boolean visible, List<Place2> categories) {
        if (visible) {
            // Category objects become an id list through poiController.buildCategoryIds before
            // being added or removed.
            poiController.extension.addVisiblePoiCategories(poiController.buildCategoryIds(categories));
        } else {
            poiController.extension.removeVisiblePoiCategories(poiController.buildCategoryIds(categories));
        }
    }

    public void setStandardPoiCategoriesVisible(boolean visible, List<Place2.PlaceCategory> categories) {
        if (visible) {
            // Standard categories are resolved to ids through poiController.resolveCategoryIds
            // before being added or removed.
            poiController.extension.addVisibleStandardPoiCategories(poiController.resolveCategoryIds(categories));
        } else {
            poiController.extension.removeVisibleStandardPoiCategories(poiController.resolveCategoryIds(categories));
        }
    }
    
    public LayerSettings copyVisualState() {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // Built from the requested defaults, not from what is applied; getVisualState gives the
        // applied settings.
        return new VisibilityMap(visualState);
    }

    public LayerSettings getVisualState() {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        return new VisibilityMap(detailState);
    }

    /**
     * Sets the requested (default) settings that copyVisualState returns; what is applied to the
     * map stays as it is.
     */
    public void setDefaultVisualState(LayerSettings state) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        for (final LayerSettings.MapLayer detail : LayerSettings.MapLayer.values()) {
            // state must be a VisibilityMap. Each detail is set one by one, and nothing is pushed
            // to the map.
            visualState.setEnabled(detail, ((VisibilityMap) state).isEnabled(detail));
        }
    }

    public MarkerLayer getLayerByName(String name) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        Preconditions.requireNonNullWithMessage(name, "name");
        // Only layers made by createNamedLayer are registered by name, so any other name gives
        // null.
        return layersByName.get(name);
    }

    public void setVisualState2(LayerSettings lights) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "setVisualState(), state: " + lights;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // Unforced, so only details whose value differs from detailState are applied; passing the
        // same settings twice changes nothing the second time.
        applyVisualState(lights, false);
    }

    public void setRouteVisibility3(RouteTask route, boolean visible) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "setRouteVisibility(), route: " + route + ", visible? " + visible;
        }
        // Delegates by route id to setRouteVisible.
        setRouteVisible(route.getId(), visible);
    }

    public void updateDecisionPointHint(RouteHandle routeState, RouteLabel target) {
        String hintText = routeState.from.resolve(mapContext.context);
        // An empty or null hint text returns before any hint is created or changed.
        if (TextUtils.isEmpty(hintText)) return;
        // The hint for a handle is created once, with the given target as its type. Later calls
        // reuse it and keep the original type even if target differs, and removeDecisionPointHints
        // selects hints by that type.
        if (!decisionPointHints.containsKey(routeState.handle)) {
            DecisionPointHint decisionPointHint = new DecisionPointHint(target);
            decisionPointHints.put(routeState.handle, decisionPointHint);
        }
        DecisionPointHint decisionPointHint = decisionPointHints.get(routeState.handle);
        if (decisionPointHint == null) {
            return;
        }
        DecisionPointHintInfo hintInfo = decisionPointHint.hintInfo;
        hintInfo.setUseRoadClassBasedOffset(routeState.enabled);
        Maybe.of(routeState.settings).peek(new TurnIconCallback(hintInfo));
        hintInfo.setLabel(hintText);
        hintInfo.setOffsetAlongRouteInMeters(routeState.offset);
        hintInfo.setScript(routeState.marker.resolve(mapContext.context));
        // Integer.MIN_VALUE marks an unset color.
        if (routeState.startIndex != Integer.MIN_VALUE) {
            hintInfo.setPinColor(WelneNixMapper.toColor(routeState.startIndex));
        }
        if (routeState.endIndex != Integer.MIN_VALUE) {
            hintInfo.setTextColor(WelneNixMapper.toColor(routeState.endIndex));
        }

        // The hint marker is made visible, and then the filled hint info is handed to that route's
        // properties.
        final RoutePropertiesController controller = routeController.getRouteProperties(routeState.handle);
        controller.setDecisionPointHintMarkerVisible(true);
        controller.setDecisionPointHint(hintInfo);
    }

    public void removeDecisionPointHints(RouteLabel target) {
        // An explicit iterator lets iterator.remove drop entries inside the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<Long, DecisionPointHint>> iterator = decisionPointHints.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Long, DecisionPointHint> entry = iterator.next();
            long dphRouteHandle = entry.getKey();
            DecisionPointHint decisionPointHint = entry.getValue();
            // Hints of any other type stay in place; the types are compared by reference.
            if (decisionPointHint.type != target) continue;
            DecisionPointHintInfo hintInfo = decisionPointHint.hintInfo;
            // The offset is reset to zero and pushed to the route before its marker is hidden.
            // hintInfo.delete follows its last use, and the entry is then removed, so
            // setAllRoutesVisible no longer touches that route.
            hintInfo.setOffsetAlongRouteInMeters(0);
            RoutePropertiesController controller = routeController.getRouteProperties(dphRouteHandle);
            controller.setDecisionPointHint(hintInfo);
            controller.setDecisionPointHintMarkerVisible(false);
            hintInfo.delete();
            iterator.remove();
        }
    }

    public final void applyVisualState(LayerSettings payload, boolean force) {
        LayerSettings.MapLayer[] values = LayerSettings.MapLayer.values();
        for (final LayerSettings.MapLayer detail : values) {
            final boolean value = ((VisibilityMap) payload).isEnabled(detail);
            // A detail is applied when its value differs from detailState or force is set.
            // detailState is updated first, so code that reads it, such as updateMarkerVisibility,
            // sees the new value.
            if ((value != detailState.isEnabled(detail)) || force) {
                detailState.setEnabled(detail, value);
                // With a selected route, only that route follows value; when an active route also
                // exists, the hint routes and the active route are hidden first. Example: value
                // true, selected S, active A gives hint routes hidden, A hidden, S shown. Without
                // a selected route, an active route that reports isActive is shown only if
                // routeFilter accepts it and value is true. The hint routes get the same
                // visibility, and a shown active route is placed alone in the route order.
                if (detail == ACTIVE_ROUTE) {
                    if (selectedRoute != null) {
                        if (activeRoute != null) {
                            setAllRoutesVisible(false);
                            setRouteVisibility3(activeRoute, false);
                        }
                        setRouteVisibility3(selectedRoute, value);
                    } else if (activeRoute != null && activeRoute.isActive()) {
                        boolean visible = routeFilter.test(activeRoute) && value;
                        setRouteVisibility3(activeRoute, visible);
                        setAllRoutesVisible(visible);
                        if (visible) {
                            setRouteOrder(Collections.singleton(activeRoute));
                        }
                    }
                } else if (detail == ROUTES) {
                    RouteExtensionController proxy = routeController;
                    // The route extension must exist; value enables or disables the whole
                    // extension rather than single routes.
                    Preconditions.requireNonNullWithMessage(proxy.routeExtension, "RouteExtension destroyed");
                    if (value) {
                        proxy.routeExtension.enable();
                    } else {
                        proxy.routeExtension.disable();
                    }
                } else if (detail == JUNCTIONS_VIEW) {
                    MlgExtensionController proxy = mlgController;
                    // After the MLG extension is switched, the camera style is refreshed when the
                    // renderer has viewport settings, and those settings must then be a
                    // MapStyleController.
                    Preconditions.requireNonNullWithMessage(proxy.extension, "MlgExtensionController: MLG is released. setEnabled(..)");
                    if (value) {
                        proxy.extension.enable();
                    } else {
                        proxy.extension.disable();
                    }
                    ViewportSettings viewportSettings = renderer.getViewportSettings();
                    if (viewportSettings != null) {
                        MapStyleController controller = (MapStyleController) viewportSettings;
                        if (DebugFlags.DEBUG_UI) {
                            WelneNixMapper.assertClientThread();
                        }
                        controller.updateCameraStyle();
                    }
                } else if (POI_REFRESH_DETAILS.contains(detail)) {
                    // updateMarkerVisibility reads detailState, so it relies on the update made
                    // above.
                    updateMarkerVisibility();
                } else if (detail == REACHABILITY_ICON_EV) {
                    // true selects ELECTRIC and false PETROL. The route extension is stopped and
                    // created again only when the powertrain changes, so a forced pass with an
                    // unchanged powertrain rebuilds nothing.
                    final PowertrainType flag = value ? PowertrainType.ELECTRIC : PowertrainType.PETROL;
                    RouteExtensionController proxy = routeController;
                    PowertrainType type = flag;

                    if (!proxy.powertrain.equals(flag)) {
                        proxy.powertrain = flag;
                        proxy.stopRouteExtension();
                        proxy.createRouteExtension(type);
                    }
                } else {
                    for (final String id : LAYER_NAMES_BY_DETAIL.get(detail)) {
                        // The hide argument is the inverse of value: false hides the detail's
                        // layers and true resets them. A detail with an empty set changes nothing
                        // here.
                        setStyleLayerVisible(!value, id);
                    }
                }
                if (DebugFlags.DEBUG_UI) {
                    final String message = "Detail changed: " + detail + ", visible? " + value;
                }
            }
        }
    }

    // Only routes that carry a decision point hint are touched here.
    public final void setAllRoutesVisible(boolean visible) {
        // Each call goes through setRouteVisible, so showing n hint routes also runs
        // updateMarkerVisibility n times.
        for (Map.Entry<Long, DecisionPointHint> entry : decisionPointHints.entrySet()) {
            setRouteVisible(entry.getKey(), visible);
        }
    }

    public final void setStyleLayerVisible(boolean hide, String layer) {
        try {
            // Hiding sets visibility to false, while showing calls resetVisibility instead of
            // setting it to true. An id missing from the loaded style is rethrown as an unchecked
            // exception.
            if (hide) {
                welnenixMap.getStyleLayer(layer).setVisibility(false);
            } else {
                welnenixMap.getStyleLayer(layer).resetVisibility();
            }
        } catch (com.obsatro.welnenix.map.Map.LayerNotFound e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Hides the route marker style layers when departure, way point and destination icons are all
     * hidden, and applies the departure, destination and reachability flags to every route.
     */
    public final void updateMarkerVisibility() {
        // Reads the applied settings from detailState, not the requested defaults.
        final LayerSettings detail = getVisualState();
        final VisibilityMap state = (VisibilityMap) detail;

        final boolean hideDeparture = !state.enabledByType.get(LayerSettings.MapLayer.DEPARTURE_ICON);
        final boolean hideWayPoints = !state.enabledByType.get(LayerSettings.MapLayer.WAY_POINTS);
        final boolean hideDestination = !state.enabledByType.get(LayerSettings.MapLayer.DESTINATION_ICON);
        final boolean hideReachability = !state.enabledByType.get(LayerSettings.MapLayer.REACHABILITY_ICON);

        // The route marker layers hide only when all three icon details are off. For example,
        // departure and destination off with way points on leaves them visible. Way points have no
        // per-route flag below, so they affect only these layers.
        final boolean hidden = (hideDeparture && hideWayPoints && hideDestination);

        for (String layer : MarkerLayerIds.routeMarkerLayers) {
            setStyleLayerVisible(hidden, layer);
        }

        RouteExtensionController proxy = routeController;
        // Each route currently in the route extension gets the departure, destination and
        // reachability flags, and the reachability flag drives both its marker and the route
        // coloring.
        RouteIdentifierVector routeIds = proxy.routeExtension.getRouteIds();
        for (int i = 0; i < routeIds.size(); ++i) {
            BigInteger routeId = routeIds.get(i);
            final RoutePropertiesController controller = proxy.routeExtension.getRouteProperties(routeId);
            controller.setDepartureMarkerVisible(!hideDeparture);
            controller.setDestinationMarkerVisible(!hideDestination);
            controller.setReachabilityMarkerVisible(!hideReachability);
            controller.setReachabilityColoringEnabled(!hideReachability);
        }
    }

    public void setRouteVisible(long routeId, boolean visible) {
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        if (visible) {
            // Showing a route first refreshes the marker layers and per-route marker flags from
            // detailState; hiding skips this.
            updateMarkerVisibility();
        }
        {
            MlgRoutePropertiesController props = mlgController.extension.getRouteProperties(BigInteger.valueOf(routeId));
            // A route without MLG properties is skipped there and is still handled by the route
            // extension below.
            if (props != null) {
                props.setVisible(visible);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(visible ? AnalyticsEvent.MLG_ROUTE_VISIBILITY_TRUE : AnalyticsEvent.MLG_ROUTE_VISIBILITY_FALSE);
                }
            }
        }
        Preconditions.requireNonNullWithMessage(routeController.routeExtension, "RouteExtension destroyed");
        try {
            // A route unknown to the extension raises OperationUnavailable, which is rethrown
            // unchecked.
            routeController.getRouteProperties(routeId).setVisible(visible);
        } catch (OperationUnavailable routeNotFound) {
            throw new RuntimeException(routeNotFound);
        }
    }

    public MarkerItem createPoiMarker(FuelStationWaypoint poi) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "newCustomMapMarker(), poi: " + poi;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // The poi goes to the constructor, and the icon is set to POI afterwards.
        CustomMapMarker marker = new CustomMapMarker(mapContext, renderer.settings, null, null, poi, mapSource);
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "SigCustomMapMarker3(), poi: " + poi;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        marker.icon = MarkerIcon.POI;
        return marker;
    }

    public MarkerItem createIconMarker(URI iconUri) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "newCustomMapMarker(), iconFile: " + iconUri;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // The CONTACTS_PIN icon and the given uri are set on the new marker after construction.
        CustomMapMarker marker = new CustomMapMarker(mapContext, renderer.settings, null, null, null, mapSource);
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "SigCustomMapMarker3(), iconUri: " + iconUri;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        marker.icon = MarkerIcon.CONTACTS_PIN;
        marker.iconUri = iconUri;
       return marker;
    }

    public MarkerLayer createNamedLayer(MapLayerType layerType) {
        final String name = layerType.code;
        // The layer is built on rootCustomLayer before the name checks. Both checks run before it
        // is added to layers or layersByName, so a duplicate name leaves the earlier layer
        // registered.
        final CustomMapLayer layer = new CustomMapLayer(mapContext, name, renderer, layerCallback, layerType.persistent, mapSource, mapProvider, renderer.rootCustomLayer);

        Preconditions.requireNonNullWithMessage(name, "MapLayer name can't be null");
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        if (layersByName.containsKey(name)) {
            throw new IllegalArgumentException("MapLayer duplicate name: " + name);
        }
        layers.add(layer);
        if (pendingSortIndex != null) {
            layer.setZoomLevel(pendingSortIndex);
        }
        layersByName.put(name, layer);
        final int tier = layerType.threshold;
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // The layer type's threshold becomes the layer's tier; updateVisibility runs only when it
        // differs from the layer's current tier.
        if (tier != layer.tier) {
            layer.tier = tier;
            layer.updateVisibility();
        }
        return layer;
    }

    /**
     * Collects dependencies through chained setters without checking them. The constructor reads
     * renderer, routeController, mlgController and welnenixMap while applying the forced state,
     * and needs a mapSource that is also a RouteListenerManager.
     */
    public static class Builder {
        public Marker2 mapProvider;
        public SigMapRenderer renderer;
        public MapsController mapContext;
        public Map<Marker, CustomMapMarker> markerEntries;
        public RouteExtensionController routeController;
        public SafetyLocationsController trafficController;
        public VisibilityMap visualState;
        public MlgExtensionController mlgController;
        public com.obsatro.welnenix.map.Map welnenixMap;
        public ListenerSet mapSource;
        public PoiExtensionController poiController;
        public Predicate<RouteTask> routeFilter;
        public TrafficFlowController styleController;
        public TrafficExtensionController routeSettings;
        public String mapKey;

        public Builder(String mapKey) {
            this.mapKey = mapKey;
        }

        public Builder setRendererContext(MapsController value) {
            this.mapContext = value;
            return this;
        }

        public Builder setRenderer(SigMapRenderer value) {
            this.renderer = value;
            return this;
        }

        public Builder setVisualState(VisibilityMap value) {
            this.visualState = value;
            return this;
        }

        public Builder setMarkerEntries(Map<Marker, CustomMapMarker> value) {
            this.markerEntries = value;
            return this;
        }

        public Builder setRouteExtensionController(RouteExtensionController value) {
            this.routeController = value;
            return this;
        }

        public Builder setSafetyLocationsExtensionController(SafetyLocationsController value) {
            this.trafficController = value;
            return this;
        }

        public Builder setMlgExtensionController(MlgExtensionController value) {
            this.mlgController = value;
            return this;
        }

        public Builder setMap(com.obsatro.welnenix.map.Map value) {
            this.welnenixMap = value;
            return this;
        }

        public Builder setMapSource(ListenerSet value) {
            this.mapSource = value;
            return this;
        }

        /**
         * Fills mapProvider, which createLayerForType and createNamedLayer pass to each
         * CustomMapLayer.
         */
        public Builder setFontProvider(Marker2 value) {
            this.mapProvider = value;
            return this;
        }

        public Builder setPoiController(PoiExtensionController value) {
            this.poiController = value;
            return this;
        }

        public Builder setTrafficFlowExtensionController(TrafficFlowController value) {
            this.styleController = value;
            return this;
        }

        public Builder setRouteSettings(TrafficExtensionController value) {
            this.routeSettings = value;
            return this;
        }

        public Builder setRouteFilter(Predicate<RouteTask> value) {
            this.routeFilter = value;
            return this;
        }

        /**
         * Each call builds a new controller that registers its own listeners on mapSource.
         */
        public MapLayerController build() {
            return new MapLayerController(this);
        }
    }
}
