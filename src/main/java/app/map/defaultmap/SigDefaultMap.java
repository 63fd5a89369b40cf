/*
 * Builds and runs the default map view. The constructor turns stored preferences into a per-layer
 * visibility map and creates the map view from it. It then wires camera, color, safety and tracing
 * helpers, creates marker layers and pins, and subscribes listeners to settings, the current
 * route, route planning and position tasks. Route and planning callbacks update
 * routePlanningInProgress and activeRoute, then call updateMapMode, which pushes frame-rate
 * capability modes derived from planning state, the map mode and the guidance-view setting. Pins
 * are placed and cleared through the marker layers; applyMapColors copies theme colors into the
 * route color holders and renderer style constants.
 */
package app.map.defaultmap;

import android.graphics.Color;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.systemport.SystemLocaleObservable;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.nav.ui.RemainingRangeSetting;
import app.screen.util.ScreenUtilKt;
import app.screens.MapScreenController;
import app.screens.NavTextUtils;
import app.screen.NavUtils;
import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.core.value.Maneuver;
import app.core.value.PositionSample;
import app.core.value.RouteInstruction;
import app.core.value.RoutePlanner;
import app.core.value.RouteTask;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsStore;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.AssetUri;
import app.util.ChargingThresholds;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Marker2;
import app.util.Preconditions;
import app.map.v2.FrameRateCapController;
import app.map.v2.MapInputControl;
import app.map.v2.MapLayerController;
import app.map.v2.MapStyleController;
import app.map.v2.RouteTubeColors;
import app.map.marker.VisibilityMap;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.mapview.ViewCapabilities;
import app.mapview.ViewportSettings;
import app.route.overlay.MapLayerType;
import app.route.overlay.MarkerItem;
import app.route.overlay.MarkerLayer;
import app.route.overlay.RouteHandle;
import app.context.AppContext;
import app.context.RouteDisplay;
import app.context.RouteTypes;
import app.context.ScreenComponent;
import app.context.zoom.ScaleModeMapper;
import app.kit.NavAppContext;
import app.reporting.ScreenHost;
import app.window.WindowHost;
import app.navigation.guidance.DecisionPointIcons;
import app.navigation.guidance.DpnRoundAboutIcon;
import app.guidance.instruction2.InstructionType;
import app.routes.comparison2.RouteComparisonColors;
import kotlin.collections.MapsKt;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * The listener fields declared further down are assigned by their initializers before the
 * constructor body runs, so every registration inside the constructor receives a non-null listener
 * object.
 */
public class SigDefaultMap implements RouteDisplay {

    /**
     * Color holders for the route comparison view, built from the viewport settings;
     * applyMapColors fills the selected entry and both unselected entries.
     */
    public final RouteComparisonColors selectedRouteColors;
    /**
     * Map view holder created by the constructor; traffic flow, map controller, capabilities and
     * viewport settings are all reached through it.
     */
    public final MapViewComponent.MapViewHolder mapSession;
    /**
     * Preference store fetched by id from the service locator; read for the initial layer switches
     * and observed by settingChangeListener.
     */
    public final app.settings.PreferenceStore settings;
    /**
     * Global settings store; it carries the electric engine type and traffic flow state keys,
     * which are observed by their own listeners.
     */
    public final app.settings.SettingsStore pubSub;
    public final CurrentPositionTask currentPosition;
    /**
     * Color scheme controller; the constructor finishes its wiring by setting its task references
     * and listeners directly, so it is incomplete until the constructor returns.
     */
    public final MapColorSchemeController routeVisualizer;
    public final CameraHost listener;
    public final CurrentRouteTask currentRoute;
    public final ProposedRoutePlanningTask proposedRoutePlanning;
    public final RoutePlanningTask routePlanning;
    public final AppContext appContext;
    /**
     * Collects one releasable entry per listener registration made through
     * registerSettingListener, the tracing key list and the two global-settings listeners, so they
     * can be released as a group.
     */
    public final CompositeReleasable eventQueue = new CompositeReleasable();

    /**
     * Last route delivered to activeRouteListener, or null; the previous value is hidden before it
     * is replaced.
     */
    public RouteTask activeRoute;
    /**
     * Set to true by planningListener.onRemoved and to false by a planning failure or a new active
     * route result; updateMapMode reads it to pick the planning capability.
     */
    public boolean routePlanningInProgress;
    /**
     * Built near the end of the constructor from the traffic flow and the preference store.
     */
    public final RemainingRangeSetting visibilityOverlay;

    /** layer that holds the start and destination pins */
    public final MarkerLayer destinationLayer;
    /**
     * Holds only pushPin; setVisible shows or hides the whole layer without touching the marker.
     */
    public final MarkerLayer pushPinLayer;

    /**
     * This and the next two layers are created by name from MapLayerType in the constructor,
     * alongside the other marker layers.
     */
    public final MarkerLayer nonViolatedRestrictionsLayer;
    public final MarkerLayer violatedRestrictionsLayer;
    public final MarkerLayer lowEmissionZoneLayer;

    /**
     * pushPin and destinationPin both use the PUSH_PIN icon with the flag false, while
     * startPointMarker and redrawnDestinationPin use the selected-point icons with the flag true.
     */
    public final MarkerItem pushPin;
    public final MarkerItem startPointMarker;
    public final MarkerItem destinationPin;
    public final MarkerItem redrawnDestinationPin;
    public MarkerItem mapMarkers;

    /**
     * A value of -1 means no highlighted route; decisionPointListener hides the route with this id
     * when route info turns null and then resets it to -1.
     */
    public long highlightedRouteId = -1L;
    public final RouteVisualController navigationOverlay;
    /**
     * Made by the camera host extension; its fields are read and written directly by
     * resetMapState, refreshCameraState and the AutoMapZoom setting case.
     */
    public final CameraFocusPolicy cameraController;
    public final RouteSession routeAnnotations;
    /**
     * Both helpers are built on the same preference store and traffic flow instance taken from
     * mapSession.
     */
    public final SafetyAlertSettingsSync safetyLayers;
    public final ApiTracingConfigurer overlayLayers;

    /**
     * The order of the steps matters: the visibility map must be filled before createMapView,
     * mapSession and cameraController must exist before the first registerSettingListener call
     * fires its listener, and the tasks must be fetched before the camera listeners and route
     * helpers are built.
     */
    public SigDefaultMap(AppContext appContext, final String mapViewId,
                         final MapViewComponent.ListenerSet listeners, CameraHostExtension extension, Marker2 hints, RouteTypes intentMaker, CameraHost callback) {
        if (DebugFlags.DEBUG) {
            String message = "SigDefaultMap(), appContext: " + appContext;
        }
        this.appContext = appContext;
        this.listener = callback;
        // The context must be a NavAppContext, otherwise this cast throws ClassCastException.
        NavigationHost services = ((NavAppContext)appContext).serviceLocator;
        final MapViewComponent mapComponent = appContext.getTheme().getKit(MapViewComponent.class);
        settings = services.getSettings("com.obsatro.navui.settings");
        pubSub = services.getGlobalSettings();

        // Missing preferences default to true for the Alg, terrain, buildings and landmarks
        // switches and to false for remaining range.
        final boolean mapTrafficFlowEnabled = settings.getBoolean("com.obsatro.navui.setting.Alg", true);
        final boolean terrainEnabled = settings.getBoolean("com.obsatro.navui.setting.ShowTerrainOnMap", true);
        final boolean buildings3DEnabled = settings.getBoolean("com.obsatro.navui.setting.BuildingsIn3DView", true);
        final boolean landmarksEnabled = settings.getBoolean("com.obsatro.navui.setting.ShowLandmarksOnMap", true);
        final boolean remainingRangeEnabled = this.settings.getBoolean("com.obsatro.navui.setting.remaining_range", false);

        final boolean electricEngineEnabled = this.pubSub.getBoolean("com.obsatro.navui.pubsub.enginetype.electric", false);
        // The electric range icon needs both switches; for example remaining range on with the
        // electric flag off gives false for REACHABILITY_ICON_EV while REACHABILITY_ICON stays
        // true.
        final boolean electricRangeEnabled = remainingRangeEnabled && electricEngineEnabled;

        final TrafficFlowSource.LayerSettings layers = mapComponent.getLayerSettings();
        // The layer settings are cast to VisibilityMap and their enabledByType map is edited in
        // place, so the map view is created with these values already set.
        final Map<TrafficFlowSource.LayerSettings.MapLayer, Boolean> layerVisibility = ((VisibilityMap) layers).enabledByType;
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.ACTIVE_ROUTE, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.ROUTES, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.BUILDINGS, buildings3DEnabled);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.CURRENT_POSITION, Boolean.TRUE);
        // DEPARTURE_ICON and REACHABLE_RANGE start off no matter what the preferences hold;
        // JUNCTIONS_VIEW follows the Alg switch.
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.DEPARTURE_ICON, Boolean.FALSE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.DESTINATION_ICON, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.JUNCTIONS_VIEW, mapTrafficFlowEnabled);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.LANDMARKS, landmarksEnabled);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.MARKED_LOCATIONS, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.NODE_AND_CITY_NAMES, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.PERSONAL_LOCATIONS, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.POIS, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.REACHABILITY_ICON, remainingRangeEnabled);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.REACHABILITY_ICON_EV, electricRangeEnabled);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.REACHABLE_RANGE, Boolean.FALSE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.SAFETY_LOCATIONS, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.STREET_NAMES, Boolean.TRUE);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.TERRAIN, terrainEnabled);
        layerVisibility.put(TrafficFlowSource.LayerSettings.MapLayer.WAY_POINTS, Boolean.TRUE);

        // Receives the layer settings filled above together with the listener set, hints and
        // window host view model.
        this.mapSession = mapComponent.createMapView(mapViewId, layers, listeners, services.getContext(), hints, intentMaker,
                services.getViewModel(WindowHost.class), new AlwaysTruePredicate(this));

        this.routeVisualizer = new MapColorSchemeController(
                appContext, this.settings, this);
        this.selectedRouteColors = new RouteComparisonColors(mapSession.getViewportSettings());

        // The extension must be a DefaultCameraHost; the camera controller is created before any
        // setting listener runs because the AutoMapZoom case writes its fields.
        this.cameraController = ((DefaultCameraHost) extension).makeCameraController(mapSession, appContext, callback);
        final TrafficFlowSource trafficFlow = mapSession.getTrafficFlow();
        this.safetyLayers = new SafetyAlertSettingsSync(settings, trafficFlow);
        this.overlayLayers = new ApiTracingConfigurer(settings, trafficFlow);

        // The gesture handler is cast to MapInputControl and handed to the traffic port as its pin
        // listener.
        MapInputControl inputHandler = (MapInputControl) mapSession.getGestureHandler();
        appContext.getTrafficPort().setPinListener(inputHandler);

        // Each call here registers the listener and invokes it once at once, so the current stored
        // value is applied to the map and camera right away.
        registerSettingListener(settingChangeListener, "com.obsatro.navui.setting.AutoMapZoom");
        registerSettingListener(settingChangeListener, "com.obsatro.navui.setting.Alg");
        registerSettingListener(settingChangeListener, "com.obsatro.navui.setting.ShowTerrainOnMap");
        registerSettingListener(settingChangeListener, "com.obsatro.navui.setting.BuildingsIn3DView");
        registerSettingListener(settingChangeListener, "com.obsatro.navui.setting.ShowLandmarksOnMap");
        registerSettingListener(settingChangeListener, "com.obsatro.navui.setting.remaining_range");

        final List<String> listenF = Arrays.asList(
                "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_ENABLED",
                "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_INFREQUENT_ENABLED",
                "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_FREQUENT_ENABLED",
                "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_CONSTRUCTORS_ENABLED",
                "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_DESTRUCTORS_ENABLED"
        );
        // Unlike registerSettingListener, this bulk registration makes no immediate callback, so
        // tracing settings are applied only when one of these keys changes later.
        settings.addListeners(settingChangeListener, listenF);
        // Tracks the bulk tracing registration so it is released with the others.
        eventQueue.track(new SettingsWriteTask(this, settingChangeListener,
                listenF));
        pubSub.addListener(electricEngineListener, "com.obsatro.navui.pubsub.enginetype.electric");
        // Calling the listener directly right after registering applies the current electric
        // engine value without waiting for a change.
        electricEngineListener.onValueChanged(pubSub, "com.obsatro.navui.pubsub.enginetype.electric");
        eventQueue.track(new ProgressAction(this, electricEngineListener,
                "com.obsatro.navui.pubsub.enginetype.electric"));

        pubSub.addListener(trafficFlowListener, "com.obsatro.navui.pubsub.traffic_flow_state");
        // Same pattern for the traffic flow state: register, apply once, then track for release.
        trafficFlowListener.onValueChanged(pubSub, "com.obsatro.navui.pubsub.traffic_flow_state");
        eventQueue.track(new ProgressAction(this, trafficFlowListener,
                "com.obsatro.navui.pubsub.traffic_flow_state"));

        // Route listeners go on the current route task; the task comes from app storage and is
        // shared with routeAnnotations and navigationOverlay.
        currentRoute = this.appContext.getStorage().getTask(CurrentRouteTask.class);
        currentRoute.addRouteListener(this.activeRouteListener);
        currentRoute.addRouteInfoListener(this.decisionPointListener);

        currentPosition = this.appContext.getStorage().getTask(CurrentPositionTask.class);
        currentPosition.addSourceHandler(this.positionStatusListener);

        // Must be set before any route callback runs, because hasProposedRoute and
        // activeRouteListener read it.
        proposedRoutePlanning = this.appContext.getStorage().getTask(
                ProposedRoutePlanningTask.class);

        routePlanning = this.appContext.getStorage().getTask(RoutePlanningTask.class);
        routePlanning.addModifyListener(this.planningListener);
        routePlanning.addOptionsListener(this.routeProposalListener);

        // Runs after the camera controller exists and the tasks above have been fetched.
        cameraController.registerListeners();

        MapColorSchemeController colorScheme = this.routeVisualizer;
        // applyMapColors skips the planned route branch while this reference is null, so it has to
        // be set here.
        colorScheme.routePlanningTask = routePlanning;
        colorScheme.mapSelection = colorScheme.appContext.getStorage().getTask(MapSelectionTask.class);
        colorScheme.settings.addListener(colorScheme.nightModeListener, "com.obsatro.navui.setting.CurrentNightMode");
        colorScheme.settings.addListener(colorScheme.colorSchemeListener, "com.obsatro.navui.setting.mapcolorscheme");
        colorScheme.settings.addListener(colorScheme.terrainListener, "com.obsatro.navui.setting.ShowTerrainOnMap");
        colorScheme.settings.addListener(colorScheme.trailModeListener, "com.obsatro.navui.setting.trail_navigation_mode");
        // Night mode is read once with a default of false; later changes arrive through
        // nightModeListener.
        colorScheme.isNightMode = colorScheme.settings.getBoolean("com.obsatro.navui.setting.CurrentNightMode", false);
        colorScheme.applyTrailMode();
        // The analytics event is recorded only when action logging is switched on.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MAP_COLORS_SENT_TO_TASKKIT);
        }

        safetyLayers.settings.addListener(safetyLayers.settingListener, "com.obsatro.navui.setting.feature.SpeedCamVisibility");
        safetyLayers.settings.addListener(safetyLayers.settingListener, "com.obsatro.navui.setting.SafetyCameras");
        safetyLayers.settings.addListener(safetyLayers.settingListener, "com.obsatro.navui.setting.SafetyWarnings");
        safetyLayers.settings.addListeners(safetyLayers.settingListener, SettingsConstants.SPEED_CAMERA_SETTINGS);
        // Applying every key of alertTypesBySetting once makes the safety layers match the stored
        // settings before any change event arrives.
        for (String str : SafetyAlertSettingsSync.alertTypesBySetting.keySet()) {
            safetyLayers.applySetting(str);
        }

        // The traffic flow must be a MapLayerController; show, update, the listeners and the
        // visual-state helpers all rely on the same cast.
        final MapLayerController layerController = (MapLayerController) trafficFlow;
        // The COMMON layer holds the start, destination and redrawn destination pins.
        destinationLayer = layerController.createNamedLayer(MapLayerType.COMMON);
        pushPinLayer = layerController.createNamedLayer(MapLayerType.PUSH_PIN);
        nonViolatedRestrictionsLayer = layerController.createNamedLayer(MapLayerType.NON_VIOLATED_VEHICLE_RESTRICTIONS);
        violatedRestrictionsLayer = layerController.createNamedLayer(MapLayerType.VIOLATED_VEHICLE_RESTRICTIONS);
        lowEmissionZoneLayer = layerController.createNamedLayer(MapLayerType.LOW_EMISSION_ZONES);

        pushPin = layerController.createCustomMarker(MarkerItem.MarkerIcon.PUSH_PIN, false);
        startPointMarker = layerController.createCustomMarker(MarkerItem.MarkerIcon.SELECTED_STARTPOINT, true);
        destinationPin = layerController.createCustomMarker(MarkerItem.MarkerIcon.PUSH_PIN, false);
        redrawnDestinationPin = layerController.createCustomMarker(MarkerItem.MarkerIcon.SELECTED_DESTINATIONPOINT, true);

        // Receives this map as its route holder; setRouteOverviewEnabled later reads its
        // trackSelection, trackTask and routeHolder fields.
        this.routeAnnotations = new RouteSession(
                this.appContext, this.currentRoute, this.proposedRoutePlanning, this);

        // Charging thresholds come from the default settings and app resources and feed the route
        // visual controller.
        ChargingThresholds ranges = new ChargingThresholds(services.getDefaultSettings(), services.getContext().getResources());
        navigationOverlay = new RouteVisualController(ranges, routePlanning,
                currentRoute, proposedRoutePlanning, this, ScreenUtilKt.getOriginTag(this.appContext));

        MapController controller = getMapView();
        // Restricts the map controller to two overview modes: current position north-up and
        // remaining route.
        controller.setAllowedModes(EnumSet.of(
                MapController.MapMode.OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP,
                MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE));
        // mapViewListener is registered here, after the allowed modes are set.
        controller.addOverlayListener(mapViewListener);

        visibilityOverlay = new RemainingRangeSetting(
                mapSession.getTrafficFlow(), settings);

        // apply the current system locale to the map view
        final SystemLocaleObservable locale =
                this.appContext.getSystemPort().getComponent(SystemLocaleObservable.class);
        // The locale string is read before refresh is called, so the label set below uses the
        // value held before that refresh.
        final String loc = locale.getModel().getString(SystemLocaleObservable.LocaleAttribute.LOCALE);
        locale.refresh();
        mapSession.setLabel(loc);
    }

    @Override
    public MapViewComponent.MapViewHolder getRouteLayer() {
        // Returns the same holder that was created in the constructor.
        return mapSession;
    }

    @Override
    public void setVisible(boolean push) {
        // Only the layer is toggled; the push pin keeps its position, so a later show displays it
        // again.
        if (push) {
            pushPinLayer.show();
        }
        else {
            pushPinLayer.hide();
        }
    }

    @Override
    public void hide() {
        // When the push pin is highlighted it is passed to pushPinLayer.containsMarker;
        // pushPin.activate runs in either case.
        if (pushPin.isHighlighted()) {
            pushPinLayer.containsMarker(pushPin);
        }
        pushPin.activate();
    }
    @Override
    public void show(MapLayerType mapLayerInfo, MarkerItem mapMarker, GeoPoint coord) {
        // The layer is looked up by the code string of the given MapLayerType.
        String nam = mapLayerInfo.code;

        MapLayerController controller = ((MapLayerController) mapSession.getTrafficFlow());
        MarkerLayer layer = controller.getLayerByName(nam);

        // An unknown layer code fails fast with IllegalArgumentException instead of dropping the
        // marker silently.
        if (layer == null) {
            throw new IllegalArgumentException("no map layer could be found for mapLayerInfo " + mapLayerInfo);
        }
        // A true result from removeMarker is treated as the layer already holding the marker, so
        // the call throws and nothing is added.
        if (layer.removeMarker(mapMarker)) {
            throw new IllegalArgumentException("map layer already contains the marker " + mapMarker);
        }
        layer.addMarker(coord, mapMarker, false);
    }

    @Override
    public void update(MapLayerType mapLayerInfo, MarkerItem mapMarker) {
        // Unlike show, a missing layer is ignored without an exception, and markers that are not
        // highlighted are left as they are.
        String nam = mapLayerInfo.code;
        MapLayerController controller = ((MapLayerController) mapSession.getTrafficFlow());
        MarkerLayer layer = controller.getLayerByName(nam);
        if (layer != null && mapMarker.isHighlighted()) {
            layer.containsMarker(mapMarker);
        }
    }

    /**
     * Applies the map colors defined by the theme attributes of the given context.
     * @param context the context
     */
    public void applyMapColors(Context context) {
        MapColorSchemeController controller = this.routeVisualizer;
        // The viewport settings must be a MapStyleController; a fresh active-route color holder is
        // created from it on every call, so earlier holders are replaced rather than edited.
        MapStyleController mapViewport = (MapStyleController) controller.mapRenderer.getViewportSettings();
        ViewportSettings.ViewportAdapter colors = controller.activeRouteColors = mapViewport.createRouteColors();
        // Each theme attribute falls back to Color.WHITE when the context does not define it; the
        // tube, underlay, direction and highlighted direction colors go into the min-zoom, height,
        // width and max-zoom slots in that order.
        int act = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsActiveRouteRouteTube, Color.WHITE);
        ((RouteTubeColors) colors).setMinZoom(act);
        int underBorder = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsActiveRouteRouteUnderlay, Color.WHITE);
        controller.activeRouteColors.setHeight(underBorder);
        int mov = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsActiveRouteDirection, Color.WHITE);
        controller.activeRouteColors.setWidth(mov);
        int movActive = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsActiveRouteHighlightedDirection, Color.WHITE);
        controller.activeRouteColors.setMaxZoom(movActive);

        // Initialize route colors for alternatives
        controller.fasterRouteColors = MapColorSchemeController.createRouteColors(mapViewport,
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsFasterAlternativeRouteRouteTube, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsFasterAlternativeRouteRouteUnderlay, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsFasterAlternativeRouteDirection, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsFasterAlternativeRouteHighlightedDirection, Color.WHITE));
        controller.slowerRouteColors = MapColorSchemeController.createRouteColors(mapViewport,
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsSlowerAlternative1RouteRouteTube, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsSlowerAlternative1RouteRouteUnderlay, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsSlowerAlternative1RouteDirection, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsSlowerAlternative1RouteHighlightedDirection, Color.WHITE));
        controller.slowestRouteColors = MapColorSchemeController.createRouteColors(mapViewport,
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsSlowerAlternative2RouteRouteTube, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsSlowerAlternative2RouteRouteUnderlay, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsSlowerAlternative2RouteDirection, Color.WHITE),
                        NavUtils.getColorOrDefault(context,
                                R.attr.navui_mapColorsSlowerAlternative2RouteHighlightedDirection, Color.WHITE));
        controller.trackRouteColors = MapColorSchemeController.createRouteColors(
                        mapViewport,
                        NavUtils.getColorOrDefault(
                                context,
                                R.attr.navui_mapColorsTrackRouteTube,
                                Color.WHITE),
                        NavUtils.getColorOrDefault(
                                context,
                                R.attr.navui_mapColorsTrackRouteUnderlay,
                                Color.WHITE),
                        NavUtils.getColorOrDefault(
                                context,
                                R.attr.navui_mapColorsTrackRouteDirection,
                                Color.WHITE),
                        NavUtils.getColorOrDefault(
                                context,
                                R.attr.navui_mapColorsTrackRouteHighlightedDirection,
                                Color.WHITE));

        // The new active colors reach the viewport only after all holders have been built.
        mapViewport.setActiveRouteColors(controller.activeRouteColors);
        RoutePlanningTask planning = controller.routePlanningTask;
        // If the constructor has not yet wired a planning task, or the task has no route, no route
        // gets the faster colors.
        if (planning != null) {
            RouteTask plannedRoute = planning.getRoute();
            if (plannedRoute != null) {
                controller.setRouteColorsByHandle(plannedRoute.getId(), controller.fasterRouteColors);
            }
        }

        // set chevron color
        final int chevronColor = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsChevron, Color.WHITE);
        // set personal markers color
        final int personalMarkersColor = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsPersonalMarkers, Color.WHITE);

        // Checked style exceptions from the renderer are rethrown as RuntimeException, so a
        // missing style or constant makes this method fail instead of skipping the chevron color.
        try {
            com.obsatro.welnenix.map.Map map = mapViewport.rendererRef.mapHolder.getMap();
            map.setStyleConstantOverride("@position-marker-normal-base-color",
                    NavUtils.toHexColorString(chevronColor));
        } catch (com.obsatro.welnenix.map.Map.InvalidConstant|com.obsatro.welnenix.map.Map.InvalidStyleDefinition|com.obsatro.welnenix.map.Map.NoStyleAvailable e) {
            throw new RuntimeException("Exception when setting StyleConstantOverride", e);
        }

        // Same override and wrapping for the personal markers color.
        try {
            com.obsatro.welnenix.map.Map map = mapViewport.rendererRef.mapHolder.getMap();
            map.setStyleConstantOverride("@personal-markers-color",
                    NavUtils.toHexColorString(personalMarkersColor));
        } catch (com.obsatro.welnenix.map.Map.InvalidConstant|com.obsatro.welnenix.map.Map.InvalidStyleDefinition|com.obsatro.welnenix.map.Map.NoStyleAvailable e) {
            throw new RuntimeException("Exception when setting StyleConstantOverride", e);
        }

        // refresh the route layers so that they pick up the new colors
        MapLayerController props = (MapLayerController) mapViewport.routeProperties;
        // Every layer of the route properties is refreshed so the markers pick up the colors set
        // above.
        for (MarkerLayer layer : props.layers) {
            layer.refresh();
        }

        // update route comparison view colors
        RouteComparisonColors selectedRouteColors = this.selectedRouteColors;
        int activeRouteColor = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsSelectedRouteTubeColor, Color.WHITE);
        // For each comparison entry, the tube color goes into the min-zoom slot, the bubble
        // background into padding and the bubble text into zoom level.
        selectedRouteColors.selectedRouteColor.setMinZoom(activeRouteColor);
        int activeRouteBubbleColor = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsSelectedRouteBubbleBackgroundColor, Color.WHITE);
        selectedRouteColors.selectedRouteColor.setPadding(activeRouteBubbleColor);
        int activeRouteBubbleTextColor = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsSelectedRouteBubbleTextColor, Color.WHITE);
        selectedRouteColors.selectedRouteColor.setZoomLevel(activeRouteBubbleTextColor);

        int inActiveRouteColor = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsUnselectedRouteTubeColor1, Color.WHITE);
        selectedRouteColors.unselectedRouteColor1.setMinZoom(inActiveRouteColor);
        int inActiveRouteBubbleColor = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsUnselectedRouteBubbleBackgroundColor, Color.WHITE);
        selectedRouteColors.unselectedRouteColor1.setPadding(inActiveRouteBubbleColor);
        int inActiveRouteBubbleTextColor = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsUnselectedRouteBubbleTextColor, Color.WHITE);
        selectedRouteColors.unselectedRouteColor1.setZoomLevel(inActiveRouteBubbleTextColor);

        int inActiveRouteColor2 = NavUtils.getColorOrDefault(context,
                R.attr.navui_mapColorsUnselectedRouteTubeColor2, Color.WHITE);
        selectedRouteColors.unselectedRouteColor2.setMinZoom(inActiveRouteColor2);
        // The second unselected entry reads only its tube color from the theme; its other two
        // slots are copied from unselectedRouteColor1.
        selectedRouteColors.unselectedRouteColor2.setPadding(selectedRouteColors.unselectedRouteColor1.getPadding());
        selectedRouteColors.unselectedRouteColor2.setZoomLevel(selectedRouteColors.unselectedRouteColor1.getMinZoom());
    }

    /**
     * Clears the start point pin on the map.
     */
    public void clearStartPin() {
        // When the start point marker is not highlighted, nothing happens.
        if (this.startPointMarker.isHighlighted()) {
            this.destinationLayer.containsMarker(this.startPointMarker);
        }
    }

    /**
     * Clears the destination pin on the map.
     */
    public void clearDestinationPin() {
        if (destinationPin.isHighlighted()) {
            this.destinationLayer.containsMarker(destinationPin);
        }
    }

    public void resetMapState() {
        // The camera is reset only when map navigation is allowed; interactive is cleared before
        // the focus is recomputed from lastOverviewAllowed.
        CameraFocusPolicy cc = this.cameraController;
        if (cc.isMapNavigationAllowed()) {
            cc.resetCameraState();
            cc.interactive = false;
            cc.updateCameraFocus(cc.lastOverviewAllowed);
        }

        // Only the push pin is removed; the destination pin stays.
        hide();
    }

    public void dropDestinationPin(GeoPoint mapPoint) {
        // Building this string has no effect beyond the debug branch.
        if (DebugFlags.DEBUG) {
            String message = "dropDestinationPin(), coord: " + mapPoint;
        }

        // A highlighted destination pin first goes through destinationLayer.containsMarker, then
        // the same marker object is added at the new point, so only one destination pin object is
        // used.
        if (this.destinationPin.isHighlighted()) {
            destinationLayer.containsMarker(this.destinationPin);
        }
        destinationLayer.addMarker(mapPoint, this.destinationPin, false);
    }


    public final void dropPushPin(GeoPoint mapPoint, Location2 geoLocation) {
        // A highlighted push pin is reset through hide before it is placed again.
        if (this.pushPin.isHighlighted()) {
            this.hide();
        }
        // The layer is shown on every drop, so a pin dropped after setVisible(false) is still
        // visible.
        this.pushPinLayer.show();
        // A null location leaves the pin's binding unchanged; handleMapClick always passes null.
        if (geoLocation != null) {
            this.pushPin.bind(geoLocation);
        }
        pushPinLayer.addMarker(mapPoint, this.pushPin, false);
    }

    /**
     * Handles clicking on the active map, causing push-pin to be dropped.
     * @param mapX map x coordinate
     * @param mapY map y coordinate
     * @return whether the click is consumed
     */
    public boolean handleMapClick(int mapX, int mapY) {
        // The click is passed on only when the map is in 3D direction-up guidance and the view is
        // ready; in any other mode the push pin is dropped at (mapX, mapY) and the click is
        // consumed.
        if (getMapViewMode() == MapController.MapMode.GUIDANCE_MODE_CURRENT_POSITION_DIRECTION_UP_3D &&
                getMapView().isReady()) {
            return false;
        }

        dropPushPin(new GeoPoint2(mapX, mapY), null);
        return true;
    }

    public void redrawDestinationPin(GeoPoint mapPoint) {
        if (DebugFlags.DEBUG) {
            String message = "dropRedrawnDestinationPin(), coord: " + mapPoint;
        }
        // Unlike dropDestinationPin, this adds the redrawn pin without first checking whether it
        // is highlighted.
        destinationLayer.addMarker(mapPoint, redrawnDestinationPin, false);
    }

    public void startCameraTracking() {
        // Starting and stopping tracking only forwards to the camera controller.
        cameraController.onTripStarted();
    }

    public void stopCameraTracking() {
        cameraController.refreshCamera(false);
    }

    public final MapController getMapView() {
        // requireNonNull makes every mode query below fail if the holder has no map controller
        // yet.
        MapController view = mapSession.getMapController();
        Preconditions.requireNonNull(view);
        return view;
    }

    public final MapController.MapMode getMapViewMode() {
        return getMapView().getMode();
    }

    public boolean isGuidanceModeActive() {
        // Guidance means any direction-up mode and overview means any non-directional mode, as
        // decided by MapMode's static helpers.
        return MapController.MapMode.isDirectionUp(getMapViewMode());
    }

    public boolean isOverviewModeActive() {
        return MapController.MapMode.isNotDirectional(getMapViewMode());
    }



    /**
     * Registers the listener, invokes it once with the current value, then tracks a ListenerAction
     * so the registration can be released with eventQueue.
     */
    public final void registerSettingListener(PreferenceStore.PreferenceChangeListener listener, String settingId) {
        this.settings.addListener(listener, settingId);
        listener.onSettingChanged(this.settings, settingId);
        this.eventQueue.track(new ListenerAction(this, listener, settingId));
    }

    public void refreshCameraState() {
        CameraFocusPolicy cc = this.cameraController;
        // The arrival overview is entered only when navigation is allowed, zoom-out at start is
        // set, an arrival is pending and the user is not interacting; otherwise the camera
        // controller is stopped.
        if (cc.isMapNavigationAllowed() && cc.zoomOutAtStart && cc.arrivalPending &&
                !cc.interactive) {
            cc.updateCameraFocus(cc.lastOverviewAllowed);
            cc.switchToArrivalMode();
        }
        else {
            cc.onStop();
        }
        // The capability modes are recomputed in both branches.
        updateMapMode();
    }

    /**
     * Sends the push pin (if shown) to the current map screen.
     */
    public void sendPushPinToMap() {
        // Nothing is sent unless the push pin is highlighted and the current screen is a
        // MapScreenController; the marker is wrapped into a context item by MapElementFactory.
        if (this.pushPin.isHighlighted()) {
            ScreenHost host = appContext.getSystemPort().getViewModel(ScreenHost.class);
            ScreenComponent comp = host.getCurrentScreen();

            if (comp instanceof MapScreenController) {
                MapScreenController viewModel = (MapScreenController) comp;
                MarkerItem marker = this.pushPin;
                viewModel.pushMapContextItem(
                        new MapElementFactory(viewModel.mapContext, viewModel.host.getStorage()).create(marker));
            }
        }
    }


    /**
     * Registered as the current route task's route info listener in the constructor.
     */
    public final CurrentRouteTask.RouteInfoListener decisionPointListener = new RouteInfoCallback();

    /**
     * Shows the decision point hint of the current route info; ProposalCallback reaches the map
     * through it.
     */
    public final class RouteInfoCallback implements CurrentRouteTask.RouteInfoListener {
        /**
         * Outer instance exposed for ProposalCallback.
         */
        public final SigDefaultMap map = SigDefaultMap.this;

        @Override
        public void onRouteInfo(Maneuver decisionPointInfo) {
            // Layer access is fetched per call, so the traffic flow current at the time of the
            // event is used.
            TrafficFlowSource layerVisibility = mapSession.getTrafficFlow();

            if (decisionPointInfo != null) {

                RouteInstruction instruction = decisionPointInfo.getCurrentInstruction();
                // The instruction type is resolved with fixed flag arguments; a null result
                // throws, so any instruction that maps to no type aborts the whole update.
                InstructionType instructionType = NavTextUtils.getInstructionType(instruction, false, 0, false, false);
                if(instructionType == null) throw new IllegalArgumentException("Couldn't get instructionType for decision point instruction: " + instruction);
                RouteInstruction.JunctionType junctionType = instruction.getJunctionType();
                RouteInstruction.Side side = instruction.getSide();

                String iconPath;
                // For roundabouts the icon comes from DecisionPointIcons.icons and a LEFT side
                // picks the left-hand-drive path, any other side the right-hand one; getValue
                // throws NoSuchElementException when the type has no entry.
                if (junctionType == RouteInstruction.JunctionType.ROUNDABOUT) {
                    DpnRoundAboutIcon roundaboutIcon = MapsKt.getValue(DecisionPointIcons.icons, instructionType);
                    iconPath = side == RouteInstruction.Side.LEFT
                            ? roundaboutIcon.leftHandDriveIcon : roundaboutIcon.rightHandDriveIcon;
                } else {
                    iconPath = MapsKt.getValue(DecisionPointIcons.arrowIconPaths, instructionType);
                }
                AssetUri icon = new AssetUri(iconPath);

                // The hint is built from the distance, a route time formatted from the index, and
                // the distance to the next instruction; ProposalCallback runs only when create
                // returns a present value.
                RouteHandle.create(decisionPointInfo.getDistanceMeters(),
                                NavTextUtils.toRouteTime(
                                        NavUtils.toDuration(decisionPointInfo.getIndex())),
                                instruction.getDistanceToNext(),
                                true, Integer.MIN_VALUE,
                                Integer.MIN_VALUE, icon)
                        .ifPresent(new ProposalCallback(this, layerVisibility));

                // The color type depends on the index: for example an index of 3 gives FASTER,
                // while 0 or a negative value gives SLOWER; both calls are keyed by
                // getDistanceMeters.
                if (decisionPointInfo.getIndex() > 0) {
                    routeVisualizer.setRouteColors(decisionPointInfo.getDistanceMeters(),
                            MapColorSchemeController.RouteColorType.FASTER);
                }
                else {
                    routeVisualizer.setRouteColors(decisionPointInfo.getDistanceMeters(),
                            MapColorSchemeController.RouteColorType.SLOWER);
                }
                // The alternative is shown only while no proposed route exists for this app
                // identifier.
                routeVisualizer.setRouteVisibility(decisionPointInfo.getDistanceMeters(), !hasProposedRoute(SigDefaultMap.this));
            }
            else {
                // Hide the alternative route highlighted earlier
                if (highlightedRouteId != -1L) {
                    // Null route info hides the previously highlighted alternative, resets the id
                    // and removes all ALTERNATIVE decision point hints.
                    routeVisualizer.setRouteVisibility(highlightedRouteId, false);
                }
                highlightedRouteId = -1L;
                ((MapLayerController) layerVisibility).removeDecisionPointHints(TrafficFlowSource.RouteLabel.ALTERNATIVE);
            }
        }
    }

    /**
     * Despite the name, onRemoved is the callback that marks planning as started and recomputes
     * capabilities; onInserted does nothing.
     */
    public final RoutePlanningTask.RouteModifyListener planningListener = new RoutePlanningTask.RouteModifyListener() {
        @Override
        public void onRemoved(RoutePlanner activeRoute,
                              RoutePlanner.PlanningAction tripPlanningReason) {
            if (DebugFlags.DEBUG) {
                String message = "onRoutePlanningStarted(), tripPlanningReason: " + tripPlanningReason;
            }

            routePlanningInProgress = true;
            updateMapMode();
        }

        @Override
        public void onInserted(RoutePlanner activeRoute,
                               RoutePlanner.PlanningAction destinationPlanning) {

        }
    };

    /**
     * Only onAvoidChanged changes state; the other two callbacks just build debug strings.
     */
    public final RoutePlanningTask.RouteOptionsListener routeProposalListener = new RoutePlanningTask.RouteOptionsListener() {

        @Override
        public void onOptionChanged(RouteTask route, RoutePlanningTask.RouteOptionsListener.RouteSpeedMode type, int difference) {
            if (DebugFlags.DEBUG) {
                String message = "onAlternativeRouteProposed(), route: " + route + ", type: " + type
                        + ", difference: " + difference;
            }
        }

        @Override
        public void onAvoidChanged(int errorCode, EnumSet<PositionSample.RoadType> failedCriteria) {
            if (DebugFlags.DEBUG) {
                String message = "onRoutePlanningFailed(), errorCode: " + errorCode + ", failedCriteria: "
                        + failedCriteria;
            }

            // A failed planning run ends the planning state, restores capability modes and clears
            // the destination pin.
            routePlanningInProgress = false;
            updateMapMode();
            SigDefaultMap.this.clearDestinationPin();
        }

        @Override
        public void onAvoid(RouteTask route, EnumSet<PositionSample.RoadType> failedCriteria) {
            if (DebugFlags.DEBUG) {
                String message = "onRouteProposed(), route: " + route + ", failedCriteria: " + failedCriteria;
            }
        }
    };

    /**
     * Runs on each active route result, including null, which clears activeRoute after hiding the
     * previous one.
     */
    public final CurrentRouteTask.RouteResultListener activeRouteListener = new CurrentRouteTask.RouteResultListener() {
        @Override
        public void onResult(RouteTask activeRoute) {
            if (DebugFlags.DEBUG) {
                String message = "onActiveRoute(), activeRoute: " + activeRoute;
            }

            // Planning is marked finished before anything else, so updateMapMode drops the
            // planning caps.
            routePlanningInProgress = false;
            updateMapMode();

            // Hide the previous active route
            if (SigDefaultMap.this.activeRoute != null) {
                SigDefaultMap.this.routeVisualizer.setRouteVisibility(SigDefaultMap.this.activeRoute.getId(), false);
            }

            SigDefaultMap.this.activeRoute = activeRoute;

            if (activeRoute != null) {
                // The start pin is kept while a proposed route exists; the destination pin is
                // always cleared.
                if (!hasProposedRoute(SigDefaultMap.this)) {
                    SigDefaultMap.this.clearStartPin();
                }
                SigDefaultMap.this.clearDestinationPin();

                SigDefaultMap.this.routeVisualizer.setRouteColors(SigDefaultMap.this.activeRoute.getId(), MapColorSchemeController.RouteColorType.ACTIVE);

                TrafficFlowSource.LayerSettings visualState =
                        ((MapLayerController) SigDefaultMap.this.mapSession.getTrafficFlow()).getVisualState();
                // Reads ACTIVE_ROUTE from the current visual state; booleanValue throws
                // NullPointerException if the map has no entry for it, and the constructor puts
                // true there initially.
                boolean routeLayerVisible = ((VisibilityMap) visualState).enabledByType
                        .get(TrafficFlowSource.LayerSettings.MapLayer.ACTIVE_ROUTE).booleanValue();
                // The new route is made visible only when the route layer is on and the proposed
                // planning task has no route details for this app identifier.
                if (routeLayerVisible && SigDefaultMap.this.proposedRoutePlanning.getRouteDetails(
                        SigDefaultMap.this.appContext.getIdentifier().name) == null) {
                    SigDefaultMap.this.routeVisualizer.setRouteVisibility(SigDefaultMap.this.activeRoute.getId(), true);
                }

            }
        }
    };

    public static boolean hasProposedRoute(SigDefaultMap map) {
        // Proposed routes are keyed by the app context identifier's name, so another app context's
        // proposal does not count.
        return map.proposedRoutePlanning.getProposedRoute(map.appContext.getIdentifier().name) != null;
    }

    public final CurrentPositionTask.PositionSourceHandler positionStatusListener = new CurrentPositionTask.PositionSourceHandler() {
        @Override
        public void setSource(CurrentPositionTask.PositionSourceHandler.PositionSource status) {
            if (DebugFlags.DEBUG) {
                String message = "onPositionStatusChanged(), status: " + status;
            }
            TrafficFlowSource  trafficFlow = mapSession.getTrafficFlow();

            // the first and the third status mean that a position is available
            int ordinal = status.ordinal();
            // Ordinals 0 and 2 set the GPS source and record POSITION_AVAILABLE; any other status,
            // for example ordinal 1, sets NONE and records POSITION_LOST.
            if (ordinal != 0 && ordinal != 2) {
                ((MapLayerController) trafficFlow).setPositionAccuracy2(TrafficFlowSource.LocationSource.NONE);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.POSITION_LOST);
                }
            } else {
                ((MapLayerController) trafficFlow).setPositionAccuracy2(TrafficFlowSource.LocationSource.GPS);
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.POSITION_AVAILABLE);
                }
            }
        }
    };

    public final PreferenceStore.PreferenceChangeListener settingChangeListener = new PreferenceStore.PreferenceChangeListener() {

        @Override
        public void onSettingChanged(PreferenceStore prefs, String settingId) {
            // Each layer key rereads its value with the same default used by the constructor and
            // applies it through updateAllVisualStates2; unknown keys fall to the empty default
            // case.
            switch (settingId) {
                case "com.obsatro.navui.setting.Alg":
                    final boolean pref = settings.getBoolean("com.obsatro.navui.setting.Alg", true);
                    updateAllVisualStates2(TrafficFlowSource.LayerSettings.MapLayer.JUNCTIONS_VIEW, pref);
                    break;
                case "com.obsatro.navui.setting.ShowTerrainOnMap":
                    final boolean terrain = settings.getBoolean("com.obsatro.navui.setting.ShowTerrainOnMap", true);
                    updateAllVisualStates2(TrafficFlowSource.LayerSettings.MapLayer.TERRAIN, terrain);
                    break;
                case "com.obsatro.navui.setting.BuildingsIn3DView":
                    final boolean buildings = settings.getBoolean("com.obsatro.navui.setting.BuildingsIn3DView", true);
                    updateAllVisualStates2(TrafficFlowSource.LayerSettings.MapLayer.BUILDINGS, buildings);
                    break;
                case "com.obsatro.navui.setting.ShowLandmarksOnMap":
                    final boolean landmarks = settings.getBoolean("com.obsatro.navui.setting.ShowLandmarksOnMap", true);
                    updateAllVisualStates2(TrafficFlowSource.LayerSettings.MapLayer.LANDMARKS, landmarks);
                    break;
                case "com.obsatro.navui.setting.AutoMapZoom":
                    // The zoom mode defaults to BASED_ON_ROAD_TYPE; any mode other than NONE
                    // resets savedScale to 0 before the matching scale mode is pushed to the map
                    // controller.
                    SettingsConstants.RouteHighlight zoomMode = NavUtils.getEnumSetting(settings,
                            "com.obsatro.navui.setting.AutoMapZoom", SettingsConstants.RouteHighlight.BASED_ON_ROAD_TYPE);
                    CameraFocusPolicy focusPolicy = cameraController;
                    focusPolicy.autoScaleMode = zoomMode;
                    if (zoomMode != SettingsConstants.RouteHighlight.NONE) {
                        focusPolicy.savedScale = 0;
                    }
                    MapController.ScaleMode scaleMode = ScaleModeMapper.toScaleMode(zoomMode);
                    SigDefaultMap.this.getMapView().setScaleMode(scaleMode);
                    break;
                case "com.obsatro.navui.setting.remaining_range":
                    final boolean remainingRange = settings.getBoolean("com.obsatro.navui.setting.remaining_range", false);
                    // Only REACHABILITY_ICON changes here; the electric icon layer is not touched
                    // by this case.
                    updateAllVisualStates2(TrafficFlowSource.LayerSettings.MapLayer.REACHABILITY_ICON, remainingRange);
                    break;
                case "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_CONTROL":
                case "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_ENABLED":
                case "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_DESTRUCTORS_ENABLED":
                case "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_CONSTRUCTORS_ENABLED":
                case "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_FREQUENT_ENABLED":
                case "com.obsatro.navui.setting.NAVUI_FEATURE_MICHI_API_TRACING_INFREQUENT_ENABLED":
                    // Every tracing key, including the control key, triggers the same full reapply
                    // of the tracing settings.
                    overlayLayers.applyTracingSettings();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Both listeners take this instance as a constructor argument and are registered on the global
     * settings store in the constructor.
     */
    public final SettingsStore.SettingChangeListener electricEngineListener = new EvRangeListener(this);
    public final SettingsStore.SettingChangeListener trafficFlowListener = new TrafficFlowListener(this);

    /**
     * Registered on the map controller as its overlay listener near the end of the constructor.
     */
    public final MapController.ModeChangeListener mapViewListener = new CameraModeListener2(this);

    public void setRouteColors2(RouteTask route, MapColorSchemeController.RouteColorType routeColorType) {
        if (DebugFlags.DEBUG) {
            String message = "setRouteColors(), route: " + route + ", routeColorType: " + routeColorType;
        }
        // The route must be non-null; unlike setRouteVisibility2, there is no null check before
        // getId.
        SigDefaultMap.this.routeVisualizer.setRouteColors(route.getId(), routeColorType);
    }

    public void setRouteVisibility2(RouteTask route, boolean visibility) {
        if (DebugFlags.DEBUG) {
            String message = "setRouteVisibility(), route: " + route + ", visibility: " + visibility;
        }
        // A null route is ignored, so callers may pass the current track without checking it.
        if (route == null) {
            return;
        }
        SigDefaultMap.this.routeVisualizer.setRouteVisibility(route.getId(), visibility);
    }

    public void setRouteOverviewEnabled(boolean ov) {
        RouteSession routeAnnotations = this.routeAnnotations;

        // The track selection is toggled first; the current track's route, if there is one,
        // follows the same flag.
        if (ov) {
            routeAnnotations.trackSelection.show();
        } else {
            routeAnnotations.trackSelection.hide();
        }

        RouteTask trackingRoute = routeAnnotations.trackTask.getCurrentTrack();
        if (trackingRoute != null) {
            routeAnnotations.routeHolder.setRouteVisibility2(trackingRoute, ov);
        }
    }

    public void updateAllVisualStates2(TrafficFlowSource.LayerSettings.MapLayer layer, boolean visibility) {
        if (DebugFlags.DEBUG) {
            String message = "updateAllVisualStates(), detail: " + layer + ", visible: " + visibility;
        }

        MapLayerController layers = ((MapLayerController) mapSession.getTrafficFlow());
        // The default state is written only when its value differs from the request, and the
        // current state is checked separately; for example with default true, current false and a
        // request for true, only the current state is written.
        if (((VisibilityMap) layers.copyVisualState()).enabledByType.get(layer).booleanValue() != visibility) {
            TrafficFlowSource.LayerSettings state = layers.copyVisualState();
            ((VisibilityMap) state).enabledByType.put(layer, visibility);
            layers.setDefaultVisualState(state);
        }

        // get(layer).booleanValue throws NullPointerException if the state has no entry for the
        // layer.
        if (((VisibilityMap) layers.getVisualState()).enabledByType.get(layer).booleanValue() != visibility) {
            TrafficFlowSource.LayerSettings state = layers.getVisualState();
            ((VisibilityMap) state).enabledByType.put(layer, visibility);
            layers.setVisualState2(state);
        }
    }

    public void updateVisualState2(TrafficFlowSource.LayerSettings.MapLayer layer, boolean visibility) {
        if (DebugFlags.DEBUG) {
            String message = "updateVisualState(), detail: " + layer + ", visible: " + visibility;
        }
        MapLayerController layers = ((MapLayerController) mapSession.getTrafficFlow());
        // Unlike updateAllVisualStates2, this always writes, and only the current state changes.
        TrafficFlowSource.LayerSettings state = layers.getVisualState();
        ((VisibilityMap) state).enabledByType.put(layer, visibility);
        layers.setVisualState2(state);
    }

    public final void updateMapMode() {
        final SettingsConstants.MapViewMode viewMode = NavUtils.getEnumSettingOrNull(settings,
                "com.obsatro.navui.setting.GuidanceView", SettingsConstants.MapViewMode.class);
        // equals is called on the constant, so a missing or null guidance view setting counts as
        // not 3D and falls through to the 2D caps.
        final boolean is3DMode = SettingsConstants.MapViewMode.GUIDANCE_3D.equals(viewMode);

        // Each call adds exactly two modes, one for planning and one for the map: for example
        // planning in progress, not overview, with GUIDANCE_3D adds PLANNING_ACTIVE_GUIDANCE_3D
        // and MAP_GUIDANCE_3D.
        if (this.routePlanningInProgress) {
            if (isOverviewModeActive()) ((FrameRateCapController) this.mapSession.getCapabilities()).addMode(
                    ViewCapabilities.ViewCapability.PLANNING_ACTIVE_OVERVIEW);
            else if (is3DMode) ((FrameRateCapController) this.mapSession.getCapabilities()).addMode(
                    ViewCapabilities.ViewCapability.PLANNING_ACTIVE_GUIDANCE_3D);
            else ((FrameRateCapController) this.mapSession.getCapabilities()).addMode(
                    ViewCapabilities.ViewCapability.PLANNING_ACTIVE_GUIDANCE_2D);
        } else
            ((FrameRateCapController) mapSession.getCapabilities()).addMode(ViewCapabilities.ViewCapability.PLANNING_NO_CAP);

        // Overview takes priority over the 3D setting, so an overview map gets MAP_OVERVIEW even
        // when guidance is set to 3D.
        if (isOverviewModeActive())
            ((FrameRateCapController) mapSession.getCapabilities()).addMode(ViewCapabilities.ViewCapability.MAP_OVERVIEW);
        else if (is3DMode)
            ((FrameRateCapController) mapSession.getCapabilities()).addMode(ViewCapabilities.ViewCapability.MAP_GUIDANCE_3D);
        else ((FrameRateCapController) mapSession.getCapabilities()).addMode(ViewCapabilities.ViewCapability.MAP_GUIDANCE_2D);
    }
}
