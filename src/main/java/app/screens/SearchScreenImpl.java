/*
 * Runs a map-backed search screen: it builds a NavSearchView, exposes its property model to the
 * map controller base through a filter model, and relays events between the view, two lazily
 * fetched shared models (focused location and search input) and the route, planning and search
 * tasks. Lifecycle steps must run in order, because restoreState creates the LocationForwarder,
 * createView the view and filter model, and prepareTaskContext the tasks and thumbnail presenter,
 * and later reads throw an uninitialized-property error without them. Route events rewrite the
 * forwarder's verb, which onUpdateDirectives2 turns into menu directives, while onStart launches a
 * search sub-screen chosen from the screen arguments.
 */
package app.screens;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.taskkit.weather.WeatherFeedTask;
import com.obsatro.navui.viewkit.NavSearchView;
import com.obsatro.navui.viewkit.NavSearchView.SearchViewProperty;
import com.obsatro.navui.viewkit.NavSplitScreenSearchMapBackView;

import app.search.analytics.SearchEvent;
import app.search.analytics.SearchTracker;
import app.screen.NavUtils;
import app.context.ObservableContext;
import app.context.AppContextIdentifier;
import app.action2.ActionHost;
import app.action2.ActionKey;
import app.context.ContextualMenuProvider;
import d.a.a.route.menu.MenuListener;
import d.a.a.route.menu.Menu;
import d.a.a.route.menu.MenuItem;
import app.context.SearchOptions;
import d.a.a.route.viewstate.ViewState;
import app.map.listener2.LabelContent;
import app.map.listener2.LocationModifierKey;
import app.map.listener2.MapKey;
import app.context.RouteDisplay.ZoomThreshold;
import app.mapview.MapController;
import app.mapview.TrafficFlowSource.LayerSettings;
import app.mapview.MapViewComponent.MapViewHolder;
import app.model.Point2;
import app.model.ViewManipulator;
import app.directive.inflate.DirectiveUtilsKt;
import app.nav.ui.IntPairState;
import app.nav.ui.MapContextPopupController;
import app.nav.ui.BaseContextPopupController;
import app.nav.ui.MapPopupType;
import route.overview.ButtonModes;
import app.nav.ui.MapContextPopupController.PopupFlags;
import streetview.thumbnail.StreetViewThumbnailPresenter;
import app.map.defaultmap.MapElement;
import app.map.defaultmap.SigDefaultMap;
import d.a.a.a.search.LocationForwarder;
import app.navigation.guidance.SearchSubScreenType;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reporting.Destroyable;
import app.reporting.ScreenActions;
import app.reporting.ScreenHost;
import app.core.AddressFields;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.core.MscContext;
import app.core.TaskContext;
import app.core.result.PlaceResult;
import app.core.value.ArrivalMode;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.core.value.TripProposal;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.Margins2;
import app.util.TraceLog;
import app.navview.ActionConfirmListener;
import app.navview.ListMode;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.support.Log2;
import app.screen.util.ScreenUtilKt;

import java.net.URI;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class SearchScreenImpl extends MapScreenController implements SearchScreen {

    /**
     * Passed to the superclass constructor together with popupConfig and the map-context popup
     * type; both are built once in the static block.
     */
    public static final IntPairState defaultSearchConfig;
    public static final PopupFlags popupConfig;
    /**
     * Location modifiers under which prepareTaskContext moves the search center to the end
     * location of the active route.
     */
    public static final List<SearchOptions.SearchArea> nearDestinationModifiers;
    /**
     * Receives one opened event from restoreState and one closed event from onDestroy, each kept
     * to a single send by its own flag below.
     */
    public final SearchTracker analyticsTracker;
    /**
     * Set by createView; focusedMapTarget and prepareTaskContext throw an uninitialized-property
     * error if they run before that.
     */
    public FilterModel<MapScreenController.MapContextKey, SearchViewProperty> mapScreenModel2;
    public NavSearchView searchScreenView;
    /**
     * Created in restoreState; its verb field is rewritten by route, planning and segment events
     * and read by onUpdateDirectives2 to choose which menu directives to enable.
     */
    public LocationForwarder searchDirectiveManager;
    public StreetViewThumbnailPresenter streetViewThumbnailController;
    /**
     * Hold the opened and closed analytics events to at most one send each per screen instance,
     * however often restoreState or onDestroy run.
     */
    public boolean searchStartReported;
    public boolean searchDestroyReported;
    /**
     * Obtained in prepareTaskContext and tracked in compositeReleasable so releaseTasks frees them
     * together; any read before prepareTaskContext throws.
     */
    public LocationSearchTask locationSearchTask;
    public CurrentRouteTask currentRouteTask;
    public ProposedRoutePlanningTask proposedRoutePlanningTask;
    public final PreferenceStore settings3;
    /**
     * Added to the screen-actions component in getStorage and removed in onPauseScreen; the two
     * calls must stay paired or the shared listener stays registered.
     */
    public final ViewManipulator.ModeListener keyboardListener;
    /**
     * Read once from settings with default false; it picks the view style, hides the map button,
     * keeps setScreenMode showing the map in every mode, and turns a requested ITEMS_ON_MAP into
     * ITEMS_AS_LIST.
     */
    public final boolean splitScreenSearch;
    @SuppressLint("WrongConstant")
    public final Model<SearchViewProperty> searchModel;
    /**
     * Filled by onRangeChanged and returned as is by getVisibleBounds, so callers hold this same
     * mutable instance and see later updates.
     */
    public final Rect safeRect;
    /**
     * Collects each task obtained in prepareTaskContext; executing it in releaseTasks releases
     * them in one call.
     */
    public final CompositeReleasable compositeReleasable;
    public final boolean showSafeRect;
    public final MapController cameraControl;
    /**
     * Mode last applied by setScreenMode; isActive, shouldRefreshOnResume and setScreenMode itself
     * compare against it.
     */
    public ListMode itemScreenMode;
    /**
     * These listener objects are built once in the constructor and attached to the shared models
     * in restoreState.
     */
    public final MapKey.MapActivationRequestCallback mapActivationListener;
    public final MapKey.FocusedLocationSelectedCallback focusedLocationSelectedListener;
    public final MapKey.FocusedLocationResetCallback focusedLocationResetListener;
    public final MapKey.PanelSafeRectListener panelSafeRectListener;
    public final LocationModifierKey.SearchInputCallback searchInputListener;
    public final LocationModifierKey.LocationModifierCallback locationModifierListener;
    public final LocationModifierKey.LocationPickedListener locationPickedListener;
    public final ActionConfirmListener poiPanelListener;
    /**
     * Kotlin lazy holders: the shared models are looked up on the first getter call, not during
     * construction.
     */
    public final kotlin.Lazy focusedLocationModel$delegate;
    public final kotlin.Lazy searchInputModel$delegate;

    static {
        IntPairState state = new IntPairState();
        state.firstValue = 2;
        state.secondValue = 4;
        defaultSearchConfig = state;

        PopupFlags flags = new PopupFlags();
        flags.itemFlag = 1;
        flags.favoriteFlag = 1;
        flags.homeFlag = 1;
        flags.locationFlag = 1;
        flags.recentDestinationFlag = 1;
        flags.clickListenerFlag = 0;
        flags.defaultFlag = 1;
        popupConfig = flags;

        // Read-only two-element list; prepareTaskContext checks the current location modifier
        // against it with contains.
        nearDestinationModifiers = kotlin.collections.CollectionsKt.listOf(new SearchOptions.SearchArea[]{
                SearchOptions.SearchArea.NEAR_DESTINATION,
                SearchOptions.SearchArea.NEAR_DESTINATION_FIXED
        });
    }

    /**
     * Reads the settings store, builds the search property model and takes the camera from the
     * default map session; the listeners for the shared models are created here but not attached
     * until restoreState.
     */
    public SearchScreenImpl(AppContext context) {
        super(context, defaultSearchConfig, popupConfig, MapPopupType.MAP_CONTEXT_POPUP);
        Intrinsics.checkNotNullParameter(context, "context");

        PreferenceStore settings = context.getSystemPort().getSettings("com.obsatro.navui.settings");
        Intrinsics.checkNotNullExpressionValue(settings, "context.systemPort.getSe\u2026emContext.NAVUI_SETTINGS)");
        this.settings3 = settings;
        this.keyboardListener = KeyboardVisibilityListener.instance;
        // Absent keys fall back to false for both the split-screen feature and the safe-rect flag.
        this.splitScreenSearch = settings3.getBoolean("com.obsatro.navui.setting.feature.SplitScreenSearch", false);
        boolean showSafeRect = settings3.getBoolean("com.obsatro.navui.setting.ShowSafeRect", false);
        this.showSafeRect = showSafeRect;
        Model<SearchViewProperty> model = Model.getModel(SearchViewProperty.class);
        // The viewable-area callback is this screen itself; cancel maps to NavClickListener
        // selector 0 and back to selector 1, both given this screen and the context.
        model.addModelCallback(SearchViewProperty.VIEWABLE_AREA_LISTENER, this);
        model.addModelCallback(SearchViewProperty.CANCEL_CLICK_LISTENER, new NavClickListener(0, this, context));
        model.addModelCallback(SearchViewProperty.BACK_CLICK_LISTENER, new NavClickListener(1, this, context));
        model.putBoolean(SearchViewProperty.SHOW_SAFE_RECT, showSafeRect);
        Intrinsics.checkNotNullExpressionValue(model, "BaseModel.getModel(NavSe\u2026owSafeRect)\n            }");
        this.searchModel = model;
        this.safeRect = new Rect();
        this.compositeReleasable = new CompositeReleasable();
        SigDefaultMap defaultMap = this.mapContext;
        Intrinsics.checkNotNullExpressionValue(defaultMap, "defaultMap");
        MapViewHolder mapSession = defaultMap.mapSession;
        Intrinsics.checkNotNullExpressionValue(mapSession, "defaultMap.mapRenderer");
        // Camera used by focusMapOnLocation, by prepareTaskContext's mode switch and by the popup
        // confirm and cancel handlers.
        this.cameraControl = mapSession.getMapController();
        SearchScreenImpl this_ = this;
        kotlin.reflect.KClass modelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MapKey.class);
        Intrinsics.checkNotNullParameter(this_, "$this$lazySharedScreenData");
        Intrinsics.checkNotNullParameter(modelClass, "modelAttributesClass");
        this.focusedLocationModel$delegate = NavUtils.lazyNone(new LazyViewModel(this_, modelClass));
        kotlin.reflect.KClass searchInputModelClass = kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(LocationModifierKey.class);
        Intrinsics.checkNotNullParameter(this_, "$this$lazySharedScreenData");
        Intrinsics.checkNotNullParameter(searchInputModelClass, "modelAttributesClass");
        this.searchInputModel$delegate = NavUtils.lazyNone(new LazyViewModel(this_, searchInputModelClass));
        ObservableContext obsContext = context.getKitComponent().getKit(SearchTracker.class);
        Intrinsics.checkNotNullExpressionValue(obsContext, "context.kitComponent.get\u2026earchContext::class.java)");
        this.analyticsTracker = (SearchTracker) obsContext;
        // Starting at ITEMS_ON_MAP means a first setScreenMode(ITEMS_ON_MAP) only writes the model
        // values and skips closing the popup and changing map visibility.
        this.itemScreenMode = ListMode.ITEMS_ON_MAP;
        // An active map forces ITEMS_ON_MAP. When inactive, the arguments decide: a requested
        // POI_CATEGORIES_THEN_ITEMS_ON_MAP is kept, anything else becomes ITEMS_AS_LIST; for
        // example screen-mode ordinal 1 resolves to ITEMS_ON_MAP, which is not the POI mode, so
        // the list is shown.
        this.mapActivationListener = new MapKey.MapActivationRequestCallback() {
            @Override
            public void onActiveChanged(boolean isActive) {
                ListMode mode;
                if (isActive) {
                    mode = ListMode.ITEMS_ON_MAP;
                } else {
                    ListMode current = getScreenMode2();
                    ListMode poiMode = ListMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP;
                    mode = current == poiMode ? poiMode : ListMode.ITEMS_AS_LIST;
                }
                setScreenMode(mode);
            }
        };
        // Selection focuses the camera and stores a copy; the reset listener below goes through
        // the same helper with null, which only releases and clears the stored location.
        this.focusedLocationSelectedListener = new MapKey.FocusedLocationSelectedCallback() {

            @Override
            public void onLocationSelected(Location2 location) {
                Intrinsics.checkNotNullParameter(location, "location");
                updateFocusedLocation(SearchScreenImpl.this, location);
            }
        };
        this.focusedLocationResetListener = new MapKey.FocusedLocationResetCallback() {
            @Override
            public void onLocationReset() {
                updateFocusedLocation(SearchScreenImpl.this, null);
            }
        };
        // Each panel safe-rect update is copied straight into the search model for the view.
        this.panelSafeRectListener = new MapKey.PanelSafeRectListener() {
            @Override
            public void onPanelSafeRectUpdated(Rect rect) {
                SearchScreenImpl.this.searchModel.putValueObject(SearchViewProperty.SUB_VIEW_WINDOW_SAFE_RECT, rect);
            }
        };
        // Maps the input kind to the map-back button: Text shows its text with no icon and color
        // -1 in FULL mode, Rich supplies its own text, icon and background color in FULL mode,
        // Empty gives an empty label with no icon in CONDENSED mode, and any other subtype throws
        // UnsupportedOperationException.
        this.searchInputListener = new LocationModifierKey.SearchInputCallback() {

            @Override
            public void onSearchInput(LabelContent input) {
                NavSplitScreenSearchMapBackView.MapBackMode mode = NavSplitScreenSearchMapBackView.MapBackMode.FULL;
                Intrinsics.checkNotNullParameter(input, "input");
                if (input instanceof LabelContent.Text) {
                    String text = ((LabelContent.Text) input).text;
                    Objects.requireNonNull(NavSplitScreenSearchMapBackView.DEFAULTS);
                    applyMapBackButton(text, NavSplitScreenSearchMapBackView.Defaults.NO_ICON_URI, -1, mode);
                } else if (input instanceof LabelContent.Rich) {
                    LabelContent.Rich richLabel = (LabelContent.Rich) input;
                    applyMapBackButton(richLabel.text, richLabel.iconUri, richLabel.iconBackgroundColor, mode);
                } else if (input instanceof LabelContent.Empty) {
                    Objects.requireNonNull(NavSplitScreenSearchMapBackView.DEFAULTS);
                    applyMapBackButton("", NavSplitScreenSearchMapBackView.Defaults.NO_ICON_URI, -1,
                            NavSplitScreenSearchMapBackView.MapBackMode.CONDENSED);
                } else {
                    throw new UnsupportedOperationException("unsupported search input: " + input);
                }
            }

            // All four properties are written on every call, so an icon or color from an earlier
            // input kind never lingers.
            public final void applyMapBackButton(String text, URI iconUri, int iconColor,
                    NavSplitScreenSearchMapBackView.MapBackMode mode) {
                searchModel.putString(SearchViewProperty.MAP_BACK_BUTTON_TEXT, text);
                searchModel.putObject(SearchViewProperty.MAP_BACK_BUTTON_ICON, iconUri);
                searchModel.putInt(SearchViewProperty.MAP_BACK_BUTTON_ICON_BACKGROUND_COLOR, iconColor);
                searchModel.putEnum(SearchViewProperty.MAP_BACK_BUTTON_MODE, mode);
            }
        };
        // Only the modifier is null-checked; the place is stored as given, and is written before
        // the modifier.
        this.locationModifierListener = new LocationModifierKey.LocationModifierCallback() {

            @Override
            public void onModifierChanged(SearchOptions.SearchArea modifier, PlaceResult place) {
                Intrinsics.checkNotNullParameter(modifier, "modifier");
                getSearchInputModel().putObject(LocationModifierKey.LOCATION_MODIFIER_CITY_SEARCH_RESULT, place);
                getSearchInputModel().putEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER, modifier);
            }
        };
        // Requires restoreState to have created the forwarder; a pick before that throws an
        // uninitialized-property error.
        this.locationPickedListener = new LocationModifierKey.LocationPickedListener() {
            @Override
            public void onLocationPicked(Location2 location2) {
                Intrinsics.checkNotNullParameter(location2, "location2");
                LocationForwarder forwarder = SearchScreenImpl.this.searchDirectiveManager;
                if (forwarder != null) {
                    forwarder.forwardLocation(location2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchDirectiveManager");
                    throw null;
                }
            }
        };
        // Returned by getZoomListener. Both handlers ask focusedMapTarget for the on-screen point
        // of the focused location; with a point they pass its x and y to the camera, and with null
        // (popup closed, nothing focused, or no coordinate) they fall back to release or
        // clearMarkers.
        this.poiPanelListener = new ActionConfirmListener() {
            @Override
            public void onConfirm() {
                Point2 target = focusedMapTarget(SearchScreenImpl.this);
                if (target != null) {
                    SearchScreenImpl.this.cameraControl.setViewportSize(target.x, target.y);
                } else {
                    SearchScreenImpl.this.cameraControl.release();
                }
            }

            @Override
            public void onCancel() {
                Point2 target = focusedMapTarget(SearchScreenImpl.this);
                if (target != null) {
                    SearchScreenImpl.this.cameraControl.setOffset(target.x, target.y);
                } else {
                    SearchScreenImpl.this.cameraControl.clearMarkers();
                }
            }
        };
    }

    // Screen position of the focused location while the map context popup is shown.
    public static final Point2 focusedMapTarget(final SearchScreenImpl $this) {
        // Returns null in three cases: popup flag false, no focused location, or a location
        // without coordinate; otherwise the values from getLatitudeMicro and getLongitudeMicro are
        // projected through the map session. Throws if createView has not set the filter model.
        FilterModel<MapScreenController.MapContextKey, SearchViewProperty> model = $this.mapScreenModel2;
        if (model != null) {
            Intrinsics.checkNotNullParameter(model, "$this$isPopupActive");
            Point2 target = null;
            if (model.getBoolean(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTIVE, false)) {
                Model focusedModel = $this.getFocusedLocationModel();
                Intrinsics.checkNotNullParameter(focusedModel, "$this$focusedLocation");
                Location2 focusedLocation = (Location2) focusedModel.getObject(MapKey.FOCUSED_LOCATION);
                if (focusedLocation != null) {
                    GeoPoint geoPoint = focusedLocation.getCoordinate();
                    if (geoPoint != null) {
                        SigDefaultMap defaultMap = $this.mapContext;
                        Intrinsics.checkNotNullExpressionValue(defaultMap, "defaultMap");
                        target = defaultMap.mapSession.toPoint(geoPoint.getLatitudeMicro(), geoPoint.getLongitudeMicro());
                        Intrinsics.checkNotNullExpressionValue(target, "defaultMap.mapRenderer.c\u2026reen(latitude, longitude)");
                    }
                }
            }
            return target;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mapScreenModel");
        throw null;
    }

    /**
     * Called from the current-route listener and the planning status listener, and needs both
     * restoreState (forwarder) and prepareTaskContext (planning task) to have run; the popup is
     * closed first.
     */
    public static final void onActiveRouteChanged(final SearchScreenImpl $this, RouteTask route) {
        $this.mapContextController.close(false);
        LocationForwarder forwarder = $this.searchDirectiveManager;
        if (forwarder != null) {
            boolean routeExists = false;
            // A route counts as existing when the given route is active or, failing that, when the
            // proposed-route task holds a proposal under this context's identifier name; a null
            // route falls through to that second check.
            if (route != null && route.isActive()) {
                routeExists = true;
            }
            if (!routeExists) {
                ProposedRoutePlanningTask proposedRoutePlanningTask = $this.proposedRoutePlanningTask;
                if (proposedRoutePlanningTask != null) {
                    AppContext appContext = $this.host;
                    Intrinsics.checkNotNullExpressionValue(appContext, "internalAppContext");
                    routeExists = proposedRoutePlanningTask.getProposedRoute(appContext.getIdentifier().name) != null;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("proposedRoutePlanningTask");
                    throw null;
                }
            }
            // NavTextUtils.getRouteVerb combines the old verb with the route flag, and the
            // scheduled update follows so the new verb can be picked up.
            forwarder.verb = NavTextUtils.getRouteVerb(forwarder.verb, routeExists);
            $this.scheduleUpdate();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("searchDirectiveManager");
        throw null;
    }

    /**
     * Refocuses the camera only for a non-null location, then releases whatever location the
     * shared model held and stores the result of copy() (or null), so the model keeps its own
     * instance apart from the caller's.
     */
    public static final void updateFocusedLocation(final SearchScreenImpl $this, Location2 location) {
        if (location != null) {
            $this.focusMapOnLocation(location);
        }
        Model focusedModel = $this.getFocusedLocationModel();
        Intrinsics.checkNotNullParameter(focusedModel, "$this$focusedLocation");
        Location2 currentLocation = (Location2) focusedModel.getObject(MapKey.FOCUSED_LOCATION);
        if (currentLocation != null) {
            currentLocation.release();
        }
        Location2 focusedLocation = location != null ? location.copy() : null;
        focusedModel.putObject(MapKey.FOCUSED_LOCATION, focusedLocation);
    }

    @Override
    public void onRangeChanged(int x, int y, int width, int height, Margins2<Integer> safeAreaMargins) {
        Intrinsics.checkNotNullParameter(safeAreaMargins, "safeAreaMargins");
        // the second and fourth values are the bottom and top edges
        this.safeRect.set(x, height, width, y);
        // The rectangle is stored for getVisibleBounds before delegating; once the superclass has
        // handled the change, every viewable-area callback on the focused-location model is
        // called, and with none registered the loop does nothing.
        super.onRangeChanged(x, y, width, height, safeAreaMargins);
        Model<MapKey> focusedModel = getFocusedLocationModel();
        Intrinsics.checkNotNullParameter(focusedModel, "$this$onMapViewableAreaChanged");
        Iterable modelCallbacks = focusedModel.getModelCallbacks(MapKey.MAP_VIEWABLE_AREA_CHANGED_CALLBACK);
        Intrinsics.checkNotNullExpressionValue(modelCallbacks, "getModelCallbacks<Screen\u2026LE_AREA_CHANGED_CALLBACK)");
        for (MapKey.MapViewableAreaListener it : (Iterable<MapKey.MapViewableAreaListener>) modelCallbacks) {
            it.onViewableAreaChanged();
        }
    }

    @Override
    public void addOption(ViewState state) {
        // The state must be a ButtonModes or the cast throws. The back button is always GONE; the
        // map button is DEFAULT without split screen and GONE with it.
        Intrinsics.checkNotNullParameter(state, "state");
        ViewState.State gone = ViewState.State.GONE;
        ButtonModes buttonModes = (ButtonModes) state;
        buttonModes.backButtonMode = gone;
        buttonModes.mapButtonMode = !this.splitScreenSearch ? ViewState.State.DEFAULT : gone;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(container, "container");
        // XHIGH set here is the zoom threshold whose distance focusMapOnLocation later uses; the
        // view style attribute depends on the split-screen flag.
        this.renderPriority = ZoomThreshold.XHIGH;
        AppContext context = this.host;
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Context containerContext = container.getContext();
        NavSearchView searchView = context.getTrafficPort().createWidgetWithStyle(NavSearchView.class,
                containerContext,
                null,

                splitScreenSearch ? R.attr.navui_searchViewSplitScreenStyle :
                        R.attr.navui_searchViewRegularStyle
        );
        Intrinsics.checkNotNullExpressionValue(searchView, "createSearchScreenView(container)");
        this.searchScreenView = searchView;
        // Exposes searchModel under MapContextKey keys, pairing each key with the
        // SearchViewProperty of the same name, so the map controller base class can address the
        // search view's values through its own key type.
        FilterModel model = FilterModel.create(searchModel, MapScreenController.MapContextKey.class)
                .addFilter(MapScreenController.MapContextKey.ZOOM_LISTENER,
                        SearchViewProperty.ZOOM_LISTENER)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTIVE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_ACTIVE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_FOCUS_POINT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_FOCUS_POINT)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_LIVE_INFO_MODE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_LIVE_INFO_MODE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_PARKING_DETAILS,
                        SearchViewProperty.MAP_CONTEXT_POPUP_PARKING_DETAILS)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_PETROL_STATION_INFO,
                        SearchViewProperty.MAP_CONTEXT_POPUP_PETROL_STATION_INFO)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_EV_CONNECTOR_AVAILABLE_TEXT_FORMAT)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_EV_CONNECTOR_OCCUPIED_TEXT_FORMAT)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_EV_CONNECTOR_POWER_INFO_TEXT_FORMAT)

                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON,
                        SearchViewProperty.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_POWER_ICON)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_EV_CONNECTOR_OUT_OF_RANGE_TEXT)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS,
                        SearchViewProperty.MAP_CONTEXT_POPUP_EV_CHARGING_STATION_DETAILS)

                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_IMAGE_TYPE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_IMAGE_TYPE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_IS_BRAND,
                        SearchViewProperty.MAP_CONTEXT_POPUP_IS_BRAND)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_LABEL_TEXT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_LABEL_TEXT)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY,
                        SearchViewProperty.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL,
                        SearchViewProperty.MAP_CONTEXT_POPUP_ON_STREET_PARKING_PROBABILITY_LABEL)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY,
                        SearchViewProperty.MAP_CONTEXT_POPUP_ETA_LABEL_QUANTITY)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SUB_LABEL_TYPE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SUB_LABEL_TEXT)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SUB_LABEL_LONGITUDE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SUB_DISTANCE_UNIT)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SUB_DISTANCE_VALUE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_VALUE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SUB_TIME_VALUE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SUB_TIME_UNIT,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SUB_TIME_UNIT)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SIZE_UPDATE_LISTENER)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CLICK_LISTENER,
                        SearchViewProperty.MAP_CONTEXT_POPUP_CLICK_LISTENER)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_ACTION_BUTTONS,
                        SearchViewProperty.MAP_CONTEXT_POPUP_ACTION_BUTTONS)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER,
                        SearchViewProperty.MAP_CONTEXT_POPUP_CONTEXT_MENU_LIST_ADAPTER)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SPEEDLIMIT_VALUE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_SPEEDLIMIT_SHIELD_TYPE)
                .addFilter(MapScreenController.MapContextKey.MAP_CONTEXT_POPUP_TYPE,
                        SearchViewProperty.MAP_CONTEXT_POPUP_TYPE)
                .addFilter(MapScreenController.MapContextKey.MAP_SCALE_VIEW_VISIBILITY,
                        SearchViewProperty.MAP_SCALE_VIEW_VISIBILITY)
                .addFilter(MapScreenController.MapContextKey.MAP_SCALE_VALUE,
                        SearchViewProperty.MAP_SCALE_VALUE)
                .addFilter(MapScreenController.MapContextKey.MAP_SCALE_UNIT,
                        SearchViewProperty.MAP_SCALE_UNIT)
                .addFilter(MapScreenController.MapContextKey.MAP_SCALE_INDICATOR_LENGTH,
                        SearchViewProperty.MAP_SCALE_INDICATOR_LENGTH)
                .addFilter(MapScreenController.MapContextKey.NIGHT_MODE,
                        SearchViewProperty.NIGHT_MODE)
                .addFilter(MapScreenController.MapContextKey.STREET_VIEW_THUMBNAIL_VISIBILITY,
                        SearchViewProperty.STREET_VIEW_THUMBNAIL_VISIBILITY);
        Intrinsics.checkNotNullExpressionValue(model, "FilterModel.create(searc\u2026_VISIBILITY\n            )");
        this.mapScreenModel2 = model;
        // attachContext runs after the filter model is assigned but before setMapScreenModel and
        // before the view receives searchModel as its reader.
        attachContext(container.getContext(), savedInstanceState);
        FilterModel<MapScreenController.MapContextKey, SearchViewProperty> mapScreenModel
                = this.mapScreenModel2;
        if (mapScreenModel != null) {
            setMapScreenModel(mapScreenModel);
            NavSearchView readerView = this.searchScreenView;
            if (readerView != null) {
                readerView.setModelReader(this.searchModel);
                ViewWrapper viewWrapper = this.searchScreenView;
                if (viewWrapper != null) {
                    View view = viewWrapper.getView();
                    Intrinsics.checkNotNullExpressionValue(view, "searchScreenView.view");
                    return view;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("searchScreenView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("searchScreenView");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mapScreenModel");
            throw null;
        }
    }

    @Override
    public void onFlagsChanged(boolean isCreated, boolean isRestored) {
        super.onFlagsChanged(isCreated, isRestored);
        // On a fresh creation in split screen the mode is forced to ITEMS_ON_MAP, even though
        // getScreenMode2 never returns that mode while split screen is on.
        if (isCreated && this.splitScreenSearch) {
            setScreenMode(ListMode.ITEMS_ON_MAP);
        }
    }

    @Override
    public MapScreenController.ScreenMode getScreenMode() {
        return MapScreenController.ScreenMode.SECONDARY_ROUTE_CONTEXT;
    }

    @Override
    public void restoreState(Bundle state) {
        // These trace points bracket the superclass call under the Menu2Search tag that
        // KeyboardVisibilityListener switches off once the keyboard appears.
        TraceLog.log("Menu2Search", "SearchScreen:onCreate() start");
        super.restoreState(state);
        TraceLog.log("Menu2Search", "SearchScreen:onCreate() end");
        // A search UUID is generated only when the shared input model has none, so an existing one
        // is kept; onDirectiveLocationResult later passes it to the search task.
        LocationModifierKey uuidKey = LocationModifierKey.UUID;
        if (getSearchInputModel().getString(uuidKey) == null) {
            getSearchInputModel().putString(uuidKey, UUID.randomUUID().toString());
        }
        if (!this.searchStartReported) {
            this.analyticsTracker.track(SearchEvent.SearchScreenOpened.instance);
            this.searchStartReported = true;
        }
        // Attaches the constructor-built listeners: map activation, focus selection, focus reset
        // and panel rect on the focused-location model; input, modifier and pick on the
        // search-input model.
        Model<MapKey> focusedModel = getFocusedLocationModel();
        focusedModel.addModelCallback(MapKey.MAP_ACTIVATION_REQUEST_CALLBACK, this.mapActivationListener);
        focusedModel.addModelCallback(MapKey.FOCUSED_LOCATION_SELECTED_CALLBACK, this.focusedLocationSelectedListener);
        focusedModel.addModelCallback(MapKey.FOCUSED_LOCATION_RESET_CALLBACK, this.focusedLocationResetListener);
        focusedModel.addModelCallback(MapKey.PANEL_SAFE_RECT_UPDATED_CALLBACK, this.panelSafeRectListener);
        Model<LocationModifierKey> searchInputModel = getSearchInputModel();
        searchInputModel.addModelCallback(LocationModifierKey.SEARCH_INPUT_CALLBACK, this.searchInputListener);
        searchInputModel.addModelCallback(LocationModifierKey.LOCATION_MODIFIER_CALLBACK, this.locationModifierListener);
        searchInputModel.addModelCallback(LocationModifierKey.LOCATION_PICKED_LISTENER, this.locationPickedListener);
        // Defers reading contextPopupDirectives until the forwarder asks for it; the value must be
        // non-null at that moment or the check throws.
        final class MapContextPopupSupplier extends Lambda<MapContextPopup> implements kotlin.jvm.functions.Function0<MapContextPopup> {
            MapContextPopupSupplier() {
                super(0);
            }

            @Override
            public MapContextPopup invoke() {
                MapContextPopup mapCtxPopupDataAdapter = SearchScreenImpl.this.contextPopupDirectives;
                Intrinsics.checkNotNullExpressionValue(mapCtxPopupDataAdapter, "mapCtxPopupDataAdapter");
                return mapCtxPopupDataAdapter;
            }
        }
        // The constructor argument is ignored; results reach this screen's
        // onDirectiveLocationResult through the enclosing instance.
        final class DirectiveResultFunction extends Lambda<kotlin.Unit>
                implements kotlin.jvm.functions.Function1<LocationForwarder.LocationAction, kotlin.Unit> {
            DirectiveResultFunction(SearchScreenImpl recv) {
                super(1);
            }

            @Override
            public kotlin.Unit invoke(LocationForwarder.LocationAction p1) {
                Intrinsics.checkNotNullParameter(p1, "p1");
                SearchScreenImpl.this.onDirectiveLocationResult(p1);
                return kotlin.Unit.INSTANCE;
            }
        }
        // Built from the screen arguments; until this line runs, every path that reads
        // searchDirectiveManager throws.
        this.searchDirectiveManager = new LocationForwarder(
                getArguments(),
                new MapContextPopupSupplier(),
                new DirectiveResultFunction(this));
    }

    @Override
    public EnumSet<LayerSettings.MapLayer> defaultLayers() {
        // Reachable range, destination icon and waypoints are the layers this screen enables by
        // default.
        EnumSet<LayerSettings.MapLayer> of = EnumSet.of(
                LayerSettings.MapLayer.REACHABLE_RANGE,
                LayerSettings.MapLayer.DESTINATION_ICON,
                LayerSettings.MapLayer.WAY_POINTS);
        Intrinsics.checkNotNullExpressionValue(of, "EnumSet.of(\n        Deta\u2026  Detail.WAY_POINTS\n    )");
        return of;
    }

    @Override
    public Class getJavaClass() {
        // Returns the runtime class, so a subclass reports itself rather than SearchScreenImpl.
        return getClass();
    }

    @Override
    public ActionConfirmListener getZoomListener() {
        return this.poiPanelListener;
    }

    @Override
    public void execute() {
        // The view's model reader is detached before the context is cleared; throws if createView
        // never set the view.
        NavSearchView view = this.searchScreenView;
        if (view != null) {
            view.setModelReader(null);
            clearContext();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchScreenView");
            throw null;
        }
    }

    @Override
    public boolean isActive() {
        // Any interactive map gesture is reset first. If the current mode differs from the one the
        // arguments request, it switches and reports true; otherwise the superclass decides. For
        // example, with arguments asking for ITEMS_AS_LIST while ITEMS_ON_MAP is shown, the first
        // call switches to the list and returns true, and the next call goes to super.
        if (this.isInteractiveMode()) {
            this.mapInteractionController.resetInteraction();
        }

        ListMode requestedMode = this.getScreenMode2();
        boolean handled;
        if (this.itemScreenMode != requestedMode) {
            this.setScreenMode(requestedMode);
            handled = true;
        } else {
            handled = super.isActive();
        }

        return handled;
    }

    @Override
    public void prepareTaskContext(TaskContext taskKit) {
        // Must run after createView and restoreState, since it reads the view, the filter model
        // and the forwarder. Each task is tracked in compositeReleasable as soon as it is
        // obtained, before it is stored in its field.
        Intrinsics.checkNotNullParameter(taskKit, "taskKit");

        CompositeReleasable releasable = this.compositeReleasable;
        MscContext task = taskKit.getService(CurrentRouteTask.class);
        Intrinsics.checkNotNullExpressionValue(task, "taskKit.newTask(CurrentRouteTask::class.java)");
        releasable.track(task);
        this.currentRouteTask = (CurrentRouteTask) task;

        releasable = this.compositeReleasable;
        task = taskKit.getService(ProposedRoutePlanningTask.class);
        Intrinsics.checkNotNullExpressionValue(task, "taskKit.newTask(Proposed\u2026PlanningTask::class.java)");
        releasable.track(task);
        this.proposedRoutePlanningTask = (ProposedRoutePlanningTask) task;

        // These three tasks are tracked through the same helper and are only passed on to
        // initMapScreenControllersWithVehicle.
        VehicleProfileTask vehicleProfileTask = Log2.newTrackedTask(taskKit, VehicleProfileTask.class, this.compositeReleasable, "compositeReleasable.add(\u2026ProfileTask::class.java))");
        WeatherFeedTask vehicleWeatherTask = Log2.newTrackedTask(taskKit, WeatherFeedTask.class, this.compositeReleasable, "compositeReleasable.add(\u2026herFeedTask::class.java))");
        CurrentPositionTask positionTask = Log2.newTrackedTask(taskKit, CurrentPositionTask.class, this.compositeReleasable, "compositeReleasable.add(\u2026ositionTask::class.java))");
        releasable = this.compositeReleasable;
        task = taskKit.getService(LocationSearchTask.class);
        Intrinsics.checkNotNullExpressionValue(task, "taskKit.newTask(LocationSearchTask::class.java)");
        releasable.track(task);
        this.locationSearchTask = (LocationSearchTask) task;

        CurrentRouteTask routeTask = this.currentRouteTask;
        if (routeTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
            throw null;
        }
        this.initMapScreenControllersWithVehicle(routeTask, positionTask, vehicleProfileTask, vehicleWeatherTask);
        // Popups are enabled only after the map controllers have been set up with the route,
        // position, profile and weather tasks.
        this.mapContextController.popupEnabled = true;

        LocationSearchTask searchTask = this.locationSearchTask;
        if (searchTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("locationSearchTask");
            throw null;
        }
        // Cancels any search still running in the task before the route listeners are attached.
        searchTask.cancelSearch();
        routeTask = this.currentRouteTask;
        if (routeTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
            throw null;
        }
        routeTask.addRouteListener(new CurrentRouteTask.RouteResultListener() {

            @Override
            public final void onResult(RouteTask route) {
                onActiveRouteChanged(SearchScreenImpl.this, route);
            }
        });
        ProposedRoutePlanningTask planningTask = this.proposedRoutePlanningTask;
        if (planningTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("proposedRoutePlanningTask");
            throw null;
        }
        AppContext appContext = this.host;
        Intrinsics.checkNotNullExpressionValue(appContext, "internalAppContext");
        // Any planning status change re-evaluates the verb from the current route's data, the same
        // path a route result takes.
        planningTask.startPlanningWithStatus(appContext.getIdentifier().name, new RoutePlanningTask.RouteStatusListener() {

            @Override
            public final void onStatusChange(TripProposal it) {
                Intrinsics.checkNotNullParameter(it, "it");
                SearchScreenImpl screen = SearchScreenImpl.this;
                CurrentRouteTask currentRoute = screen.currentRouteTask;
                if (currentRoute != null) {
                    onActiveRouteChanged(screen, currentRoute.getRouteData());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
                    throw null;
                }
            }
        });
        routeTask = this.currentRouteTask;
        if (routeTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
            throw null;
        }
        routeTask.addSegmentListener(new CurrentRouteTask.RouteSegmentListener() {

            @Override
            public final void onSegment(ArrivalMode arrivalMode, Location2 arrivalPoint) {
                // Ignored unless the route task reports running; otherwise the popup closes and
                // the verb is set from the arrival proximity, where a null proximity gives
                // ADD_STOP just like the non-matching ordinals.
                Intrinsics.checkNotNullParameter(arrivalMode, "arrivalMode");
                CurrentRouteTask currentRoute = SearchScreenImpl.this.currentRouteTask;
                if (currentRoute == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
                    throw null;
                }
                if (currentRoute.isRunning()) {
                    SearchScreenImpl screen = SearchScreenImpl.this;
                    screen.mapContextController.close(false);
                    LocationForwarder forwarder = screen.searchDirectiveManager;
                    if (forwarder == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("searchDirectiveManager");
                        throw null;
                    }
                    // arrival kinds with ordinal 1 or 2 switch the verb to drive-to, all others to add-stop
                    ArrivalMode.ArrivalPointProximity kind = arrivalMode.arrivalPointProximity;
                    SearchScreen.SearchAction verb;
                    if (kind != null) {
                        int ordinal = kind.ordinal();
                        if (ordinal == 1 || ordinal == 2) {
                            verb = SearchScreen.SearchAction.DRIVE_TO;
                        } else {
                            verb = SearchScreen.SearchAction.ADD_STOP;
                        }
                    } else {
                        verb = SearchScreen.SearchAction.ADD_STOP;
                    }
                    forwarder.verb = verb;
                    screen.scheduleUpdate();
                }
            }
        });
        MapController camera = this.cameraControl;
        Intrinsics.checkNotNullExpressionValue(camera, "cameraControl");
        // The camera enters FREE mode only when it is in some other mode, so an already free
        // camera is not switched again.
        if (camera.getMode() != MapController.MapMode.FREE) {
            camera = this.cameraControl;
            Intrinsics.checkNotNullExpressionValue(camera, "cameraControl");
            camera.enterMode(MapController.MapMode.FREE);
        }

        // When the shared model marks the map active, the activation listener applies ITEMS_ON_MAP
        // and the camera returns to any stored focused location.
        if (ScreenUtilKt.isMapActive(this.getFocusedLocationModel())) {
            this.mapActivationListener.onActiveChanged(true);
            Model focusedModel = this.getFocusedLocationModel();
            Intrinsics.checkNotNullParameter(focusedModel, "$this$focusedLocation");
            Location2 focusedLocation = (Location2) focusedModel.getObject(MapKey.FOCUSED_LOCATION);
            if (focusedLocation != null) {
                focusMapOnLocation(focusedLocation);
            }
        }

        // For NEAR_DESTINATION or NEAR_DESTINATION_FIXED the search center becomes the coordinate
        // of the active route's end location, after which the route request is reset; a missing
        // active route, request or end location fails the not-null checks.
        if (nearDestinationModifiers.contains(getSearchInputModel().getEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER))) {
            CurrentRouteTask activeRouteTask = this.currentRouteTask;
            if (activeRouteTask == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
                throw null;
            }
            RouteTask activeRoute = activeRouteTask.getRouteData();
            Intrinsics.checkNotNullExpressionValue(activeRoute, "currentRouteTask.activeRoute");
            RouteRequest routePlan = activeRoute.getRouteOptions();
            Model<LocationModifierKey> searchInputModel = this.getSearchInputModel();
            LocationModifierKey searchCenterKey = LocationModifierKey.CURRENT_SEARCH_CENTER;
            Intrinsics.checkNotNullExpressionValue(routePlan, "routePlan");
            Location2 endLocation = routePlan.getEndLocation();
            Intrinsics.checkNotNullExpressionValue(endLocation, "routePlan.endLocation");
            searchInputModel.putObject(searchCenterKey, endLocation.getCoordinate());
            routePlan.reset();
        }

        AppContext internalAppContext = this.host;
        Intrinsics.checkNotNullExpressionValue(internalAppContext, "internalAppContext");
        NavSearchView view = this.searchScreenView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchScreenView");
            throw null;
        }
        String tag = getTag();
        Intrinsics.checkNotNullExpressionValue(tag, "tag");
        ScreenHost screenSystemComponent = this.getTaskContextBus();
        Intrinsics.checkNotNullExpressionValue(screenSystemComponent, "screenSystemComponent");
        CurrentRouteTask thumbnailRouteTask = this.currentRouteTask;
        if (thumbnailRouteTask == null) {
            Intrinsics.throwUninitializedPropertyAccessException("currentRouteTask");
            throw null;
        }
        PreferenceStore settings = this.settings3;
        FilterModel<MapScreenController.MapContextKey, SearchViewProperty> mapScreenModel = this.mapScreenModel2;
        if (mapScreenModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mapScreenModel");
            throw null;
        }
        BaseContextPopupController popupController = this.mapContextController;
        Intrinsics.checkNotNullExpressionValue(popupController, "mMapCtxPopupController");
        // Created last because it needs the view, the filter model, the route task and the popup
        // controller; releaseTasks depends on this field being set.
        StreetViewThumbnailPresenter presenter = new StreetViewThumbnailPresenter(internalAppContext, view, tag,
                screenSystemComponent, thumbnailRouteTask, settings, mapScreenModel, popupController);
        presenter.keepSubScreen = true;
        this.streetViewThumbnailController = presenter;
    }

    @Override
    public void onPauseScreen() {
        // The keyboard listener is removed before the superclass pauses, mirroring getStorage,
        // which adds it before the superclass resumes.
        this.getContextComponent().removeListener(this.keyboardListener);
        super.onPauseScreen();
    }

    @Override
    public void releaseTasks() {
        // releaseTasks throws if prepareTaskContext never ran, because the presenter is only created
        // there.
        StreetViewThumbnailPresenter streetViewThumbnailController = this.streetViewThumbnailController;
        if (streetViewThumbnailController != null) {
            // The presenter is stopped and the map controllers released before the popup is closed
            // for good and the tracked tasks are released.
            streetViewThumbnailController.execute();
            this.releaseMapScreenControllers(null);
            this.mapContextController.close(true);
            // Releases every task tracked in prepareTaskContext.
            this.compositeReleasable.execute();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("streetViewThumbnailController");
            throw null;
        }
    }

    @Override
    public Rect getVisibleBounds() {
        return this.safeRect;
    }

    @Override
    public void getStorage() {
        // Also called from onStart; each call adds the keyboard listener, which onPauseScreen
        // removes again.
        this.getContextComponent().addListener(this.keyboardListener);
        TraceLog.log("Menu2Search", "SearchScreen:onResume() start");
        super.getStorage();
        TraceLog.log("Menu2Search", "SearchScreen:onResume() end");
    }

    @Override
    public void onPrepareBackButton() {
        // Shows the back button and hides its safety-lock variant; registerMivaRaHandler sets the
        // opposite pair.
        this.searchModel.putEnum(SearchViewProperty.BACK_BUTTON_VISIBILITY, Visibility2.VISIBLE);
        this.searchModel.putEnum(SearchViewProperty.BACK_BUTTON_SAFETY_LOCK_VISIBILITY, Visibility2.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!this.searchDestroyReported) {
            // The closed event is sent after the superclass destroy and at most once per instance.
            this.analyticsTracker.track(SearchEvent.SearchScreenClosed.instance);
            this.searchDestroyReported = true;
        }
    }

    @Override
    public void onStart() {
        // The location modifier is set only when the shared input model has none: the
        // search-location argument is parsed as a SearchScreen.SearchArea name and converted,
        // otherwise WHOLE_MAP; an unknown name makes valueOf throw IllegalArgumentException.
        if (this.getSearchInputModel().getEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER) == null) {
            Model<LocationModifierKey> searchInputModel = this.getSearchInputModel();
            Bundle arguments = this.getArguments();
            String searchLocation;
            SearchOptions.SearchArea modifier;
            if (arguments != null
                    && (searchLocation = arguments.getString("navui-search-screen-search-location")) != null) {
                Intrinsics.checkNotNullExpressionValue(searchLocation, "it");
                modifier = SearchLocationModifierAdapter
                        .fromSearchScreenMode(SearchScreen.SearchArea.valueOf(searchLocation));
                Intrinsics.checkNotNullExpressionValue(modifier, "SigLocationModifiers.sea\u2026n.SearchMode.valueOf(it))");
            } else {
                modifier = SearchOptions.SearchArea.WHOLE_MAP;
            }
            searchInputModel.putEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER, modifier);
        }

        this.getStorage();
        NavSearchView view = this.searchScreenView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchScreenView");
            throw null;
        }
        // A sub-screen is launched only when the view reports its safe rect as shown. Its
        // arguments copy the screen arguments, overwrite the screen mode with the resolved list
        // mode's name, add the split-screen flag as the string true or false, and drop the
        // search-location and search-center keys.
        if (view.isSafeRectShown()) {
            Bundle bundle = new Bundle();
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                bundle.putAll(arguments);
            }

            bundle.putString("navui-search-screen-screen-mode", getScreenMode2().name());
            bundle.putString("navui-search-screen-disable-screen-mode-changing",
                    String.valueOf(this.splitScreenSearch));
            bundle.remove("navui-search-screen-search-location");
            bundle.remove("navui-search-screen-search-center-latitude");
            bundle.remove("navui-search-screen-search-center-longitude");
            // The sub-screen is chosen from the hierarchical mode first, then the screen mode,
            // then the POI category list mode, and falls back to full text search.
            Intent intent;
            String hierarchicalMode = bundle.getString("navui-search-screen-hierarchical-mode");
            if (hierarchicalMode != null) {
                Intrinsics.checkNotNullExpressionValue(hierarchicalMode, "it");
                // Hierarchical ordinal 1 opens the hierarchical POI grid only when no POI category
                // is given; a non-empty category, like ordinal 0, leaves the choice to the screen
                // mode; ordinals 2 and 3 open coordinate and phone-number input.
                int ordinal = SearchScreen.SearchInputType.valueOf(hierarchicalMode).ordinal();
                if (ordinal == 0) {
                    intent = null;
                } else if (ordinal == 1) {
                    String poiCategory = bundle.getString("navui-search-screen-search-poi-category");
                    if (poiCategory == null || poiCategory.length() == 0) {
                        intent = new Intent(SearchSubScreenType.HIERARCHICAL_POI_GRID.simpleName);
                        intent.putExtras(bundle);
                    } else {
                        intent = null;
                    }
                } else if (ordinal == 2) {
                    intent = new Intent(SearchSubScreenType.COORDINATE.simpleName);
                    intent.putExtras(bundle);
                } else if (ordinal == 3) {
                    intent = new Intent(SearchSubScreenType.PHONE_NUMBER.simpleName);
                    intent.putExtras(bundle);
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            } else {
                intent = null;
            }

            if (intent == null) {
                String screenMode = bundle.getString("navui-search-screen-screen-mode");
                if (screenMode != null) {
                    Intrinsics.checkNotNullExpressionValue(screenMode, "it");
                    // Screen-mode ordinals 0 and 1 both open full-text search; ordinal 2 opens the
                    // POI grid.
                    int ordinal = SearchScreen.ResultsViewMode.valueOf(screenMode).ordinal();
                    if (ordinal == 0 || ordinal == 1) {
                        intent = new Intent(SearchSubScreenType.FULL_TEXT.simpleName);
                        intent.putExtras(bundle);
                    } else if (ordinal == 2) {
                        intent = new Intent(SearchSubScreenType.POI_GRID.simpleName);
                        intent.putExtras(bundle);
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } else {
                    intent = null;
                }
            }

            if (intent == null) {
                String listMode = bundle.getString("navui-search-screen-poi-category-list-mode");
                if (listMode != null) {
                    Intrinsics.checkNotNullExpressionValue(listMode, "it");
                    // In the list-mode step, ordinal 1 also adds the single-top and forward-result
                    // flags to the POI grid intent.
                    int ordinal = SearchScreen.PoiCategoryListMode.valueOf(listMode).ordinal();
                    if (ordinal == 0) {
                        intent = new Intent(SearchSubScreenType.FULL_TEXT.simpleName);
                        intent.putExtras(bundle);
                    } else if (ordinal == 1) {
                        intent = new Intent(SearchSubScreenType.POI_GRID.simpleName);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    } else {
                        throw new kotlin.NoWhenBranchMatchedException();
                    }
                } else {
                    intent = null;
                }
            }

            if (intent == null) {
                intent = new Intent(SearchSubScreenType.FULL_TEXT.simpleName);
                intent.putExtras(bundle);
            }

            NavSearchView containerView = this.searchScreenView;
            if (containerView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchScreenView");
                throw null;
            }
            int containerId = containerView.getContainerId();
            // The sub-screen is started in the search view's container under this screen's tag.
            this.getTaskContextBus().startExternalActivity(intent, this.getTag(), containerId);
            Bundle args = this.getArguments();
            // After launching, the mode requested by the arguments is applied and, if both center
            // strings exist, they become the search center; longitude is read first and both go
            // through Integer.parseInt, so non-integer text throws NumberFormatException. For
            // example latitude "1000" and longitude "2000" give GeoPoint2(1000, 2000).
            if (args != null) {
                this.setScreenMode(this.getScreenMode2());
                String longitude = args.getString("navui-search-screen-search-center-longitude");
                if (longitude != null) {
                    int longValue = Integer.parseInt(longitude);
                    String latitude = args.getString("navui-search-screen-search-center-latitude");
                    if (latitude != null) {
                        int latValue = Integer.parseInt(latitude);
                        this.getSearchInputModel().putObject(LocationModifierKey.CURRENT_SEARCH_CENTER,
                                new GeoPoint2(latValue, longValue));
                    }
                }
            }
        }

        // The shown event is recorded only while ActionStats logging is enabled, whether or not a
        // sub-screen was started.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.SEARCHSCREEN_SHOWN);
        }
    }

    @Override
    public void registerMivaRaHandler() {
        super.registerMivaRaHandler();
        // After the superclass handler is registered, the back button is hidden and its
        // safety-lock variant shown.
        this.searchModel.putEnum(SearchViewProperty.BACK_BUTTON_VISIBILITY, Visibility2.GONE);
        this.searchModel.putEnum(SearchViewProperty.BACK_BUTTON_SAFETY_LOCK_VISIBILITY, Visibility2.VISIBLE);
    }

    public final void focusMapOnLocation(final Location2 location) {
        // Moves the camera to the location's position at the distance of renderPriority; only when
        // the move completes is an ITEM map element for the same location pushed as the
        // map-context item.
        MapController camera = this.cameraControl;
        GeoPoint position = location.getPosition();
        ZoomThreshold zoomLevel = this.renderPriority;
        Intrinsics.checkNotNullExpressionValue(zoomLevel, "mFocusZoomLevel");
        camera.moveCameraTo(position, zoomLevel.distance, new MapController.CompletionCallback() {
            @Override
            public final void run2() {
                MapScreenController screen = SearchScreenImpl.this;
                MapElement element = new MapElement(MapElement.MapElementType.ITEM, location, screen.mapContext);
                screen.pushMapContextItem(element);
            }
        });
    }

    public final ListMode getScreenMode2() {
        // Resolves the mode from the screen-mode argument: ordinal 0 gives ITEMS_AS_LIST, 1
        // ITEMS_ON_MAP, 2 POI_CATEGORIES_THEN_ITEMS_ON_MAP, and no arguments or no key give
        // ITEMS_AS_LIST. Split screen then turns ITEMS_ON_MAP into ITEMS_AS_LIST, so ordinal 1
        // with split screen on yields ITEMS_AS_LIST.
        ListMode itemsOnMap = ListMode.ITEMS_ON_MAP;
        ListMode itemsAsList = ListMode.ITEMS_AS_LIST;
        ListMode mode = itemsAsList;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String screenMode = bundle.getString("navui-search-screen-screen-mode");
            if (screenMode != null) {
                Intrinsics.checkNotNullExpressionValue(screenMode, "it");
                int ordinal = SearchScreen.ResultsViewMode.valueOf(screenMode).ordinal();
                if (ordinal == 0) {
                    mode = itemsAsList;
                } else if (ordinal == 1) {
                    mode = itemsOnMap;
                } else if (ordinal == 2) {
                    mode = ListMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP;
                } else {
                    throw new kotlin.NoWhenBranchMatchedException();
                }
            }
        }

        return this.splitScreenSearch && mode == itemsOnMap ? itemsAsList : mode;
    }

    @Override
    public void onUpdateDirectives2(Menu set) {
        Intrinsics.checkNotNullParameter(set, "set");
        // Runs after the superclass update and needs the forwarder from restoreState.
        super.onUpdateDirectives2(set);
        LocationForwarder forwarder = this.searchDirectiveManager;
        if (forwarder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchDirectiveManager");
            throw null;
        }
        AppContext context = this.host;
        Intrinsics.checkNotNullExpressionValue(context, "context");

        // Build the address options from the current verb.
        SearchScreen.SearchAction verb = forwarder.verb;
        // Options always start with SHOW_ON_MAP, add ADD_CROSSING unless the verb is UPDATE, and
        // end with the verb's action, where verb ordinal 0 keeps DRIVE_HERE. For example a
        // non-UPDATE verb with ordinal 3 yields SHOW_ON_MAP, ADD_CROSSING, ADD_STOP.
        ContextualMenuProvider.MenuAction verbOption = ContextualMenuProvider.MenuAction.DRIVE_HERE;
        ArrayList<ContextualMenuProvider.MenuAction> options = new ArrayList<>();
        options.add(ContextualMenuProvider.MenuAction.SHOW_ON_MAP);
        if (verb != SearchScreen.SearchAction.UPDATE) {
            options.add(ContextualMenuProvider.MenuAction.ADD_CROSSING);
        }
        switch (verb.ordinal()) {
            case 0:
                break;
            case 1:
                verbOption = ContextualMenuProvider.MenuAction.SET_HOME;
                break;
            case 2:
                verbOption = ContextualMenuProvider.MenuAction.TRAVEL_VIA;
                break;
            case 3:
                verbOption = ContextualMenuProvider.MenuAction.ADD_STOP;
                break;
            case 4:
                verbOption = ContextualMenuProvider.MenuAction.ADD_FAVORITE;
                break;
            case 5:
                verbOption = ContextualMenuProvider.MenuAction.SET_THRILL_DESTINATION;
                break;
            case 6:
                verbOption = ContextualMenuProvider.MenuAction.SET_WORK;
                break;
            case 7:
                verbOption = ContextualMenuProvider.MenuAction.UPDATE;
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
        options.add(verbOption);
        forwarder.items = options;
        // Exactly one option must also be in affinityVerbs; zero or more than one throws
        // IllegalArgumentException, and that single action picks the directive branch below.
        Set verbOptions = kotlin.collections.CollectionsKt.intersect(options, DirectiveUtilsKt.affinityVerbs);
        if (verbOptions.size() > 1) {
            throw new IllegalArgumentException("addressOptions unexpectedly has >1 search verb set.");
        }
        if (verbOptions.isEmpty()) {
            throw new IllegalArgumentException("addressOptions doesn't have valid options");
        }
        ContextualMenuProvider.MenuAction selected = (ContextualMenuProvider.MenuAction) kotlin.collections.CollectionsKt.first(verbOptions);
        int ordinal = selected.ordinal();
        int directiveId = R.id.navui_directive_add_new_place_id;
        // The action with ordinal 2 disables the place-setting entries and wires drive and plan to
        // the forwarder; ordinal 5 enables a broad set through the helper functions; ordinals 3, 4
        // and 6 to 9 pick one directive id (6 keeps the add-new-place default) that is enabled
        // with the forwarder listener after the affinity directives are disabled; any other
        // ordinal throws.
        if (ordinal != 2) {
            if (ordinal != 5) {
                switch (selected.ordinal()) {
                    case 3:
                        directiveId = R.id.navui_directive_set_home_id;
                        break;
                    case 4:
                        directiveId = R.id.navui_directive_add_waypoint_id;
                        break;
                    case 6:
                        break;
                    case 7:
                        directiveId = R.id.navui_directive_set_plan_thrill_destination_id;
                        break;
                    case 8:
                        directiveId = R.id.navui_directive_set_work_id;
                        break;
                    case 9:
                        directiveId = R.id.navui_directive_update_id;
                        break;
                    default:
                        throw new IllegalArgumentException("Address option doesn't have a directive id.");
                }
                MenuListener listener = forwarder.getClickListener();
                DirectiveUtilsKt.disableDirectivesWithAffinity(set);
                MenuItem item = set.getItemAt(directiveId);
                // Every lookup in this method skips an item missing from the set, leaving that
                // entry unchanged.
                if (item != null) {
                    item.setIndex(2098240);
                    item.setListener(listener);
                    item.setEnabled(true);
                }
            } else {
                NavigationHost systemPort = context.getSystemPort();
                Context applicationContext = systemPort.getContext();
                DirectiveUtilsKt.disableDirectivesWithAffinity(set);
                MenuListener pointListener = forwarder.getClickListener();
                DirectiveUtilsKt.enableAddStop(set, applicationContext, pointListener);
                DirectiveUtilsKt.enableNewRoute(set, applicationContext, forwarder.getClickListener());
                DirectiveUtilsKt.enableDrive(set, applicationContext, forwarder.getClickListener());
                DirectiveUtilsKt.enablePlan(set, applicationContext, forwarder.getClickListener());
                MenuItem addToPlaces = set.getItemAt(R.id.navui_directive_add_to_my_places_id);
                if (addToPlaces != null) {
                    addToPlaces.setEnabled(true);
                }
                MenuItem setDeparture = set.getItemAt(R.id.navui_directive_set_departure_point_id);
                if (setDeparture != null) {
                    setDeparture.setEnabled(true);
                }
                MenuItem clearDeparture = set.getItemAt(R.id.navui_directive_clear_departure_point_id);
                if (clearDeparture != null) {
                    clearDeparture.setEnabled(true);
                }
                MenuItem searchNear = set.getItemAt(R.id.navui_directive_search_near_point_on_map_id);
                if (searchNear != null) {
                    searchNear.setEnabled(true);
                }
                MenuItem moreInformation = set.getItemAt(R.id.navui_directive_more_information_id);
                if (moreInformation != null) {
                    moreInformation.setEnabled(true);
                }
            }
        } else {
            MenuListener listener = forwarder.getClickListener();
            MenuItem setHome = set.getItemAt(R.id.navui_directive_set_home_id);
            if (setHome != null) {
                setHome.setEnabled(false);
            }
            MenuItem setWork = set.getItemAt(R.id.navui_directive_set_work_id);
            if (setWork != null) {
                setWork.setEnabled(false);
            }
            MenuItem thrillDestination = set.getItemAt(R.id.navui_directive_set_plan_thrill_destination_id);
            if (thrillDestination != null) {
                thrillDestination.setEnabled(false);
            }
            MenuItem update = set.getItemAt(R.id.navui_directive_update_id);
            if (update != null) {
                update.setEnabled(false);
            }
            MenuItem addNewPlace = set.getItemAt(R.id.navui_directive_add_new_place_id);
            if (addNewPlace != null) {
                addNewPlace.setEnabled(false);
            }
            MenuItem addWaypoint = set.getItemAt(R.id.navui_directive_add_waypoint_id);
            if (addWaypoint != null) {
                addWaypoint.setEnabled(false);
            }
            MenuItem drive = set.getItemAt(R.id.navui_directive_map_ctx_drive_id);
            if (drive != null) {
                drive.setListener(listener);
            }
            MenuItem plan = set.getItemAt(R.id.navui_directive_map_ctx_plan_id);
            if (plan != null) {
                plan.setListener(listener);
            }
        }
        AppContext internalAppContext = this.host;
        Intrinsics.checkNotNullExpressionValue(internalAppContext, "internalAppContext");
        // For any context other than the default identifier, directives not needed for PD are
        // removed, and the A-to-B ones too unless the atob_passenger_display default setting is
        // true.
        if (!Intrinsics.areEqual(internalAppContext.getIdentifier(), AppContextIdentifier.DEFAULT_IDENTIFIER)) {
            DirectiveUtilsKt.removeDirectivesNotNeededForPD(set);
            AppContext appContext = this.host;
            Intrinsics.checkNotNullExpressionValue(appContext, "context");
            NavigationHost systemPort = appContext.getSystemPort();
            Intrinsics.checkNotNullExpressionValue(systemPort, "context.systemPort");
            if (!systemPort.getDefaultSettings().getBoolean("com.obsatro.navui.settings.feature.atob_passenger_display", false)) {
                DirectiveUtilsKt.removeAtoBDirectivesForPD(set);
            }
        }
    }

    public final ScreenActions getContextComponent() {
        // Looked up from the system port on every call rather than cached; getStorage and
        // onPauseScreen use it to add and remove the keyboard listener.
        AppContext appContext = this.host;
        Intrinsics.checkNotNullExpressionValue(appContext, "context");
        NavigationHost systemPort = appContext.getSystemPort();
        Destroyable component = systemPort.getViewModel(ScreenActions.class);
        Intrinsics.checkNotNullExpressionValue(component, "context.systemPort.getCo\u2026temComponent::class.java)");
        return (ScreenActions) component;
    }

    @Override
    public boolean shouldRefreshOnResume() {
        // False in split screen or while items are shown on the map; isStreetNamesFlagSet returns
        // the opposite.
        return !(this.splitScreenSearch || this.itemScreenMode == ListMode.ITEMS_ON_MAP);
    }

    public void onDirectiveLocationResult(LocationForwarder.LocationAction result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // A fuel-station result is named by its label and any other by its address country code;
        // with a name, the search task gets an ACCEPT action under the input model's UUID, and
        // with no name that step is skipped.
        Location2 location = result.getLocation();
        String resultName;
        if (location instanceof FuelStationWaypoint) {
            resultName = ((FuelStationWaypoint) location).getLabel();
        } else {
            AddressFields addressFields = location.getAddressFields();
            if (addressFields != null) {
                resultName = addressFields.getCountryCode();
            } else {
                resultName = null;
            }
        }

        if (resultName != null) {
            LocationSearchTask locationSearchTask = this.locationSearchTask;
            if (locationSearchTask != null) {
                locationSearchTask.performAction(ScreenUtilKt.getUuid(this.getSearchInputModel()), resultName,
                        LocationSearchTask.ResultAction.ACCEPT);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("locationSearchTask");
                throw null;
            }
        }

        // Bundle and URI results are set as the screen result and refresh the screen, a forward
        // result fills the action host resolved from its URI with each parameter, and any other
        // result type stops after the accept step.
        if (result instanceof LocationForwarder.LocationAction.BundleAction) {
            this.setSerializableResult(((LocationForwarder.LocationAction.BundleAction) result).getArguments());
            this.refresh();
        } else if (result instanceof LocationForwarder.LocationAction.ForwardAction) {
            AppContext appContext = this.host;
            LocationForwarder.LocationAction.ForwardAction forward = (LocationForwarder.LocationAction.ForwardAction) result;
            ActionHost actionHost = appContext.resolveItem(forward.getUri());
            Map<ActionKey, Object> params = forward.getLocationParameters().params;
            Intrinsics.checkNotNullExpressionValue(params, "result.locationParameters.parameters");
            for (Map.Entry<ActionKey, Object> entry : params.entrySet()) {
                actionHost.setValue(entry.getKey(), entry.getValue());
            }
            actionHost.isEnabled();
        } else if (result instanceof LocationForwarder.LocationAction.UriLocationAction) {
            LocationForwarder.LocationAction.UriLocationAction uriAction = (LocationForwarder.LocationAction.UriLocationAction) result;
            this.setResultAction(uriAction.getUri(), uriAction.getLocationParameters());
            this.refresh();
        }

    }

    @Override
    public boolean isStreetNamesFlagSet() {
        return !this.shouldRefreshOnResume();
    }

    public final void setScreenMode(ListMode mode) {
        // Both model values are written on every call, with the map-active flag true only for
        // ITEMS_ON_MAP. Popup closing and map visibility change only when the mode differs: going
        // from ITEMS_ON_MAP to ITEMS_AS_LIST closes the popup and hides the map unless split
        // screen is on.
        this.searchModel.putEnum(SearchViewProperty.ITEM_SCREEN_MODE, mode);
        this.getFocusedLocationModel().putBoolean(MapKey.MAP_ACTIVE, mode == ListMode.ITEMS_ON_MAP);
        if (this.itemScreenMode != mode) {
            this.itemScreenMode = mode;
            this.mapContextController.close(false);
            this.setMapVisible(this.splitScreenSearch || this.itemScreenMode == ListMode.ITEMS_ON_MAP,
                    false);
        }

    }

    /**
     * Resolves the lazy delegate on first use; later calls return the same model instance.
     */
    public final Model<LocationModifierKey> getSearchInputModel() {
        return (Model) this.searchInputModel$delegate.getValue();
    }

    public final Model<MapKey> getFocusedLocationModel() {
        return (Model) this.focusedLocationModel$delegate.getValue();
    }
}
