/*
 * Mirrors the default map camera's mode into a global boolean setting that is true whenever the
 * mode is not directional. On create it joins the default map component's listener list. If a map
 * already exists, it attaches to that map's controller at once; later maps arrive through onAdded
 * and leave through onRemoved. Each camera mode change is written to a settings store that is
 * resolved lazily on first use and then reused. On destroy it detaches from the current
 * controller, tolerating any missing link, and leaves the component's listener list.
 */
package app.alerts;

import app.context.AppContext;
import app.context.RouteDisplay;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.kit.MapPresenter;
import app.kit2.ComponentRequester;
import app.map.defaultmap.SigDefaultMap;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.settings.SettingsStore;
import app.settings.NavigationHost;
import app.util.DebugFlags;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

/**
 * Publishes whether the default map's camera is in route overview mode.
 */
public final class CameraModeSync implements Lifecycle, ComponentRequester.ComponentListener, MapController.ModeChangeListener {
    /**
     * Source of both the default map component and, through the lazy provider, the global settings
     * store.
     */
    public final AppContext appContext;

    public CameraModeSync(AppContext appContext) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");

        this.appContext = appContext;

        // Kotlin's lazy runs PubSubProvider at most once, on the first getValue, so the settings
        // store is not looked up until a camera mode actually changes.
        this.pubSubLazy = kotlin.LazyKt.lazy(new PubSubProvider());
    }

    @Override
    public void onAdded(RouteDisplay map) {
        Intrinsics.checkNotNullParameter(map, "map");
        // Assumes every added display is a SigDefaultMap; any other RouteDisplay fails the cast
        // with a ClassCastException.
        MapViewComponent.MapViewHolder mapRenderer = ((SigDefaultMap)map).mapSession;
        Intrinsics.checkNotNullExpressionValue(mapRenderer, "map.mapRenderer");
        // Registers for mode changes on this map's controller; onRemoved undoes it with the same
        // controller lookup.
        mapRenderer.getMapController().addOverlayListener(this);
    }

    @Override
    public void onRemoved(RouteDisplay map) {
        Intrinsics.checkNotNullParameter(map, "map");
        MapViewComponent.MapViewHolder mapRenderer = ((SigDefaultMap)map).mapSession;
        Intrinsics.checkNotNullExpressionValue(mapRenderer, "map.mapRenderer");
        mapRenderer.getMapController().removeOverlayListener(this);
    }

    @Override
    public void onCreate() {
        boolean debugUi = DebugFlags.DEBUG_UI;
        // The component is cast to MapPresenter, whose listener list drives the onAdded and
        // onRemoved calls.
        MapPresenter mapPresenter = (MapPresenter)this.appContext.getDefaultMapComponent();
        mapPresenter.listeners.add(this);
        SigDefaultMap map = mapPresenter.map;
        // A map created before this object would otherwise never be reported, so it is attached
        // here by hand; with no map yet, attachment waits for onAdded.
        if (map != null) {
            onAdded(map);
        }
    }

    @Override
    public void onModeChanged(MapController.MapMode cameraMode) {
        Intrinsics.checkNotNullParameter(cameraMode, "cameraMode");
        if (DebugFlags.DEBUG_UI) {
            StringBuilder sb = new StringBuilder();
            sb.append("onCameraModeChanged: ");
            sb.append(cameraMode);
            sb.toString();
        }
        SettingsStore pubSub = (SettingsStore)this.pubSubLazy.getValue();
        // A directional mode publishes false and any mode for which isNotDirectional holds
        // publishes true; the value is rewritten on every change, even when it is the same as
        // before.
        pubSub.putBoolean("com.obsatro.navui.pubsub.map_in_route_overview_mode", MapController.MapMode.isNotDirectional(cameraMode));
    }

    @Override
    public void onDestroy() {
        boolean debugUi = DebugFlags.DEBUG_UI;
        ComponentRequester mapComponent = this.appContext.getDefaultMapComponent();
        Intrinsics.checkNotNullExpressionValue(mapComponent, "appContext.defaultMapComponent");
        SigDefaultMap map = ((MapPresenter)mapComponent).map;
        // Unlike onAdded, each link from map to controller is checked for null, so teardown still
        // completes when the map or its session is already gone.
        if (map != null) {
            MapViewComponent.MapViewHolder mapRenderer = map.mapSession;
            if (mapRenderer != null) {
                MapController mapController = mapRenderer.getMapController();
                if (mapController != null) {
                    mapController.removeOverlayListener(this);
                }
            }
        }
        ((MapPresenter)this.appContext.getDefaultMapComponent()).listeners.remove(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    public final Lazy pubSubLazy;

    private final class PubSubProvider extends Lambda<SettingsStore> implements Function0<SettingsStore> {

        public PubSubProvider() {
            super(0);
        }

        /**
         * Called once by the lazy wrapper; the returned global settings store becomes the cached
         * value.
         */
        public SettingsStore invoke() {
            NavigationHost systemPort = CameraModeSync.this.appContext.getSystemPort();
            Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
            return systemPort.getGlobalSettings();
        }
    }

}
