/*
 * Sets up and tears down the shared map's interactive parts for map screens: the map context
 * popup, the touch-interaction controller, the scale view and the layers hidden in secondary
 * screen modes. Calls must come in order: setMapScreenModel, then attachContext, then
 * initControllers or initMapScreenControllersWithVehicle, which wire every listener and task, and
 * finally releaseMapScreenControllers, which undoes them. getStorage and onPauseScreen add and
 * remove the setting listeners and frame-rate capping around each visible period. Junction-view
 * visibility reports are stored in junctionsViewStates, and a range update that arrives before the
 * task context is ready waits in pendingAction and is replayed later.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListAdapter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.ObservableAction;
import com.obsatro.navui.appkit.action.SaveRouteAction;
import com.obsatro.navui.appkit.action.SetDeparturePointAction;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.taskkit.weather.WeatherFeedTask;
import com.obsatro.navui.viewkit.NavMapContextPopupView;
import com.obsatro.navui.viewkit.NavOnStreetParkingView;
import com.obsatro.navui.viewkit.NavSpeedLimitView;

import app.context.NavigationGuard;
import app.context.NavigationPermissions;
import app.context.RouteDisplay;
import app.action2.ActionHost;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.core.Location2;
import app.core.TaskContext;
import app.data.Maybe;
import app.guidance.instruction.WelneNixMapper;
import app.map.v2.FrameRateCapController;
import app.map.v2.JunctionsViewController;
import app.map.v2.JunctionsViewStateTask;
import app.map.v2.MapInputControl;
import app.map.v2.MapLayerController;
import app.map.marker.VisibilityMap;
import app.map.overlay.MlgExtensionController;
import app.mapview.MapController;
import app.mapview.MapViewComponent.MapViewHolder;
import app.mapview.TrafficFlowSource;
import app.mapview.TrafficFlowSource.LayerSettings;
import app.mapview.TrafficFlowSource.LayerSettings.MapLayer;
import app.mapview.ViewCapabilities.ViewCapability;
import app.mapview.VisibilityCallbacks.ViewType;
import app.mapview.VisibilityCallbacks.VisibilityListener;
import app.mapview.VisibilityCallbacks.VisibilityState;
import app.model.ModelConfigs;
import app.model.Point2;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.DrawableDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.navview.ActionConfirmListener;
import app.navview.ActionListener;
import app.navview.DisplayMode;
import app.navview.EvConnectorInfo;
import app.navview.IconClickListener;
import app.navview.OpenCloseListener;
import app.navview.SelectionListener;
import app.guidance.instruction2.ExitType;
import app.navview.RangeSelectionListener;
import app.navview.SizeListener;
import app.navview.SizeUpdateListener;
import app.navview.Visibility2;
import app.parking.info.DestinationInfo;
import app.parking.info.ParkingInfo;
import app.parking.info.PetrolStationInfo;
import app.parking.info.WeatherInfo;
import app.prilaria.TelriRex;
import app.screen.NavUtils;
import app.navigation.guidance.DistanceSpeedSettings;
import app.map.defaultmap.MapElement;
import app.map.defaultmap.SigDefaultMap;
import app.nav.ui.BaseContextPopupController;
import app.nav.ui.RoutePlanningController;
import app.screens.popup.EtaCalculatorBinder;
import app.nav.ui.MapContextPopupController;
import app.nav.ui.MapContextPopupController.PopupFlags;
import app.nav.ui.MapInteractionController;
import app.nav.ui.MapPopupType;
import app.nav.ui.MapScaleController;
import app.nav.ui.MapScaleView;
import app.nav.ui.RouteCallbacks;
import app.nav.ui.RouteCallbacks.RouteValues;
import route.overview.LocationKey;
import app.kit.MapPresenter;
import app.settings.PreferenceStore;
import app.reporting.SuggestionController;
import app.settings.SettingsConstants.RoutingPreference;
import app.text.IntValueListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Margins2;
import app.util.NoOpRunnables;
import app.util.Preconditions;
import app.util.Releasable;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

//main foundation for the map screen. Specific screen classes should be sub classed from this one
public abstract class MapScreenController extends BaseScreen
        implements RangeSelectionListener, SizeListener, ActionListener, VisibilityListener,
        RouteCallbacks.StateCallback,
        BaseContextPopupController.VisibleBoundsProvider,
        RouteCallbacks.BooleanPairCallback, ObservableAction.Listener, MapScaleView.ScaleChangeListener,
        NavigationGuard {

    /**
     * Layers hidden in every secondary screen mode; computeVisibleLayers starts each secondary
     * case from this set.
     */
    public static final EnumSet<MapLayer> BASE_LAYERS = EnumSet.of(MapLayer.JUNCTIONS_VIEW, MapLayer.POIS);
    /**
     * Route-related layers, hidden in the location-context and no-context modes.
     */
    public static final EnumSet<MapLayer> ROUTE_LAYERS = EnumSet.of(
            MapLayer.ACTIVE_ROUTE, MapLayer.ROUTES, MapLayer.DEPARTURE_ICON, MapLayer.DESTINATION_ICON, MapLayer.SAFETY_LOCATIONS, MapLayer.WAY_POINTS);
    /**
     * Location and label layers, hidden in the route-context and no-context modes.
     */
    public static final EnumSet<MapLayer> LOCATION_LAYERS = EnumSet.of(
            MapLayer.PERSONAL_LOCATIONS, MapLayer.MARKED_LOCATIONS, MapLayer.STREET_NAMES, MapLayer.NODE_AND_CITY_NAMES);

    /**
     * The full set hidden while reordering. It overlaps the sets above, for example STREET_NAMES
     * and WAY_POINTS.
     */
    public static final EnumSet<MapLayer> NAVIGATION_LAYERS = EnumSet.of(MapLayer.STREET_NAMES, MapLayer.NODE_AND_CITY_NAMES,
            MapLayer.WAY_POINTS, MapLayer.DEPARTURE_ICON, MapLayer.DESTINATION_ICON,
            MapLayer.PERSONAL_LOCATIONS, MapLayer.JUNCTIONS_VIEW);

    /**
     * Each subclass returns one of these from getScreenMode. PRIMARY leaves the map layers
     * untouched in saveLayerState and restoreLayerState. Every other value picks which layers
     * computeVisibleLayers switches off.
     */
    public enum ScreenMode {
        PRIMARY,
        SECONDARY,
        SECONDARY_LOCATION_CONTEXT,
        SECONDARY_ROUTE_CONTEXT,
        SECONDARY_NO_CONTEXT,
        REORDERING
    }

    //GUI attributes available to data binding
    public enum MapContextKey implements Model.Attribute {
        /**
         * Each constant stores the value class it is declared with, and getType returns that
         * class. The screen and its popup write these keys with put calls and register listener
         * objects under them as callbacks.
         */
        MAP_CONTEXT_POPUP_ACTIVE(Boolean.class),
        MAP_CONTEXT_POPUP_FOCUS_POINT(Point2.class),
        MAP_CONTEXT_POPUP_IMAGE_TYPE(NavMapContextPopupView.ImageType.class),
        MAP_CONTEXT_POPUP_IS_BRAND(Boolean.class),
        MAP_CONTEXT_POPUP_LABEL_TEXT(CharSequence.class),
        MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY(QuantityDescriptor.class),
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY(NavOnStreetParkingView.ParkingProbability.class),
        MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL(StringDescriptor.class),
        MAP_CONTEXT_POPUP_PRIMARY_ROAD_SHIELD(TelriRex.class),
        MAP_CONTEXT_POPUP_SECONDARY_ROAD_SHIELD(TelriRex.class),
        MAP_CONTEXT_POPUP_EXIT_NUMBER(String.class),
        MAP_CONTEXT_POPUP_EXIT_TEXT(String.class),
        MAP_CONTEXT_POPUP_EXIT_DRAWABLE_TYPE(ExitType.class),
        MAP_CONTEXT_POPUP_WEATHER_INFO(WeatherInfo.class),
        MAP_CONTEXT_POPUP_DESTINATION_INFO(DestinationInfo.class),
        MAP_CONTEXT_POPUP_LIVE_INFO_MODE(NavMapContextPopupView.LiveInfoMode.class),
        MAP_CONTEXT_POPUP_PARKING_DETAILS(ParkingInfo.class),
        MAP_CONTEXT_POPUP_PETROL_STATION_INFO(PetrolStationInfo.class),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON(DrawableDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CHARGING_TIME_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CHARGE_AT_ARRIVAL_TEXT_FORMAT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS(EvConnectorInfo.class),
        MAP_CONTEXT_POPUP_DANGEROUS_GOODS(List.class),
        MAP_CONTEXT_POPUP_ADR_TUNNEL_RESTRICTION_CODE(StringDescriptor.class),
        MAP_CONTEXT_POPUP_VEHICLE_RESTRICTION_VIOLATION_MESSAGE(StringDescriptor.class),
        MAP_CONTEXT_POPUP_SUB_LABEL_TYPE(NavMapContextPopupView.SubLabelType.class),
        MAP_CONTEXT_POPUP_SUB_LABEL_TEXT(StringDescriptor.class),
        MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE(CharSequence.class),
        MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE(String.class),
        MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT(String.class),
        MAP_CONTEXT_POPUP_SUB_TIME_VALUE(String.class),
        MAP_CONTEXT_POPUP_SUB_TIME_UNIT(String.class),
        MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER(SizeUpdateListener.class),
        MAP_CONTEXT_POPUP_CLICK_LISTENER(IntValueListener.class),
        MAP_CONTEXT_POPUP_ACTION_BUTTONS(List.class),
        MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER(ListAdapter.class),
        MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE(String.class),
        MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE(NavSpeedLimitView.ShieldType.class),
        MAP_CONTEXT_POPUP_TYPE(NavMapContextPopupView.PopupType.class),
        ZOOM_LISTENER(ActionConfirmListener.class),
        MAP_CONTEXT_POPUP_CONTEXT_MENU_OPEN(Boolean.class),
        MAP_CONTEXT_POPUP_VIEW_CLICK_LISTENER(SelectionListener.class),
        MAP_CONTEXT_POPUP_VISIBILITY_LISTENER(OpenCloseListener.class),
        //attributes for the icon selection view
        ICON_SELECTION_POPUP_TITLE_TEXT(CharSequence.class),
        ICON_SELECTION_SELECTED_ICON(Integer.class),
        ICON_SELECTION_HIGHLIGHTED_ICON(Integer.class),
        ICON_SELECTION_CLICK_LISTENER(IconClickListener.class),
        ICON_SELECTION_ICON_TYPE(NavSpeedLimitView.ShieldType.class),
        ICON_SELECTION_ICON_VALUES(List.class),
        ICON_SELECTION_SPECIAL_INDEX(Integer.class),
        ICON_SELECTION_STATE(DisplayMode.class),
        ALTERNATIVE_ROUTE_MESSAGE_QUESTION(String.class),
        // scale view
        MAP_SCALE_VIEW_VISIBILITY(Visibility2.class),
        MAP_SCALE_VALUE(String.class),
        MAP_SCALE_UNIT(String.class),
        MAP_SCALE_INDICATOR_LENGTH(Integer.class),
        //style overrides
        NIGHT_MODE(Boolean.class),
        ZOOM_BUTTONS_VISIBLE(Boolean.class),
        STREET_VIEW_THUMBNAIL_VISIBILITY(Visibility2.class);

        /**
         * Final and set once by the constructor, so a key's declared type never changes at run
         * time.
         */
        public final Class<?> type;

        MapContextKey(final Class<?> type) {
            this.type = type;
        }

        @Override
        public Class<?> getType() {
            return type;
        }

        @Override
        public Model.CallbackFactory getCallbackFactory() {
            // Every key gets the factory that ModelConfigs.emptyConfig builds for itself; no
            // constant overrides this.
            return ModelConfigs.emptyConfig(this);
        }

    }

    /**
     * Starts true in the constructor and is changed only in setMapVisible, where it also decides
     * whether the popup may open and whether background mode is on.
     */
    public boolean isForeground;
    /**
     * While true, setMapStyle leaves the popup flags unchanged.
     */
    public boolean lockedMapMode;
    /**
     * HIGH by default; attachContext lowers it to IGNORE when the saved state shows a recreated
     * screen.
     */
    public RouteDisplay.ZoomThreshold renderPriority;
    /**
     * Must be set through setMapScreenModel before initialization. The init methods throw
     * IllegalStateException while it is null, and the update methods skip their work.
     */
    public Model<MapContextKey> mapScreenModel;

    /**
     * The constructor always assigns a MapContextPopupController, and the field is final, so the
     * casts to that class elsewhere in this class hold.
     */
    public final BaseContextPopupController mapContextController;
    /**
     * Latest visibility state per junction view type, written by onVisibilityChanged. A type that
     * was never reported counts as HIDDEN in isJunctionsViewActive.
     */
    public final Map<ViewType, VisibilityState> junctionsViewStates;
    /**
     * Set during initialization and nulled at the end of releaseMapScreenControllers.
     * onCreateDirectives2 does nothing while it is null.
     */
    public MapContextPopup contextPopupDirectives;
    public final MapInteractionController mapInteractionController;
    /**
     * Holds the MapScaleController created during initialization, which is released as the last
     * step of releaseMapScreenControllers.
     */
    public final CompositeReleasable lifecycleTasks = new CompositeReleasable();

    /**
     * Taken from the host's route-state presenter in the constructor. The popup camera, the
     * interaction controller and the scale view all work on this same map instance.
     */
    public final SigDefaultMap mapContext;//default map

    /**
     * Scale view model. It gets the Android context in attachContext and getStorage, and its
     * settings and position task are replaced on every initialization.
     */
    public final MapScaleView mapSettingsController;

    /**
     * Layer state captured by saveLayerState in non-primary modes and written back by
     * restoreLayerState.
     */
    public LayerSettings savedLayers;

    /**
     * Null until attachContext and again after clearContext. getStorage throws while it is null,
     * and the directive and save-route code read resources through it.
     */
    public Context context = null;

    /**
     * Replaced for each SaveRouteAction seen in detachActionHost and cleared by the listener
     * itself once the action completes.
     */
    public ObservableAction.Listener saveRouteListener;

    /**
     * NO_OP when nothing waits. Otherwise it holds a replay of the last onRangeChanged call made
     * before the task context was ready. It runs in markTaskContextReady, near the end of
     * initialization and when onStateChanged reports a resume.
     */
    public Runnable pendingAction = NoOpRunnables.NO_OP;

    /**
     * The navui settings store, fetched once in the constructor and used for the night-mode,
     * zoom-button and parking settings.
     */
    public final PreferenceStore settings;

    /**
     * Added in getStorage and removed in onPauseScreen, each for a single settings key, so they
     * are active only while the screen is shown.
     */
    public final PreferenceStore.PreferenceChangeListener nightModeListener = new SettingChangeForwarder(this);
    public final PreferenceStore.PreferenceChangeListener zoomButtonsListener = new SettingChangeListener(this);

    /**
     * Set as the last step of initialization and cleared on release. pushMapContextItem drops
     * selections while it is false.
     */
    public boolean controllersInitialized;

    /** Whether the scale view's setting and position listeners are registered. */
    public boolean scaleSettingsRegistered;
    /**
     * Both flags are set together during initialization and cleared on release. A second
     * initialization reads them to drop the old registrations before adding new ones.
     */
    public boolean scalePositionRegistered;

    /**
     * Order matters here: the settings store and the popup-type check come first, then the popup
     * controller is built, given its flags and linked to the new interaction controller, and only
     * then are the scale view and the map from the route state taken.
     */
    public MapScreenController(AppContext context, RouteValues routeValues, PopupFlags popupFlags, MapPopupType popupType) {
        super(context);

        junctionsViewStates = new EnumMap<>(ViewType.class);
        isForeground = true;
        renderPriority = RouteDisplay.ZoomThreshold.HIGH;
        settings = host.getSystemPort().getSettings("com.obsatro.navui.settings");
        // only the first popup type is supported
        if (popupType.ordinal() != 0) {
            throw new IllegalArgumentException("Unknown Type. Got " + popupType);
        }
        MapContextPopupController popupController = new MapContextPopupController(this, context);
        if (DebugFlags.DEBUG_UI) {
            popupType.toString();
        }
        mapContextController = popupController;
        ((MapContextPopupController) mapContextController).flags = popupFlags;
        mapInteractionController = new MapInteractionController(routeValues);
        // The popup keeps a reference to the interaction controller so that both work on the same
        // interaction state.
        mapContextController.popupController = mapInteractionController;
        mapSettingsController = new MapScaleView();

        // Assumes the route state is a MapPresenter; any other type fails here with a
        // ClassCastException.
        mapContext = ((MapPresenter) host.getRouteState()).map;
    }

    @Override
    public void onRangeChanged(final int start, final int end, final int min, final int max,
                               final Margins2<Integer> contentPadding) {
        // Once the task context is ready, the range is applied at once and any queued replay is
        // dropped, because this newer range supersedes it.
        if (isTaskContextReady) {
            pendingAction = NoOpRunnables.NO_OP;
            mapContext.mapSession.getMapController().observeTraffic(contentPadding);
            // The popup's empty focus point is changed in place, so holders of this same Point2
            // see the new position.
            Point2 p = ((MapContextPopupController) mapContextController).emptyFocusPoint;
            // Integer halfway point between start and min, for example start 0 and min 400 give x
            // 200.
            p.x = (min - start) / 2 + start;
            // Ninety percent of the way from max to end, truncated, for example max 600 and end
            // 1000 give 600 + 360 = 960.
            p.y = (int) ((end - max) * 0.9) + max;
        } else {
            // Only the latest range is kept. If the replay runs while the task context is still
            // not ready, it takes this branch again and queues itself once more.
            Runnable action = new Runnable() {
                @Override
                public void run() {
                    MapScreenController.this.onRangeChanged(start, end, min, max, contentPadding);
                }
            };
            pendingAction = action;
        }
    }

    @Override
    public void onSizeChanged(ViewType viewType, int x, int y, int width, int height) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onJunctionsViewAreaChanged(" + viewType + "," + x + "," + y + "," + width + "," + height;
        }
    }

    /**
     * Adds the given capability mode to the session's frame-rate controller, and does nothing when
     * there is no map session. onPauseScreen passes BACKGROUND_ON and getStorage passes
     * BACKGROUND_NO_CAP.
     */
    public final void applyMapCapping(ViewCapability value) {
        MapViewHolder mapRenderer = mapContext.mapSession;
        if (DebugFlags.DEBUG_UI) {
            String message = "applyMapCappingMode() -> mapRenderer " + mapRenderer;
        }
        if (mapRenderer != null) {
            FrameRateCapController controller = (FrameRateCapController) mapRenderer.getCapabilities();
            controller.addMode(value);
        }
    }

    /**
     * Reaches the MLG extension through the session's junctions view controller and hides whatever
     * it shows. If the extension has been released, the precondition throws with the message
     * given.
     */
    public final void hideCurrentMlg() {
        JunctionsViewController jvc = (JunctionsViewController) mapContext.mapSession.getVisibilityCallbacks();
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        MlgExtensionController mlg = jvc.mlgController;
        Preconditions.requireNonNullWithMessage(mlg.extension, "MlgExtensionController: MLG is released. hideCurrent(..)");
        mlg.extension.hideCurrent();
    }

    @Override
    public void onFlagsChanged(boolean interactive, boolean discarded) {
        // Entering interactive mode while the synthetic junction view is showing hides it, so the
        // map can be moved freely. The second flag is not used here.
        if (interactive && isJunctionsViewActive(ViewType.SYNTHETIC_VIEW)) {
            hideCurrentMlg();
        }
    }

    @Override
    public void restoreState(Bundle inState) {
        super.restoreState(inState);
    }

    /**
     * Layers that are switched off in {@link #saveLayerState()} for the current screen mode
     * @return value
     */
    public EnumSet<MapLayer> computeVisibleLayers() {
        // PRIMARY, and any mode without a case below, leave this set empty, so no layer is
        // switched off.
        EnumSet<MapLayer> value = EnumSet.noneOf(MapLayer.class);
        switch (getScreenMode()) {
            case SECONDARY:
                // The shared constant can be assigned here directly because the return statement
                // copies it, so callers never get the constant itself.
                value = BASE_LAYERS;
                break;
            case SECONDARY_LOCATION_CONTEXT:
                value = EnumSet.copyOf(BASE_LAYERS);
                value.addAll(ROUTE_LAYERS);
                break;
            case SECONDARY_ROUTE_CONTEXT:
                // For example, SECONDARY_ROUTE_CONTEXT yields JUNCTIONS_VIEW, POIS,
                // PERSONAL_LOCATIONS, MARKED_LOCATIONS, STREET_NAMES and NODE_AND_CITY_NAMES.
                value = EnumSet.copyOf(BASE_LAYERS);
                value.addAll(LOCATION_LAYERS);
                break;
            case SECONDARY_NO_CONTEXT:
                value = EnumSet.copyOf(BASE_LAYERS);
                value.addAll(LOCATION_LAYERS);
                value.addAll(ROUTE_LAYERS);
                // Only this mode also hides the current-position marker.
                value.add(MapLayer.CURRENT_POSITION);
                break;
            case REORDERING:
                value = EnumSet.copyOf(NAVIGATION_LAYERS);
                break;
            default:
                break;
        }
        // value is always an EnumSet at this point, so copyOf works even when it is empty. The
        // copy means callers may change the result without touching the static sets.
        return EnumSet.copyOf(value);
    }

    @Override
    public void onStateChanged(boolean paused, boolean prev) {
        // The pending action runs only on the change from paused to not paused. The call made
        // during initialization passes false as the previous state, so it does not run anything.
        if (!paused && prev) {
            pendingAction.run();
        }
    }

    /**
     * Layers that keep their saved visibility in {@link #saveLayerState()}
     * @return value
     */
    public EnumSet<MapLayer> defaultLayers() {
        // Empty here, so the defaultLayers loop in saveLayerState has no effect unless a subclass
        // overrides this.
        return EnumSet.noneOf(MapLayer.class);
    }

    /**
     * Map screens start from the program's map context set (drive, plan, clear route,
     * alternatives, avoid, ...), which onCreateDirectives2 completes.
     */
    @Override
    protected Menu createDirectives() {
        // The host's root option set is the starting menu that onCreateDirectives2 later fills in.
        return host.getOptions().getRoot();
    }

    public ActionConfirmListener getZoomListener() {
        // The same interaction controller is returned every time, so the ZOOM_LISTENER callback
        // added during initialization is the one removed on release.
        return mapInteractionController;
    }

    public void attachContext(Context context, Bundle inState) {
        this.context = context;
        mapContextController.setContext(context);
        mapSettingsController.init(this.context);
        MapInteractionController interaction = this.mapInteractionController;
        // A zero nudge delay is set each time a context is attached.
        interaction.nudgeDelay = 0L;
        // Restores interactive mode from the key that restoreState2 writes. If the key is missing,
        // the current interaction state is left as it is.
        if (inState != null && inState.containsKey("INTERACTIVE_MODE")) {
            if (inState.getBoolean("INTERACTIVE_MODE")) {
                interaction.enterInteractive();
            } else {
                interaction.resetInteraction();
            }
        }
        // The presence of this key, written by restoreState2, marks a recreated screen; its value is
        // not read.
        if (inState != null && inState.containsKey("isResumedMapScreen")) {
            renderPriority = RouteDisplay.ZoomThreshold.IGNORE;
        }
    }

    public final void initControllers(CurrentRouteTask currentRouteTask, CurrentPositionTask currentPositionTask) {
        // The popup panel is built from the current model and context, so both setMapScreenModel
        // and attachContext must have run first.
        initMapScreenControllers2(currentRouteTask, currentPositionTask,
                host.createPanelView(mapScreenModel, mapInteractionController, context));
    }

    public final void initMapScreenControllers2(CurrentRouteTask currentRouteTask, CurrentPositionTask currentPositionTask, MapContextPopup contextPopup) {
        // zoom buttons
        if (mapScreenModel != null) {
            mapScreenModel.addModelCallback(MapContextKey.ZOOM_LISTENER, getZoomListener());
        } else {
            throw new IllegalStateException("mMapScreenModel can not be null when calling initMapScreenControllers()!\nare you sure you called onCreateViewBase()?");
        }

        // For each unit setting key, the popup first receives the current value through
        // onSettingChanged and is then registered for later changes, so it starts with the right
        // units. Release removes the same keys.
        if (settings != null) {
            MapContextPopupController unitsController = (MapContextPopupController) mapContextController;
            List<String> settingsKeys = MapContextPopupController.unitSettingKeys;
            Objects.requireNonNull(settingsKeys, "null settingsKeys List");
            if (unitsController.settings != null && !settingsKeys.isEmpty()) {
                for (String key : settingsKeys) {
                    unitsController.onSettingChanged(unitsController.settings, key);
                    unitsController.settings.addListener(unitsController, key);
                }
            }
        }
        Model<MapContextKey> popupModel = mapScreenModel;
        mapContextController.popupModel = popupModel;
        if (popupModel != null) {
            // Registers the popup's close listener so that view open and close events reach it.
            // Release removes the same callback.
            popupModel.addModelCallback(MapContextKey.MAP_CONTEXT_POPUP_VISIBILITY_LISTENER, mapContextController.closeListener);
        }

        // The popup listens to the task passed in here. Release removes it from the task passed
        // there, so both calls need the same task.
        currentPositionTask.addSnapshotListener(mapContextController);

        contextPopupDirectives = contextPopup;

        // context popup and route
        // listen on taps on the map (shows map context popup)
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "setMapCtxElementSelectionListener(), listener: " + contextPopup;
        }
        // The popup panel becomes the popup's setup handler, and its directives become visible to
        // the directive menus.
        mapContextController.setupHandler = contextPopup;
        registerDirectiveAdapter(contextPopupDirectives);

        MapViewHolder mapRenderer = mapContext.mapSession;
        ((MapInputControl) mapRenderer.getGestureHandler()).addMapItemSelectionListener2(mapContextController);

        mapRenderer.getMapController().addOverlayListener(mapContextController);

        // map interactions
        JunctionsViewController jvc = (JunctionsViewController) mapRenderer.getVisibilityCallbacks();
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // Registers this screen for junction view visibility so junctionsViewStates stays current.
        // The task is posted with this screen as its token, so release can remove it with
        // removeCallbacks(this).
        jvc.visibilityListeners.add(this);

        jvc.junctionsViewState.post(new JunctionsViewStateTask(jvc, this), this);

        // The popup gets the route task, this map as its camera, a focus listener on the route
        // layer's mode, and a position task of its own, which release frees.
        mapContextController.routeTask = currentRouteTask;
        mapContextController.cameraController = mapContext;
        TaskContext taskContext = host.getTaskContext();
        MapContextPopupController popup = (MapContextPopupController) mapContextController;
        popup.cameraController.getRouteLayer().getMapController().addModeListener(popup.focusListener);
        popup.currentPositionTask = taskContext.newTask(CurrentPositionTask.class);
        PreferenceStore systemSettings = popup.settings;
        RoutingPreference onboardOnly = RoutingPreference.ONBOARD_ONLY;
        // ETA and parking tasks are created only when the routing preference is not ONBOARD_ONLY
        // and at least one of the ETA-in-popup or on-street-parking settings is on. For example,
        // online routing with ETA on creates all three; onboard-only routing creates none.
        if ((RoutingPreference) NavUtils.getEnumSetting(systemSettings, "com.obsatro.navui.setting.feature.plan.use.online.routing", onboardOnly) != onboardOnly
                && (systemSettings.getBoolean("com.obsatro.navui.setting.search.show_eta_in_map_context_popup", false)
                || systemSettings.getBoolean("com.obsatro.navui.setting.search.on_street_parking", false))) {
            popup.locationSearchTask = taskContext.newTask(LocationSearchTask.class);
            popup.routePlanningTask = taskContext.newTask(RoutePlanningTask.class);
            RoutePlanningController calculator = new RoutePlanningController(popup.routePlanningTask, popup.routeTask,
                    popup.currentPositionTask, popup.locationSearchTask, popup.settings, popup.appKit.getSystemPort());
            // The calculator is wrapped so that release can run it through peek and then replace
            // it with Maybe.NOTHING.
            Maybe<RoutePlanningController> etaHolder = Maybe.of(calculator);
            popup.pendingController = etaHolder;
            etaHolder.peek(new EtaCalculatorBinder(popup));
        }

        MapInteractionController interaction = this.mapInteractionController;
        SigDefaultMap defaultMap = mapContext;
        // The interaction controller must be empty: no listeners and no map. Release clears both,
        // so init after release passes, but a second init without a release throws.
        if (!interaction.interactionListeners.isEmpty() || interaction.mapView != null) {
            throw new IllegalStateException(new StringBuilder("reset() was not called prior to this call - [listener count:")
                    .append(interaction.interactionListeners).append(", mDefaultMap: ").append(interaction.mapView).toString());
        }
        interaction.mapView = defaultMap;
        MapInputControl gestureHandler = (MapInputControl) defaultMap.mapSession.getGestureHandler();
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "setMapGestureDelegate(), delegate: " + interaction;
        }
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // The interaction controller becomes the gesture delegate and also receives map item
        // selections.
        gestureHandler.listener = interaction;
        gestureHandler.addMapItemSelectionListener2(interaction);
        mapInteractionController.interactionListeners.add(this);
        mapInteractionController.interactionListeners.add(mapContextController);
        // The popup follows its nudge (released with the other listeners in releaseMapScreenControllers).
        mapInteractionController.mapListeners.add(mapContextController);
        mapInteractionController.stateListeners.add(this);
        onStateChanged(mapInteractionController.isInteractive(), false);
        mapInteractionController.addStateListener(mapContextController);

        MapScaleView scaleView = this.mapSettingsController;
        MapController mapController = mapContext.mapSession.getMapController();
        if (host == null) {
            throw new IllegalArgumentException("null SigAppContext");
        }
        // If an earlier initialization registered the scale view, its old store and position task
        // are unhooked before both are replaced, so listeners are not registered twice.
        if (scaleSettingsRegistered) {
            PreferenceStore oldSettings = scaleView.settings;
            if (oldSettings != null) {
                oldSettings.removeListener(scaleView, "com.obsatro.navui.setting.Distance");
                scaleView.settings.removeListener(scaleView, "com.obsatro.navui.setting.SpeedOverride");
                scaleView.settings.removeListener(scaleView, "com.obsatro.navui.setting.DebugShowAbsoluteScale");
            }
        }
        if (scalePositionRegistered) {
            CurrentPositionTask oldPositionTask = scaleView.positionTask;
            if (oldPositionTask != null) {
                oldPositionTask.removeSnapshotListener(scaleView);
            }
        }
        scaleView.settings = host.getSystemPort().getSettings("com.obsatro.navui.settings");
        scaleView.positionTask = host.getTaskContext().newTask(CurrentPositionTask.class);
        // Density scaling defaults to 1.0 when unset, and the distance format follows the source
        // kind of the last known position.
        scaleView.scaleFactor = scaleView.settings.getFloat("com.obsatro.navui.setting.feature.density.scaling.factor", 1.0F);
        (scaleView.distanceFormat = new DistanceSpeedSettings(scaleView.settings))
                .withSource(scaleView.positionTask.getLastPosition().getSourceKind());
        scaleView.showAbsoluteScale = scaleView.settings.getBoolean("com.obsatro.navui.setting.DebugShowAbsoluteScale", false);
        // Units and scale are computed before the listeners are added, so the first value does not
        // depend on a change event.
        scaleView.updateUnits();
        scaleView.updateScale();
        scaleView.settings.addListener(scaleView, "com.obsatro.navui.setting.Distance");
        scaleView.settings.addListener(scaleView, "com.obsatro.navui.setting.SpeedOverride");
        scaleView.settings.addListener(scaleView, "com.obsatro.navui.setting.DebugShowAbsoluteScale");
        scaleView.positionTask.addSnapshotListener(scaleView);
        // Both flags are set only after every registration above, matching what release removes.
        scaleSettingsRegistered = true;
        scalePositionRegistered = true;
        mapController.addVisibilityListener(scaleView);
        // The scale is computed again now that the map visibility listener is in place.
        scaleView.updateScale();

        // Tracked in lifecycleTasks, so it lives until the last step of
        // releaseMapScreenControllers.
        lifecycleTasks.track(new MapScaleController(host.getSystemPort().getSettings("com.obsatro.navui.settings"),
            mapContext.mapSession.getMapController(), mapSettingsController,
            this, mapInteractionController, mapRenderer.getGestureHandler(),
            host.getSystemPort().getGlobalSettings()));

        // Replays a range update that came before the task context was ready, now that the popup
        // and map are wired.
        pendingAction.run();
        // isStreetNamesFlagSet is true here and fromUI is true, so the visible state is always
        // applied, even when it matches the current one.
        setMapVisible(isStreetNamesFlagSet(), true);

        // Set last, so pushMapContextItem accepts selections only after every listener is in
        // place.
        controllersInitialized = true;
    }

    public final void initMapScreenControllersWithVehicle(CurrentRouteTask currentRouteTask,
                                                     CurrentPositionTask currentPositionTask,
                                                     VehicleProfileTask vehicleProfileTask,
                                                     WeatherFeedTask weatherFeedTask){
        // The panel is built before the null-model check, so the exception below comes after
        // createPanelView has already been called.
        MapContextPopup contextPopup = host.createPanelView(mapScreenModel,
                mapInteractionController, context);
        if (mapScreenModel == null) {
            throw new IllegalStateException("mMapScreenModel can not be null when calling initMapScreenControllers()!\nare you sure you called onCreateViewBase()?");
        }
        // A null weather task keeps the value set earlier, while the vehicle profile task is
        // always overwritten, even with null.
        if (weatherFeedTask != null) {
            mapContextController.weatherFeedTask = weatherFeedTask;
        }
        mapContextController.vehicleProfileTask = vehicleProfileTask;
        initMapScreenControllers2(currentRouteTask, currentPositionTask, contextPopup);
    }

    /**
     * Checks if interactive mode currently is on/off
     * @return true if interactive mode is on, false otherwise
     */
    public final boolean isInteractiveMode(){
        return mapInteractionController.isInteractive();
    }

    /**
     * Invoked when the map scale data changes
     * @param data scale controller data
     */
    @Override
    public void onScaleUpdated(LocationKey data) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onMapScaleViewDataChange(" + data + ")";
        }
        // Without a model the update is dropped. A null value hides the scale view (GONE).
        if (mapScreenModel != null) {
            if (data != null) {
                // The rounded latitude becomes the scale text, name the unit and the truncated
                // longitude the bar length. For example, 249.6 and 87.9 give "250" and 87.
                mapScreenModel.putString(MapContextKey.MAP_SCALE_VALUE, String.valueOf(Math.round(data.latitude)));
                mapScreenModel.putString(MapContextKey.MAP_SCALE_UNIT, data.name);
                mapScreenModel.putInt(MapContextKey.MAP_SCALE_INDICATOR_LENGTH, (int) data.longitude);
                mapScreenModel.putEnum(MapContextKey.MAP_SCALE_VIEW_VISIBILITY, Visibility2.VISIBLE);
            } else {
                mapScreenModel.putEnum(MapContextKey.MAP_SCALE_VIEW_VISIBILITY, Visibility2.GONE);
            }
        }
    }

    public final boolean isPopupOpen() {
        // True when either the synthetic or the realistic junction view is in any state other than
        // HIDDEN.
        return isJunctionsViewActive(ViewType.SYNTHETIC_VIEW) || isJunctionsViewActive(ViewType.REALISTIC_VIEW);
    }

    /**
     * Hides the MLG popup, leaves interactive mode and closes the map context popup.
     */
    @Override
    public void onAction() {
        if (isPopupOpen()) {
            hideCurrentMlg();
        }
        // Steps run in order: hide the MLG, leave interactive mode, close the popup, then move the
        // camera back to its default.
        if (mapInteractionController.isInteractive()) {
            mapInteractionController.resetInteraction();
        }
        mapContextController.close(true);
        mapContext.cameraController.applyDefaultCamera();
    }


    /**
     * Check if an MLG popup is open.
     * Closes the MLG popup.
     * Returns true if there was an MLG popup open.
     */
    @Override
    public boolean isActive() {
        boolean wasActive;
        // Hiding is a side effect of this check, so calling it twice returns false the second
        // time.
        if (isPopupOpen()) {
            hideCurrentMlg();
            wasActive = true;
        } else {
            wasActive = false;
        }
        return wasActive;
    }

    public final boolean isJunctionsViewActive(ViewType mlgViewType) {
        VisibilityState state = junctionsViewStates.get(mlgViewType);
        // A type with no entry counts as HIDDEN. For example, a view type never reported returns
        // false.
        return (state != null ? state : VisibilityState.HIDDEN) != VisibilityState.HIDDEN;
    }

    /**
     * Lets the map context popup wait for observable actions and watches route saving.
     */
    @Override
    public void detachActionHost(ActionHost action) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onAutoAction(), action: " + action;
        }
        BaseContextPopupController popupController = mapContextController;
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "setWaitForActionComplete(), action: " + action;
        }
        // An observable action makes the popup wait and sends its completion to onComplete here.
        // An action that is also a SaveRouteAction gets both listeners.
        if (action instanceof ObservableAction) {
            popupController.awaitingAction = true;
            ((ObservableAction) action).setListener(this);
        }
        if (action instanceof SaveRouteAction) {
            ((SaveRouteAction) action).setListener(saveRouteListener = new SaveRouteListener());
        }
    }

    public void setMapScreenModel(Model<MapContextKey> mapScreenModel) {
        // Only non-null models are accepted; both init methods depend on this.
        if (mapScreenModel != null) {
            this.mapScreenModel = mapScreenModel;
        } else {
            throw new IllegalArgumentException("mapScreenModel can not be null when passed to onCreateViewBase()");
        }
    }

    @Override
    public void onCreateDirectives2(Menu mapDirectiveMenu) {
        // Does nothing before initialization, after release, or when the menu has no items.
        if (contextPopupDirectives != null) {
            if (mapDirectiveMenu.isEmpty()) {
                return;
            }
            // Category keys are looked up by their localized titles, so the resource strings must
            // match the keys in the host's option map.
            Map<CharSequence, Menu.MenuKey> categories = host.getOptions().getMap();
            List<Menu.MenuKey> moreOptionsKeyList = NavTextUtils.wrapInList(
                    categories.get(context.getResources().getString(R.string.navui_more_options))
            );

            // Drive and plan share the drive listener, and start-route-from-here and
            // skip-previous-stops share the remove-via listener.
            mapDirectiveMenu.getItemAt(R.id.navui_directive_map_ctx_drive_id)
                    .setListener(contextPopupDirectives.driveListener);
            mapDirectiveMenu.getItemAt(R.id.navui_directive_map_ctx_plan_id)
                    .setListener(contextPopupDirectives.driveListener);
            mapDirectiveMenu.getItemAt(R.id.navui_directive_skip_waypoint_id)
                    .setListener(contextPopupDirectives.skipViaListener);
            mapDirectiveMenu.getItemAt(R.id.navui_directive_start_route_from_here_id)
                    .setListener(contextPopupDirectives.removeViaListener);
            mapDirectiveMenu.getItemAt(R.id.navui_directive_skip_previous_stops_id)
                    .setListener(contextPopupDirectives.removeViaListener);

            //*************************************************
            //MAP CONTEXT DIRECTIVE : ADD WAYPOINT
            //*************************************************
            Resources res = context.getResources();
            List<Menu.MenuKey> modifyRouteList = NavTextUtils
                    .wrapInList(categories.get(res.getString(R.string.navui_category_modify_route)));
            // Keyed items are added under the modify-route or more-options category found above,
            // with the given position number.
            mapDirectiveMenu.addKeyedItem(MenuItem.ItemRole.PRIMARY,
                    R.id.navui_directive_add_waypoint_id, 1, modifyRouteList).setSummary(res.getString(R.string.navui_add_waypoint))
                    .setSubtitle(res.getString(R.string.navui_address_option_add_stop))
                    .setTitle(res.getString(R.string.navui_address_option_add_stop_short))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context, R.attr.navui_mapContextPopupAddToRouteIcon))
                    .setListener(contextPopupDirectives.addWayPointListener).setSubtitleRes(1)
                    .setIndex(272041024);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : SET_DEPARTUREPOINT_ID
            //*************************************************
            mapDirectiveMenu.addKeyedItem(MenuItem.ItemRole.NONE,
                    R.id.navui_directive_set_departure_point_id, 2, modifyRouteList)
                    .setSummary(res
                            .getString(R.string.navui_start_from_here))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupSetDeparturePointIcon))
                    .setIndex(1345782848)
                    .setSubtitleRes(4194304)
                    .setAction(host.resolveItem(SetDeparturePointAction.uri));
            //*************************************************
            //MAP CONTEXT DIRECTIVE : RENAME_LOCATION_ID
            //*************************************************
            mapDirectiveMenu
                    .getItem(MenuItem.ItemRole.NONE, R.id.navui_directive_rename_place_id)
                    .setSummary(res.getString(R.string.navui_rename_favorite_place))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupEditLocationIcon))
                    .setAction(host.resolveItem(Uri.parse("action://StartRename")))
                    .setIndex(1073807360);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : SET_HOME_ID
            //*************************************************
            // Add new place, set home, set work, set destination and update are the location
            // selection's items: off here, each enabled by the screen that selects a location for
            // its verb (LocationSelectionPopupScreen, SearchScreenImpl), as the preview keeps them off.
            mapDirectiveMenu.getItemAt(R.id.navui_directive_add_new_place_id).setEnabled(false);
            mapDirectiveMenu
                    .getItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_set_home_id)
                    .setSummary(res.getString(R.string.navui_set_home_location))
                    .setContentDescription(res.getString(R.string.navui_set_location_short))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupSetHomeIcon))
                    .setIndex(2097216).setEnabled(false);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : SET_WORK_ID
            //*************************************************
            mapDirectiveMenu
                    .getItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_set_work_id)
                    .setSummary(res.getString(R.string.navui_set_work_location))
                    .setContentDescription(res.getString(R.string.navui_set_location_short))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupSetWorkIcon))
                    .setIndex(2097216).setEnabled(false);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : SET_PLAN_THRILL_ROUTE_ID
            //*************************************************
            mapDirectiveMenu
                    .getItem(MenuItem.ItemRole.PRIMARY,
                            R.id.navui_directive_set_plan_thrill_destination_id)
                    .setSummary(res
                            .getString(R.string.navui_set_destination))
                    .setContentDescription(res.getString(R.string.navui_set_location_short))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupSetPlanThrillDestinationIcon))
                    .setIndex(2097216).setEnabled(false);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : SEARCH NEAR POINT ON MAP
            //*************************************************
            mapDirectiveMenu
                    .addKeyedItem(MenuItem.ItemRole.NONE,
                            R.id.navui_directive_search_near_point_on_map_id, 1,
                            moreOptionsKeyList).setSummary(res
                    .getString(R.string.navui_search_near_here))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupSearchNearPointOnMapIcon))
                    .setListener(contextPopupDirectives.navigateHereListener)
                    .setIndex(35652672);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : UPDATE
            //*************************************************
            mapDirectiveMenu
                    .getItem(MenuItem.ItemRole.PRIMARY, R.id.navui_directive_update_id)
                    .setSummary(
                            context.getResources()
                                    .getString(R.string.navui_update_address))
                    .setContentDescription(res.getString(R.string.navui_update_address_short))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupAddToMyPlacesIcon))
                    .setIndex(2097216).setEnabled(false);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : ADD_TO_FAVORITES_ID
            //*************************************************
            mapDirectiveMenu.getItemAt(R.id.navui_directive_add_to_my_places_id)
                    .setListener(contextPopupDirectives.addFavoriteListener);
            mapDirectiveMenu.getItemAt(R.id.navui_directive_search_near_destination)
                    .setListener(contextPopupDirectives.searchNearDestinationListener);
            //REPORT SPEED CAMERA
            mapDirectiveMenu
                    .getItem(MenuItem.ItemRole.NONE,
                            R.id.navui_directive_report_speed_camera_id)
                    .setSummary(res.getString(R.string.navui_report_speedcam))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupReportSpeedCameraIcon))
                    .setIndex(4194304)
                    .setListener(contextPopupDirectives.reportSpeedCameraListener);
            //*************************************************
            //REPORT RISK ZONE
            //*************************************************
            mapDirectiveMenu
                    .getItem(MenuItem.ItemRole.NONE,
                            R.id.navui_directive_report_risk_zone_id)
                    .setSummary(res.getString(R.string.navui_report_riskzone))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupReportRiskZoneIcon))
                    .setIndex(4194304)
                    .setListener(contextPopupDirectives.reportRiskZoneListener);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : MORE_INFO_ID
            //*************************************************
            mapDirectiveMenu
                    .addKeyedItem(MenuItem.ItemRole.NONE,
                            R.id.navui_directive_more_information_id, 2, moreOptionsKeyList)
                    .setSummary(
                            res.getString(R.string.navui_more_information))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupMoreInformationIcon))
                    .setIndex(2098176)
                    .setListener(contextPopupDirectives.moreInformationListener);
            //*************************************************
            //MAP CONTEXT DIRECTIVE : AVOID TRAFFIC SEGMENT
            //*************************************************
            mapDirectiveMenu
                    .getItem(MenuItem.ItemRole.NONE,
                            R.id.navui_directive_avoid_traffic_incident_id)
                    .setSummary(
                            context.getResources().getString(R.string.navui_avoid_short))
                    .setIconRes(
                            NavUtils.resolveAttrResourceId(context,
                                    R.attr.navui_mapContextPopupAvoidPartOfRouteIcon))
                    .setSubtitleRes(2097153)
                    .setIndex(8388608)
                    .setListener(contextPopupDirectives.avoidTrafficSegmentListener);
            // The parking search item is added only when on-street parking search is enabled in
            // the settings.
            if (settings.getBoolean("com.obsatro.navui.setting.search.on_street_parking", false)) {
                //*************************************************
                //SEARCH FOR ON STREET PARKING
                //*************************************************
                mapDirectiveMenu
                        .addKeyedItem(MenuItem.ItemRole.NONE, R.id.navui_directive_search_for_parking, 1, moreOptionsKeyList)
                        .setSummary(context.getResources().getString(R.string.navui_on_street_parking_search_near_here))
                        .setIconRes(NavUtils.resolveAttrResourceId(context, R.attr.navui_mapContextPopupImageSearchParking))
                        .setIndex(272043584)
                        .setListener(contextPopupDirectives.navigateHereAltListener);
            }
            // A new RecordingEventListener is added on every call that gets this far.
            mapDirectiveMenu.addChangeListener(new RecordingEventListener(this));
        }
    }

    public void clearContext() {
        // After this, getStorage throws until attachContext sets a context again.
        this.context = null;
    }

    /**
     * Undoes initMapScreenControllers2 step by step. It must follow an initialization:
     * contextPopupDirectives and mapScreenModel are used without null checks.
     */
    public final void releaseMapScreenControllers(CurrentPositionTask currentPositionTask) {

        MapViewHolder mapRenderer = mapContext.mapSession;
        ((MapInputControl) mapRenderer.getGestureHandler()).removeMapItemSelectionListener2(mapContextController);
        mapRenderer.getMapController().removeOverlayListener(mapContextController);

        // map interactions
        JunctionsViewController jvc = (JunctionsViewController) mapRenderer.getVisibilityCallbacks();
        if (DebugFlags.DEBUG_UI) {
            WelneNixMapper.assertClientThread();
        }
        // Removes the JunctionsViewStateTask posted during initialization, using this screen as
        // the token.
        jvc.junctionsViewState.removeCallbacks(this);
        jvc.visibilityListeners.remove(this);

        mapRenderer.getMapController().showLoading();
        mapSettingsController.listeners.remove(this);

        // context popup
        mapContextController.setupHandler = null;
        MapContextPopupController popup = (MapContextPopupController) mapContextController;
        popup.cameraController.getRouteLayer().getMapController().removeModeListener(popup.focusListener);
        // A pending ETA calculator, if any, is executed once and then dropped.
        popup.pendingController.peek(RoutePlanningController::execute);
        popup.pendingController = Maybe.NOTHING;
        // The popup's own position, planning and search tasks are released and nulled, each only
        // if present.
        Releasable positionTask = popup.currentPositionTask;
        if (positionTask != null) {
            positionTask.release();
            popup.currentPositionTask = null;
        }
        Releasable planningTask = popup.routePlanningTask;
        if (planningTask != null) {
            planningTask.release();
            popup.routePlanningTask = null;
        }
        Releasable searchTask = popup.locationSearchTask;
        if (searchTask != null) {
            searchTask.release();
            popup.locationSearchTask = null;
        }
        // Only this call is null-checked; it should get the same task that was passed to
        // initialization.
        if (currentPositionTask != null) {
            currentPositionTask.removeSnapshotListener(mapContextController);
        }
        mapScreenModel.removeModelCallback(MapContextKey.ZOOM_LISTENER, getZoomListener());
        mapInteractionController.stateListeners.remove(this);
        mapInteractionController.stateListeners.remove(mapContextController);

        BaseContextPopupController popupController = mapContextController;
        // Closing before the callbacks are removed lets the close still reach the popup's model.
        popupController.close(false);
        Model<MapContextKey> popupModel = popupController.popupModel;
        if (popupModel != null) {
            popupModel.removeModelCallback(MapContextKey.MAP_CONTEXT_POPUP_VISIBILITY_LISTENER, popupController.closeListener);
        }
        popupController.routeTask = null;
        popupController.vehicleProfileTask = null;
        popupController.weatherFeedTask = null;
        popupController.pendingPopupSetup = null;
        MapElement pendingElement = popupController.currentPopup;
        if (pendingElement != null) {
            pendingElement.release();
            popupController.currentPopup = null;
        }
        // Removes the same unit keys that initialization registered.
        if (((MapContextPopupController) popupController).settings != null) {
            MapContextPopupController unitsController = (MapContextPopupController) popupController;
            List<String> settingsKeys = MapContextPopupController.unitSettingKeys;
            Objects.requireNonNull(settingsKeys, "null settingsKeys List");
            if (unitsController.settings != null && !settingsKeys.isEmpty()) {
                for (String key : settingsKeys) {
                    unitsController.settings.removeListener(unitsController, key);
                }
            }
        }
        popupController.setupHandler = null;

        MapInteractionController interaction = this.mapInteractionController;
        // The nudge is cancelled and the reset task unscheduled, so no delayed interaction work
        // runs after release.
        interaction.cancelNudge();
        interaction.scheduleResetTask(false);
        interaction.handler.removeCallbacks(interaction.resetTask);
        SigDefaultMap interactionMap = interaction.mapView;
        if (interactionMap != null) {
            ((MapInputControl) interactionMap.mapSession.getGestureHandler()).removeMapItemSelectionListener2(interaction);
        }
        // Clearing every list and the map view lets the guard in the next initialization pass.
        interaction.interactionListeners.clear();
        interaction.stateListeners.clear();
        interaction.mapListeners.clear();
        interaction.mapView = null;

        MapScaleView scaleView = this.mapSettingsController;
        MapController mapController = mapContext.mapSession.getMapController();
        mapController.removeVisibilityListener(scaleView);
        scaleView.listeners.clear();
        // Setting listeners are removed only if registered. The scale position task is always
        // released when present, and both flags end false either way.
        if (scaleSettingsRegistered) {
            scaleView.settings.removeListener(scaleView, "com.obsatro.navui.setting.Distance");
            scaleView.settings.removeListener(scaleView, "com.obsatro.navui.setting.SpeedOverride");
            scaleView.settings.removeListener(scaleView, "com.obsatro.navui.setting.DebugShowAbsoluteScale");
        }
        CurrentPositionTask scalePositionTask = scaleView.positionTask;
        if (scalePositionTask != null) {
            if (scalePositionRegistered) {
                scalePositionTask.removeSnapshotListener(scaleView);
            }
            scaleView.positionTask.release();
            scaleView.positionTask = null;
        }
        scaleSettingsRegistered = false;
        scalePositionRegistered = false;

        unregisterDirectiveAdapter(contextPopupDirectives);
        MapContextPopup directives = contextPopupDirectives;
        // The directive object is released on the main handler, while its five tasks are released
        // and nulled at once.
        mainHandler.post(new DirectivesReleaseTask(directives));
        directives.currentRouteTask.release();
        directives.currentRouteTask = null;
        directives.belleRioTask.release();
        directives.belleRioTask = null;
        directives.routePlanningTask.release();
        directives.routePlanningTask = null;
        directives.proposedRoutePlanningTask.release();
        directives.proposedRoutePlanningTask = null;
        directives.updateRouteTask.release();
        directives.updateRouteTask = null;
        directives.model.removeModelCallback(MapContextKey.MAP_CONTEXT_POPUP_CLICK_LISTENER, directives);
        contextPopupDirectives = null;
        this.controllersInitialized = false;
        lifecycleTasks.release();
    }


    /** Always visible. */
    @Override
    public boolean isStreetNamesFlagSet() {
        return true;
    }

    /**
     * Set the visibility for the View that displays the map street names, POIs, etc.
     * @param visible {@code true} if the application is visible, {@code false} otherwise.
     * @param fromUI true when the visibility is set by the UI, false otherwise
     */
    public final void setMapVisible(final boolean visible, final boolean fromUI) {
        // Acts only when forced from the UI or when visibility actually changes. For example, true
        // with fromUI false while already in the foreground does nothing.
        if (fromUI || visible != isForeground) {
            isForeground = visible;
            mapContextController.popupAllowed = visible;
            setStreetNamesVisible(visible);
            setBackgroundMode(!isForeground);
            if (!isForeground) {
                // Moving to the background also closes any open popup.
                mapContextController.close(false);
            }
        }
    }

    /**
     * Called when the application transfers to the background.
     */
    @Override
    public void clear2() {
        setObscured(true);
    }

    /**
     * This gets called when the user is leaving the screen.
     */
    @Override
    public void onPauseScreen() {
        // Background capping and removal of both setting listeners mirror getStorage; the
        // superclass runs last.
        applyMapCapping(ViewCapability.BACKGROUND_ON);
        settings.removeListener(nightModeListener, "com.obsatro.navui.setting.CurrentNightMode");
        settings.removeListener(zoomButtonsListener, "com.obsatro.navui.setting.feature.display.ShowZoomButtons");
        super.onPauseScreen();
    }

    public final void updateJunctionsLayer(boolean useSynth) {
        // With the Alg setting off (it defaults to on), the junctions layer is not touched. With
        // it on, the layer follows useSynth; for example, false turns it off.
        if (mapContext != null && mapContext.settings.getBoolean("com.obsatro.navui.setting.Alg", true)) {
            boolean value = true;
            if (!useSynth || !mapContext.settings.getBoolean("com.obsatro.navui.setting.Alg", true)) {
                value = false;
            }
            mapContext.updateAllVisualStates2(MapLayer.JUNCTIONS_VIEW, value);
        }
    }

    public void restoreLayerState() {
        // Writes the captured state back in non-primary modes only, matching saveLayerState.
        if (getScreenMode() != ScreenMode.PRIMARY) {
            TrafficFlowSource layerController = mapContext.mapSession.getTrafficFlow();
            for (MapLayer layer : EnumSet.noneOf(MapLayer.class)) {
                LayerSettings layers = savedLayers;
                boolean visible = ((VisibilityMap) ((MapLayerController) layerController).getVisualState()).isEnabled(layer);
                ((VisibilityMap) layers).setEnabled(layer, visible);
            }
            ((MapLayerController) layerController).setVisualState2(savedLayers);
        }
        // Removes the popup that saveLayerState added to the map listeners.
        mapInteractionController.mapListeners.remove(mapContextController);
    }

    @Override
    @Deprecated
    public void restoreState2(Bundle outState) {
        // Both keys are read back by attachContext when the screen is recreated.
        outState.putBoolean("isResumedMapScreen", true);
        outState.putBoolean("INTERACTIVE_MODE", mapInteractionController.isInteractive());
    }

    public void saveLayerState() {
        // The popup joins the map listeners in every mode; restoreLayerState removes it again.
        mapInteractionController.mapListeners.add(mapContextController);
        if (getScreenMode() != ScreenMode.PRIMARY) {
            MapLayerController layerController = (MapLayerController) mapContext.mapSession.getTrafficFlow();
            // The live state is kept for restoreLayerState, while changes go to a copy.
            savedLayers = layerController.getVisualState();
            LayerSettings visualState = layerController.copyVisualState();
            // For example, in SECONDARY mode the copy has JUNCTIONS_VIEW and POIS switched off.
            for (MapLayer layer : computeVisibleLayers()) {
                ((VisibilityMap) visualState).setEnabled(layer, false);
            }
            // Layers from defaultLayers take their saved visibility back, overriding the loop
            // above.
            for (MapLayer layer : defaultLayers()) {
                boolean visible = ((VisibilityMap) savedLayers).isEnabled(layer);
                ((VisibilityMap) visualState).setEnabled(layer, visible);
            }
            for (MapLayer layer : EnumSet.noneOf(MapLayer.class)) {
                ((VisibilityMap) visualState).setEnabled(layer, true);
            }
            layerController.setVisualState2(visualState);
        }
    }

    public void setMapStyle(PopupFlags flags) {
        // Locked mode keeps the current popup flags.
        if (!lockedMapMode) {
            ((MapContextPopupController) mapContextController).flags = flags;
        }
    }


    public class SaveRouteListener implements ObservableAction.Listener {

        @Override
        public void onComplete(ActionHost action) {
            // Only a SaveRouteAction that reports not saved shows the failure message and, when
            // logging is on, records the failed-save event. context must still be set at that
            // time.
            if (action instanceof SaveRouteAction && !((SaveRouteAction) action).isSaved()) {
                String message = context.getResources().getString(R.string.navui_unable_add_route);

                host
                    .getSystemPort()
                    .getService(SuggestionController.class)
                    .getSnapshot()
                    .setMessage(message)
                    .setCancelable(true)
                    .build()
                    .show();

                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.MY_ROUTES_SAVE_FAILED_NOTIFICATION);
                }
            }
            // Cleared after every completion, saved or not.
            saveRouteListener = null;
        }
    }

    /**
     * Adds the context for the MapItem that the user just selected.
     * @param type of the element
     * @param location coordinate
     */
    public void showMapContextItem(final MapElement.MapElementType type, final Location2 location) {
        pushMapContextItem(new MapElement(type, location, mapContext));
    }

    /**
     * Adds the context for the MapItem that the user just selected.
     * @param item {@link MapElement} to use to parse the context from
     */
    public final void pushMapContextItem(final MapElement item) {
        // Wraps the single element in a list for the popup's selection handler. Before
        // initialization, or after release, the item is dropped.
        ArrayList<MapElement> mapItemList = new ArrayList<MapElement>(1);
        mapItemList.add(item);
        if (controllersInitialized) {
            mapContextController.onMapElementsSelected(mapItemList);
        }
    }

    public final void updateNightMode() {
        if (mapScreenModel != null) {
            // Night mode defaults to off when unset; without a model nothing is written.
            boolean isNightModeOn = settings.getBoolean("com.obsatro.navui.setting.CurrentNightMode", false);
            mapScreenModel.putBoolean(MapContextKey.NIGHT_MODE, isNightModeOn);
        }
    }

    public final void updateZoomButtonsVisibility() {
        if (mapScreenModel != null) {
            // Zoom buttons default to hidden when unset; without a model nothing is written.
            final boolean showZoomButtons = settings.getBoolean("com.obsatro.navui.setting.feature.display.ShowZoomButtons", false);
            mapScreenModel.putBoolean(MapContextKey.ZOOM_BUTTONS_VISIBLE, showZoomButtons);
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        // The popup gets the context before the null check below, so a null context is passed on
        // before the exception.
        mapContextController.setContext(this.context);
        MapInteractionController interaction = this.mapInteractionController;
        Context currentContext = this.context;
        if (currentContext == null) {
            throw new IllegalArgumentException("null Context");
        }
        interaction.context = currentContext;
        mapSettingsController.init(this.context);
        // A screen that resumes in interactive mode schedules the interaction reset.
        if (mapInteractionController.isInteractive()) {
            mapInteractionController.scheduleResetTask(true);
        }
        applyMapCapping(ViewCapability.BACKGROUND_NO_CAP);
        settings.addListener(nightModeListener, "com.obsatro.navui.setting.CurrentNightMode");
        settings.addListener(zoomButtonsListener, "com.obsatro.navui.setting.feature.display.ShowZoomButtons");
        // Both values are pushed once here, so the model matches the settings without waiting for
        // a change.
        updateNightMode();
        updateZoomButtonsVisibility();
    }

    @Override
    public void markTaskContextReady() {
        // The flag is set before the replay, so the queued onRangeChanged call applies its range
        // instead of queueing again.
        isTaskContextReady = true;
        pendingAction.run();
    }

    /**
     * Orders the add waypoint, drive and plan items: add waypoint (shown only with a route) comes
     * before drive and plan, so it is the popup's button with a route and drive without one.
     */
    @Override
    public void onUpdateDirectives2(Menu directiveMenu) {
        super.onUpdateDirectives2(directiveMenu);

        MenuItem addWayPoint = directiveMenu.getItemAt(R.id.navui_directive_add_waypoint_id);
        // Each item is checked for null, since the menu may not contain it; drive and plan share
        // order 1.
        if (addWayPoint != null) {
            addWayPoint.setOrder(0);
        }

        MenuItem driveItem = directiveMenu.getItemAt(R.id.navui_directive_map_ctx_drive_id);
        if (driveItem != null) {
            driveItem.setOrder(1);
        }

        MenuItem planItem = directiveMenu.getItemAt(R.id.navui_directive_map_ctx_plan_id);
        if (planItem != null) {
            planItem.setOrder(1);
        }
    }

    public boolean isPrimaryMode() {
        return getScreenMode() == ScreenMode.PRIMARY;
    }

    /**
     * Indicates which screen mode the controller uses.
     * To be implemented by the subclasses.
     * @return screen mode used
     */
    public abstract ScreenMode getScreenMode();

    @Override
    public void onComplete(ActionHost action) {
        // Only observable actions are forwarded, matching the ones detachActionHost made the popup
        // wait for.
        if (action instanceof ObservableAction) {
            mapContextController.onComplete(action);
        }
    }

    @Override
    public void onVisibilityChanged(final ViewType junctionsViewType,
        final VisibilityState junctionsViewData) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "onJunctionsViewStateChange(), type: " + junctionsViewType + ", state: "
                + junctionsViewData;
        }
        // Overwrites the previous state for that type; isJunctionsViewActive and isPopupOpen read
        // this map.
        junctionsViewStates.put(junctionsViewType, junctionsViewData);
    }

    @Override
    public boolean isReady() {
        // The three guard checks delegate to NavigationPermissions with this screen, while
        // canCancel and shouldRefreshOnResume always return false.
        return NavigationPermissions.canNavigate(this);
    }

    @Override
    public boolean isEnabled() {
        return NavigationPermissions.canLeave(this);
    }

    @Override
    public boolean isVisible2() {
        return NavigationPermissions.canGoBack(this);
    }

    @Override
    public boolean canCancel() {
        return false;
    }

    @Override
    public boolean shouldRefreshOnResume() {
        return false;
    }
}
