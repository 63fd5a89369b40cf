/*
 * Builds one search controller for a screen and acts as the SearchMasterController that controller
 * reports to. ensureSearchController creates it lazily through the factory chain, then seeds it
 * from the screen arguments, the optional argument bundle and the shared location-modifier model.
 * Navigation requests such as startSearch, restoreSearch, switchSearchType and stopSearch are not
 * handled here; they go to the two callbacks given to the constructor. Search-area starts move the
 * default map through enterMapMode. The task getters return whatever the screen has stored in the
 * public fields.
 */
package app.search.controller;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ProposedRoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.mapview.MapController;
import app.navview.MapLabelMode;
import app.kit2.ComponentRequester;
import app.context.ContextualMenuProvider.MenuAction;
import app.map.listener2.LocationModifierKey;
import app.context.SearchOptions.SearchArea;
import app.core.GeoPoint;
import app.poi.detail.PoiCategory;
import app.core.result.PlaceResult;
import app.mapview.MapViewComponent.MapViewHolder;
import app.model.ModelReader;
import app.screen.util.ScreenUtilKt;
import app.screens.AppContext;
import app.directive.inflate.DirectiveUtilsKt;
import app.navigation.guidance.SearchResultsController;
import app.kit.NavAppContext;
import app.map.defaultmap.SigDefaultMap;
import app.kit.MapPresenter;
import d.a.a.a.search.SearchScreenArguments;
import app.poi.category.PoiCategoryPanel;
import app.poi.category.PoiCategoryRepository2;
import app.search.adapter.SearchSession2.SearchMode;
import app.settings.PreferenceStore;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import app.task.TaskProvider;
import app.util.CompositeReleasable;
import kotlin.NotImplementedError;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import java.util.EnumSet;
import java.util.List;

/**
 * Master controller that creates the search controller for the requested type and forwards
 * new-controller and pop requests to the given callbacks.
 */

public final class MasterSearchController implements SearchMasterController {
    public final AppContext appContext;
    public final SearchResultsController viewState;
    public final SearchType controllerType;
    public final String backScreenName;
    public final SearchControllerChain searchControllerFactory;
    public final MapViewHolder mapRenderer;
    public final Function0<ModelReader<LocationModifierKey>> screenSharedModelProvider;
    public final Function0<SearchScreenArguments> searchScreenArgumentsProvider;
    public final PreferenceStore settings;
    /**
     * Null until ensureSearchController runs; isSearchActive and setSearchMode dereference it, so
     * they need a prior call.
     */
    public BaseSearchController searchController;
    /**
     * Returned by isActive; it is not assigned anywhere in this class.
     */
    public boolean active;
    public final HandlerItemCallback itemCallback;
    public final Function4<SearchType, PlaceResult, Bundle, ControllerListener, Unit> newControllerCallback;
    public final Function0<Unit> popCurrentControllerCallback;
    /**
     * The task fields start null and their getters return them unchanged, so callers see null
     * until the owning screen assigns them.
     */
    public LocationSearchTask locationSearchTask;
    public CurrentPositionTask currentPositionTask;
    public CurrentRouteTask currentRouteTask;
    public UpdateRouteTask updateRouteTask;
    public ProposedRoutePlanningTask proposedRoutePlanningTask;
    public TaskProvider taskProvider;
    public Context context;
    /** Label mode stored by the screen at bind time and read when the tasks are attached. */
    public MapLabelMode poiVisibility;
    /** Set while the screen is paused (search input disabled, safety lock restricted). */
    public boolean safetyLocked;
    /**
     * Returned by getResultsModel; like the task fields, it is null until assigned.
     */
    public PoiCategoryPanel locationModel;
    public PoiCategoryRepository2 modifierModel;

    public final CompositeReleasable sharedState = new CompositeReleasable();

    public MasterSearchController(AppContext appContext, SearchType controllerType, String backScreenName,
                                  SearchControllerChain searchControllerFactory, Function0<? extends ModelReader<LocationModifierKey>> screenSharedModelProvider, Function0<SearchScreenArguments> searchScreenArgumentsProvider,
                                  HandlerItemCallback itemCallback,
                                  Function4<? super SearchType, ? super PlaceResult, ? super Bundle, ? super ControllerListener, Unit> newControllerCallback,
                                  Function0<Unit> popCurrentControllerCallback) {
        this.appContext = appContext;
        this.controllerType = controllerType;
        this.backScreenName = backScreenName;
        this.searchControllerFactory = searchControllerFactory;
        this.screenSharedModelProvider = (Function0<ModelReader<LocationModifierKey>>) screenSharedModelProvider;
        this.searchScreenArgumentsProvider = searchScreenArgumentsProvider;
        this.itemCallback = itemCallback;
        this.newControllerCallback = (Function4<SearchType, PlaceResult, Bundle, ControllerListener, Unit>) newControllerCallback;
        this.popCurrentControllerCallback = popCurrentControllerCallback;

        // setSearchActive toggles the visible flag of the results controller built here.
        viewState = new SearchResultsController((NavAppContext) appContext, false);
        // The default map component must be a MapPresenter or this throws ClassCastException; its
        // map session becomes mapRenderer, which the map methods below null-check.
        ComponentRequester defaultMapComponent = appContext.getDefaultMapComponent();
        SigDefaultMap defaultMap = ((MapPresenter) defaultMapComponent).map;
        this.mapRenderer = defaultMap.mapSession;
        // Read only in getMenuActions, for the split-screen search flag.
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    /**
     * Does nothing once a controller exists, so repeated calls keep the first controller and its
     * state. restoring only decides which location modifiers the new controller gets.
     */
    public final void ensureSearchController(boolean restoring) {
        if (searchController == null) {
            // The chain throws IllegalStateException when no factory yields a controller for
            // controllerType.
            BaseSearchController controller = searchControllerFactory.create(controllerType, this, appContext, itemCallback, mapRenderer);
            EnumSet<SearchMode> defaultTypes = SearchModes.defaultSearchTypes;
            EnumSet<SearchMode> backgroundTypes = SearchModes.backgroundSearchTypes;
            // The query, area, adapter and unified modes drive the search; the background and
            // phone-number modes go to resultFlags.
            controller.searchFlags = defaultTypes;
            controller.resultFlags = backgroundTypes;
            SearchScreenArguments searchScreenArguments = searchScreenArgumentsProvider.invoke();
            // Without screen arguments, only the location modifiers and the shared-model state
            // below are applied.
            if (searchScreenArguments != null) {
                if (controller.getNextScreenType() == SearchType.FULL_SEARCH) {
                    // Only a FULL_SEARCH controller is cast to SearchController, so a controller
                    // of that type must be one.
                    SearchController searchController = (SearchController) controller;
                    // A missing screen mode falls back to ITEMS_AS_LIST. The initial mode is
                    // written only while unset, so it keeps the first mode seen.
                    SearchScreen.ResultsViewMode defaultMode = null != searchScreenArguments.screenMode ? searchScreenArguments.screenMode : SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
                    searchController.searchScreenMode = defaultMode;
                    if (null == searchController.initialSearchScreenMode) {
                        searchController.initialSearchScreenMode = defaultMode;
                    }
                }
                controller.remainingRange = searchScreenArguments.remainingRange;
                // Counts as done when either a category or a category type was passed; for
                // example, a category type alone sets it true.
                controller.autoSearchDone = searchScreenArguments.poiCategory != null || searchScreenArguments.poiCategoryType != null;
                controller.initialSearch = searchScreenArguments.initialSearch;
                controller.poiCategoryEnabled = searchScreenArguments.usePoiFilterMode;
                controller.updateActivePoi(searchScreenArguments.poiCategoryType, searchScreenArguments.poiCategory, null);
                controller.lastSearchText = searchScreenArguments.searchText;
                // With no handle the controller keeps its current routeHandle; a present one is
                // converted with longValue.
                Number routeHandle = searchScreenArguments.routeHandle;
                if (null != routeHandle) {
                    controller.routeHandle = routeHandle.longValue();
                }
                EnumSet<SearchArea> searchModes = searchScreenArguments.supportedLocationModifiers;
                if (null != searchModes) {
                    controller.locationModifiers = searchModes;
                }
                Bundle bundle = searchScreenArguments.arguments;
                if (null != bundle) {
                    // Stored as savedExtras, and the known keys below are also applied now.
                    controller.savedExtras = bundle;
                    LocationSearchTask locationSearchTask = controller.getLocationSearchTask();
                    // A place is resolved only when there is a location search task and the bundle
                    // holds ARGUMENT_BUNDLE_KEY. Without a task, the search-area controller is
                    // replaced with null. A task with no key leaves it untouched.
                    if (null != locationSearchTask) {
                        if (bundle.containsKey("ARGUMENT_BUNDLE_KEY")) {
                            PlaceResult.PlaceData serializable = (PlaceResult.PlaceData) bundle.getSerializable("ARGUMENT_BUNDLE_KEY");
                            PlaceResult result = locationSearchTask.resolveItem(serializable);
                            controller.replaceSearchAreaController(result);
                            // resolveItem's result is null-checked, and it is reset only after
                            // being handed to the controller.
                            if (null != result) {
                                result.reset();
                            }
                        }
                    } else {
                        controller.replaceSearchAreaController(null);
                    }
                    // A category in the bundle replaces the one applied from the arguments above,
                    // and no category type is set.
                    PoiCategory category = (PoiCategory) bundle.getSerializable("POI_CATEGORY_BUNDLE_KEY");
                    if (null != category) {
                        controller.updateActivePoi(null, category, null);
                    }
                    String searchString = bundle.getString("SEARCH_STRING");
                    if (null != searchString) {
                        controller.savedSearchString = searchString;
                        // The string is saved even with no view attached; the view is updated only
                        // if one exists.
                        BaseSearchViewModel searchViewProxy = controller.view;
                        if (null != searchViewProxy) {
                            searchViewProxy.setSearchString(searchString);
                        }
                    }
                    // Bundle.getBoolean yields false when the key is absent.
                    controller.hasPendingSearch = bundle.getBoolean("IGNORE_RESTORING_FOCUSED_ITEM_KEY");
                }

                // Copied as is, null included.
                controller.pendingResult = searchScreenArguments.serializableSearchResult;
                SearchArea searchMode = searchScreenArguments.locationModifier;
                if (searchMode != null) {
                    controller.savedSearchMode = searchMode;
                }
            }
            // Restoring offers only the three map areas: WHOLE_MAP, IN_CITY and NEAR_DESTINATION.
            // A fresh start offers all five, adding ALONG_ROUTE and USING_COORDINATES. Either way,
            // this replaces any set copied from the arguments above.
            if (restoring) {
                controller.locationModifiers = SearchModes.mapSearchModes;
            } else {
                controller.locationModifiers = SearchModes.allSearchModes;
            }

            // The provider must return a model, since the model is read without a null check.
            ModelReader<LocationModifierKey> locationModifierModel = screenSharedModelProvider.invoke();

            // Read after the arguments, so it replaces any locationModifier they supplied.
            controller.savedSearchMode = ScreenUtilKt.getCurrentLocationModifier(locationModifierModel);
            GeoPoint currentSearchCenter = (GeoPoint) locationModifierModel.getObject(LocationModifierKey.CURRENT_SEARCH_CENTER);
            // A stored search center is both remembered on the controller and shown through its
            // screen controller.
            if (currentSearchCenter != null) {
                controller.showPointOnMap = true;
                controller.pointOnMap = currentSearchCenter;
                controller.screenController.showPointOnMap(currentSearchCenter);
            }

            // Assigned last, so if any step above throws, searchController stays null and the next
            // call starts over.
            searchController = controller;
        }
    }

    /**
     * Delegates to the hosted controller; throws NullPointerException if ensureSearchController
     * has not run.
     */
    public boolean isSearchActive() {
        return searchController.isCategoryEnabled();
    }

    /**
     * Stores the new area, drops the results found for the old one and sets persistenceRequested
     * on the controller.
     */
    public final void setSearchMode(SearchArea searchMode) {
        searchController.savedSearchMode = searchMode;
        searchController.clearSearchResults();
        searchController.persistenceRequested = true;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    /**
     * The search area callbacks move the map to the area searched; without a map controller they
     * do nothing.
     */
    @Override
    public void startWholeMapSearch() {
        enterMapMode(MapController.MapMode.OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP);
    }

    @Override
    public void prepareCoordinateEntry() {
        // Coordinate entry replaces the screen, so the map stays where it is.
    }

    @Override
    public void startNearRouteSearch() {
        // Near-route and along-route searches switch to the remaining-route overview. Whole-map
        // and near-departure searches use the north-up current-position overview.
        enterMapMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);
    }

    @Override
    public void setSearchType(SearchType controllerType) {
    }

    @Override
    public void pushSearchType(SearchType searchType) {
    }

    @Override
    public LocationSearchTask getLocationSearchTask() {
        return locationSearchTask;
    }

    @Override
    public UpdateRouteTask getUpdateRouteTask() {
        return updateRouteTask;
    }

    @Override
    public ProposedRoutePlanningTask getProposedRoutePlanningTask() {
        return proposedRoutePlanningTask;
    }

    @Override
    public CurrentRouteTask getCurrentRouteTask() {
        return currentRouteTask;
    }

    @Override
    public CurrentPositionTask getCurrentPositionTask() {
        return currentPositionTask;
    }

    /**
     * Answers true for any controller, since this master hosts a single one.
     */
    @Override
    public boolean isActiveController(BaseSearchController searchController) {
        return true;
    }

    @Override
    public void startNearDepartureSearch() {
        enterMapMode(MapController.MapMode.OVERVIEW_MODE_CURRENT_POSITION_NORTH_UP);
    }

    @Override
    public void finishSearch() {
    }

    /**
     * No focus support; both focus getters return null.
     */
    @Override
    public FocusableItem getFocusableItem() {
        return null;
    }

    @Override
    public FocusableListener getFocusableListener() {
        return null;
    }

    @Override
    public String getSearchKey() {
        // The back screen name doubles as the search key.
        return this.backScreenName;
    }

    @Override
    public int getControllerIndex(BaseSearchController nextController) {
        // The single hosted controller is always index 0, whatever is passed.
        return 0;
    }

    @Override
    public SearchType getSearchType() {
        // Throws kotlin.NotImplementedError on every call, as replaceSearchType does.
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public void startSearch(SearchType type, PlaceResult item, ControllerListener listener) {
        // The start, restore and switch variants all forward to startSearchWithExtras with null
        // for what they lack; for example, switchSearchType sends a null item and null extras.
        startSearchWithExtras(type, item, null, listener);
    }

    @Override
    public void restoreSearch(SearchType type, Bundle contextExtras, ControllerListener onFinished) {
        startSearchWithExtras(type, null, contextExtras, onFinished);
    }

    @Override
    public void startAlongRouteSearch() {
        enterMapMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);
    }

    @Override
    public void startSearchWithExtras(SearchType type, PlaceResult item, Bundle contextExtras, ControllerListener onFinished) {
        // The owner's callback decides what happens next; searchController here is not changed.
        newControllerCallback.invoke(type, item, contextExtras, onFinished);
    }

    @Override
    public void switchSearchType(SearchType type, ControllerListener onFinished) {
        startSearchWithExtras(type, null, null, onFinished);
    }

    @Override
    public void replaceSearchType(SearchType type) {
        throw new NotImplementedError("An operation is not implemented: " + "not implemented");
    }

    @Override
    public PoiCategoryPanel getResultsModel() {
        return locationModel;
    }

    @Override
    public void stopSearch() {
        // Popping is likewise left to the owner's callback.
        popCurrentControllerCallback.invoke();
    }

    @Override
    public void setSearchActive(boolean active) {
        // Only a change of state is applied, and the map view is updated only on the transition
        // to visible, not when the results are hidden.
        if (active != viewState.visible) {
            viewState.visible = active;

            if (active) {
                viewState.updateMapView();
            }
        }
    }

    @Override
    public void showPointOnMap(GeoPoint location) {
        // Nothing happens without a map controller or with a null location; the current zoom is
        // kept for the move.
        MapController mapController = mapRenderer != null ? mapRenderer.getMapController() : null;
        if (mapController != null && location != null) {
            // FREE mode keeps the camera on the point instead of snapping back to the position.
            mapController.enterMode(MapController.MapMode.FREE);
            mapController.moveCameraTo(location, mapController.getZoom(), null);
        }
    }

    /**
     * Skips enterMode when the map is already in that mode, so calling startWholeMapSearch twice
     * changes the mode only once.
     */
    public final void enterMapMode(MapController.MapMode mode) {
        MapController mapController = mapRenderer != null ? mapRenderer.getMapController() : null;
        if (mapController != null && mapController.getMode() != mode) {
            mapController.enterMode(mode);
        }
    }

    @Override
    public List<MenuAction> getMenuActions() {
        // Actions come only from a verb in the screen arguments; with no arguments or no verb, the
        // list is empty.
        SearchScreenArguments args = searchScreenArgumentsProvider.invoke();

        if (null != args) {
            SearchScreen.SearchAction verb = args.verb;

            if (null != verb) {
                // The split-screen setting, false when unset, is passed negated as the second flag
                // and unchanged as the third, so exactly one of them is true.
                return kotlin.collections.CollectionsKt.toList(DirectiveUtilsKt.toAddressOptions(verb, !settings.getBoolean("com.obsatro.navui.setting.feature.SplitScreenSearch", false), settings.getBoolean("com.obsatro.navui.setting.feature.SplitScreenSearch", false)));
            }
        }

        return kotlin.collections.EmptyList.INSTANCE;
    }
}
