/*
 * Base search screen that ties a search view, a master search controller and the default map
 * together across the screen lifecycle. The controller, the parsed screen arguments and two model
 * readers are built lazily on first use. onViewCreated fixes the view model's UUID and attaches
 * the search controller, and restoreState and attachTasks then set up map listeners, tasks, POI
 * category state and result adapters. detachTasks, execute and onDestroy release them again.
 * Subclasses supply the search type, view model and analytics sub-screen, while the pause and
 * resume hooks switch the search input and safety-lock state on the model and the controller
 * together.
 */
package app.search.screen;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavClearInputButtonView;
import com.obsatro.navui.viewkit.NavSearchHeaderView;

import app.search.adapter.SearchAdapter;
import app.search.analytics.SearchTracker;
import app.search.analytics.SearchEvent.SearchSubScreen;
import app.search.analytics.SearchEvent.SubScreenClosed;
import app.search.analytics.SearchEvent.SubScreenOpened;
import app.util.Releasable;
import app.core.MscContext;
import app.util.VisibilityState;
import app.data.ValueConsumer;
import app.screen.NavUtils;
import app.kit2.ComponentRequester;
import app.context.ObservableContext;
import app.map.listener2.LocationModifierKey;
import app.context.SearchOptions.SearchArea;
import app.map.listener2.MapKey;
import app.model.ModelReader;
import app.navview.MapLabelMode;
import app.mapview.MapViewComponent.MapViewHolder;
import app.settings.SettingsStore;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.core.Location2;
import app.poi.detail.PoiCategory;
import app.core.TaskContext;
import app.core.Place2;
import app.core.result.PlaceResult;
import app.screens.AppContext;
import app.screens.SearchLocationModifierAdapter;
import app.search.controller.BaseSearchController;
import app.search.controller.BaseSearchViewModel;
import app.search.controller.HandlerItemCallback;
import app.search.controller.SearchPresenterFactory;
import app.search.controller.MasterSearchController;
import app.search.controller.SearchControllerChain;
import app.search.controller.SearchControllerFactory;
import app.search.controller.SearchMasterController;
import app.search.controller.SearchPresenter;
import app.search.controller.SearchScreenCleanup;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.navigation.guidance.SearchResultsController;
import d.a.a.a.search.SearchScreenArguments;
import app.poi.category.PoiCategoryManager;
import app.poi.category.PoiCategoryPanel;
import app.poi.category.PoiCategoryRepository;
import app.text.ClickListener;
import app.screen.util.ScreenUtilKt;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Base class for search screens, which contains the aggregating logic.
 * @param <V> a class extending {@link NavBaseSearchView} that the screen refers to in {@link SearchScreenBase#bindView}.
 */
public abstract class SearchScreenBase<V extends NavBaseSearchView> extends BaseRouteOptionsScreen<V, NavBaseSearchView.BaseSearchProperty> {

    /**
     * Read once in the constructor from the navui settings, defaulting to false. It decides which
     * of screenModeCallback and mapViewableCallback does any work, since each returns early under
     * the opposite value.
     */
    public final boolean splitScreenEnabled;

    /**
     * Holds the master search controller, built by SearchControllerProvider on the first
     * getController() call and cached after that. Because that build calls getSearchType,
     * getDefaultControllers and getSearchAdapter, subclass overrides are read at that moment
     * rather than during construction.
     */
    public final Lazy controllerLazy;
    /**
     * Parsed form of the screen's argument bundle, produced by SearchScreenArgsProvider on the
     * first getScreenArgs() call and cached, so later changes to the bundle are not seen.
     */
    public final Lazy screenArgsLazy;
    /**
     * Model readers keyed by MapKey and LocationModifierKey, each created through LazyViewModel
     * when first read. The map reader carries the map activation, focus and viewable-area
     * callbacks, and the other supplies the screen UUID.
     */
    public final Lazy screenModelLazy;
    public final Lazy uuidModelLazy;
    /**
     * Default controller chain holding a single SearchControllerFactory, handed to the master
     * controller through getDefaultControllers(), which subclasses may override.
     */
    public final SearchControllerChain defaultControllers;
    /**
     * Map-bound item callback created in the constructor with whatever map view holder exists at
     * that time, or null. Its clearSearch empties the header input only while a view exists.
     */
    public final HandlerItemCallback searchAdapter;

    public final ClickListener primaryClickListener;
    public final ClickListener secondaryClickListener;
    public final Model.Listener screenModeCallback;
    public final MapKey.MapViewableAreaListener mapViewableCallback;
    /**
     * Analytics tracker fetched from the kit component in the constructor. onStart and onResume2
     * send opened and closed events for getScreenTypeForAnalytics().
     */
    public final SearchTracker searchContext;
    /**
     * Header presenter built in onViewCreated and consumed by execute(), which runs it and sets
     * the field back to null. It is null before the view exists and after teardown.
     */
    public SearchPresenter headerController;

    /**
     * The first call runs SearchControllerProvider, which needs screenTag to be set; a null tag
     * makes its check throw.
     */
    public final MasterSearchController getController() {
        return (MasterSearchController) this.controllerLazy.getValue();
    }

    /**
     * The first call parses the argument bundle, so a missing bundle or an unknown enum name
     * throws here rather than at construction.
     */
    public final SearchScreenArguments getScreenArgs() {
        return (SearchScreenArguments) this.screenArgsLazy.getValue();
    }

    public final ModelReader<MapKey> getScreenModel() {
        return (ModelReader) this.screenModelLazy.getValue();
    }

    /**
     * Supplies the UUID that onViewCreated writes into the search view model.
     */
    public final ModelReader<LocationModifierKey> getUuidModel() {
        return (ModelReader) this.uuidModelLazy.getValue();
    }

    /**
     * Gets the type of the search available in this screen.
     *
     * @return the {@link SearchMasterController.SearchType}
     */
    public abstract SearchMasterController.SearchType getSearchType();

    /**
     * Gets the model that holds the properties for the search screen
     *
     * @return the viewmodel
     */
    public abstract BaseSearchViewModel getSearchModel();

    /**
     * Gets the {@link SearchSubScreen} value for the screen.
     *
     * @return the value to use in the analytics reporting.
     */
    public abstract SearchSubScreen getScreenTypeForAnalytics();

    /**
     * Read only when the controller is first built, so an override has no effect once
     * getController() has run.
     */
    public SearchControllerChain getDefaultControllers() {
        return this.defaultControllers;
    }

    public HandlerItemCallback getSearchAdapter() {
        return this.searchAdapter;
    }

    /**
     * Default label mode. onViewCreated stores it as the controller's poiVisibility, and
     * attachTasks passes its showFull flag to the POI category panel.
     */
    public MapLabelMode getLabelMode() {
        return MapLabelMode.STATIC;
    }

    @Override
    public void onViewCreated(Context displayContext, V navView) {
        Intrinsics.checkNotNullParameter(displayContext, "displayContext");
        Intrinsics.checkNotNullParameter(navView, "navView");
        BaseSearchViewModel searchModel = this.getSearchModel();
        // The UUID comes from the LocationModifierKey model and must stay the same for every view
        // this screen instance creates.
        String uuid = ScreenUtilKt.getUuid(this.getUuidModel());
        Objects.requireNonNull(searchModel);
        Intrinsics.checkNotNullParameter(uuid, "uuid");
        Model<NavBaseSearchView.BaseSearchProperty> model = searchModel.viewModel;
        NavBaseSearchView.BaseSearchProperty uuidProperty = NavBaseSearchView.BaseSearchProperty.UUID;
        String currentUuid = model.getString(uuidProperty);
        // A stored UUID that differs from the new one aborts the call. For example, a first view
        // stores "a", a later view with "a" passes, and one with "b" throws IllegalStateException;
        // a null stored value means nothing was set yet.
        if (currentUuid != null && !Intrinsics.areEqual(currentUuid, uuid)) {
            throw new IllegalStateException("UUID must not change during the lifecycle of the screen");
        }
        searchModel.viewModel.putString(uuidProperty, uuid);
        MasterSearchController controller = this.getController();
        BaseSearchViewModel viewModel = this.getSearchModel();
        MapLabelMode labelMode = this.getLabelMode();

        Objects.requireNonNull(controller);
        Intrinsics.checkNotNullParameter(viewModel, "searchViewModelController");
        Intrinsics.checkNotNullParameter(labelMode, "poiVisibility");
        Intrinsics.checkNotNullParameter(displayContext, "displayContext");
        // The search controller must exist before any method here reads
        // controller.searchController. onViewCreated requests it with the POI-filter flag false,
        // while restoreState passes the flag from the arguments.
        controller.ensureSearchController(false);
        BaseSearchController searchController = controller.searchController;
        // Same pattern as a Kotlin lateinit property: a null search controller raises
        // UninitializedPropertyAccessException, and the following throw null is never reached.
        if (searchController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchController");
            throw null;
        }
        searchController.attach(displayContext, viewModel);
        // poiVisibility and context set here are required non-null later by attachTasks, so the
        // view must be created before tasks are attached.
        controller.poiVisibility = labelMode;
        controller.context = displayContext;
        BaseSearchViewModel headerModel = this.getSearchModel();
        AppContext appContext = this.appContext;
        Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
        NavSearchHeaderView headerView = navView.getHeaderView();
        // A new header presenter replaces any earlier one without running it; only execute() runs
        // and clears it.
        this.headerController = new SearchPresenter(headerModel, displayContext, appContext, headerView, null, 16);
    }

    /**
     * Handles a chosen place by first requesting map activation. It then either notifies every
     * focused-location callback with the place's position or, when the place or its position is
     * null, resets the focus; in both cases search is switched off.
     */
    public final void onLocationToFocusSelected(PlaceResult place) {
        ScreenUtilKt.onMapActivationRequested(getScreenModel(), true);
        Location2 location;
        if (place != null && (location = place.getPositionSource()) != null) {
            ModelReader<MapKey> mapModel = getScreenModel();
            Intrinsics.checkNotNullParameter(mapModel, "$this$onLocationToFocusSelected");
            Intrinsics.checkNotNullParameter(location, "location");
            Iterable modelCallbacks = mapModel.getModelCallbacks(MapKey.FOCUSED_LOCATION_SELECTED_CALLBACK);
            Intrinsics.checkNotNullExpressionValue(modelCallbacks, "getModelCallbacks<Screen\u2026CATION_SELECTED_CALLBACK)");
            // Callbacks are called in the order the model returns them, each with the same
            // location.
            for (MapKey.FocusedLocationSelectedCallback callback : (Iterable<MapKey.FocusedLocationSelectedCallback>) modelCallbacks) {
                callback.onLocationSelected(location);
            }
        } else {
            ScreenUtilKt.onLocationToFocusReset(getScreenModel());
        }
        this.getController().setSearchActive(false);
    }

    /**
     * Deactivates the map if it is active.
     * @return whether the map was active.
     */
    public final boolean deactivateMap() {
        boolean isActive = ScreenUtilKt.isMapActive(getScreenModel());
        // Deactivation is requested only while the map is active, so an inactive map causes no
        // model change.
        if (isActive) {
            ScreenUtilKt.onMapActivationRequested(getScreenModel(), false);
        }
        return isActive;
    }

    /**
     * Does nothing by default. The master controller reaches this through
     * PopCurrentControllerAction, so subclasses override it to react when a controller is popped.
     */
    public void onPopCurrentController() {}

    /**
     * By default only checks that type is non-null and ignores the place, bundle and callback.
     */
    public void onChooseLocation(SearchMasterController.SearchType type, PlaceResult value,
                                 Bundle bundle, SearchMasterController.ControllerListener searchCallback) {
        Intrinsics.checkNotNullParameter(type, "type");
    }

    public SearchScreenBase(AppContext appContext, Class<V> viewClass) {
        super(appContext, viewClass, NavBaseSearchView.BaseSearchProperty.class);
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(viewClass, "viewClass");
        // Read once here, so a later settings change does not affect this screen instance.
        this.splitScreenEnabled = appContext.getSystemPort().getSettings("com.obsatro.navui.settings")
                .getBoolean("com.obsatro.navui.setting.feature.SplitScreenSearch", false);
        ObservableContext tracker = appContext.getKitComponent().getKit(SearchTracker.class);
        Intrinsics.checkNotNullExpressionValue(tracker, "appContext.kitComponent.\u2026earchContext::class.java)");
        this.searchContext = (SearchTracker) tracker;
        // Builds the master controller from the application context, search type, screen tag,
        // controller chain and map adapter, plus four helpers that each receive this screen. The
        // pop action routes back to onPopCurrentController.
        final class SearchControllerProvider extends Lambda implements Function0 {
            public SearchControllerProvider() {
                super(0);
            }

            @Override
            public MasterSearchController invoke() {
                AppContext context = appContext;
                SearchMasterController.SearchType searchType = SearchScreenBase.this.getSearchType();
                String tag = SearchScreenBase.this.screenTag;
                Intrinsics.checkNotNullExpressionValue(tag, "tag");
                SearchControllerChain searchControllerChain = SearchScreenBase.this.getDefaultControllers();
                ScreenModelProvider modelProvider = new ScreenModelProvider(SearchScreenBase.this);
                DirectivesOwnerGetter ownerGetter = new DirectivesOwnerGetter(SearchScreenBase.this);
                HandlerItemCallback mapAdapter = SearchScreenBase.this.getSearchAdapter();
                ControllerPushFunction pushFunction = new ControllerPushFunction(SearchScreenBase.this);
                PopCurrentControllerAction popAction = new PopCurrentControllerAction(SearchScreenBase.this);
                return new MasterSearchController(context, searchType, tag, searchControllerChain, modelProvider,
                        ownerGetter, mapAdapter, pushFunction, popAction);
            }
        }

        // kotlin.LazyKt.lazy without a mode uses synchronized initialisation, so concurrent first
        // calls still build only one controller.
        this.controllerLazy = kotlin.LazyKt.lazy(new SearchControllerProvider());
        final class SearchScreenArgsProvider extends Lambda<SearchScreenArguments> implements Function0<SearchScreenArguments> {
            public SearchScreenArgsProvider() {
                super(0);
            }

            @Override
            public SearchScreenArguments invoke() {
                // The bundle must be present at first access, or the null check throws. Enum names
                // are parsed with valueOf, which throws IllegalArgumentException for an unknown
                // name.
                Bundle bundle = SearchScreenBase.this.getScreenArguments();
                Intrinsics.checkNotNullExpressionValue(bundle, "arguments");
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                boolean poiFilterMode = bundle.getBoolean("navui-search-screen-poi-filter-mode", false);
                String categoryName = bundle.getString("navui-search-screen-search-poi-category");
                Place2.PlaceCategory category;
                if (categoryName != null) {
                    Intrinsics.checkNotNullExpressionValue(categoryName, "it");
                    category = Place2.PlaceCategory.valueOf(categoryName);
                } else {
                    category = null;
                }
                // The cast to PoiCategory throws ClassCastException if another serializable type
                // is stored under this key. The search result below is instead filtered with
                // instanceof and becomes null.
                PoiCategory categoryFilter = (PoiCategory) bundle.getSerializable("navui-search-screen-search-poi-category-filter");
                Bundle controllerBundle = bundle.getBundle("navui-search-screen-controller-bundle");
                Serializable searchResultValue = bundle.getSerializable("navui-search-screen-controller-search-result");
                PlaceResult.PlaceData searchResult = searchResultValue instanceof PlaceResult.PlaceData ? (PlaceResult.PlaceData) searchResultValue : null;
                String screenModeName = bundle.getString("navui-search-screen-screen-mode");
                SearchScreen.ResultsViewMode screenMode;
                if (screenModeName != null) {
                    Intrinsics.checkNotNullExpressionValue(screenModeName, "it");
                    screenMode = SearchScreen.ResultsViewMode.valueOf(screenModeName);
                } else {
                    screenMode = null;
                }
                String disableModeChanging = bundle.getString("navui-search-screen-disable-screen-mode-changing");
                // The flag is stored as a string, and only a case-insensitive "true" disables mode
                // changing. So "TRUE" gives true, while "yes" or a missing key gives false.
                boolean screenModeChangingDisabled = disableModeChanging != null && Boolean.parseBoolean(disableModeChanging);
                boolean initialSearchOpening = bundle.getBoolean("navui-initial-search-opening");
                String searchLocationName = bundle.getString("navui-search-screen-search-location");
                SearchArea searchLocation;
                if (searchLocationName != null) {
                    Intrinsics.checkNotNullExpressionValue(searchLocationName, "it");
                    SearchScreen.SearchArea location = SearchScreen.SearchArea.valueOf(searchLocationName);
                    Intrinsics.checkNotNullParameter(location, "$this$toLocationModifierType");
                    // Search areas are converted to location modifier types before they are stored
                    // in the arguments.
                    searchLocation = SearchLocationModifierAdapter.fromSearchScreenMode(location);
                    Intrinsics.checkNotNullExpressionValue(searchLocation, "SigLocationModifiers.sea\u2026hModeToModifierType(this)");
                } else {
                    searchLocation = null;
                }

                // The verb defaults to DRIVE_TO when the key is absent; the remaining range
                // defaults to 0 and the route handle to -1.
                SearchScreen.SearchAction verb = NavUtils.getSerializable(bundle, "navui-search-screen-verb", SearchScreen.SearchAction.DRIVE_TO);
                String startupSearchText = bundle.getString("navui-search-screen-startup-search-text", null);
                int remainingRangeSearch = bundle.getInt("navui-search-screen-controller-reamining-range-search", 0);
                // getLong returns a primitive that is boxed here, so the handle is never null.
                Long routeHandle = bundle.getLong("navui-search-screen-route-handle", -1L);
                Serializable supportedValue = bundle.getSerializable("navui-search-screen-supported-search-location");
                EnumSet supportedLocations;
                if (supportedValue != null) {
                    // The supported value must be an EnumSet of search areas. Each area is
                    // converted in iteration order into a list sized to the set.
                    Iterable searchModes = (EnumSet) supportedValue;
                    ArrayList modifiers = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(searchModes, 10));
                    for (SearchScreen.SearchArea searchMode : (Iterable<SearchScreen.SearchArea>) searchModes) {
                        Intrinsics.checkNotNullExpressionValue(searchMode, "searchMode");
                        Intrinsics.checkNotNullParameter(searchMode, "$this$toLocationModifierType");
                        SearchArea modifier = SearchLocationModifierAdapter.fromSearchScreenMode(searchMode);
                        Intrinsics.checkNotNullExpressionValue(modifier, "SigLocationModifiers.sea\u2026hModeToModifierType(this)");
                        modifiers.add(modifier);
                    }
                    // EnumSet.copyOf on a plain list needs at least one element, so an empty
                    // stored set throws IllegalArgumentException here.
                    supportedLocations = EnumSet.copyOf(modifiers);
                } else {
                    supportedLocations = null;
                }

                String hierarchicalModeName = bundle.getString("navui-search-screen-hierarchical-mode");
                SearchScreen.SearchInputType hierarchicalMode;
                if (hierarchicalModeName != null) {
                    Intrinsics.checkNotNullExpressionValue(hierarchicalModeName, "it");
                    hierarchicalMode = SearchScreen.SearchInputType.valueOf(hierarchicalModeName);
                } else {
                    hierarchicalMode = null;
                }

                // The fifteen values are positional and three of them are booleans, so their order
                // must match the constructor exactly.
                return new SearchScreenArguments(poiFilterMode, category, categoryFilter, controllerBundle, searchResult,
                        screenMode, initialSearchOpening, searchLocation, verb, startupSearchText,
                        screenModeChangingDisabled, remainingRangeSearch, routeHandle, supportedLocations, hierarchicalMode);
            }
        }

        this.screenArgsLazy = kotlin.LazyKt.lazy(new SearchScreenArgsProvider());
        // Both readers are created by LazyViewModel on first read, keyed by the Kotlin class of
        // the key type.
        this.screenModelLazy = NavUtils.lazyNone(new LazyViewModel(this, Reflection.getOrCreateKotlinClass(MapKey.class)));
        this.uuidModelLazy = NavUtils.lazyNone(new LazyViewModel(this, Reflection.getOrCreateKotlinClass(LocationModifierKey.class)));
        SearchPresenterFactory[] callbacks = {new SearchControllerFactory()};
        this.defaultControllers = new SearchControllerChain(callbacks);
        ComponentRequester mapComponent = appContext.getDefaultMapComponent();
        Intrinsics.checkNotNullExpressionValue(mapComponent, "appContext.defaultMapComponent");
        // The map holder is captured once here; if the default map has no map yet, the adapter is
        // built with null.
        SigDefaultMap mapSession = ((MapPresenter) mapComponent).map;
        MapViewHolder mapRenderer = mapSession != null ? mapSession.mapSession : null;
        this.searchAdapter = new HandlerItemCallback(mapRenderer) {
            @Override
            public void clearSearch() {
                // Acts only when a view is present; the shared ClearHeaderCallback then empties
                // its header input.
                SearchScreenBase.this.getViewOrError().ifPresent((ValueConsumer) ClearHeaderCallback.instance);
            }
        };
        this.primaryClickListener = new SearchClickListener(4, this);
        this.secondaryClickListener = new SearchClickListener(5, this);
        this.screenModeCallback = new Model.Listener() {
            @Override
            public final void onChanged() {
                // With split screen off, the results mode follows the map: an active map selects
                // ITEMS_ON_MAP and an inactive one ITEMS_AS_LIST.
                if (!splitScreenEnabled) {
                    SearchScreen.ResultsViewMode mode = ScreenUtilKt.isMapActive(getScreenModel()) ? SearchScreen.ResultsViewMode.ITEMS_ON_MAP
                            : SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
                    getSearchModel().setScreenMode(mode);
                }
            }
        };
        this.mapViewableCallback = new MapKey.MapViewableAreaListener() {
            @Override
            public void onViewableAreaChanged() {
                // With split screen on, search is active exactly when the map is inactive, so
                // activating the map turns search off.
                if (splitScreenEnabled) {
                    getController().setSearchActive(!ScreenUtilKt.isMapActive(getScreenModel()));
                }
            }
        };
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        MasterSearchController controller = this.getController();
        Bundle arguments = this.getScreenArguments();
        Objects.requireNonNull(controller);
        // Uses the raw bundle rather than getScreenArgs(): null arguments give false, and
        // otherwise the stored POI-filter flag is used.
        controller.ensureSearchController(arguments != null ? arguments.getBoolean("navui-search-screen-poi-filter-mode", false) : false);
        BaseSearchController searchController = controller.searchController;
        if (searchController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchController");
            throw null;
        }
        // The search controller receives both the saved state and the original arguments.
        searchController.restoreState(savedInstanceState, arguments);
        // From here on, viewable-area changes reach mapViewableCallback, which acts only when
        // split screen is on.
        this.getScreenModel().addModelCallback(MapKey.MAP_VIEWABLE_AREA_CHANGED_CALLBACK, this.mapViewableCallback);
    }

    @Override
    public void execute() {
        // The three result lists are cleared before the base teardown runs.
        screenModel.putObject(NavBaseSearchView.BaseSearchProperty.RESULTS_POI_SUGGESTIONS, (Object) null);
        screenModel.putObject(NavBaseSearchView.BaseSearchProperty.RESULTS_RECENT_DESTINATIONS, (Object) null);
        screenModel.putObject(NavBaseSearchView.BaseSearchProperty.RESULTS_SEARCH, (Object) null);
        super.execute();
        SearchPresenter presenter = headerController;
        // The header presenter runs at most once per view. It is run if present and the field is
        // then cleared, so a second execute() skips it.
        if (presenter != null) {
            presenter.execute();
        }
        headerController = null;
        BaseSearchController searchController = this.getController().searchController;
        if (searchController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchController");
            throw null;
        }
        // Releasing the search controller's view comes last and throws if no search controller was
        // created.
        searchController.releaseView();
    }

    @Override
    public boolean isAutoComplete() {
        // Autocomplete follows the controller's search-active flag, which
        // onLocationToFocusSelected clears and mapViewableCallback sets in split screen.
        return getController().isSearchActive();
    }

    @Override
    public void onResume2() {
        // After the base call, records a closed event for this screen's analytics type and pauses
        // the search controller, throwing if none exists.
        super.onResume2();
        searchContext.track(new SubScreenClosed(getScreenTypeForAnalytics()));
        BaseSearchController searchController = this.getController().searchController;
        if (searchController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchController");
            throw null;
        }
        searchController.onPause();
    }

    @Override
    public void attachTasks(TaskContext taskKit) {
        Intrinsics.checkNotNullParameter(taskKit, "taskKit");
        AppContext appContext = this.appContext;
        Intrinsics.checkNotNullExpressionValue(appContext, "appContext");
        ComponentRequester mapComponent = appContext.getDefaultMapComponent();
        Intrinsics.checkNotNullExpressionValue(mapComponent, "appContext.defaultMapComponent");
        SigDefaultMap mapSession = ((MapPresenter) mapComponent).map;
        // Nothing is attached when the default map has no map yet. The controller's task fields
        // then stay null, which detachTasks tolerates.
        if (mapSession != null) {
            MasterSearchController controller = this.getController();
            Intrinsics.checkNotNullExpressionValue(mapSession, "it");
            MapViewHolder mapRenderer = mapSession.mapSession;
            Intrinsics.checkNotNullExpressionValue(mapRenderer, "it.mapRenderer");
            Objects.requireNonNull(controller);
            Intrinsics.checkNotNullParameter(mapRenderer, "mapRenderer");
            SearchResultsController viewState = controller.viewState;
            BaseSearchController searchController = controller.searchController;
            if (searchController == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchController");
                throw null;
            }
            // The results controller takes its split-reset flag from the search controller's
            // initialSearch and is bound to the current map view holder.
            viewState.needsSplitReset = searchController.initialSearch;
            viewState.mapViewHolder = mapRenderer;
            TaskContext tasks = controller.appContext.getTaskKit();
            Intrinsics.checkNotNullExpressionValue(tasks, "appContext.taskKit");
            MscContext newTask;
            // Five tasks are created and kept on the controller; detachTasks calls execute() on
            // each and clears the field.
            newTask = tasks.newTask(LocationSearchTask.class);
            Intrinsics.checkNotNullExpressionValue(newTask, "newTask(T::class.java)");
            controller.locationSearchTask = (LocationSearchTask) newTask;
            newTask = tasks.newTask(CurrentPositionTask.class);
            Intrinsics.checkNotNullExpressionValue(newTask, "newTask(T::class.java)");
            controller.currentPositionTask = (CurrentPositionTask) newTask;
            newTask = tasks.newTask(CurrentRouteTask.class);
            Intrinsics.checkNotNullExpressionValue(newTask, "newTask(T::class.java)");
            controller.currentRouteTask = (CurrentRouteTask) newTask;
            newTask = tasks.newTask(UpdateRouteTask.class);
            Intrinsics.checkNotNullExpressionValue(newTask, "newTask(T::class.java)");
            controller.updateRouteTask = (UpdateRouteTask) newTask;
            newTask = tasks.newTask(ProposedRoutePlanningTask.class);
            Intrinsics.checkNotNullExpressionValue(newTask, "newTask(T::class.java)");
            controller.proposedRoutePlanningTask = (ProposedRoutePlanningTask) newTask;
            newTask = tasks.newTask(CurrentPositionTask.class);
            Intrinsics.checkNotNullExpressionValue(newTask, "newTask(T::class.java)");
            // A sixth task, another CurrentPositionTask, is kept only in this method and has
            // execute() called on it once the POI manager has been added to the shared state.
            Releasable positionAction = (CurrentPositionTask) newTask;

            BaseSearchController searchController2 = controller.searchController;
            if (searchController2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchController");
                throw null;
            }
            // The search controller's onCreateTasks runs only after the five controller tasks are
            // set.
            searchController2.onCreateTasks();
            Context context = controller.context;
            // context and poiVisibility come from onViewCreated; if it has not run, these checks
            // throw.
            Intrinsics.checkNotNull(context);
            MapLabelMode poiVisibility = controller.poiVisibility;
            Intrinsics.checkNotNull(poiVisibility);

            PreferenceStore settingsStore = controller.appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
            Intrinsics.checkNotNullExpressionValue(settingsStore, "appContext.systemPort.ge\u2026emContext.NAVUI_SETTINGS)");
            NavigationHost systemPort = controller.appContext.getSystemPort();
            Intrinsics.checkNotNullExpressionValue(systemPort, "appContext.systemPort");
            SettingsStore systemPubSubManager = systemPort.getGlobalSettings();
            tasks = controller.appContext.getTaskKit();
            Intrinsics.checkNotNullExpressionValue(tasks, "appContext.taskKit");
            Intrinsics.checkNotNullExpressionValue(systemPubSubManager, "systemPubSubManager");
            PoiCategoryManager.PoiMode poiMode = PoiCategoryManager.PoiMode.Search;
            // The POI manager runs in Search mode with the display context, task kit, global
            // settings and navui settings. It is added to sharedState so that detachTasks releases
            // it with the rest.
            PoiCategoryManager poiManager = new PoiCategoryManager(context, tasks, systemPubSubManager, settingsStore, poiMode);
            controller.sharedState.add(poiManager);
            positionAction.execute();
            // The repository observed from the manager becomes the controller's modifier model and
            // is also held by sharedState.
            PoiCategoryRepository repository = poiManager.observeCategories();
            controller.modifierModel = repository;
            controller.sharedState.add(repository);
            AppContext controllerContext = controller.appContext;
            boolean showFull = poiVisibility.showFull;
            // The category panel is built from the repository and receives the label mode's
            // showFull flag, plus a theme attribute for its special button.
            controller.locationModel = new PoiCategoryPanel(repository, controllerContext, context, showFull,
                    com.obsatro.gplay.navapp.nds.R.attr.navui_poi_category_special_button_more);
            // The cleanup object joins sharedState after the manager and the repository.
            controller.sharedState.add(new SearchScreenCleanup(controller, context, poiVisibility));
            // Detach the previously shown adapters before registering the current ones.
            SearchResultsController resultsController = controller.viewState;
            Iterator iterator = resultsController.adapters.iterator();
            while (iterator.hasNext()) {
                SearchAdapter adapter = (SearchAdapter) iterator.next();
                adapter.removeListener(resultsController);
            }
            // Removing the listeners and then clearing the list leaves the results controller with
            // no adapters before the current ones are added.
            resultsController.adapters.clear();
            BaseSearchController searchController3 = controller.searchController;
            if (searchController3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("searchController");
                throw null;
            }
            // Each adapter from getProviderResults gets the results controller as a listener,
            // joins its list and triggers onChanged, so three adapters give three refreshes.
            Iterable results = searchController3.getProviderResults();
            Intrinsics.checkNotNullExpressionValue(results, "searchController.adaptersToShowOnMap");
            Iterator iterator2 = results.iterator();
            while (iterator2.hasNext()) {
                SearchAdapter adapter = (SearchAdapter) iterator2.next();
                SearchResultsController mapController = controller.viewState;
                Objects.requireNonNull(mapController);
                adapter.addListener(mapController);
                mapController.adapters.add(adapter);
                mapController.onChanged();
            }
            // The results controller is made visible only after all adapters are registered.
            controller.viewState.setVisible(true);
        }
    }

    @Override
    public void detachTasks(TaskContext taskKit) {
        Intrinsics.checkNotNullParameter(taskKit, "taskKit");
        MasterSearchController controller = this.getController();

        // The results controller is destroyed first, even when a missing search controller makes
        // the method throw afterwards.
        controller.viewState.destroy();

        BaseSearchController searchController = controller.searchController;
        if (searchController != null) {
            // Stops the search controller, then calls execute() on each stored task in creation
            // order and nulls the field; tasks that were never created are skipped.
            searchController.onStop();
            Releasable task = controller.locationSearchTask;
            if (task != null) {
                task.execute();
            }
            controller.locationSearchTask = null;
            task = controller.currentPositionTask;
            if (task != null) {
                task.execute();
            }
            controller.currentPositionTask = null;
            task = controller.currentRouteTask;
            if (task != null) {
                task.execute();
            }
            controller.currentRouteTask = null;
            task = controller.updateRouteTask;
            if (task != null) {
                task.execute();
            }
            controller.updateRouteTask = null;
            task = controller.proposedRoutePlanningTask;
            if (task != null) {
                task.execute();
            }
            controller.proposedRoutePlanningTask = null;
            // Runs execute() on the shared state that holds the POI manager, repository and
            // cleanup added in attachTasks.
            controller.sharedState.execute();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("searchController");
        throw null;
    }

    @Override
    public void onDestroy() {
        // Focus is reset before the search controller detaches. super.onDestroy() runs only when a
        // search controller exists, and otherwise the method throws first.
        ScreenUtilKt.onLocationToFocusReset(getScreenModel());
        BaseSearchController searchController = this.getController().searchController;
        if (searchController != null) {
            searchController.detach(false);
            super.onDestroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchController");
            throw null;
        }
    }

    @Override
    public void onStart() {
        // Records an opened event for the analytics type, then starts the search controller,
        // throwing if none exists.
        super.onStart();
        searchContext.track(new SubScreenOpened(getScreenTypeForAnalytics()));
        BaseSearchController searchController = this.getController().searchController;
        if (searchController != null) {
            searchController.onStart();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("searchController");
            throw null;
        }
    }

    @Override
    public void onResumeHook() {
        Model<NavBaseSearchView.BaseSearchProperty> screenModel = this.screenModel;
        // Resuming enables the search input, shows the text clear button and sets the safety-lock
        // behaviour to DISABLED, and the controller's safetyLocked flag is cleared to match.
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_MODE, VisibilityState.NORMAL);
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_MODE, NavClearInputButtonView.ClearInputButtonMode.TEXT);
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SAFETY_LOCK_BEHAVIOR, NavBaseSearchView.MivaRaBehavior.DISABLED);
        this.getController().safetyLocked = false;
    }

    @Override
    public void onPauseHook() {
        Model<NavBaseSearchView.BaseSearchProperty> screenModel = this.screenModel;
        // Pausing mirrors onResumeHook: the input is disabled, the clear button is hidden, the
        // safety-lock behaviour becomes RESTRICTED and the controller is marked safetyLocked.
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_DISPLAY_MODE, VisibilityState.DISABLED);
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_CLEAR_MODE, NavClearInputButtonView.ClearInputButtonMode.HIDDEN);
        screenModel.putEnum(NavBaseSearchView.BaseSearchProperty.SAFETY_LOCK_BEHAVIOR, NavBaseSearchView.MivaRaBehavior.RESTRICTED);
        this.getController().safetyLocked = true;
    }

}
