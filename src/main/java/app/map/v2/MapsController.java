/*
 * Creates and tracks map renderers keyed by map tile source id, and records the constructing
 * thread as the client thread for debug checks. createMapView builds a SigMapRenderer and
 * registers it under a unique, non-null id. createView only looks up an existing one. attachView
 * releases and removes a single renderer, and shutdown releases all of them. Traffic flow settings
 * are stored and pushed to every registered renderer. An initialized flag set by
 * setLocaleComponent and cleared by shutdown is what isReady reports.
 */
package app.map.v2;

import android.content.Context;

import app.context.AppContext;
import app.context.ContextGuard;
import app.context.ObservableContext;
import app.context.RouteContext;
import app.context.RouteTypes;
import app.core.Place2.PlaceCategory;
import app.core.value.RouteTask;
import app.data.Predicate;
import app.guidance.instruction.WelneNixMapper;
import app.map.marker.VisibilityMap;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowConfiguration;
import app.mapview.TrafficFlowSource;
import app.util.DebugFlags;
import app.util.Marker2;
import app.window.WindowHost;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MapsController implements MapViewComponent {

    /**
     * Kept but not read by any method shown here.
     */
    public final Context                                   context;
    /**
     * Passed to renderers through this controller.
     */
    public final MapViewComponent.MapThreadHandler         rendererCallback;
    /**
     * Handed unchanged to every renderer this controller builds.
     */
    public final Map<PlaceCategory, Integer[]>             poiCategoryMap;
    public TrafficFlowConfiguration trafficFlowConfiguration;
    /**
     * A synchronized map from tile source id to renderer; single operations lock, and iteration
     * over it does not.
     */
    public final Map<String, SigMapRenderer> renderers = Collections.synchronizedMap(new HashMap(1));
    /**
     * Set only by setLocaleComponent and cleared only by shutdown.
     */
    public boolean initialized;

    /** @param context -- Android Context
     */
    public MapsController(Context context,
                          MapViewComponent.MapThreadHandler rendererCallback,
                          Map<PlaceCategory, Integer[]> poiCategoryMap,
                          TrafficFlowConfiguration trafficFlowConfiguration)
    {
        // Remember the thread that created the controller as the client thread
        WelneNixMapper.clientThreadId = Thread.currentThread().getId();
        this.context = context;
        this.rendererCallback = rendererCallback;
        this.poiCategoryMap = poiCategoryMap;
        // The initial configuration comes from the constructor argument; it can later be
        // replaced by applyTrafficFlowConfiguration.
        this.trafficFlowConfiguration = trafficFlowConfiguration;
    }

    /**
     * Returns a new, empty VisibilityMap on each call; createMapView later casts the settings back
     * to VisibilityMap.
     */
    @Override
    public TrafficFlowSource.LayerSettings getLayerSettings() {

        VisibilityMap visibility = new VisibilityMap();

        return visibility;
    }

    /**
     * Despite the name, nothing is created here; an unknown id returns null from the map lookup.
     */
    @Override
    public MapViewHolder createView(String mapTileSourceId) {
        if (DebugFlags.DEBUG) {
            WelneNixMapper.assertClientThread();
        }

        return renderers.get(mapTileSourceId);
    }

    @Override
    public MapViewHolder createMapView(final String mapTileSourceId,
                                       TrafficFlowSource.LayerSettings visibility,
                                       final MapViewComponent.ListenerSet listenerSet,
                                       final Context mapContext,
                                       final Marker2 markerSet,
                                       final RouteTypes routeTypes,
                                       final WindowHost mapWindow,
                                       final Predicate<RouteTask> routeCriteria)
    {
        // Every renderer receives this controller, the POI category map, and the caller's
        // settings.
        final MapViewHolder renderer = new SigMapRenderer(
                mapTileSourceId,
                this,
                (VisibilityMap)visibility,
                listenerSet,
                mapContext,
                markerSet,
                poiCategoryMap,
                routeTypes,
                mapWindow,
                routeCriteria);

        if (DebugFlags.DEBUG) {
            WelneNixMapper.assertClientThread();
        }

        // A null id is rejected because every lookup and removal is by id.
        if (mapTileSourceId == null) {
            throw new IllegalArgumentException("MapRenderer name can't be null");
        }

        // Ids must be unique. Registering "main" twice throws, and the first renderer stays.
        if (renderers.containsKey(mapTileSourceId)) {
            throw new IllegalArgumentException("MapRenderer duplicate name: " + mapTileSourceId);
        }

        // The cast holds because renderer was just built as a SigMapRenderer.
        renderers.put(mapTileSourceId, (SigMapRenderer) renderer);

        return renderer;
    }

    /**
     * The field is replaced first, then the same configuration is applied to each renderer's route
     * style controller.
     */
    public void applyTrafficFlowConfiguration(TrafficFlowConfiguration newTrafficFlowConfiguration) {

        trafficFlowConfiguration = newTrafficFlowConfiguration;

        for (SigMapRenderer renderer : renderers.values()) {
            renderer.mlgController.routeStyleController.applyTrafficFlowConfiguration(trafficFlowConfiguration);
        }

    }


    /** Releases the given renderer and removes it from the registered renderers.
     * @param view
     *
     */
    @Override
    public void attachView(MapViewComponent.MapViewHolder view) {
        // The key is noted during the loop and removed after it, so the entry set is not changed
        // while it is being iterated.
        String keyToRemove = null;
        for (Map.Entry<String, SigMapRenderer> entry : renderers.entrySet()) {
            // Renderers are matched by identity; a view that was never registered is ignored and
            // nothing is released.
            if (entry.getValue() == view) {
                keyToRemove = entry.getKey();
                SigMapRenderer renderer = entry.getValue();
                renderer.release();
            }
        }

        if (keyToRemove != null) {
            renderers.remove(keyToRemove);
        }
    }

    /**
     * Marks the component as initialized.
     * @param globalComponentManager
     */
    @Override
    public void setLocaleComponent(RouteContext globalComponentManager) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "initialize(), globalComponentManager: " + globalComponentManager;
        }
        if (DebugFlags.DEBUG) {
            WelneNixMapper.assertClientThread();
        }
        // The argument is only logged; its sole effect is to mark the component ready.
        initialized = true;
   }

    /**
     * Initialized status.  Library is ready for use.
     * @return -- true if initialized
     */
    @Override
    public boolean isReady() {
        if (DebugFlags.DEBUG) {
            WelneNixMapper.assertClientThread();
        }
        // False before setLocaleComponent and after shutdown.
        return initialized;
    }

    /**
     * Releases all renderers and marks the component as not initialized.
     */
    @Override
    public void shutdown() {
        if (DebugFlags.DEBUG) {
            WelneNixMapper.assertClientThread();
        }
        // The flag is cleared before releasing, so isReady already reports false while renderers
        // are torn down.
        initialized = false;

        if (!renderers.isEmpty()) {
            for (SigMapRenderer sigMapRenderer : renderers.values()) {
                sigMapRenderer.release();
            }
        }

        // After clearing, any id can be registered again through createMapView.
        renderers.clear();
    }

    /**
     * Only asserts the thread; no listener is stored.
     */
    @Override
    public void removeListener(ObservableContext.ObservableContextListener value) {
        if (DebugFlags.DEBUG) {
            WelneNixMapper.assertClientThread();
        }

    }

    /**
     * Like removeListener, this stores nothing.
     */
    @Override
    public void addListener(ObservableContext.ObservableContextListener value) {
        if (DebugFlags.DEBUG) {
            WelneNixMapper.assertClientThread();
        }
    }

    @Override
    public void setAppContext(AppContext value) {
        // Passes itself and the context to ContextGuard.rejectAppContext.
        ContextGuard.rejectAppContext(this, value);
    }

}
