/*
 * Base controller for a location search screen. It keeps the query text, the active POI, category
 * or attribute filter and a history stack of earlier filters. From the view state it builds search
 * requests and sends them either to the location search task as a filtered destination search or
 * to a provider session created by the ResultsCollector. The expected call order is restoreState,
 * attach, onCreateTasks, then onStart and onPause, then onStop, and finally detach or releaseView;
 * search() throws until onCreateTasks has run. Provider callbacks arrive on this object and clear
 * entries from pendingProviders, and isSearching is derived from searchTaskHandle and
 * currentSearchResult. Subclasses supply the current place controller, the input action and the
 * onReset/onSearchPrepared hooks, and the inner listener classes react to view-model changes.
 */
package app.search.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.context.AppContext;
import app.context.SearchOptions.SearchArea;
import d.a.a.v.searchradius.SearchRadiusConfig;
import app.core.Attribute;
import app.core.ConnectorType;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.core.result.DestinationInfo;
import app.core.result.LocationPair;
import app.core.result.RouteRequest;
import app.core.result.PlaceResult;
import app.data.Result2;
import app.focus.FocusableItem;
import app.focus.FocusableListener;
import d.a.a.a.search.SessionData;
import d.a.a.a.search.ResultsCollector;
import app.kit.IconUriResolver;
import app.navigation.guidance.SearchSettings;
import app.nav.ui.CategoryTitleProvider;
import app.navview.ListMode;
import app.navview.ListViewContract;
import app.reporting.ScreenActions;
import app.screen.NavUtils;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchSession2;
import app.search.model2.SearchQuery2.SearchQueryBuilder;
import app.settings.PreferenceStore;
import app.text.ClickListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.CategoryLookup;
import app.util.DebugFlags;
import app.util.Extras;
import app.util.ResourceUtils;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The controller passes itself as the listener to searchWithFilter, dispatchSession and
 * addCancelListener, so the callbacks below arrive here. All mutable state sits in public fields
 * that the inner classes read and write directly.
 */
public abstract class BaseSearchController implements LocationSearchTask.BatchSearchListener,
                                                      SearchSession2.SearchSessionListener,
                                                      LocationSearchTask.CancelListener {
    /**
     * Image of the loading row built in createLoadingModel; it is shown while category results
     * load.
     */
    public static final URI spinnerUri = ResourceUtils.toAttributeUri("navui_searchResultsItemSpinner");
    /**
     * Chosen by getSearchTypes for the first two SearchArea ordinals. It is the only set here that
     * includes SEARCH_WHOLE_MAP and SEARCH_POST_CODES.
     */
    public static final EnumSet<LocationSearchTask.SearchType> allSearchTypes = EnumSet.of(//
                                                                                            LocationSearchTask.SearchType.SEARCH_ADDRESSES,
                                                                                            LocationSearchTask.SearchType.SEARCH_CITIES,
                                                                                            LocationSearchTask.SearchType.SEARCH_POIS,
                                                                                            LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS,
                                                                                            LocationSearchTask.SearchType.SEARCH_POST_CODES,
                                                                                            LocationSearchTask.SearchType.SEARCH_WHOLE_MAP);
    /**
     * Chosen by getSearchTypes for SearchArea ordinals 5 and 6.
     */
    public static final EnumSet<LocationSearchTask.SearchType> nearRouteSearchTypes = EnumSet.of(//
                                                                                                  LocationSearchTask.SearchType.SEARCH_ADDRESSES,
                                                                                                  LocationSearchTask.SearchType.SEARCH_CITIES,
                                                                                                  LocationSearchTask.SearchType.SEARCH_POIS,
                                                                                                  LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS,
                                                                                                  LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION);
    /**
     * Chosen for SearchArea ordinals 7 and 8; it has the same four members as fullSearchTypes.
     */
    public static final EnumSet<LocationSearchTask.SearchType> citySearchTypes = EnumSet.of(//
                                                                                             LocationSearchTask.SearchType.SEARCH_ADDRESSES,
                                                                                             LocationSearchTask.SearchType.SEARCH_CITIES,
                                                                                             LocationSearchTask.SearchType.SEARCH_POIS,
                                                                                             LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS);
    /**
     * Chosen for ordinals 2 and 3 unless the view is in address options mode or holds a crossing
     * string, in which case addressSearchTypes is used.
     */
    public static final EnumSet<LocationSearchTask.SearchType> poiSearchTypes = EnumSet.of(//
                                                                                            LocationSearchTask.SearchType.SEARCH_ADDRESSES,
                                                                                            LocationSearchTask.SearchType.SEARCH_POIS,
                                                                                            LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS);
    /**
     * Addresses only; the fallback for ordinals 2 and 3 when address options or a crossing string
     * are present.
     */
    public static final EnumSet<LocationSearchTask.SearchType> addressSearchTypes = EnumSet.of(//
                                                                                                LocationSearchTask.SearchType.SEARCH_ADDRESSES);
    /**
     * Chosen for ordinal 4. It has no address or city search, so the POI filter pruning in
     * getSearchTypes leaves it unchanged.
     */
    public static final EnumSet<LocationSearchTask.SearchType> alongRouteSearchTypes = EnumSet.of(//
                                                                                                   LocationSearchTask.SearchType.SEARCH_POIS,
                                                                                                   LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS,
                                                                                                   LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE);
    /**
     * Chosen for SearchArea ordinals 9 and 10.
     */
    public static final EnumSet<LocationSearchTask.SearchType> nearDepartureSearchTypes = EnumSet.of(//
                                                                                                      LocationSearchTask.SearchType.SEARCH_ADDRESSES,
                                                                                                      LocationSearchTask.SearchType.SEARCH_CITIES,
                                                                                                      LocationSearchTask.SearchType.SEARCH_POIS,
                                                                                                      LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS,
                                                                                                      LocationSearchTask.SearchType.SEARCH_NEAR_DEPARTURE_POINT);
    /**
     * Chosen for ordinals 11 and 12. getSearchTypes copies these static sets with addAll into a
     * fresh set before removing members, so the shared sets themselves are not altered there.
     */
    public static final EnumSet<LocationSearchTask.SearchType> fullSearchTypes = EnumSet.of(//
                                                                                             LocationSearchTask.SearchType.SEARCH_ADDRESSES,
                                                                                             LocationSearchTask.SearchType.SEARCH_CITIES,
                                                                                             LocationSearchTask.SearchType.SEARCH_POIS,
                                                                                             LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS);
    /**
     * Orders category results in CategorySearchCallback; the element that sorts first becomes the
     * active POI.
     */
    public static final Comparator<Place2> resultComparator = RankComparator.INSTANCE;
    /**
     * Suffix for the saved-state key of activePoi, combined by buildStateKey with the class name
     * and controller index.
     */
    private static final String ACTIVE_POI = ".ACTIVE_POI";
    /**
     * Suffix for the saved-state key of poiStack.
     */
    private static final String POI_STACK = ".POI_STACK";

    /**
     * While set, this adds SEARCH_POI_CATEGORY to the provider flags and the filter-based-search
     * extra to POI requests, and it makes the input filter read-only. clearEditMode resets it only
     * when a view is attached.
     */
    public boolean poiCategoryEnabled;
    /**
     * Read in onStart: when set, the new route update delegate is immediately reported as removed
     * to the focus listener.
     */
    public boolean hasPendingSearch;
    public SearchArea savedSearchMode;
    public String lastSearchText;
    /**
     * Set after a modifier click closes the navigator; from then on ModifierClickListener ignores
     * clicks. PushNewControllerTracker uses it to reactivate input and to pass nextScreenCallback.
     */
    public boolean suppressClicks;
    /**
     * Keeps onStop from persisting the provider adapters twice; onCreateTasks resets it.
     */
    public boolean adaptersPersisted;
    /**
     * Wraps the focusable item; created in each onStart and reported as removed in detach.
     */
    public CachedDelegate routeUpdateListener;
    /**
     * Added to the request extras only when it is greater than 0.
     */
    public int remainingRange;
    /**
     * Any value other than -1L is sent as the route handle extra in createSearchRequest.
     */
    public long routeHandle;
    /**
     * Read from a theme attribute in attach; false when the attribute is absent.
     */
    public boolean softInputModeChanges;
    /**
     * Created in attach, so getMaxResultCount cannot be used before a view is attached.
     */
    public SearchSettings settings;
    public boolean autoSearchDone;
    public Context context;
    public BaseSearchViewModel view;
    /**
     * Spinner row model that searchCategory shows while category places load.
     */
    public BaseModel<NavSearchResultView.SearchResultProperty> loadingModel;
    /**
     * Set only by performSearch for a filtered destination search. It is cancelled and cleared by
     * clearSearchResults and performSearch, and by onSearchStarted once no providers are pending;
     * detach also clears it.
     */
    public LocationSearchTask.SearchHandle searchTaskHandle;
    /**
     * Request handed to the providers. isSearching is true while either this field or
     * searchTaskHandle is set.
     */
    public RouteRequest currentSearchResult;
    /**
     * Search centre for SearchArea ordinals 7 and 8 in performSearch; applyRouteSearchMode also
     * shows it on the map.
     */
    public GeoPoint pointOnMap;
    /**
     * Null means the three default modes built in getDefaultSearchFlags.
     */
    public EnumSet<SearchSession2.SearchMode> searchFlags;
    /**
     * Modes that exclude a provider; null means none are excluded.
     */
    public EnumSet<SearchSession2.SearchMode> resultFlags;
    public EnumSet<SearchArea> locationModifiers;
    /**
     * Holds the parent of the controller passed to setPreviousResultController; the one it
     * replaces is reset first.
     */
    public PlaceResult previousResultController;
    /**
     * Holds the parent of the controller passed to replaceSearchAreaController, or a controller
     * resolved from pendingResult.
     */
    public PlaceResult searchAreaController;
    /**
     * Serialized place data read from saved state. resolvePendingController turns it into
     * searchAreaController once the search task exists and then clears it.
     */
    public PlaceResult.PlaceData pendingResult;
    /**
     * Created lazily by extrasBundle(); popController replaces it with savedExtras.
     */
    public Bundle extrasBundle;
    /**
     * Supplies the KEEP_SEARCH_STRING_KEY and KEEP_LOCATION_MODIFIER_KEY flags; null makes both
     * read as false.
     */
    public Bundle savedExtras;
    /**
     * Created once by createSearchProviders and reused afterwards; its adapters are cleared in
     * detach and in onStop.
     */
    public SessionData providerSession;
    /**
     * True from onStart until onPause. While it is false, ChangeFlagTracker treats every change as
     * flagged and updateSearchView does not rewrite the input.
     */
    public boolean controllerActive;
    /**
     * Query text remembered in onPause or setSearchString and put back into the view in onStart.
     */
    public String savedSearchString;
    /**
     * Location modifier seen earlier; isModifierChanged compares the view's current modifier
     * against it.
     */
    public SearchArea lastSearchMode;
    public boolean persistenceRequested;
    public boolean showPointOnMap;
    /**
     * Restored from state and cleared by every call to search().
     */
    public boolean initialSearch;
    public MapSelectionTask mapSelectionTask;
    public VehicleProfileTask vehicleProfileTask;
    /**
     * Set in onCreateTasks and cleared in onStop. While false, createSearchProviders does nothing
     * and search() throws.
     */
    public boolean tasksCreated;
    /**
     * Posts dispatchRunnable in onStart; onPause removes any still queued.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Never null: EMPTY stands for no filter, and restoreState falls back to it.
     */
    public SearchArgs activePoi = SearchArgs.EMPTY;
    /**
     * Newest entry first, since push and peekFirst both work at the head.
     */
    public ArrayDeque<SearchArgs> poiStack = new ArrayDeque<SearchArgs>();
    /** Providers that have not yet reported back for the current search. */
    public final Set<SearchSession2> pendingProviders = new HashSet<SearchSession2>();
    /**
     * Passed to switchSearchType only while suppressClicks is set.
     */
    public final SearchMasterController.ControllerListener nextScreenCallback = new ScreenHolder(this);
    public final ClickListener locationModifierClickListener = new ModifierClickListener();
    /**
     * Registered on CURRENT_LOCATION_MODIFIER in attach and removed in releaseView.
     */
    public final SearchModeTracker currentLocationModifierListener = new SearchModeTracker();
    public final ItemScreenModeTracker itemScreenModeListener = new ItemScreenModeTracker();
    /**
     * Receives places loaded by id in onCancel and onCreateTasks.
     */
    public final LocationSearchTask.SingleResultListener categoryListener = new PoiSelectionListener();
    /**
     * Posted to the navigator by detach, releaseView and onStop.
     */
    public final Runnable restoreRunnable = new DeferredRefresh(this);
    public final Runnable dispatchRunnable = new DispatchRunnable();
    public final SearchMasterController screenController;
    public final SearchNavigationHost navigator;
    public final AppContext appServices;
    public final PreferenceStore settingsStore;
    public final ResultsCollector providerManager;

    public BaseSearchController(final SearchMasterController screenController,
            final AppContext appServices,
            final SearchNavigationHost navigator, final ResultsCollector providerManager) {

        this.screenController = screenController;
        this.navigator = navigator;
        this.appServices = appServices;
        // The settings store is fetched once here; applySearchExtras, updateSearchHint and
        // onSearchStarted read it.
        settingsStore = appServices.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.providerManager = providerManager;
    }

    /**
     * Created on first use, so callers such as setEditMode never see null; popController may later
     * swap in savedExtras.
     */
    public final Bundle extrasBundle() {
        if (extrasBundle == null) {
            extrasBundle = new Bundle();
        }
        return extrasBundle;
    }

    public final CurrentPositionTask getCurrentPositionTask() {
        return screenController.getCurrentPositionTask();
    }

    public final CurrentRouteTask getCurrentRouteTask() {
        return screenController.getCurrentRouteTask();
    }

    /**
     * Returns the request of the running search task, otherwise the pending request, or {@code null}.
     */
    public final RouteRequest getActiveResult() {
        if (searchTaskHandle != null) {
            return searchTaskHandle.getTask();
        }
        return currentSearchResult;
    }

    public final String getQueryText() {
        // Returns an empty string when no view is attached or the view has no string, so
        // search(getQueryText(), …) never fails its null check.
        if (view != null && view.getSearchString() != null) {
            return view.getSearchString();
        }
        return "";
    }

    public BaseModel<NavSearchResultView.SearchResultProperty> createLoadingModel(final Context context) {
        // Row shown while results load: loading text, LOADING result type and the spinner image.
        BaseModel<NavSearchResultView.SearchResultProperty> localModel = new BaseModel<NavSearchResultView.SearchResultProperty>(NavSearchResultView.SearchResultProperty.class);
        localModel.putCharSequence(NavSearchResultView.SearchResultProperty.PRIMARY_TEXT,
                                   context.getString(R.string.navui_search_loadingsearchresults));
        localModel.putEnum(NavSearchResultView.SearchResultProperty.RESULT_TYPE,
                           SearchScreen.SearchResultType.LOADING);
        localModel.putString(NavSearchResultView.SearchResultProperty.IMAGE_URI, spinnerUri.toString());
        return localModel;
    }

    /** Reloads the active place and records it in the POI history. */
    @Override
    public void onCancel() {
        // The debug branch only reads the name and has no effect.
        final boolean debug = DebugFlags.DEBUG_UI;
        final Place2 place = activePoi.place;
        if (place != null) {
            if (debug) {
                place.getName();
            }
            // The place's getTimestamp() value is used as the item id. The loaded place reaches
            // PoiSelectionListener, which keeps the current category and label.
            getLocationSearchTask().loadItemById(activePoi.place.getTimestamp(), categoryListener);
        }
        // Runs even without a place; pushActivePoiHistory returns early when activePoi holds
        // nothing.
        pushActivePoiHistory();
    }

    @Override
    public void onSearchFinished(final SearchSession2 source, final RouteRequest query,
            final SearchSession2.SearchResultListener response) {
        // The response is read as Extras, and the flag defaults to false when it is absent. It
        // reaches the view only while one is attached.
        final boolean mcmatched = ((Extras) response).getBoolean("com.obsatro.navui.searchext.MAP_CODE_MATCHED", false);
        if (view != null) {
            view.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.MAPCODE_MATCHED, mcmatched);
        }
    }

    public int getMaxResultCount() {
        // A system setting overrides the result limit; without it the value from SearchSettings is
        // used.
        return settings.systemSettings.getIntOrDefault("com.obsatro.navui.setting.search_max_result_count",
                                              settings.maxResultCount);
    }

    public final Place2.PlaceCategory getActiveCategory() {
        // The place's own category takes precedence over the stored placeCategory.
        if (activePoi.place != null) {
            return activePoi.place.getCategory();
        }
        return activePoi.placeCategory;
    }

    /**
     * @return the provider flags to search with. The default set is "SEARCH_BY_QUERY, SEARCH_BY_AREA,
     *         RESULTS_VIA_ADAPTER", plus SEARCH_POI_CATEGORY while the POI category mode is enabled.
     */
    public EnumSet<SearchSession2.SearchMode> getDefaultSearchFlags() {
        EnumSet<SearchSession2.SearchMode> flags;
        // With no explicit flags, the defaults are used.
        if (this.searchFlags == null) {
            flags = EnumSet.of(SearchSession2.SearchMode.SEARCH_BY_QUERY,
                               SearchSession2.SearchMode.SEARCH_BY_AREA,
                               SearchSession2.SearchMode.RESULTS_VIA_ADAPTER);
        } else {
            flags = searchFlags;
        }
        if (poiCategoryEnabled) {
            // The set is copied before adding the mode, so neither searchFlags nor a later call is
            // affected. Example: searchFlags null with poiCategoryEnabled gives the three defaults
            // plus SEARCH_POI_CATEGORY.
            flags = EnumSet.copyOf(flags);
            flags.add(SearchSession2.SearchMode.SEARCH_POI_CATEGORY);
        }

        return flags;
    }

    /**
     * Returns the search types for the current location modifier.
     */
    public EnumSet<LocationSearchTask.SearchType> getSearchTypes() {
        // A fresh set, so the removals below never reach the static sets.
        final EnumSet<LocationSearchTask.SearchType> searchTypeSet = EnumSet.noneOf(LocationSearchTask.SearchType.class);
        // Cases follow the declaration order of SearchArea.
        switch (view.getCurrentLocationModifierMode().ordinal()) {
            case 0:
            case 1:
                searchTypeSet.addAll(allSearchTypes);
                break;
            case 2:
            case 3:
                // An ordinal of 2 or 3 searches POIs unless the view is in address options mode or
                // has a crossing string; then only addresses are searched.
                if (!view.isAddressOptionsMode() && !view.hasCrossingString()) {
                    searchTypeSet.addAll(poiSearchTypes);
                    break;
                }
                searchTypeSet.addAll(addressSearchTypes);
                break;
            case 4:
                searchTypeSet.addAll(alongRouteSearchTypes);
                break;
            case 5:
            case 6:
                searchTypeSet.addAll(nearRouteSearchTypes);
                break;
            case 7:
            case 8:
                searchTypeSet.addAll(citySearchTypes);
                break;
            case 9:
            case 10:
                searchTypeSet.addAll(nearDepartureSearchTypes);
                break;
            case 11:
            case 12:
                searchTypeSet.addAll(fullSearchTypes);
                break;
            default:
                throw new IllegalStateException("Unknown SearchMode " + view.getCurrentLocationModifierMode().name());
        }
        // With a POI or category filter, address and city results are dropped. Example: ordinal 0
        // with a category leaves POIS, POI_SUGGESTIONS, POST_CODES and WHOLE_MAP.
        if ((activePoi.place != null || activePoi.placeCategory != null) && searchTypeSet.contains(LocationSearchTask.SearchType.SEARCH_POIS)) {
            searchTypeSet.remove(LocationSearchTask.SearchType.SEARCH_ADDRESSES);
            searchTypeSet.remove(LocationSearchTask.SearchType.SEARCH_CITIES);
        }

        // Once a filter string is shown, POI suggestions are no longer requested.
        if (NavUtils.hasText(view.getSearchInputFilterString())) {
            searchTypeSet.remove(LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS);
        }

        return searchTypeSet;
    }

    public final LocationSearchTask getLocationSearchTask() {
        return screenController.getLocationSearchTask();
    }

    /**
     * @return Flags which must not be set for a provider.
     */
    public EnumSet<SearchSession2.SearchMode> getResultFlags() {
        // Null means nothing is excluded, so an empty set is returned.
        if (resultFlags == null) {
            return EnumSet.noneOf(SearchSession2.SearchMode.class);
        }
        return resultFlags;
    }

    public final UpdateRouteTask getUpdateRouteTask() {
        return screenController.getUpdateRouteTask();
    }

    public void initSearchMode() {
        // Only fills an empty value, so a mode restored from state or recorded earlier is kept.
        if (lastSearchMode == null) {
            lastSearchMode = view.getCurrentLocationModifierMode();
        }
    }

    public final boolean hasActiveTarget() {
        // Uses getActiveCategory, so a place with a category counts even when placeCategory is
        // null.
        return activePoi.place != null || getActiveCategory() != null || activePoi.attribute != null;
    }

    public final boolean isQueryEmpty() {
        // True only when both the query and the filter string are empty; the view must be
        // attached.
        return TextUtils.isEmpty(view.getSearchString()) && TextUtils.isEmpty(view.getSearchInputFilterString());
    }

    public final boolean isModifierChanged() {
        // False when no mode was ever recorded.
        return lastSearchMode != null && !NavUtils.equalsNullable(lastSearchMode, view.getCurrentLocationModifierMode());
    }

    /**
     * Restores the controller state from the saved state bundle.
     *
     * @param savedState
     *            the saved state bundle of the activity
     * @param extras
     *            the extras passed to this controller
     */
    public void restoreState(final Bundle savedState, final Bundle extras) {
        // A null bundle leaves every field unchanged.
        if (savedState != null) {
            savedSearchMode = (SearchArea) savedState.getSerializable(buildStateKey("SEARCH_MODE"));
            pendingResult = (PlaceResult.PlaceData) savedState.getSerializable(buildStateKey(".ARGUMENT_RESULT"));
            // Resolving can fail here if the search task does not exist yet; onCreateTasks retries
            // it.
            resolvePendingController();
            pointOnMap = (GeoPoint) savedState.getSerializable(buildStateKey(".POINT_ON_MAP"));
            final SearchArgs savedPoi = (SearchArgs) savedState.getSerializable(buildStateKey(ACTIVE_POI));
            // A missing entry falls back to EMPTY to keep activePoi non-null.
            activePoi = savedPoi == null ? SearchArgs.EMPTY : savedPoi;
            savedSearchString = savedState.getString(buildStateKey("SAVED_SEARCH_STRING"));
            lastSearchMode = (SearchArea) savedState.getSerializable(buildStateKey(".LOCATION_MODIFIER_PAUSE"));
            showPointOnMap = savedState.getBoolean(buildStateKey(".SHOW_POINT_ON_MAP_KEY"),
                                                   false);
            @SuppressWarnings("unchecked")
            final ArrayDeque<SearchArgs> savedStack = (ArrayDeque<SearchArgs>) savedState.getSerializable(buildStateKey(POI_STACK));
            // A missing stack becomes an empty one, never null.
            poiStack = savedStack == null ? new ArrayDeque<SearchArgs>() : savedStack;
            // The provider manager restores its own entries from the same bundle.
            providerManager.restoreState(savedState);
            // Defaults to false when the key is absent.
            initialSearch = savedState.getBoolean(buildStateKey("INITIAL_SEARCH"),
                                                  false);
        }
    }

    public void onCreateTasks() {
        // Both tasks are released and cleared in onStop.
        mapSelectionTask = appServices.getStorage().getTask(MapSelectionTask.class);
        vehicleProfileTask = appServices.getStorage().getTask(VehicleProfileTask.class);
        // Must be set before createSearchProviders, which returns early while it is false.
        tasksCreated = true;
        // Second chance for a pendingResult that restoreState could not resolve.
        resolvePendingController();
        if (controllerActive) {
            applyRouteSearchMode();
        }
        createSearchProviders();
        // Allows the next onStop to persist adapters again.
        adaptersPersisted = false;

        // The cancel listener added in onStop is removed, so onCancel only fires between onStop
        // and the next onCreateTasks.
        getLocationSearchTask().removeCancelListener(this);

        final LocationSearchTask task = getLocationSearchTask();
        // Reloads a restored place. For a restored category, a category search runs, makes the
        // first place active and searches again.
        if (activePoi.place != null && task != null) {
            task.loadItemById(activePoi.place.getTimestamp(), categoryListener);
        }
        if (activePoi.placeCategory != null && task != null) {
            new CategorySearchCallback(activePoi.placeCategory).searchCategory(task);
        }
        // Records the restored filter in the history; the top entry is replaced when it matches.
        pushActivePoiHistory();
    }

    public void attach(final Context context, final BaseSearchViewModel view) {
        this.context = context;
        // Created before anything that reads the maximum result count.
        settings = new SearchSettings(appServices.getSystemPort().getDefaultSettings(),
                                      context);
        this.view = view;

        loadingModel = createLoadingModel(this.context);

        // Both listeners are removed again in releaseView.
        this.view.addChangeListener(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER,
                                    currentLocationModifierListener);
        this.view.addChangeListener(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE,
                                    itemScreenModeListener);
        this.view.viewModel.putStringDescriptor(NavBaseSearchView.BaseSearchProperty.SAFETY_LOCK_SEARCH_INPUT_HINT,
                                                new ResourceStringDescriptor(R.string.navui_search_safety_lock_alert_hint));
        this.view.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.COMMUNITY_POI_SEARCH_MODE,
                                       poiCategoryEnabled);

        // Returns early unless onCreateTasks has already run, so the session is built by whichever
        // of attach and onCreateTasks comes second.
        createSearchProviders();
        // Defaults to false when the theme does not define the attribute.
        softInputModeChanges = NavUtils.getAttrBoolean(this.context,
                                                       R.attr.navui_allowSearchControllerSoftInputModeChanges,
                                                       false);
    }

    /**
     * Cleans up when the screen changes or the controller is paused for a child controller.
     */
    public void detach(final boolean keepState) {
        navigator.post(restoreRunnable);
        // keepState also cancels persisted adapters and ends the provider session's search.
        if (keepState) {
            cancelPersistedAdapters();
            if (providerSession != null) {
                providerSession.endSearch();
            }
        }

        // Runs before searchTaskHandle is cleared, because it cancels providers with the request
        // still returned by getActiveResult.
        clearSearchResults();
        searchTaskHandle = null;
        // Both controllers are reset and cleared by passing null.
        setPreviousResultController(null);
        replaceSearchAreaController(null);

        if (providerSession != null) {
            providerSession.clearAdapters();
        }
        final FocusableListener focusListener = screenController.getFocusableListener();
        // The route update delegate exists only if onStart found a focusable item.
        if (focusListener != null && routeUpdateListener != null) {
            focusListener.onItemRemoved(routeUpdateListener);
        }
    }

    /**
     * Removes all listeners and callbacks for the currently attached view.
     */
    public void releaseView() {
        final boolean entryLogging = DebugFlags.ENTRY_LOGGING;
        // After this, view is null. getSearchTypes, onPause, onStart and isQueryEmpty dereference
        // it and must wait for the next attach.
        navigator.post(restoreRunnable);
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER,
                                  currentLocationModifierListener);
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE,
                                  itemScreenModeListener);
        view = null;
    }

    public void onPause() {
        // Drops a focus notification still queued from onStart.
        mainHandler.removeCallbacks(dispatchRunnable);
        controllerActive = false;
        final FocusableListener focusListener = screenController.getFocusableListener();
        if (focusListener != null) {
            focusListener.onChanged();
        }
        // Remembers the typed string unless the caller asked to keep the search string; onStart
        // puts it back.
        if (!shouldKeepSearchString() && !NavUtils.equalsNullable(savedSearchString, view.getSearchString())) {
            savedSearchString = view.getSearchString();
        }
        view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CLICK_LISTENER, locationModifierClickListener);
        // An empty query also drops the results so they do not show on return.
        if (isQueryEmpty()) {
            clearSearchResults();
        }
    }

    public void onStop() {
        // Cleared first, so later calls cannot use the tasks released below.
        tasksCreated = false;
        navigator.post(restoreRunnable);
        if (mapSelectionTask != null) {
            mapSelectionTask.release();
            mapSelectionTask = null;
        }
        if (vehicleProfileTask != null) {
            vehicleProfileTask.release();
            vehicleProfileTask = null;
        }
        // Adapters are persisted only when no search is running and they have not been persisted
        // yet; they are then cleared from the session.
        if (providerSession != null && !isSearching() && !adaptersPersisted) {
            providerManager.persist(providerSession);
            providerSession.clearAdapters();
            adaptersPersisted = true;
            persistenceRequested = true;
        }
        // Lets a stop-time cancel reach onCancel; onCreateTasks removes the listener again.
        if (getLocationSearchTask() != null) {
            getLocationSearchTask().addCancelListener(this);
        }
    }

    public void onStart() {
        controllerActive = true;
        // Restores the remembered string only if it differs and keeping the string was not
        // requested; a null saved string becomes empty.
        if (!shouldKeepSearchString() && !NavUtils.equalsNullable(savedSearchString, view.getSearchString())) {
            // A subclass returning no input action closes the navigator instead.
            final NavInputField.InputAction nextAction = getInputField();
            if (nextAction != null) {
                view.setSearchInputAction(nextAction);
            } else {
                navigator.close();
            }
            if (savedSearchString != null) {
                view.setSearchString(savedSearchString);
            } else {
                view.setSearchString("");
            }
            // Puts the cursor at the end. Example: a display string "Main St" gives position 7,
            // and no display string gives 0.
            int lastpos = view.getSearchInputDisplayString() != null ? view.getSearchInputDisplayString().length() : 0;
            view.setSearchCursorPosition(lastpos);
        }
        view.addModelCallback2(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_CLICK_LISTENER, locationModifierClickListener);
        // Applied on every start, whether or not a string was restored.
        final NavInputField.InputAction nextInput = getInputField();
        if (nextInput != null) {
            view.setSearchInputAction(nextInput);
        } else {
            navigator.close();
        }
        initSearchMode();
        updateSearchView();

        final FocusableItem item = screenController.getFocusableItem();
        if (item != null) {
            // A new delegate is created on each start for the current focusable item.
            routeUpdateListener = new CachedDelegate(item);
            if (hasPendingSearch) {
                final FocusableListener removeListener = screenController.getFocusableListener();
                if (removeListener != null) {
                    removeListener.onItemRemoved(routeUpdateListener);
                }
            }
            // Posted, so the focus listener is notified after the current main-thread work;
            // onPause removes it if it has not run yet.
            mainHandler.post(dispatchRunnable);
        }
    }

    /**
     * Adds the common extras and search types to a search request.
     */
    public void applySearchExtras(final RouteRequest requestBuilder) {
        // Filter-based search is requested only for POI searches in POI category mode.
        if (poiCategoryEnabled && requestBuilder.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_POIS)) {
            final Extras extras = requestBuilder.getExtras();
            extras.values.put("com.obsatro.navui.taskkit.search.LocationSearchTask.USE_FILTER_BASED_SEARCH_KEY",
                              Boolean.TRUE);
        }

        // A search area is attached only when the current controller supplies a location pair.
        final PlaceResult searchLocation = getCurrentController();
        final LocationPair searchArea = searchLocation != null ? searchLocation.getLocationPair() : null;
        if (searchArea != null) {
            requestBuilder.getExtras().values.put("com.obsatro.navui.taskkit.search.LocationSearchTask.SEARCH_AREA",
                                                  searchArea);
        }
        // Every request gets the unified list type and no priority for recent destinations. Recent
        // favourites are excluded once the input shows any text.
        requestBuilder.getSearchTypes().add(LocationSearchTask.SearchType.UNIFIED_SEARCH_LIST);
        final CharSequence displayString = view.getSearchInputDisplayString();
        boolean hasDisplayString = displayString != null && displayString.length() > 0;
        if (hasDisplayString) {
            requestBuilder.getSearchTypes().add(LocationSearchTask.SearchType.SEARCH_EXCLUDE_RECENT_FAVORITES);
        }
        requestBuilder.getSearchTypes().add(LocationSearchTask.SearchType.NO_SORTING_PRIORITY_FOR_RECENT_DESTINATIONS);

        // Searching outside the map follows a stored setting, off by default.
        if (settingsStore.getBoolean("com.obsatro.navui.setting.navui_search_outside_map", false)) {
            requestBuilder.getSearchTypes().add(LocationSearchTask.SearchType.SEARCH_OUTSIDE_MAP);
        }
    }

    /**
     * The parent of the argument is stored, not the argument itself; null clears the field. The
     * previous controller is reset first.
     */
    public final void replaceSearchAreaController(final PlaceResult navigationPointController) {
        PlaceResult currentController = null;
        if (navigationPointController != null) {
            currentController = navigationPointController.getParent();
        }
        if (searchAreaController != null) {
            searchAreaController.reset();
        }
        searchAreaController = currentController;
    }

    public final boolean popSearchArea(final boolean triggerListener) {
        // A navigation search area is popped directly and the call returns true.
        if (searchAreaController != null
                && searchAreaController.getKind() == PlaceResult.PlaceKind.NAVIGATION_SEARCH_AREA) {
            popController(triggerListener);
            return true;
        }
        // Otherwise it pops only when the modifier changed and the saved extras asked to keep the
        // location modifier; the search area is cleared first.
        if (isModifierChanged() && savedExtras != null && savedExtras.getBoolean("KEEP_LOCATION_MODIFIER_KEY",
                                                                                 false)) {
            replaceSearchAreaController(null);
            popController(triggerListener);
            return true;
        }
        return false;
    }

    public final String buildStateKey(final String key) {
        // The runtime class name, the key and the controller index form the key. Example: a
        // subclass at index 2 with POI_STACK gives "<canonical name>.POI_STACK_2", so several
        // controllers can save state into one bundle.
        return getClass().getCanonicalName() + key + "_" + screenController.getControllerIndex(this);
    }

    /**
     * @return {@code true} if a search is currently in progress.
     */
    public final boolean isSearching() {
        // True while either a filtered search handle or a provider request is outstanding.
        return getActiveResult() != null;
    }

    /**
     * Creates the search request for the passed search string.
     *
     * @param searchString
     *            The Search String to send along
     * @return the built request
     */
    public RouteRequest createSearchRequest(final String searchString, final EnumSet<LocationSearchTask.SearchType> searchTypes) {
        final PlaceResult currentLoc = getCurrentController();
        String label = null;
        final Location2 currentLocation = currentLoc == null ? null : currentLoc.getPositionSource();
        final PlaceResult areaController = getCurrentController();
        // When the destination's postal code occurs in the query, the crossing string from the
        // view is sent instead of the query.
        if (areaController instanceof DestinationInfo && searchString.contains(((DestinationInfo) areaController).getPostalCode())) {
            label = view.getCrossingString();
        }

        // The task's builder is filled field by field and then built.
        final RouteRequest.Marker2 marker = getLocationSearchTask().newSearchBuilder();
        if (label != null) {
            ((SearchQueryBuilder) marker).searchString = label;
        } else {
            ((SearchQueryBuilder) marker).searchString = searchString;
        }
        // The category is set only when one is active.
        if (activePoi.placeCategory != null) {
            ((SearchQueryBuilder) marker).category = activePoi.placeCategory;
        }
        ((SearchQueryBuilder) marker).searchTypes = searchTypes;
        ((SearchQueryBuilder) marker).radius = calculateRadius();
        ((SearchQueryBuilder) marker).searchArea = currentLocation;
        ((SearchQueryBuilder) marker).maxResults = getMaxResultCount();
        // One extras object is attached only when a range or a route handle is present.
        final RouteRequest.Extras extras = new RouteRequest.Extras();
        if (remainingRange > 0) {
            extras.values.put("com.obsatro.navui.taskkit.search.LocationSearchTask.REMAINING_RANGE_KEY", remainingRange);
            ((SearchQueryBuilder) marker).extras = extras;
        }
        if (routeHandle != -1L) {
            extras.values.put("com.obsatro.navui.taskkit.search.LocationSearchTask.ROUTE_HANDLE_ARGUMENT", routeHandle);
            ((SearchQueryBuilder) marker).extras = extras;
        }
        // An active attribute is sent as a route type.
        if (activePoi.attribute != null) {
            ((SearchQueryBuilder) marker).routeTypes.add(activePoi.attribute);
        }
        // The place goes in as an alternative only when no category is set.
        if (activePoi.place != null && activePoi.placeCategory == null) {
            ((SearchQueryBuilder) marker).alternatives.add(activePoi.place);
        }

        // Fuel types are added for petrol stations and connector types for charging stations, and
        // stay empty otherwise. vehicleProfileTask exists only between onCreateTasks and onStop.
        final ArrayList<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes = new ArrayList<VehicleProfileTask.VehicleProfile.FuelType>();
        if (getActiveCategory() == Place2.PlaceCategory.PETROL_STATION) {
            fuelTypes.addAll(vehicleProfileTask.getFuelTypes());
        }
        ((SearchQueryBuilder) marker).setVehicleAttributes(fuelTypes);

        final ArrayList<ConnectorType> connectorTypes = new ArrayList<ConnectorType>();
        if (getActiveCategory() == Place2.PlaceCategory.EVS_CHARGING_STATION) {
            connectorTypes.addAll(vehicleProfileTask.getVehicles());
        }
        ((SearchQueryBuilder) marker).setConnectorTypes(connectorTypes);

        ((SearchQueryBuilder) marker).tag = view.viewModel.getString(NavBaseSearchView.BaseSearchProperty.UUID);
        // Tagged with the view's UUID property just before build.
        final RouteRequest request = ((SearchQueryBuilder) marker).build();
        // The extras and types are added to the built request.
        applySearchExtras(request);
        return request;
    }

    private int calculateRadius() {
        // A current controller supplies the radius through its rank unless the rank is -2.
        final PlaceResult currentController = getCurrentController();
        final Place2.PlaceCategory category = getActiveCategory();
        if (currentController != null && currentController.getRank() != -2) {
            return currentController.getRank();
        }
        final SearchArea currentLocationModifierMode = view.getCurrentLocationModifierMode();
        // Otherwise the radius comes from the modifier, the category and the current position, or
        // -1 when no modifier is set.
        if (currentLocationModifierMode != null) {
            return SearchRadiusConfig.getRadius(context, currentLocationModifierMode, category,
                                                getCurrentPositionTask());
        }
        return -1;
    }

    public final void setEditMode(final Boolean editMode) {
        // Stored in the lazily created extras bundle.
        extrasBundle().putSerializable("EDIT_MODE_BUNDLE_KEY",
                                       editMode);
    }

    /**
     * Abort search if it is running and clean up the search controller
     */
    public final void clearSearchResults() {
        // The loader is hidden even when no search is running.
        if (view != null) {
            final ListViewContract resultsAdapter = view.getSearchResultsAdapter();
            if (resultsAdapter != null) {
                NavUtils.hideLoader(resultsAdapter.getAdapter());
            }
        }
        // Each provider is cancelled with the outstanding request only while a search is active.
        if (providerSession != null && isSearching()) {
            for (SearchSession2 provider : providerSession.getEntries()) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing search in Provider " + provider;
                }
                provider.cancel2(getActiveResult());
            }
        }
        if (searchTaskHandle != null) {
            searchTaskHandle.cancel();
            searchTaskHandle = null;
        }
        // After this, isSearching returns false.
        currentSearchResult = null;
    }

    public void updateActivePoi(final Place2.PlaceCategory category, final Place2 place,
            final SearchLabel label) {
        // Clearing both place and category also leaves POI category edit mode.
        if (category == null && place == null) {
            clearEditMode();
        }
        final Place2 oldPlace = activePoi.place;
        // Any previous attribute is dropped, because the new args carry none.
        activePoi = new SearchArgs(place, category, label, null);
        pushActivePoiHistory();
        updateSearchView();
    }

    /**
     * Same replace-and-reset logic as replaceSearchAreaController, applied to the previous result.
     */
    public final void setPreviousResultController(final PlaceResult navigationPointController) {
        PlaceResult previousController = null;
        if (navigationPointController != null) {
            previousController = navigationPointController.getParent();
        }
        if (previousResultController != null) {
            previousResultController.reset();
        }
        previousResultController = previousController;
        if (DebugFlags.DEBUG_UI && navigationPointController != null) {
            String message = "Returning result " + navigationPointController.getKind() + " to previous controller";
        }
    }

    public final void setSearchString(String string) {
        // Saved even without a view, so a later onStart can apply it.
        savedSearchString = string;
        if (view != null) {
            view.setSearchString(string);
        }
    }

    public final void updateSearchHint() {
        final SearchArea currentLocationModifierMode = view.getCurrentLocationModifierMode();
        // The hint is set only when hierarchical search is off and a modifier exists.
        final boolean isHierachical = settingsStore.getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false);
        if (currentLocationModifierMode != null
                && !isHierachical) {
            view.setSearchHint(currentLocationModifierMode, new ResourceStringDescriptor(R.string.navui_search_hint));
        }
    }

    public void cancelPersistedAdapters() {
        if (providerSession != null) {
            // Cancels whatever the provider manager persisted for this session.
            providerManager.cancelPersisted(providerSession);
        }
    }

    public final boolean shouldKeepSearchString() {
        return savedExtras != null && savedExtras.getBoolean("KEEP_SEARCH_STRING_KEY", false);
    }

    public final void clearEditMode() {
        // Needs an attached view; without one, the flag stays set.
        if (poiCategoryEnabled && view != null) {
            poiCategoryEnabled = false;
            view.setReadOnlyFilter(false);
        }
    }

    /**
     * Decides whether the input method should be active, using the view property when it is set.
     */
    public final boolean isInputMethodActive() {
        final Boolean property = view.viewModel.getBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE);
        if (property == null) {
            // With no property set, the result is true when keeping the string was requested, or
            // when items show as a list and the POI grid is not FULL. Example: list mode with grid
            // FULL and no keep flag gives false.
            return !(!shouldKeepSearchString()
                    && (view.getItemScreenMode() != ListMode.ITEMS_AS_LIST
                            || (NavBaseSearchView.PoiGridMode) view.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.POI_GRID_MODE)
                                    == NavBaseSearchView.PoiGridMode.FULL));
        }
        // An explicit false still yields true when the search string is to be kept.
        if (!property) {
            return shouldKeepSearchString();
        }
        return true;
    }

    /**
     * Creates the provider session from the providers matching the current flags.
     */
    public final void createSearchProviders() {
        // Returns early until the manager, the tasks and a context all exist.
        if (providerManager == null || !tasksCreated || context == null) {
            return;
        }
        final EnumSet<SearchSession2.SearchMode> flags = getDefaultSearchFlags();
        final Collection<SearchSession2> associations;
        if (flags != null) {
            // Keeps providers matching the flags, then drops those carrying any of the result
            // flags.
            final Collection<SearchSession2> sessionProviders = providerManager.entriesWithFlags(flags);
            associations = providerManager.excludeFlags(getResultFlags(), sessionProviders);
        } else {
            associations = Collections.emptyList();
        }
        // The session is built once; later flag changes do not rebuild it.
        if (providerSession == null) {
            providerSession = providerManager.createSession(associations,
                                                            new SearchQueryTextSupplier(this),
                                                            new SearchSessionSupplier(this));
        }
        // Restores persisted adapters when called before onStart.
        if (!controllerActive) {
            providerManager.restore(providerSession);
        }
    }

    /**
     * Starts the given request, either as a filtered search in the current destination or on all providers.
     */
    public void performSearch(final RouteRequest request) {
        // Subclass reset and navigator clearing run before any new handle is set.
        onReset();
        navigator.clearSearch();
        if (searchTaskHandle != null) {
            searchTaskHandle.cancel();
            searchTaskHandle = null;
        }
        final PlaceResult currentController = getCurrentController();
        // With a current controller, a destination search may go to the task as a filtered search.
        if (currentController != null) {
            boolean mapCodeSearch = false;
            if (currentController instanceof DestinationInfo) {
                DestinationInfo currentDest = (DestinationInfo) currentController;
                final String currentPostalCode = currentDest.getPostalCode();
                // If the query contains the postal code, the filtered search runs only without a
                // crossing string from getCrossingString. Otherwise it runs only when
                // hasCrossingString is false.
                if (request.getLabel().contains(currentPostalCode)) {
                    mapCodeSearch = view.getCrossingString() == null;
                } else {
                    mapCodeSearch = !view.hasCrossingString();
                }
            }
            if (mapCodeSearch) {
                final DestinationInfo activeDest = (DestinationInfo) currentController;
                final String postalSearch = request.getLabel();
                searchTaskHandle = getLocationSearchTask().searchWithFilter(postalSearch, activeDest, this);
            }
            // If no filtered search started, the providers search around the controller's
            // coordinate.
            if (searchTaskHandle == null) {
                currentSearchResult = request;
                dispatchSearch(request, currentController.getPositionSource().getCoordinate());
            }
        } else {
            currentSearchResult = request;
            // Without a controller, the centre depends on the modifier ordinal. Ordinals 0 to 4
            // and 11 to 12 use the current position, 7 and 8 use pointOnMap, and all others send
            // null.
            final int modifier = view.getCurrentLocationModifierMode().ordinal();
            GeoPoint userPosition;
            // Cases follow the declaration order of SearchArea.
            if (modifier != 0 && modifier != 1 && modifier != 2 && modifier != 3 && modifier != 4) {
                if (modifier == 7 || modifier == 8) {
                    userPosition = pointOnMap;
                } else if (modifier != 11 && modifier != 12) {
                    userPosition = null;
                } else {
                    userPosition = getCurrentPositionTask().getPositionData();
                }
            } else {
                userPosition = getCurrentPositionTask().getPositionData();
            }
            dispatchSearch(request, userPosition);
        }
        updateModifierVisibility();
        // onSearchPrepared runs only if a search is actually outstanding.
        if (isSearching()) {
            onSearchPrepared();
        }
    }

    public final void resolvePendingController() {
        // Runs only when both the task and pending data exist; the data is consumed once.
        if (getLocationSearchTask() != null && pendingResult != null) {
            searchAreaController = getLocationSearchTask().resolveItem(pendingResult);
            pendingResult = null;
        }
    }

    /**
     * Trigger a search process if the correct location search modifier is active
     *
     * @param searchText
     *            to be searched
     */
    public final void search(final String searchText, final EnumSet<LocationSearchTask.SearchType> searchTypes) {
        // Requires onCreateTasks, because vehicleProfileTask and the provider session come from
        // it.
        if (!tasksCreated) {
            throw new IllegalStateException("Starting a search before onCreateTasks has been called!");
        }
        if (NavUtils.timingEnabled) {
            NavUtils.timeStamp("BaseSearchController", "KPI:searchStart");
        }
        if (searchText == null) {
            throw new IllegalArgumentException("Null search string!");
        }
        initialSearch = false;
        // Null search types fall back to the modifier-based set from getSearchTypes.
        performSearch(createSearchRequest(searchText, searchTypes == null ? getSearchTypes() : searchTypes));
    }

    public void applyRouteSearchMode() {
        if (view != null && view.getCurrentLocationModifierMode() != null) {
            // Cases follow the declaration order of SearchArea.
            switch (view.getCurrentLocationModifierMode().ordinal()) {
                case 0:
                case 1:
                    screenController.startWholeMapSearch();
                    break;
                case 4:
                    screenController.startAlongRouteSearch();
                    break;
                case 5:
                case 6:
                    screenController.startNearRouteSearch();
                    break;
                case 7:
                case 8:
                    screenController.showPointOnMap(pointOnMap);
                    break;
                case 9:
                case 10:
                    screenController.startNearDepartureSearch();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSearchStarted(final SearchSession2 source, final RouteRequest request) {
        // Only callbacks for the current request count, so replies to a replaced request do not
        // clear pending providers.
        if ((searchTaskHandle != null && NavUtils.equalsNullable(request, searchTaskHandle.getTask()))
                || NavUtils.equalsNullable(request, currentSearchResult)) {
            final SearchAdapter adapter = providerSession.adapterFor(source);
            if (adapter != null && view != null) {
                adapter.getState();
            }
            pendingProviders.remove(source);
            // When the last provider has reported, any filtered handle is cancelled and modifier
            // visibility is refreshed.
            if (pendingProviders.isEmpty()) {
                if (searchTaskHandle != null) {
                    searchTaskHandle.cancel();
                    searchTaskHandle = null;
                }
                updateModifierVisibility();
            }
        }
        // Counts POI-filtered items across all adapters in the RESULTS state, including those from
        // stale callbacks.
        int results = 0;
        for (final Pair<SearchSession2, SearchAdapter> p : providerSession.entries) {
            if (p.second.getState() == SearchAdapter.State.RESULTS) {
                results += NavUtils.filter(p.second.getItems(), PoiResultFilter.POI_FILTER).size();
            }
        }
        if (pendingProviders.isEmpty() && view != null) {
            final SearchArgs mostRecentLabel = poiStack.peekFirst();
            // The EV notice appears only when this controller is active, the newest history entry
            // is EV charging, fewer than 3 results came back and the setting is on. Example: 2
            // results shows it.
            final boolean showNotification = screenController.isActiveController(this)
                    && mostRecentLabel != null && mostRecentLabel.placeCategory == Place2.PlaceCategory.EVS_CHARGING_STATION
                    && results < 3
                    && view != null && settingsStore.getBoolean("com.obsatro.navui.setting.show_ev_limited_search_result_notification", false);
            view.setNotificationVisible(showNotification);
        }
        // Any result notifies the focus listener. With none, an empty query switches the map view
        // back to the list.
        if (results > 0) {
            Result2.ofNullable(screenController.getFocusableListener()).ifPresent(FocusableListener::onChanged);
        } else if (view != null && view.getScreenMode() == SearchScreen.ResultsViewMode.ITEMS_ON_MAP && !NavUtils.hasText(
                view.getSearchString())) {
            view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
        }
    }

    public final void updateModifierVisibility() {
        if (view != null) {
            final ListMode itemScreenMode = view.getItemScreenMode();
            if (itemScreenMode != null) {
                // The list mode must be known before the navigator is told whether a search is
                // running.
                navigator.showSearchView(itemScreenMode, isSearching());
            }
        }
    }

    /**
     * Marks all providers as pending and hands the request to the provider manager.
     */
    public final void dispatchSearch(final RouteRequest request, final GeoPoint userPoint) {
        Set<SearchSession2> updateSet = providerSession.getEntries();
        pendingProviders.clear();
        // Every session entry is marked pending before dispatch, so each onSearchStarted callback
        // can remove its provider.
        pendingProviders.addAll(updateSet);
        providerManager.dispatchSession(request, userPoint, null, providerSession, null,
                                        this);
    }

    public final void pushActivePoiHistory() {
        // An empty activePoi never enters the history.
        if (!activePoi.hasAnyValue()) {
            return;
        }
        // Each entry is stored as activePoi.copy(). An empty stack takes the first entry directly.
        final SearchArgs lastInStack = poiStack.peekFirst();
        if (lastInStack == null) {
            poiStack.push(activePoi.copy());
            return;
        }
        // Replace the top entry when it refers to the same POI, category or attribute.
        final Place2 place = activePoi.place;
        boolean sameEntry;
        // A match means the same place id, or the active place's category equals the top entry's
        // category.
        if (lastInStack.place != null && place != null
                && (place.getId().equals(lastInStack.place.getId())
                        || (lastInStack.placeCategory != null && place.getCategory() == lastInStack.placeCategory))) {
            sameEntry = true;
        } else {
            final Place2.PlaceCategory categoryType = activePoi.placeCategory;
            // Otherwise the active category is compared with the top entry's place category or
            // stored category, and finally the attributes are compared. Example: top holds
            // category PETROL_STATION and the active args have the same category, so the top is
            // replaced and the stack depth stays the same.
            if ((lastInStack.place != null && categoryType == lastInStack.place.getCategory())
                    || (lastInStack.placeCategory != null && categoryType == lastInStack.placeCategory)) {
                sameEntry = true;
            } else {
                final Attribute lastAttribute = lastInStack.attribute;
                sameEntry = lastAttribute != null && lastAttribute.equals(activePoi.attribute);
            }
        }
        if (sameEntry) {
            poiStack.pop();
            poiStack.push(activePoi.copy());
        } else {
            poiStack.push(activePoi.copy());
        }
    }

    public final void popController(boolean triggerListener) {
        // The previous controller becomes the parent of the current search area.
        setPreviousResultController(searchAreaController);
        // The extras saved when this controller started are restored.
        extrasBundle = savedExtras;
        // triggerListener switches to a full search; otherwise the search is stopped.
        if (triggerListener) {
            screenController.setSearchType(SearchMasterController.SearchType.FULL_SEARCH);
        } else {
            screenController.stopSearch();
        }
    }

    public final void updateSearchView() {
        // The attribute branch dereferences view without a check when active, so it needs an
        // attached view.
        if (activePoi.attribute != null) {
            if (controllerActive) {
                view.setSearchString(getQueryText());
                // Shows the attribute name with the custom bubble icon and a fixed opaque ARGB
                // colour.
                view.setSearchInputFilter(activePoi.attribute != null ? activePoi.attribute.getName() : null,
                                          activePoi.attribute != null ? appServices.getSettingsPort().getIconUri("poi",
                                                                                                                                          "ic_poi_base_search_bubble_custom.png").toString() : null,
                                          0xFF999A9B);
                view.setReadOnlyFilter(poiCategoryEnabled);
            }
        } else {
            if (view != null) {
                // The button starts hidden; only the callback may show it again.
                view.setSubcategoriesButtonVisible(false);
                final Place2 activePlace = activePoi.place;
                boolean definesCategory = isLocationSearchEnabled();
                final ParkingResponseCallback subcategoriesCallback = new ParkingResponseCallback(view);
                // Child items are loaded only for an open place when the subclass does not enable
                // location search. Otherwise the callback receives FALSE.
                if (!definesCategory && activePlace != null && activePlace.isOpen()) {
                    final LocationSearchTask task = getLocationSearchTask();
                    if (task == null) {
                        subcategoriesCallback.accept(Boolean.FALSE);
                    } else {
                        // The loaded children reach subcategoriesCallback through
                        // ChildItemsCallback.
                        task.loadItemsByIds(activePlace.getChildIds(),
                                            new ChildItemsCallback(subcategoriesCallback));
                    }
                } else {
                    subcategoriesCallback.accept(Boolean.FALSE);
                }
                if (controllerActive) {
                    view.setSearchString(getQueryText());
                    String title;
                    // The label title wins; otherwise the place name is used, or null.
                    if (activePoi.label == null || (title = activePoi.label.title) == null) {
                        title = activePoi.place != null ? activePoi.place.getName() : null;
                    }
                    String imageUri;
                    // The label image wins; otherwise the place's category icon is used.
                    if (activePoi.label == null || (imageUri = activePoi.label.imageUri) == null) {
                        imageUri = activePoi.place != null ? appServices.getSettingsPort().getIconUriForPoiCategory(
                                activePoi.place, false).toString() : null;
                    }
                    Integer categoryCode = null;
                    // No place and no category leaves the code null.
                    if (activePoi.place == null) {
                        if (activePoi.placeCategory != null) {
                            categoryCode = (int) activePoi.placeCategory.group.dark.argb;
                        }
                    } else {
                        // For a place, the id lookup result is mapped by ItemNameExtractor and
                        // falls back to the category group's dark colour, then narrowed from long
                        // to int.
                        categoryCode = ((Long) CategoryLookup.findCategoriesById(activePoi.place.getTimestamp())
                                .map(ItemNameExtractor.instance)
                                .getOrElse(activePoi.place.getCategory().group.dark.argb)).intValue();
                    }
                    view.setSearchInputFilter(title, imageUri, categoryCode);
                    view.setReadOnlyFilter(poiCategoryEnabled);
                    // The place is stored even when it is null.
                    view.viewModel.putObject(NavBaseSearchView.BaseSearchProperty.CURRENT_POI_CATEGORY, activePoi.place);
                }
            }
        }
    }

    /**
     * Returns the adapters of the current search.
     */
    public List<SearchAdapter> getProviderResults() {
        if (providerSession != null) {
            // Returns an empty list when no session has been created.
            return providerSession.getAdapters();
        }
        return Collections.emptyList();
    }

    /**
     * A non-null result makes performSearch take the destination path and supplies area, position
     * and radius.
     */
    public abstract PlaceResult getCurrentController();

    /**
     * Returning null makes onStart close the navigator.
     */
    public abstract NavInputField.InputAction getInputField();

    public abstract SearchMasterController.SearchType getNextScreenType();

    /**
     * Returning true stops updateSearchView from loading child items of the active place.
     */
    public boolean isLocationSearchEnabled() {
        return false;
    }

    public boolean isCustomSearch() {
        return false;
    }

    /**
     * Back handling: returns whether this controller consumed the back press; none by default.
     */
    public boolean isCategoryEnabled() {
        return false;
    }

    /**
     * Called after a search has been started.
     */
    public abstract void onSearchPrepared();

    /**
     * Called before a new search is started. Subclasses should reset any external state.
     */
    public abstract void onReset();

    /**
     * Stored as activePoi.label, which restoreState reads back from the bundle as SearchArgs, so
     * it is Serializable.
     */
    public static final class SearchLabel implements Serializable {
        public final String title;
        public final String imageUri;

        public SearchLabel(final String title, final String imageUri) {
            this.title = title;
            this.imageUri = imageUri;
        }
    }

    public final class ModifierClickListener implements ClickListener {

        @Override
        public void onClick(final View clicked) {
            // After one click closed the navigator, later clicks are ignored.
            if (suppressClicks) {
                return;
            }
            view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
            final Boolean currentInputMethodActive = view.viewModel.getBoolean(NavBaseSearchView.BaseSearchProperty.INPUT_METHOD_ACTIVE);
            final boolean softInputShown = appServices.getSystemPort().getService(ScreenActions.class).isAttached();
            if (DebugFlags.DEBUG_UI) {
                String message = "currentInputMethodActive: " + currentInputMethodActive + ", softInputShown: " + softInputShown;
            }
            // Closes only when the input method property is TRUE and the soft input is attached;
            // otherwise location modifier selection opens.
            if (Boolean.TRUE.equals(currentInputMethodActive)
                    && currentInputMethodActive.booleanValue() == softInputShown) {
                navigator.close();
                suppressClicks = true;
            } else {
                view.setSelectionMode(NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS, false);
            }
        }
    }

    /**
     * Loads the places of a category and makes the first one the active POI before searching again.
     */
    public final class CategorySearchCallback implements LocationSearchTask.ResultGroupListener {

        /**
         * Category whose title and icon label the new active POI.
         */
        public final Place2.PlaceCategory categoryType;
        public final CategoryTitleProvider titleProvider;

        public CategorySearchCallback(final Place2.PlaceCategory listCategory) {
            categoryType = listCategory;
            titleProvider = new CategoryTitleProvider();
        }

        @Override
        public void onGroupResults(final Place2.PlaceCategory category, final List<Place2> value) {
            // The loader shown in searchCategory is hidden first, even for empty results.
            if (view != null) {
                final ListViewContract resultsAdapter = view.getSearchResultsAdapter();
                if (resultsAdapter != null) {
                    NavUtils.hideLoader(resultsAdapter.getAdapter());
                }
            }
            if (NavUtils.isEmptyCollection(value)) {
                return;
            }
            // The list is sorted in place, and its first element becomes the active place.
            Collections.sort(value, resultComparator);
            final Place2 firstItem = value.get(0);
            final String searchTitle = titleProvider.getTitle(context, categoryType);
            final IconUriResolver iconResolver = appServices.getSettingsPort();
            URI searchIcon = iconResolver.toUri(iconResolver.resolveCategoryIcon(categoryType, false));
            updateActivePoi(category, firstItem,
                            new SearchLabel(searchTitle,
                                            searchIcon != null ? searchIcon.toString() : null));
            // updateActivePoi already pushed this entry; the same place id makes this push replace
            // the top instead of adding one.
            pushActivePoiHistory();
            // The view may have been released while loading.
            if (view == null) {
                return;
            }
            if (view.getSearchInputDisplayString() != null) {
                int lastpos = view.getSearchInputDisplayString().length();
                view.setSearchCursorPosition(lastpos);
            }
            // Searches with the current text; this throws if onCreateTasks has not run.
            search(getQueryText(), null);
        }

        public void searchCategory(LocationSearchTask task) {
            if (view != null) {
                final ListViewContract resultsAdapter = view.getSearchResultsAdapter();
                if (resultsAdapter != null) {
                    NavUtils.showLoader(resultsAdapter.getAdapter(),
                                        loadingModel);
                }
            }
            // A known category item id is loaded directly; otherwise this callback is registered
            // for the category's group results.
            final Long categoryItemId = CategoryLookup.getCategoryID(categoryType);
            if (categoryItemId != null) {
                task.loadItemById(categoryItemId, new SingleResultCallback(this));
            } else {
                task.setGroupListener(categoryType, this);
            }
        }
    }

    public class DispatchRunnable implements Runnable {

        @Override
        public void run() {
            // Runs on the main handler; without a focus listener it does nothing.
            final FocusableListener focusListener = screenController.getFocusableListener();
            if (focusListener != null) {
                focusListener.onChanged();
            }
        }
    }

    public final class LocationModeFlagTracker extends ChangeFlagTracker {
        public NavBaseSearchView.EditMode previousLocationMode = NavBaseSearchView.EditMode.LOCATION_MODIFIER;

        @Override
        public void onChanged() {
            final NavBaseSearchView.EditMode editMode = view.getEditMode();
            if (DebugFlags.DEBUG_UI) {
                editMode.name();
            }
            // Stops the search and marks edit mode only on an unflagged switch into SEARCH_STRING
            // from another mode. The previous mode is recorded on every call.
            if (!takeChanged() && previousLocationMode != editMode
                    && editMode == NavBaseSearchView.EditMode.SEARCH_STRING) {
                screenController.stopSearch();
                setEditMode(Boolean.TRUE);
            }
            previousLocationMode = editMode;
        }
    }

    public final class CityModeTracker extends ChangeFlagTracker {
        @Override
        public void onChanged() {
            // An unflagged change while editing the location modifier switches to city search.
            if (!takeChanged() && view.getEditMode() == NavBaseSearchView.EditMode.LOCATION_MODIFIER) {
                screenController.switchSearchType(SearchMasterController.SearchType.CITY_SEARCH, null);
            }
        }
    }

    public final class PoiSelectionListener implements LocationSearchTask.SingleResultListener {

        @Override
        public void onResult(final Place2 value) {
            if (DebugFlags.DEBUG_UI) {
                value.getName();
            }
            // The new place keeps the current category and label but drops any attribute, and it
            // is not pushed to history.
            final Place2 previousPlace = activePoi.place;
            final Place2.PlaceCategory category = activePoi.placeCategory;
            final SearchLabel label = activePoi.label;
            activePoi = new SearchArgs(value, category, label, null);
            updateSearchView();
        }
    }

    public final class PushNewControllerTracker extends ChangeFlagTracker {

        @Override
        public void onChanged() {
            // A flagged change, or any change while inactive, is skipped.
            if (takeChanged()) {
                return;
            }
            view.setSearchInputWarning(false);
            final SearchMasterController.SearchType nextType;
            // Only selection mode ordinal 1 leads to the location modifier list.
            if (view.getSelectionMode().ordinal() != 1) {
                nextType = null;
            } else {
                nextType = SearchMasterController.SearchType.LOCATION_MODIFIER_LIST;
            }
            if (nextType != null) {
                if (suppressClicks) {
                    view.activateInputMethod();
                }
                if (DebugFlags.DEBUG_UI) {
                    String message = "pushNewController( " + nextType + ", "
                            + (suppressClicks ? nextScreenCallback : null) + ")";
                }
                // The callback is passed only after a click closed the navigator.
                screenController.switchSearchType(nextType,
                                                suppressClicks ? nextScreenCallback : null);
            }
        }
    }

    public final class SearchModeTracker extends ChangeFlagTracker {

        @Override
        public void onChanged() {
            final SearchArea currentLocationModifierMode = view.getCurrentLocationModifierMode();
            // Only flagged changes while active record the mode; takeChanged returns true when
            // inactive, but controllerActive is then false.
            if (takeChanged()) {
                if (controllerActive) {
                    lastSearchMode = currentLocationModifierMode;
                }
            }
        }
    }

    public final class SearchModeChangeTracker extends ChangeFlagTracker {
        public SearchArea previousMode;

        @Override
        public void onChanged() {
            final SearchArea current = view.getCurrentLocationModifierMode();
            // An unflagged real change to IN_CITY opens city search, and any other change stops
            // the search. previousMode is updated on every call.
            if (!takeChanged() && current != previousMode) {
                if (current == SearchArea.IN_CITY) {
                    screenController.switchSearchType(SearchMasterController.SearchType.CITY_SEARCH, null);
                } else {
                    screenController.stopSearch();
                }
            }
            previousMode = current;
        }
    }

    public class ItemScreenModeTracker extends ChangeFlagTracker {

        @Override
        public void onChanged() {
            // Runs on every notification and ignores the flag.
            updateModifierVisibility();
        }
    }

    /**
     * Base for view listeners that skip a change which was flagged beforehand.
     */
    public abstract class ChangeFlagTracker implements BaseSearchViewModel.SearchChangeListener {
        /**
         * Set by onSearchChanged and consumed by takeChanged.
         */
        public boolean changed;

        @Override
        public void onSearchChanged() {
            changed = true;
        }

        /**
         * Returns and clears the flag; while the controller is inactive every change counts as flagged.
         */
        public boolean takeChanged() {
            // While inactive, the flag is cleared and true returned, so branches guarded by
            // !takeChanged() never run while paused.
            if (!controllerActive) {
                changed = false;
                return true;
            }
            final boolean current = changed;
            changed = false;
            return current;
        }
    }
}
