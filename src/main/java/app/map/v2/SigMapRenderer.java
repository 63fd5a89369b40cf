/*
 * Builds a WelneNix map view and the overlay controllers that draw on it, then hands those
 * controllers out through the MapViewHolder accessors. The constructor works in order. It creates
 * the environment, hands over the asset manager, creates the view, and registers the event
 * listener. It then loads the style and builds the extension controllers on the one map, creating
 * the three custom layers along the way. Later pieces take earlier ones as arguments, so the
 * MapLayerController builder, MapStyleController and JunctionsViewController come last. release()
 * undoes this: it unregisters the event listener, releases every tracked controller and then
 * deletes the map holder. Coordinate conversion goes both ways: screen pixels to a GeoPoint, and
 * microdegree integers to a screen point.
 */
package app.map.v2;

import android.content.Context;

import com.obsatro.welnenix.map.Coordinate;
import com.obsatro.welnenix.map.Event;
import com.obsatro.welnenix.map.EventManager;
import com.obsatro.welnenix.map.Layer;
import com.obsatro.welnenix.map.MapHolder;
import com.obsatro.welnenix.map.Marker;
import com.obsatro.welnenix.map.Point;
import com.obsatro.welnenix.map.TomTomWelneNixMapJNI;
import com.obsatro.welnenix.map.extension.junctionview.sdk.JunctionImageView;
import com.obsatro.welnenix.map.sdk.Environment;
import com.obsatro.welnenix.map.sdk.MapView;

import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Place2;
import app.core.value.RouteTask;
import app.context.RouteTypes;
import app.data.Predicate;
import app.guidance.instruction.WelneNixMapper;
import app.map.marker.CustomMapMarker;
import app.map.marker.GlSurfaceHolder;
import app.map.marker.VisibilityMap;
import app.map.overlay.JunctionViewController;
import app.map.overlay.MlgExtensionController;
import app.map.overlay.PersonalLocationsController;
import app.map.overlay.PoiExtensionController;
import app.map.overlay.PositioningExtensionController;
import app.map.overlay.ReachableRangeController;
import app.map.overlay.RoadRestrictionsController;
import app.map.overlay.RouteExtensionController;
import app.map.overlay.RouteExtensionPublisher;
import app.map.overlay.SafetyLocationsController;
import app.map.overlay.TrafficExtensionController;
import app.traffic.flow.TrafficFlowController;
import app.traffic.flow.TrafficFlowInternalsFactoryImpl;
import app.mapview.MapCallbacks;
import app.mapview.MapController;
import app.mapview.MapGestures;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.mapview.ViewCapabilities;
import app.mapview.ViewportSettings;
import app.mapview.VisibilityCallbacks;
import app.mapview.TrafficFlowSource.LayerSettings.MapLayer;
import app.model.Point2;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Marker2;
import app.window.WindowHost;

import java.util.HashMap;
import java.util.Map;

/**
 * Owns one WelneNix map view together with every overlay controller built on it. Each controller is
 * tracked in layerRegistry so that release() tears them all down in one call.
 */
public class SigMapRenderer implements MapViewComponent.MapViewHolder, OverlayMarker {

    /**
     * Tag under which MapInputControl, MapLayerController and MapStyleController register with the
     * listener set; also shown by toString.
     */
    public final String name;
    public final MapsController rendererContext;
    public final CompositeReleasable layerRegistry = new CompositeReleasable();

    public final Context androidContext;
    public final WindowHost settingsProvider;
    public final RouteTypes settings;
    public final Environment environment;
    public final MapHolder mapHolder;
    public final GlSurfaceHolder mapViewWrapper;
    public final RouteExtensionController vehicleIconLayer;
    public final TrafficExtensionController trafficFlowLayer;
    public final PersonalLocationsController markerLayer;
    public final SafetyLocationsController routeLayer;
    public final TrafficFlowController routeColorLayer;
    public final JunctionViewController junctionLayer;
    public final PoiExtensionController poiLayer;
    public final FrameRateCapController surfaceAdapter;
    public final CameraController mapRendererWrapper;
    public final MapInputControl poiController;
    /**
     * Registered with the map's event manager in the constructor and unregistered first thing in
     * release().
     */
    public final EventManager.EventListener eventListener = new MapEventListener();
    public final MapLayerController mlgController;
    @SuppressWarnings("FieldCanBeLocal")
    public final MapStyleController routeExtensionController;
    public final JunctionsViewController safetyController;
    /**
     * Created by addLayer during construction and assigned only there.
     */
    public Layer poiClientLayer, rootCustomLayer, contactsCustomLayer;

    public SigMapRenderer(String name, MapsController rendererContext, VisibilityMap visualState,
            MapViewComponent.ListenerSet mapSource, Context mContext, Marker2 fontProvider,
            Map<Place2.PlaceCategory, Integer[]> poiMap, RouteTypes settings,
            WindowHost settingsProvider, Predicate<RouteTask> routeFilter) {

        // Built first because the MapView constructor below needs the environment.
        environment = new MapEnvironment(rendererContext.context, rendererContext.rendererCallback,
                settingsProvider.getWindowType());

        if (DebugFlags.DEBUG_LOGGING) {
            String message = "SigMapRenderer3(), name: " + name + ", rendererContext: " + rendererContext;
        }

        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();

        // Injected dependencies.
        this.rendererContext = rendererContext;
        this.androidContext = mContext;
        this.settings = settings;
        this.settingsProvider = settingsProvider;
        this.name = name;

        // Initialise surface.
        MapViewComponent.MapThreadHandler callbackDispatcher = rendererContext.rendererCallback;
        // Gives the native library the app's asset manager before the MapView that draws with it
        // is created.
        TomTomWelneNixMapJNI.nativeSetAssetManager(rendererContext.context.getAssets());
        MapView mapView = new MapView(rendererContext.context, environment);
        // Asks the GL surface to keep its EGL context while paused, so GL resources survive an
        // onPause/onResume cycle without being rebuilt.
        mapView.setPreserveEGLContextOnPause(true);
        mapHolder = mapView.getMapHolder();
        try {
            // A second registration of the same listener raises ListenerAlreadyRegistered; it is
            // caught so that construction carries on.
            mapHolder.getEventManager().registerListener(eventListener);
        } catch (EventManager.ListenerAlreadyRegistered e) {
            if (DebugFlags.DEBUG_WARNINGS)
                e.getMessage();
        }
        mapViewWrapper = new GlSurfaceHolder(mapView);

        // Enable custom style.
        setTitle(null);

        // Initialise map utilities.
        com.obsatro.welnenix.map.Map map = mapHolder.getMap();
        // The electric vehicle icon is used when the REACHABILITY_ICON_EV layer is enabled in
        // visualState; otherwise the petrol icon is used.
        RouteExtensionController.PowertrainType powertrainType =
                visualState.enabledByType.get(MapLayer.REACHABILITY_ICON_EV)
                        ? RouteExtensionController.PowertrainType.ELECTRIC
                        : RouteExtensionController.PowertrainType.PETROL;
        vehicleIconLayer = new RouteExtensionController(map, powertrainType);
        layerRegistry.track(vehicleIconLayer);
        // One route publisher is shared by the route extension, SafetyLocationsController and
        // CameraController, so they all see the same route data.
        RouteExtensionPublisher routeTransformer = vehicleIconLayer.routePublisher;
        trafficFlowLayer = new TrafficExtensionController(map);
        layerRegistry.track(trafficFlowLayer);
        layerRegistry.track(new PositioningExtensionController(mapHolder));
        markerLayer = new PersonalLocationsController(map);
        layerRegistry.track(markerLayer);
        // Probes the style loaded by setTitle(null) for a roadRestriction layer. LayerNotFound
        // means the style has none, and then no RoadRestrictionsController is built.
        boolean hasRoadStyle;
        try {
            map.getStyleLayer("roadRestriction");
            hasRoadStyle = true;
        } catch (com.obsatro.welnenix.map.Map.LayerNotFound layerNotFoundException) {
            hasRoadStyle = false;
        }
        if (hasRoadStyle)
            layerRegistry.track(new RoadRestrictionsController(map));
        routeLayer = new SafetyLocationsController(map, routeTransformer);
        layerRegistry.track(routeLayer);
        layerRegistry.track(new ReachableRangeController(map));
        // Kept local but passed on to MapLayerController, MapStyleController and
        // JunctionsViewController, which all drive the same MLG extension.
        MlgExtensionController mlgExtensionController =
                new MlgExtensionController(map, callbackDispatcher);
        layerRegistry.track(mlgExtensionController);
        routeColorLayer = new TrafficFlowController(map, rendererContext.context,
                rendererContext.trafficFlowConfiguration, new TrafficFlowInternalsFactoryImpl());
        layerRegistry.track(routeColorLayer);
        JunctionImageView junctionImageView = new JunctionImageView(rendererContext.context);
        junctionLayer = new JunctionViewController(map, junctionImageView);
        layerRegistry.track(junctionLayer);
        poiLayer = new PoiExtensionController(map, poiMap);
        layerRegistry.track(poiLayer);
        // Wraps the map's surface adapter; getCapabilities hands this wrapper out.
        surfaceAdapter = new FrameRateCapController(mapHolder.getSurfaceAdapter());
        // The camera wrapper is built with this renderer and the shared route publisher;
        // getMapController returns it and MapStyleController listens to it.
        mapRendererWrapper = new CameraController(callbackDispatcher, this, mapHolder.getMap(),
                routeTransformer);
        layerRegistry.track(mapRendererWrapper);

        // One map shared by MapInputControl and MapLayerController, so both work on the same
        // Marker-to-CustomMapMarker entries.
        HashMap<Marker, CustomMapMarker> markerEntries = new HashMap<>();
        poiController = new MapInputControl(rendererContext, this, mapRendererWrapper, markerEntries,
                mapSource, name);
        layerRegistry.track(poiController);

        // Each of the three custom layers is added by name. DuplicateLayerId or LayerNotFound is
        // rethrown unchecked, which aborts construction.
        try {
            poiClientLayer = mapHolder.getMap().addLayer("poi-client");
        } catch (com.obsatro.welnenix.map.Map.DuplicateLayerId | com.obsatro.welnenix.map.Map.LayerNotFound e) {
            throw new RuntimeException(e);
        }

        try {
            rootCustomLayer = mapHolder.getMap().addLayer("root-custom");
        } catch (com.obsatro.welnenix.map.Map.DuplicateLayerId | com.obsatro.welnenix.map.Map.LayerNotFound e) {
            throw new RuntimeException(e);
        }

        try {
            contactsCustomLayer = mapHolder.getMap().addLayer("contacts-custom");
        } catch (com.obsatro.welnenix.map.Map.DuplicateLayerId | com.obsatro.welnenix.map.Map.LayerNotFound e) {
            throw new RuntimeException(e);
        }

        // Must come after every controller it is given, since the builder takes the instances
        // created above.
        mlgController = new MapLayerController.Builder(name)
                .setRendererContext(rendererContext)
                .setRenderer(this)
                .setVisualState(visualState)
                .setMarkerEntries(markerEntries)
                .setRouteExtensionController(vehicleIconLayer)
                .setSafetyLocationsExtensionController(routeLayer)
                .setMlgExtensionController(mlgExtensionController)
                .setMap(mapHolder.getMap())
                .setMapSource(mapSource)
                .setFontProvider(fontProvider)
                .setPoiController(poiLayer)
                .setTrafficFlowExtensionController(routeColorLayer)
                .setRouteSettings(trafficFlowLayer)
                .setRouteFilter(routeFilter)
                .build();
        layerRegistry.track(mlgController);

        // MapStyleController registers route and camera listeners in its own constructor, and its
        // execute removes them, so it is tracked here.
        routeExtensionController = new MapStyleController(this, mapRendererWrapper, mlgController,
                mlgExtensionController, mapSource, name);
        layerRegistry.track(routeExtensionController);

        // Returned by getVisibilityCallbacks.
        safetyController = new JunctionsViewController(mlgExtensionController, callbackDispatcher);
        layerRegistry.track(safetyController);
    }

    @Override
    public final MapCallbacks getMapCallbacks() {
        // The junction view controller's model serves as this view's map callbacks.
        return junctionLayer.junctionViewModel;
    }

    @Override
    public GlSurfaceHolder getSurfaceHolder() {
        return mapViewWrapper;
    }

    @Override
    public MapController getMapController() {
        // This accessor and the ones below assert the client thread only when DEBUG_UI is on.
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        return mapRendererWrapper;
    }

    @Override
    public void setTitle(String title) {
        try {
            // The title is resolved to a style through rendererCallback.getString and loaded as
            // the map style; the constructor passes null here. Style errors are rethrown
            // unchecked.
            mapHolder.getMap().setStyle(rendererContext.rendererCallback.getString(title));
        } catch (com.obsatro.welnenix.map.Map.InvalidStyleDefinition | com.obsatro.welnenix.map.Map.NoStyleAvailable e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ViewCapabilities getCapabilities() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        return surfaceAdapter;
    }

    @Override
    public void setLabel(String title) {
        // The title is used as the map's preferred label language, and an analytics event is
        // recorded only when logging is on.
        mapHolder.getMap().setPreferredLanguage(title);
        if (ActionStats.loggingEnabled)
            ActionStats.recordEvent(AnalyticsEvent.MICHI_LANGUAGE_CHANGED);
    }

    @Override
    public VisibilityCallbacks getVisibilityCallbacks() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        return safetyController;
    }

    /**
     * The map's position under the screen point, or null where the map shows none.
     */
    @Override
    public GeoPoint toGeoPoint(int x, int y) {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        // Converts screen pixels to a world coordinate and checks isValid before building a
        // GeoPoint2.
        Coordinate c = mapHolder.getMap().toWorldCoordinate(new Point(x, y));
        return c.isValid() ? new GeoPoint2(c.getLatitude(), c.getLongitude()) : null;
    }

    @Override
    public MapGestures getGestureHandler() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        return poiController;
    }

    @Override
    public ViewportSettings getViewportSettings() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        return routeExtensionController;
    }

    @Override
    public TrafficFlowSource getTrafficFlow() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        return mlgController;
    }

    @Override
    public Point2 toPoint(int lat, int lng) {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        // Inputs are millionths of a degree: lat 52370000 becomes 52370000 × 1e-06 = 52.37 degrees
        // before projection to the screen plane.
        Point p = mapHolder.getMap().toScreenPlanePoint(new Coordinate(lat * 1e-06, lng * 1e-06));
        return new Point2(p.getX(), p.getY());
    }

    /**
     * The listener is removed first so that no events arrive during teardown. The controllers are
     * released next, and the holder is deleted last because every controller was built on its map.
     */
    public void release() {
        if (DebugFlags.DEBUG_UI)
            WelneNixMapper.assertClientThread();
        mapHolder.getEventManager().unregisterListener(eventListener);
        layerRegistry.execute();
        mapHolder.delete();
    }

    @Override
    public String toString() {
        // Quotes the name ahead of Object.toString, for example "main" ...
        // app.map.v2.SigMapRenderer@1b6d3586.
        return "\"" + name + "\" ... " + super.toString();
    }

    /**
     * Static, so it keeps no reference to the renderer it is registered for.
     */
    private static class MapEventListener extends EventManager.EventListener {
        @Override
        public void onEvent(Event event) {
            // Events are counted only when logging is enabled; ordinals other than 0 and 1 fall
            // through the switch and are ignored.
            if (ActionStats.loggingEnabled)
                // Event types by ordinal: 0 is map ready, 1 is map not ready.
                switch (event.getType().ordinal()) {
                case 0:
                    ActionStats.recordEvent(AnalyticsEvent.MICHI_MAP_READY);
                    break;
                case 1:
                    ActionStats.recordEvent(AnalyticsEvent.MICHI_MAP_NOT_READY);
                    break;
                }
        }
    }

}
