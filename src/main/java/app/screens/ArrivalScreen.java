/*
 * Drives the map screen that shows the mini-app navigation view. createView builds the view and
 * its models. prepareTaskContext binds the route, position, planning and element tasks and builds
 * the presenters, and releaseTasks undoes that. Route results toggle the route-active and
 * search-button flags. Nearest-parking updates open an arrival panel sub-screen, and destination
 * proposals open a suggestions sub-screen while no route is planned. onStart registers the
 * proposal and mute-setting listeners that onResume2 removes again, and the arrival mode is
 * carried across recreation through the saved bundle. createView must run before
 * prepareTaskContext, which reads miniAppView and miniAppModel.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MiniAppScreen;
import com.obsatro.navui.appkit.subscreen.ArrivalPanelSubScreen;
import com.obsatro.navui.appkit.subscreen.SuggestionsSubScreen;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.bellerio.BelleRioTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.viewkit.NavEtaPanelView;
import com.obsatro.navui.viewkit.NavMiniAppView;
import com.obsatro.navui.viewkit.NavMuteVolumeView;

import app.bridge.ArrivalState;
import app.bridge.CurrentCountryProperty;
import app.bridge.CurrentRouteState;
import app.bridge.DistanceFormatProperty;
import app.bridge.EnumSettingProperty;
import app.bridge.RouteActiveState;
import app.bridge.RouteDetailsState;
import app.bridge.RouteElementsProperty;
import app.bridge.RouteStateSource;
import app.core.TaskContext;
import app.core.Location2;
import app.core.value.ArrivalMode;
import app.core.value.RouteTask;
import app.destination.suggestions.DestinationSuggestions;
import app.eta.EtaPanelPresenter;
import app.eta.EtaPanelPresenter2;
import app.home.EndRouteButtonPresenter;
import app.home.MuteButtonPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.mapview.MapController;
import app.mapview.MapViewComponent;
import app.mapview.TrafficFlowSource;
import app.nav.ui.IntPairState;
import app.nav.ui.MapContextPopupController;
import app.nav.ui.MapPopupType;
import app.nav.ui.NearestParkingSearchController;
import app.nav.ui.NextInstructionPresenter;
import app.nav.ui.PackedNextInstructionPresenter;
import app.nav.ui.RouteCallbacks;
import app.reporting.ScreenHost;
import d.a.a.route.viewstate.ViewState;
import app.screen.AudioVolumeController;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsListeners;
import app.text.ClickListener;
import app.trip.suggestion.ProposedDestination2;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Margins2;
import app.support.Log2;
import route.overview.ButtonModes;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the route-result and preference listener interfaces itself, so the screen is
 * registered directly on currentRouteTask and on settings4 for each mute key.
 */
public class ArrivalScreen extends MapScreenController implements MiniAppScreen, CurrentRouteTask.RouteResultListener, PreferenceStore.PreferenceChangeListener {

    /**
     * Both values are zero, set in the static block and handed to the superclass constructor.
     */
    public static final RouteCallbacks.RouteValues defaultMapConfig;
    /**
     * Popup flags filled in by the static block and passed to the superclass constructor together
     * with the map context popup type.
     */
    public static final MapContextPopupController.PopupFlags popupScreenConfig;
    /**
     * The two setting keys that refresh the mute button: onStart adds a listener for each key,
     * onResume2 removes each one, and onSettingChanged reacts only to these.
     */
    public static final String[] mutedSettingKeys = new String[]{"com.obsatro.navui.setting.audio.output.muted", "com.obsatro.navui.setting.VoiceInstructionMute"};
    /**
     * Obtained from host.getRouteSettings(); suggestionsListener is attached in prepareTaskContext
     * and detached in releaseTasks, while suggestionsProviderListener follows the
     * onStart/onResume2 pair.
     */
    public final DestinationSuggestions suggestionsProvider;
    /**
     * Obtained from host.getActivityRouter(); arrivalModeListener is added in prepareTaskContext
     * and removed from its listeners list in releaseTasks.
     */
    public final NearestParkingSearchController arrivalModeProvider;
    public final ClickListener searchClickListener = new SearchClickListener(this);
    public final RoutePlanningTask.RouteStatusListener routePlanningListener = new HomeScreenLauncher2(this);
    public final DestinationSuggestions.SuggestionsListener suggestionsListener = new SuggestionsPanelListener();
    public final DestinationSuggestions.ProposalListener suggestionsProviderListener = new FlagChangeListener(this);
    public final NearestParkingSearchController.NearestParkingListener arrivalModeListener = new ArrivalModeListener();
    public final ClickListener muteClickListener = new SoundModeClickListener(this);
    /**
     * Uses host in a field initializer, which works only because Java runs field initializers
     * after the superclass constructor has set host.
     */
    public final PreferenceStore settings4 = host.getSystemPort().getSettings("com.obsatro.navui.settings");
    /**
     * updateMuteButton casts this to AudioVolumeController, so the object returned by
     * getSettingsListeners must be of that type or the cast throws.
     */
    public final SettingsListeners muteState2;
    /**
     * Collects every property and presenter built in prepareTaskContext, so releaseTasks can end
     * them all with one execute() call.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();
    public Model<NavMiniAppView.MiniAppViewKey> miniAppModel;
    public NavMiniAppView miniAppView;
    /**
     * Left edge from the last onRangeChanged; getVisibleBounds adds the common margin to it.
     */
    public int viewableAreaLeft;
    public NextInstructionPresenter instructionController;
    public boolean isActive;
    public CurrentPositionTask currentPositionTask;
    public RouteElementsTask routeElementsTask;
    public CurrentRouteTask currentRouteTask;
    public RoutePlanningTask routePlanningTask;
    /**
     * Null while no arrival is in progress. ArrivalModeListener sets it, onRouteCleared clears it,
     * and the bundle preserves it; while it is non-null, restoreState and prepareTaskContext hide
     * the map overlay.
     */
    public ArrivalMode arrivalMode;
    /**
     * Keeps the ArrivalState built in prepareTaskContext, which is seeded with whether arrivalMode
     * was set at that moment.
     */
    public ArrivalState arrivalPanelState;
    public BelleRioTask belleRioTask;
    public UpdateRouteTask updateRouteTask;
    public Model<NavEtaPanelView.EtaPanelAttribute> etaPanelModel;

    static {
        // The IntPairState is stored in a RouteValues field, so it serves as the default map
        // configuration with both values zeroed.
        IntPairState mapValues = new IntPairState();
        mapValues.firstValue = 0;
        mapValues.secondValue = 0;
        defaultMapConfig = mapValues;
        MapContextPopupController.PopupFlags popupFlags = new MapContextPopupController.PopupFlags();
        popupFlags.routeFlag = 3;
        popupFlags.alternativeRouteFlag = 1;
        popupFlags.trackFlag = 1;
        popupScreenConfig = popupFlags;
    }

    /**
     * Sets lockedMapMode to false and isForeground to true, and takes both providers from host
     * after super(...) has run.
     */
    public ArrivalScreen(AppContext appContext) {
        super(appContext, defaultMapConfig, popupScreenConfig, MapPopupType.MAP_CONTEXT_POPUP);
        this.muteState2 = appContext.getSystemPort().getSettingsListeners();
        lockedMapMode = false;
        isForeground = true;
        suggestionsProvider = host.getRouteSettings();
        arrivalModeProvider = host.getActivityRouter();
    }

    @Override
    public boolean isVisible2() {
        if (miniAppView != null) {
            return miniAppView.isNavigating();
        }
        return true;
    }

    @Override
    public void onRangeChanged(int left, int top, int right, int bottom, Margins2<Integer> margin)  {
        super.onRangeChanged(left, top, right, bottom, margin);

        boolean debug = DebugFlags.DEBUG_LOGGING;

        this.viewableAreaLeft = left;
    }

    @Override
    public void addOption(ViewState option)  {
        super.addOption(option);

        ((ButtonModes) option).backButtonMode = ViewState.State.GONE;
        ((ButtonModes) option).mapButtonMode = ViewState.State.GONE;
    }

    @Override
    public View createView(LayoutInflater mInflater, ViewGroup mContainer, Bundle savedInstanceState) {
        super.createView(mInflater, mContainer, savedInstanceState);

        this.attachContext(mContainer.getContext(), savedInstanceState);

        miniAppView = this.host.getTrafficPort().createWidget(NavMiniAppView.class, mContainer.getContext(), null);
        etaPanelModel = new BaseModel<>(NavEtaPanelView.EtaPanelAttribute.class);

        this.miniAppModel = new BaseModel<>(NavMiniAppView.MiniAppViewKey.class);
        // Registers the screen itself as the viewable-area callback; execute() removes it again,
        // together with the mute and search listeners.
        this.miniAppModel.addModelCallback(NavMiniAppView.MiniAppViewKey.MAP_VIEWABLE_AREA_LISTENER, this);
        this.miniAppModel.putStringResource(NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_TEXT, R.string.navui_mini_app_search_button);
        this.miniAppModel.addModelCallback(NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_CLICK_LISTENER, searchClickListener);
        this.miniAppModel.addModelCallback(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_CLICK_LISTENER, muteClickListener);
        final ScreenHost screenHost = this.getTaskContextBus();
        // The panel close button gets a listener that holds the task context bus captured here.
        this.miniAppModel.addModelCallback(NavMiniAppView.MiniAppViewKey.ANIMATED_PANEL_CLOSE_BUTTON_CLICK_LISTENER, new ArrivalPanelClickListener(this, screenHost));
        this.miniAppModel.addModelChangedListener(NavMiniAppView.MiniAppViewKey.ETA_PANEL_MODE, new EtaPanelModeListener(this));
        this.miniAppModel.addModelChangedListener(NavMiniAppView.MiniAppViewKey.ETA_PANEL_IS_STANDALONE, new EtaPanelStateSync(this));
        miniAppView.setModel(this.miniAppModel);
        miniAppView.setEtaPanelModel(etaPanelModel);

        // The map screen writes through a FilterModel restricted to MapContextKey keys, so map
        // state and mini-app state share one underlying model.
        this.setMapScreenModel(new FilterModel(miniAppModel, MapContextKey.class));

        return miniAppView.getView();
    }

    @Override
    public ScreenMode getScreenMode() {
        return ScreenMode.PRIMARY;
    }

    @Override
    public void restoreState(Bundle savedInstanceState)  {
        super.restoreState(savedInstanceState);

        if (savedInstanceState != null) {
            arrivalMode = (ArrivalMode) savedInstanceState.getParcelable("MiniAppScreenArrivalMode");
            if (arrivalMode != null) {
                mapContext.mapSession.getMapController().hideOverlay();
            }
        }

    }

    @Override
    public void execute() {
        if (this.miniAppModel != null) {
            this.miniAppModel.removeModelCallback(NavMiniAppView.MiniAppViewKey.MAP_VIEWABLE_AREA_LISTENER, this);
            this.miniAppModel.removeModelCallback(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_CLICK_LISTENER, this.muteClickListener);
            this.miniAppModel.removeModelCallback(NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_CLICK_LISTENER, this.searchClickListener);
        }

    }

    @Override
    public boolean isActive() {
        if (this.isInteractiveMode()) {
            this.mapInteractionController.resetInteraction();
            return true;
        } else {
            return super.isActive();
        }
    }

    @Override
    public boolean canCancel() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void onResume2()  {
        this.onPauseScreen();
        this.miniAppModel.putBoolean(NavMiniAppView.MiniAppViewKey.CLEAR_LAST_SAFE_RECT, false);
        this.suggestionsProvider.proposalListeners.remove(this.suggestionsProviderListener);
        String[] keys = mutedSettingKeys;
        int count = keys.length;

        for (int index = 0; index < count; ++index) {
            String key = keys[index];
            this.settings4.removeListener(this, key);
        }

    }

    @Override
    public void releaseTasks()  {
        this.isActive = false;
        this.instructionController.releaseTasks();
        this.instructionController = null;
        this.releaseMapScreenControllers(this.currentPositionTask);
        // Releases every property and presenter tracked in prepareTaskContext in one call.
        this.disposables.execute();
        this.routePlanningTask.removeStatusListener(this.routePlanningListener);
        this.routePlanningTask.release();
        this.routePlanningTask = null;
        this.currentRouteTask.removeRouteListener(this);
        this.currentRouteTask.release();
        this.currentRouteTask = null;
        if (this.updateRouteTask != null) {
            this.updateRouteTask.release();
            this.updateRouteTask = null;
        }

        this.suggestionsProvider.removeListener(this.suggestionsListener);
        this.arrivalModeProvider.listeners.remove(this.arrivalModeListener);
        if (this.belleRioTask != null) {
            this.belleRioTask.release();
            this.belleRioTask = null;
        }

        this.currentPositionTask.release();
        this.currentPositionTask = null;
        this.routeElementsTask.release();
        this.routeElementsTask = null;
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MINIAPPSCREEN_HIDDEN);
        }

    }

    @Override
    public void onResult(RouteTask route)  {
        if (DebugFlags.DEBUG_UI)
            Log2.logDebug("onActiveRoute: activeRoute = ", route);
        boolean active = route != null && route.isActive();
        if (this.miniAppModel != null) {
            this.miniAppModel.putBoolean(NavMiniAppView.MiniAppViewKey.ROUTE_ACTIVE, active);
            this.miniAppModel.putBoolean(NavMiniAppView.MiniAppViewKey.SEARCH_BUTTON_VISIBLE, !active);
        }

        SigDefaultMap map = this.mapContext;
        // The departure icon layer follows isOnRoute only when both a route and a map context
        // exist; otherwise the layer is left unchanged.
        if (route != null && map != null) {
            boolean onRoute = route.isOnRoute();
            map.updateVisualState2(TrafficFlowSource.LayerSettings.MapLayer.DEPARTURE_ICON, onRoute);
        }

    }

    @Override
    @Deprecated
    public void restoreState2(Bundle savedInstanceState)  {
        super.restoreState2(savedInstanceState);
        savedInstanceState.putParcelable("MiniAppScreenArrivalMode", this.arrivalMode);
    }

    @Override
    public void onStart() {
        getStorage();
        SigDefaultMap map = this.mapContext;
        if (map != null) {
            MapViewComponent.MapViewHolder mapViewHolder = map.mapSession;
            if (mapViewHolder != null && mapViewHolder.getMapController() != null) {
                map.resetMapState();
                MapController mapController = map.mapSession.getMapController();
                if (MapController.MapMode.isNotDirectional(mapController.getMode())) {
                    map.startCameraTracking();
                }

                mapController.resetView();
            }
        }

        this.updateMuteButton();
        this.miniAppModel.putBoolean(NavMiniAppView.MiniAppViewKey.CLEAR_LAST_SAFE_RECT, true);
        this.suggestionsProvider.proposalListeners.add(this.suggestionsProviderListener);
        String[] keys = mutedSettingKeys;
        int count = keys.length;

        for (int index = 0; index < count; ++index) {
            String key = keys[index];
            this.settings4.addListener(this, key);
        }
    }

    @Override
    public void prepareTaskContext(TaskContext taskContext) {
        this.currentRouteTask = taskContext.getService(CurrentRouteTask.class);
        this.currentRouteTask.addRouteListener(this);
        this.updateRouteTask = taskContext.getService(UpdateRouteTask.class);
        this.belleRioTask = taskContext.getService(BelleRioTask.class);
        this.currentPositionTask = taskContext.getService(CurrentPositionTask.class);
        this.routeElementsTask = taskContext.getService(RouteElementsTask.class);
        this.routePlanningTask = taskContext.getService(RoutePlanningTask.class);
        // The next-instruction presenter writes into the next-instruction view's own model and
        // uses that view's label size calculator.
        this.instructionController = new PackedNextInstructionPresenter(this.context, this.host, this.routePlanningTask, this.miniAppView.getNextInstructionView().getModel(), this.miniAppView.getNextInstructionView().getPrilaRiaLabelSizeCalculator());
        this.suggestionsProvider.addListener(this.suggestionsListener);
        this.arrivalModeProvider.addListener(this.arrivalModeListener);
        this.mapContext.refreshCameraState();
        if (this.arrivalMode != null) {
            this.mapContext.mapSession.getMapController().hideOverlay();
        }

        // Puts to the mini-app and ETA panel models are batched here and only applied by the two
        // commits near the end.
        ModelTransaction<NavMiniAppView.MiniAppViewKey> modelTransaction = this.miniAppModel.startTransaction();
        ModelTransaction<NavEtaPanelView.EtaPanelAttribute> etaPanelTransaction = this.etaPanelModel.startTransaction();
        RouteStateSource currentRoute = new RouteStateSource(this.currentRouteTask);
        RouteActiveState routeActiveState = new RouteActiveState(this.currentRouteTask);
        // The arrival state is seeded with whether an arrival mode was restored, and it also
        // observes the nearest-parking controller.
        ArrivalState arrivalState = new ArrivalState(this.arrivalMode != null, this.arrivalModeProvider);
        this.arrivalPanelState = arrivalState;
        // These three settings are read from settings4; when a key is unset, the enum given as the
        // last argument is the default.
        EnumSettingProperty<SettingsConstants.ProgressMode> progressMode = new EnumSettingProperty<>(this.settings4, "com.obsatro.navui.setting.RouteBarDetails", SettingsConstants.ProgressMode.DISTANCE_AND_TIME);
        EnumSettingProperty<SettingsConstants.RouteTarget> routeTarget = new EnumSettingProperty<>(this.settings4, "com.obsatro.navui.setting.RouteBarDetails.DestinationorStop", SettingsConstants.RouteTarget.DESTINATION);
        EnumSettingProperty<SettingsConstants.DistanceUnit> distanceUnit = new EnumSettingProperty<>(this.settings4, "com.obsatro.navui.setting.Distance", SettingsConstants.DistanceUnit.AUTOMATIC);
        CurrentRouteState currentRouteState = new CurrentRouteState(this.currentRouteTask);
        CurrentCountryProperty currentCountryProperty = new CurrentCountryProperty(this.currentPositionTask);
        // The distance format depends on both the distance-unit setting and the country derived
        // from the current position.
        DistanceFormatProperty distanceFormat = new DistanceFormatProperty(distanceUnit, currentCountryProperty);
        RouteElementsProperty routeElements = new RouteElementsProperty(this.settings4, this.routeElementsTask);
        RouteDetailsState routeDetails = new RouteDetailsState(this.mapInteractionController);
        // The end-route button presenter writes straight into the view's model rather than the
        // transaction, and updateEndRouteButton sets its initial state immediately.
        EndRouteButtonPresenter endRouteButtonPresenter = new EndRouteButtonPresenter(this.miniAppView.getModel(), routeActiveState, arrivalState, new ButtonClickListener(this));
        endRouteButtonPresenter.updateEndRouteButton();
        modelTransaction.putStringResource(NavMiniAppView.MiniAppViewKey.END_ROUTE_BUTTON_TEXT, R.string.navui_endroute);
        MuteButtonPresenter muteButtonPresenter = new MuteButtonPresenter(this.miniAppView.getModel(), routeActiveState, arrivalState);
        EtaPanelPresenter2 etaPanelPresenter = new EtaPanelPresenter2(this.context, this.etaPanelModel, this.miniAppModel, this.currentPositionTask, progressMode, currentRoute, routeTarget, currentRouteState, routeElements, distanceFormat, routeActiveState, arrivalState);
        // The panel starts condensed and not standalone; its active flag comes from the
        // presenter's shouldShowEta.
        modelTransaction.putBoolean(NavMiniAppView.MiniAppViewKey.ETA_PANEL_ACTIVE, etaPanelPresenter.shouldShowEta());
        modelTransaction.putEnum(NavMiniAppView.MiniAppViewKey.ETA_PANEL_MODE, NavEtaPanelView.LayoutMode2.CONDENSED);
        modelTransaction.putBoolean(NavMiniAppView.MiniAppViewKey.ETA_PANEL_IS_STANDALONE, false);
        // The ETA panel's initial modes are computed from the presenter's current property values
        // and staged in the ETA transaction before its commit.
        EtaPanelPresenter ep = etaPanelPresenter.panel;
        etaPanelTransaction.putEnum(NavEtaPanelView.EtaPanelAttribute.TIME_DISTANCE_MODE, ep.selectRouteBarMode(ep.routeBarDetails.value, ep.routeBarVisible.value));
        etaPanelTransaction.putEnum(NavEtaPanelView.EtaPanelAttribute.SUBMODE, ep.selectEtaMode(ep.showTraffic.value, ep.routeBarType.value, ep.nextStopDistance.value, ep.routeBarVisible.value));
        etaPanelTransaction.putBoolean(NavEtaPanelView.EtaPanelAttribute.DESTINATION_IS_TRACK, ep.showWaypoints.value);
        ep.updateRouteBar(etaPanelTransaction);
        // Every property and presenter is tracked so the single disposables.execute() in
        // releaseTasks releases them together.
        this.disposables.track(currentRoute);
        this.disposables.track(progressMode);
        this.disposables.track(currentRouteState);
        this.disposables.track(distanceUnit);
        this.disposables.track(routeTarget);
        this.disposables.track(distanceFormat);
        this.disposables.track(routeElements);
        this.disposables.track(currentCountryProperty);
        this.disposables.track(routeDetails);
        this.disposables.track(routeActiveState);
        this.disposables.track(arrivalState);
        this.disposables.track(muteButtonPresenter);
        this.disposables.track(endRouteButtonPresenter);
        this.disposables.track(etaPanelPresenter);
        modelTransaction.commit();
        etaPanelTransaction.commit();
        // initControllers runs only after both commits, so the controllers start from the
        // committed model state.
        this.initControllers(this.currentRouteTask, this.currentPositionTask);
        this.mapContextController.popupEnabled = true;
        // The planning listener is added last and removed in releaseTasks before the planning task
        // is released.
        this.routePlanningTask.addStatusListener(this.routePlanningListener);
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.MINIAPPSCREEN_SHOWN);
        }

    }

    /**
     * Checks in priority order. If audio output is muted, the button shows MUTED whatever the
     * voice setting is. If only the voice-instruction setting is true, it shows ALERTS_ONLY.
     * Otherwise it shows UNMUTED.
     */
    public final void updateMuteButton() {
        if (((AudioVolumeController) this.muteState2).isMuted()) {
            this.miniAppModel.putStringResource(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_TEXT, R.string.navui_mute_button_animation_label_muted);
            this.miniAppModel.putEnum(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_DRAWABLE_LEVEL, NavMuteVolumeView.MuteState.MUTED);
        } else if (this.settings4.getBoolean("com.obsatro.navui.setting.VoiceInstructionMute", false)) {
            this.miniAppModel.putStringResource(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_TEXT, R.string.navui_mute_button_animation_label_alerts_only);
            this.miniAppModel.putEnum(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_DRAWABLE_LEVEL, NavMuteVolumeView.MuteState.ALERTS_ONLY);
        } else {
            this.miniAppModel.putStringResource(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_TEXT, R.string.navui_mute_button_animation_label_unmuted);
            this.miniAppModel.putEnum(NavMiniAppView.MiniAppViewKey.MUTE_BUTTON_DRAWABLE_LEVEL, NavMuteVolumeView.MuteState.UNMUTED);
        }

    }

    @Override
    public Rect getVisibleBounds() {
        Rect viewableArea = new Rect();
        Context context = this.context;
        // The common margin attribute is read with 0 passed as the default value.
        int horizShortcutMargin = NavUtils.getDimensionAttr(this.context, R.attr.navui_commonMargin, 0);
        int width = 0;
        int height = 0;
        View view;
        if (this.miniAppView != null && (view = this.miniAppView.getView()) != null) {
            width = view.getWidth();
            height = view.getHeight();
        }

        // Fall back to the display size while the view has not been laid out yet
        if (width == 0 || height == 0) {
            if (DebugFlags.DEBUG_LAYOUT) {
            }

            DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }

        viewableArea.left = this.viewableAreaLeft + horizShortcutMargin;
        viewableArea.right = width - horizShortcutMargin;
        viewableArea.top = horizShortcutMargin;
        viewableArea.bottom = height;
        return viewableArea;
    }

    @Override
    public void onSettingChanged(PreferenceStore store, String key) {
        switch (key) {
            case "com.obsatro.navui.setting.audio.output.muted":
            case "com.obsatro.navui.setting.VoiceInstructionMute":
                this.updateMuteButton();
        }

    }

    /**
     * Opens the arrival panel when the nearest-parking controller reports an arrival mode for a
     * new route, and forgets the mode when the route is cleared.
     */
    public class ArrivalModeListener implements NearestParkingSearchController.NearestParkingListener {

        @Override
        public void onRouteUpdated(ArrivalMode newArrivalMode, Location2 location) {
            // Acts only when no mode is stored or the route id differs, so repeated updates for
            // the same route do not reopen the panel. newArrivalMode must be non-null because its
            // routeId is read.
            if (ArrivalScreen.this.arrivalMode == null || ArrivalScreen.this.arrivalMode.routeId != newArrivalMode.routeId) {
                ArrivalScreen.this.arrivalMode = newArrivalMode;
                // The destination goes in its persistent form, which the panel reads back as a location
                // (ArrivalPanelScreen.attachTasks); null when there is no location.
                String destination = location == null ? null : location.toPersistentString();
                // The intent action is the sub-screen class's simple name, and the extras carry
                // the destination, the arrival mode and the panel transitions.
                Intent intent = new Intent(ArrivalPanelSubScreen.class.getSimpleName());

                intent.putExtra("KEY_DESTINATION", destination);
                intent.putExtra("KEY_ARRIVAL_MODE", newArrivalMode);

                intent.putExtra("navui-appscreen-custom-exit-transition", R.attr.navui_homeScreenPanelExitTransition)
                        .putExtra("navui-appscreen-custom-enter-transition", R.attr.navui_homeScreenPanelFirstEnterTransition)
                        .putExtra("KEY_FORCE_DISABLE_POI_CATEGORIES", true);

                // The panel is started into the mini-app view's arrival panel slot under this
                // screen's tag, and then the map overlay is hidden.
                int arrivalPanelViewId = ArrivalScreen.this.miniAppView.getArrivalPanelViewId();
                ArrivalScreen.this.getTaskContextBus().startExternalActivity(intent, ArrivalScreen.this.getTag(), arrivalPanelViewId);
                ArrivalScreen.this.mapContext.mapSession.getMapController().hideOverlay();
            }
        }

        @Override
        public void onRouteCleared() {
            // Only forgets the stored mode, so the next update for any route opens the panel
            // again.
            ArrivalScreen.this.arrivalMode = null;
        }
    }

    /**
     * Shows one destination suggestion in the suggestions panel when proposals arrive and no route
     * is planned.
     */
    public class SuggestionsPanelListener implements DestinationSuggestions.SuggestionsListener {

        @Override
        public void onProposalsChanged(ProposedDestination2 nearbyPlace, List<ProposedDestination2> alternativeProposalList) {
            // Requires an existing view, a non-empty alternative list, and no route info from the
            // planning task.
            if (ArrivalScreen.this.miniAppView != null && !NavUtils.isEmptyCollection(alternativeProposalList) && ArrivalScreen.this.routePlanningTask.getRouteInfo() == null) {
                // Only the first alternative is passed on; for example, a list of three proposals
                // becomes a one-element list.
                ArrayList<ProposedDestination2> suggestions = new ArrayList<>(1);
                suggestions.add(alternativeProposalList.get(0));
                // Any suggestions panel already shown under this tag is removed before the new one
                // is started in the same slot.
                ArrivalScreen.this.getTaskContextBus().removeScreen(ArrivalScreen.this.miniAppView.getSuggestionsPanelViewId(), ArrivalScreen.this.getTag());
                Intent intent = new Intent(SuggestionsSubScreen.class.getSimpleName());
                intent.putExtra("navui-suggestionssubscreen-locations", suggestions).putExtra("navui-appscreen-custom-exit-transition", R.attr.navui_homeScreenPanelExitTransition).putExtra("navui-appscreen-custom-enter-transition", R.attr.navui_homeScreenPanelFirstEnterTransition);
                int suggestionsPanelViewId = ArrivalScreen.this.miniAppView.getSuggestionsPanelViewId();
                ArrivalScreen.this.getTaskContextBus().startExternalActivity(intent, ArrivalScreen.this.getTag(), suggestionsPanelViewId);
            }

        }

        @Override
        public void onProposalsCleared() {

        }

        @Override
        public void onSessionEnded() {
        }
    }


}
