/*
 * Runs one search screen: it applies the chosen search area (location modifier), handles result
 * taps and selections, steps back through the POI history and list/map modes, and starts searches
 * through the base controller. Five change listeners are added to the view in attach and removed
 * in releaseView, and they feed property changes back into the controller. State shared across
 * methods includes activePoi, poiStack, selectedResult, savedSearchMode and the two results view
 * modes. Call order matters: attach before onCreateTasks, onStart before onPause, and
 * onCreateTasks must build recentCategoriesManager again after each onStop clears it.
 */
package app.search.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import d.a.a.q0.functional.Lists;
import app.context.AppContext;
import app.context.SearchOptions;
import app.core.AddressFields;
import app.core.Attribute;
import app.core.GeoPoint;
import app.core.Place2;
import app.map.selection.MapSelectionItem;
import app.core.result.PoiResult;
import app.core.result.NamedDestination;
import app.core.result.PlaceResult;
import app.core.result.RouteDestination;
import app.core.result.RouteRequest;
import app.core.result.TypedDestination;
import app.model.ViewManipulator;
import app.navview.ListMode;
import app.navview.ListViewContract;
import app.reporting.ScreenActions;
import app.reporting.SuggestionController;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import d.a.a.a.search.SessionData;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchItem;
import app.search.adapter.SearchSession2;
import app.search.myplaces.MyPlacesShortcuts;
import app.search.myplaces.ShortcutItem;
import app.search.myplaces.ShortcutProvider;
import unnamed.ThemeIconFactory;
import app.search.provider.SearchResultItem;
import app.text.ClickListener;
import app.util.DebugFlags;
import app.util.SettingsStore;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

public class SearchController extends SearchFeatureFlagsBase {

    /**
     * startSearch removes these four types from the search types, so its empty-text search never
     * queries cities, addresses, POIs or POI suggestions.
     */
    public static final EnumSet<LocationSearchTask.SearchType> CITY_ADDRESS_POI_TYPES =
            EnumSet.of(LocationSearchTask.SearchType.SEARCH_CITIES, LocationSearchTask.SearchType.SEARCH_ADDRESSES,
                    LocationSearchTask.SearchType.SEARCH_POIS, LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS);

    /**
     * Added as a model callback in onStart and removed in onPause, so it only reacts between those
     * two calls.
     */
    public final ClickListener browseCategoriesClickListener;

    /**
     * Holds the mode that screenActions.changeMode returned when onCreateTasks switched to PAN;
     * detach passes it back to restore that mode. Both steps run only when softInputModeChanges is
     * false.
     */
    public ViewManipulator.ViewMode savedViewMode;

    /**
     * When true, onPause hides the keyboard if the view is still in suggestions selection mode.
     */
    public boolean closeSuggestionsOnHide;

    /**
     * Set to false by attach and to true by ResultsListener once a city-centre detail reaches a
     * session; resetSearchState only asks for the city centre while it is false, so the request
     * runs at most once per attach.
     */
    public boolean cityCenterShown;

    /**
     * The last category chosen in onResultSelected; resetSearchState saves it to the recent
     * categories again during along-route searches.
     */
    public NamedDestination lastCategory;

    /**
     * The search display string that onPause stores; detach drops the adapters only when this is
     * empty, so typed text keeps its results across a normal close.
     */
    public CharSequence savedSearchText;

    /**
     * Localized city-centre label loaded in attach and appended to the city name to build the
     * city-centre query in resetSearchState.
     */
    public String cityCenterLabel;

    /**
     * Built in onCreateTasks and set to null in onStop, so it exists only between those calls;
     * resetSearchState checks it for null before use.
     */
    public RecentCategoriesManager recentCategoriesManager;

    /**
     * The results view mode now shown. ViewModeListener and handleBack update it, applySearchText
     * puts it back on the view, and restoreState reads it from saved state.
     */
    public SearchScreen.ResultsViewMode searchScreenMode;

    /**
     * The first results view mode recorded once the field is null; handleBack compares the current
     * list mode with it to decide which mode back returns to.
     */
    public SearchScreen.ResultsViewMode initialSearchScreenMode;

    /**
     * Registered on SEARCH_INPUT_FILTER_STRING, not on edit mode; it cancels the search when the
     * filter string becomes null.
     */
    public final EditModeListener searchInputFilterListener = new EditModeListener();

    /**
     * Registered on the EDIT_MODE property in attach.
     */
    public final CityModeTracker editModeListener = new CityModeTracker();

    /**
     * Registered on ITEM_SCREEN_MODE; it keeps searchScreenMode and initialSearchScreenMode in
     * step with the list mode.
     */
    public final ViewModeListener itemScreenModeListener2 = new ViewModeListener();

    public final PoiGridModeListener poiGridModeListener = new PoiGridModeListener();

    /**
     * Registered on CURRENT_LOCATION_MODIFIER; a real mode change clears map results and reapplies
     * the area through isSearchPaused.
     */
    public final LocationModifierListener currentLocationModifierListener2 = new LocationModifierListener();

    /**
     * Looked up in the constructor from the system port's components; onCreateTasks and detach use
     * it to switch the view mode and switch it back.
     */
    public final ScreenActions screenActions;

    /**
     * restoreState and onSearchStarted cast this to MyPlacesShortcuts, so a provider of any other
     * type makes those calls throw ClassCastException.
     */
    public final ShortcutProvider shortcutProvider;

    @Override
    public void onMatch(RouteRequest routeRequest, LocationSearchTask.MatchResult matchResult, String str,
            PlaceResult result) {

    }

    /**
     * Listens to changes of the current location modifier.
     */
    public final class LocationModifierListener extends ChangeFlagTracker {

        /**
         * The mode seen at the previous notification; a new mode is a real change only when it
         * differs from this.
         */
        public SearchOptions.SearchArea lastLocationMode;

        private LocationModifierListener() {
            super();
        }

        @Override
        public void onChanged() {
            // Read before takeChanged so that lastLocationMode is refreshed on every path,
            // including the skipped one.
            SearchOptions.SearchArea newLocationMode = SearchController.this.view.getCurrentLocationModifierMode();
            // When takeChanged returns true, the notification only records the mode and takes no
            // action.
            if (takeChanged()) {
                lastLocationMode = newLocationMode;
            } else {
                if (newLocationMode != lastLocationMode) {
                    lastLocationMode = newLocationMode;
                    // The old area's map results are removed first; isSearchPaused then cancels
                    // and restarts the search for the new area, and its return value is not used
                    // here.
                    SearchController.this.clearMapResults();
                    isSearchPaused();
                } else {
                    lastLocationMode = newLocationMode;
                }
            }
        }
    }

    public SearchController(SearchMasterController controller, AppContext appContext, SearchNavigationHost searchNavigationHost,
                             ResultsCollector collector, ShortcutProvider shortcutProvider) {
        super(controller, appContext, searchNavigationHost, collector);
        // Must run after super, which sets appServices.
        screenActions = this.appServices.getSystemPort().getComponent(ScreenActions.class);
        // The listener is built around this controller, so category browsing clicks come back into
        // it.
        browseCategoriesClickListener = new PoiCategoriesClickListener(this);
        this.shortcutProvider = shortcutProvider;
    }

    @Override
    public void cancelSearch() {
        super.cancelSearch();
        // Because of this override, every cancel also runs resetSearchState, so the city-centre
        // request and the along-route category save happen on each cancel.
        resetSearchState();
    }

    /**
     * Runs after a restore attempt. When restored is false, the search is rebuilt from activePoi:
     * a PlaceResult place is selected again, and a label or place reruns the query. Then, for both
     * values, the view is reset when a search is available and the map results are cleared
     * otherwise.
     */
    @Override
    public void finishRestore(boolean restored) {
        boolean isPoiResult = false;
        // Adapters kept from the earlier session are dropped only when the state was not restored.
        if (!restored) {
            cancelPersistedAdapters();
        }
        boolean isSameResult = false;
        if (!restored) {
            // A stored place that is a PlaceResult goes through onResultSelected again, and the
            // search area controller is then replaced with null.
            if (this.activePoi.place instanceof PlaceResult) {
                cancelPersistedAdapters();
                onResultSelected((PlaceResult) this.activePoi.place);
                replaceSearchAreaController(null);
                isSameResult = true;
            }
            // Any label or place reruns the search with the current query text.
            if (this.activePoi.label != null || this.activePoi.place != null) {
                isPoiResult = true;
                search(getQueryText(), null);
            }
            if (!isPoiResult && isSameResult) {
                search(getQueryText(), null);
            } else if (!isInputMethodActive()) {
                startSearch();
            }
        }
        if (isSearchAvailable()) {
            resetSearchView();
        } else {
            clearMapResults();
        }
    }

    /**
     * Applies the view's current location modifier and returns true only for ordinal 2, which
     * hands the search to the CITY_SEARCH screen; callers treat true as "stop here". A null mode
     * returns false without activating the input method. Every listed case cancels through the
     * base class and then calls resetSearchState before it switches area.
     */
    @Override
    public final boolean isSearchPaused() {
        SearchOptions.SearchArea locationMode = this.view.getCurrentLocationModifierMode();
        boolean handledHere = false;
        if (locationMode == null) {
            return false;
        }
        // Runs for every non-null mode, including ordinals with no case, which do nothing more and
        // return false.
        this.view.activateInputMethod();
        // Branches are selected by the ordinal of the location modifier.
        switch (locationMode.ordinal()) {
            case 0:
                super.cancelSearch();
                resetSearchState();
                this.screenController.startWholeMapSearch();
                refreshSearchView();
                requestSearch();
                break;
            case 2:
                super.cancelSearch();
                resetSearchState();
                this.view.hideKeyboard();
                // Modifier info is cleared only when no result is selected, so a chosen city's
                // info stays until the city search screen replaces it.
                if (this.selectedResult == null) {
                    this.view.clearLocationModifierInfo();
                }
                this.screenController.switchSearchType(SearchMasterController.SearchType.CITY_SEARCH, null);
                handledHere = true;
                break;
            case 4:
                super.cancelSearch();
                resetSearchState();
                this.screenController.startAlongRouteSearch();
                // The text is cleared when a category label or a pending result is active, so an
                // along-route search doesn't start from text left by the earlier scope.
                if (this.activePoi.label != null || this.pendingResult != null) {
                    this.savedSearchString = "";
                    if (this.view != null) {
                        this.view.setSearchString("");
                    }
                }
                refreshSearchView();
                // A new search is requested only while the input method is active; otherwise the
                // view is just reset.
                if (isInputMethodActive()) {
                    requestSearch();
                } else {
                    resetSearchView();
                }
                break;
            case 5:
                super.cancelSearch();
                resetSearchState();
                this.screenController.startNearRouteSearch();
                refreshSearchView();
                requestSearch();
                break;
            case 7:
                // Ordinal 7 is only valid in point-on-map mode; otherwise it throws
                // IllegalStateException.
                if (!showPointOnMap) {
                    throw new IllegalStateException("Not in point on map enabled mode");
                }
                super.cancelSearch();
                resetSearchState();
                refreshSearchView();
                requestSearch();
                break;
            case 9:
                super.cancelSearch();
                resetSearchState();
                this.screenController.startNearDepartureSearch();
                refreshSearchView();
                requestSearch();
                break;
            case 11:
                super.cancelSearch();
                resetSearchState();
                // Unlike the other cases, no search is requested: the text is cleared and the
                // search type is replaced with COORDINATE_ENTRY.
                this.screenController.prepareCoordinateEntry();
                refreshSearchView();
                this.savedSearchString = "";
                if (this.view != null) {
                    this.view.setSearchString("");
                }
                this.screenController.replaceSearchType(SearchMasterController.SearchType.COORDINATE_ENTRY);
                break;
            default:
                break;
        }
        return handledHere;
    }

    /**
     * Dispatches a chosen result by the ordinal of its kind. Ordinals 0 and 1 open the map; 2
     * makes the result the active place; 3 opens full address entry; 4 runs a category search; 5
     * scopes the search to a route attribute. Any other kind throws IllegalStateException.
     */
    @Override
    public void onResultSelected(PlaceResult selection) {
        if (DebugFlags.VERBOSE) {
            String message = "handleSearchResultAction- result:" + selection + " type:" + selection.getKind();
        }
        // Branches are selected by the ordinal of the result kind.
        switch (selection.getKind().ordinal()) {
            case 0:
            case 1:
                showResultOnMap(selection);
                return;
            case 2:
                // An address whose type is UNKNOWN can't be used as a search area, so it is shown
                // on the map instead.
                if (selection.getPositionSource().getAddressFields().getAddressType() == AddressFields.AddressType.UNKNOWN) {
                    showResultOnMap(selection);
                    return;
                }
                // This compares references before updateActivePoi replaces the place, so picking
                // the same object again reports no position change.
                boolean positionChanged = selection != this.activePoi.place;
                updateActivePoi(selection);
                selectResult(selection, positionChanged);
                // Without an active input method the keyboard is hidden and the search is
                // cancelled, leaving the selection in place.
                if (!isInputMethodActive()) {
                    this.view.hideKeyboard();
                    resetSearchView();
                    super.cancelSearch();
                    resetSearchState();
                }
                return;
            case 3:
                this.screenController.startSearch(SearchMasterController.SearchType.FULL_ADDRESS_ENTRY, selection, null);
                return;
            case 4:
                // Kind 4 is cast to NamedDestination, so a kind-4 result of any other class throws
                // ClassCastException.
                NamedDestination namedDestination = (NamedDestination) selection;
                super.cancelSearch();
                resetSearchState();
                String currentText = getQueryText();
                // The label is built from the text typed so far, then set as the search string and
                // searched, so the category query replaces what was typed.
                String resultString = namedDestination.formatLabel(currentText);
                updateActivePoi(null, namedDestination.getRouteOptions(), null);
                this.lastCategory = namedDestination;
                RecentCategoriesManager manager = this.recentCategoriesManager;
                // Saves the category to the recent categories through the manager; the manager is
                // created in onCreateTasks.
                manager.loadRecentCategories(manager.new CategorySaver(namedDestination));
                setSearchString(resultString);
                search(resultString, null);
                return;
            case 5:
                RouteDestination routeDestination = (RouteDestination) selection;
                super.cancelSearch();
                resetSearchState();
                this.savedSearchString = "";
                if (this.view != null) {
                    this.view.setSearchString("");
                }
                Attribute newPos = routeDestination.getRouteType();
                // A result without a route type clears the current results before the new search
                // runs.
                if (newPos == null) {
                    clearSearchResults();
                }
                Attribute previousLocation = this.activePoi.attribute;
                // The active POI args hold only the route attribute, and they are pushed onto the
                // history so handleBack can pop them.
                this.activePoi = new SearchArgs(null, null, null, newPos);
                pushActivePoiHistory();
                updateSearchView();
                // An empty query lists everything within the new attribute scope.
                search("", null);
                return;
            default:
                throw new IllegalStateException("Unknown result type " + selection.getKind().name());
        }
    }

    @Override
    public EnumSet<SearchSession2.SearchMode> getDefaultSearchFlags() {
        // EnumSet.copyOf returns a new set, so adding a flag does not change the set the base
        // class returned.
        EnumSet<SearchSession2.SearchMode> flags = EnumSet.copyOf(super.getDefaultSearchFlags());
        // Along-route scope comes from the saved mode, not from the view, so it survives until the
        // saved mode changes.
        if (this.savedSearchMode == SearchOptions.SearchArea.ALONG_ROUTE) {
            flags.add(SearchSession2.SearchMode.SEARCH_ALONG_ROUTE);
        }
        return flags;
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.FULL_SEARCH;
    }

    /**
     * When the arguments ask to keep the location modifier and it has changed, the new mode is
     * applied and recorded; otherwise the last recorded mode is pushed back into the view.
     */
    @Override
    public void initSearchMode() {
        // Seeds the last mode from the view only once; later calls keep the recorded value.
        if (this.lastSearchMode == null) {
            this.lastSearchMode = this.view.getCurrentLocationModifierMode();
        }
        boolean modifierPeristArgumentFlag = false;
        Bundle extras = this.savedExtras;
        if (extras != null) {
            // Missing extras count as false.
            modifierPeristArgumentFlag = extras.getBoolean("KEEP_LOCATION_MODIFIER_KEY", false);
        }
        if (modifierPeristArgumentFlag) {
            if (isModifierChanged()) {
                updateActivePoi(null);
                // If the area handed over to city search, the modes are not recorded, because this
                // screen is leaving.
                if (isSearchPaused()) {
                    return;
                }
                this.savedSearchMode = this.view.getCurrentLocationModifierMode();
                this.lastSearchMode = this.view.getCurrentLocationModifierMode();
                return;
            }
            return;
        }
        // Without the keep flag, the view is set back to the last recorded mode; a null mode
        // leaves the view unchanged.
        SearchOptions.SearchArea searchArea = this.lastSearchMode;
        if (searchArea != null) {
            this.view.setCurrentLocationModifierMode(searchArea);
        }
    }

    @Override
    public void applySearchText() {
        super.applySearchText();
        // Empty text is not written back, so a blank restore keeps the view's current string.
        if (!TextUtils.isEmpty(this.lastSearchText)) {
            this.view.setSearchString(this.lastSearchText);
        }
        clearMapResults();
        SearchScreen.ResultsViewMode resultsViewMode = this.searchScreenMode;
        if (resultsViewMode != null) {
            this.view.setScreenMode(resultsViewMode);
        }
        updateSearchView();
        // With no active place but a selected result, that result is selected again without a
        // position change; otherwise, if the modifier hasn't changed, the modifier is reset and
        // input reopened.
        if (this.activePoi.place == null && this.selectedResult != null) {
            selectResult(this.selectedResult, false);
        } else if (!isModifierChanged()) {
            resetLocationModifier();
            this.view.activateInputMethod();
        }
    }

    /**
     * Runs only while a provider session exists, and does two things. In city mode, before the
     * city centre has been shown, it starts a detail search for the city centre of the selected
     * typed destination. In along-route mode, it saves the last category to the recent categories.
     */
    public void resetSearchState() {
        if (this.providerSession != null) {
            PlaceResult searchResult = this.selectedResult;
            // All of these must hold: categories enabled, a location task, a TypedDestination
            // selected (null fails the instanceof test), no filter string and no active category
            // label.
            if (isCategoryEnabled() && getLocationSearchTask() != null && (searchResult instanceof TypedDestination)
                    && this.view.getSearchInputFilterString() == null && this.activePoi.label == null) {
                if (this.view.getCurrentLocationModifierMode() == SearchOptions.SearchArea.IN_CITY && !this.cityCenterShown) {
                    // For example, city name Lyon and a label of City centre give the query "Lyon
                    // City centre"; the result comes back to ResultsListener.onDetails.
                    String cityQuery = searchResult.getPositionSource().getAddressFields().getCityName() + " " + this.cityCenterLabel;
                    getLocationSearchTask().searchWithOptions(searchResult.getPositionSource(),
                            searchResult.getRank(), cityQuery, Place2.PlaceCategory.CITY_CENTER, new ResultsListener());
                }
            }
            if (this.view != null && this.view.getCurrentLocationModifierMode() == SearchOptions.SearchArea.ALONG_ROUTE) {
                boolean canSaveCategory = false;
                String categoryQuery = this.view.getSearchString();
                // A category is saved only when the search string, the current POI category name
                // and the filter string are all non-empty.
                if (categoryQuery != null && categoryQuery.length() > 0) {
                    String categoryLabel = this.view.getCurrentPoiCategory() != null ? this.view.getCurrentPoiCategory().getName() : null;
                    if (categoryLabel != null && categoryLabel.length() > 0) {
                        String start = this.view.getSearchInputFilterString();
                        if (start != null && start.length() > 0) {
                            canSaveCategory = true;
                        }
                    }
                }
                if (canSaveCategory && this.recentCategoriesManager != null && this.lastCategory != null) {
                    RecentCategoriesManager manager = this.recentCategoriesManager;
                    manager.loadRecentCategories(manager.new CategorySaver(this.lastCategory));
                }
            }
        }
    }

    /**
     * Returns true when back was handled here and false to let the caller go on. View mode steps
     * run first, then POI history pops, then clearing typed text.
     */
    public boolean handleBack() {
        SearchScreen.ResultsViewMode resultsViewMode = SearchScreen.ResultsViewMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP;
        // On the map after starting from categories, back returns to the category view.
        if (this.view.getItemScreenMode() == ListMode.ITEMS_ON_MAP && this.initialSearchScreenMode == resultsViewMode) {
            this.view.setScreenMode(resultsViewMode);
            return true;
        } else if (this.view.getItemScreenMode() == ListMode.ITEMS_ON_MAP
                && this.initialSearchScreenMode == SearchScreen.ResultsViewMode.ITEMS_AS_LIST) {
            SearchScreen.ResultsViewMode resultsViewMode2 = SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
            this.searchScreenMode = resultsViewMode2;
            this.view.setScreenMode(resultsViewMode2);
            if (isSearchAvailable()) {
                resetSearchView();
            } else {
                clearMapResults();
            }
            return true;
        } else if (this.view.getItemScreenMode() == ListMode.ITEMS_AS_LIST
                && this.initialSearchScreenMode == SearchScreen.ResultsViewMode.ITEMS_ON_MAP) {
            clearMapResults();
            this.searchScreenMode = SearchScreen.ResultsViewMode.ITEMS_ON_MAP;
            if (this.initialSearchScreenMode == null) {
                this.initialSearchScreenMode = this.searchScreenMode;
            }
            this.view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
            return true;
        }
        // POI history and text clearing are skipped once an auto search has run.
        if (!this.autoSearchDone) {
            boolean showingResults = false;
            // The top entry is the current one; it is removed and the next entry becomes active.
            // Example: with two stored entries, the first pop makes the second entry active and
            // reruns the search.
            if (!this.poiStack.isEmpty() && this.activePoi.hasAnyValue()) {
                this.poiStack.removeFirst();
                SearchArgs saItem = this.poiStack.peekFirst();
                boolean isTopLevel = saItem == null || !saItem.hasAnyValue();
                // At the top level a POI category search keeps the current results.
                if (!isTopLevel || !this.poiCategoryEnabled) {
                    // Leaving the last scope clears the old results before the empty args run a
                    // search.
                    if (isTopLevel) {
                        clearSearchResults();
                    }
                    SearchArgs searchArgs = SearchArgs.EMPTY;
                    if (saItem != null) {
                        searchArgs = saItem.copy();
                    }
                    this.activePoi = searchArgs;
                    updateSearchView();
                    search(getQueryText(), null);
                    showingResults = true;
                }
            } else {
                // With nothing active, any stale history is dropped.
                this.poiStack.clear();
            }
            if (showingResults) {
                this.poiStack.clear();
                return true;
            }
            CharSequence searchText = this.view.getSearchInputDisplayString();
            // As a last step, typed text is cleared and the initial empty-text search starts
            // again.
            if (searchText != null && searchText.length() != 0) {
                this.savedSearchString = "";
                if (this.view != null) {
                    this.view.setSearchString("");
                }
                clearSearchResults();
                this.poiStack.clear();
                startSearch();
                resetSearchView();
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the active POI and resets the view unless the user is editing the search string, so
     * text entry is not interrupted.
     */
    public final void refreshSearchView() {
        updateActivePoi(null);
        if (this.view.getEditMode() != NavBaseSearchView.EditMode.SEARCH_STRING) {
            resetSearchView();
        }
    }

    @Override
    public void restoreState(Bundle savedState, Bundle arguments) {
        // The base class restores its own state first; the keys used here are built with
        // buildStateKey.
        super.restoreState(savedState, arguments);
        if (savedState != null) {
            this.searchScreenMode = (SearchScreen.ResultsViewMode)
                    savedState.getSerializable(buildStateKey("SEARCH_SCREEN_MODE"));
            this.initialSearchScreenMode = (SearchScreen.ResultsViewMode)
                    savedState.getSerializable(buildStateKey("INITIAL_SEARCH_SCREEN_MODE_KEY"));
            SearchScreen.PoiCategoryListMode poiCategoryListMode = (SearchScreen.PoiCategoryListMode)
                    savedState.getSerializable(buildStateKey("POI_CATEGORY_LIST_MODE_KEY"));
        }
        // The verb and action come from the launch arguments, not from saved state; null arguments
        // set both to null.
        MyPlacesShortcuts shortcuts = (MyPlacesShortcuts) this.shortcutProvider;
        shortcuts.searchVerb = (SearchScreen.SearchAction)
                (arguments != null ? arguments.getSerializable("navui-search-screen-verb") : null);
        shortcuts.appScreenAction = arguments != null ? (Uri) arguments.getParcelable("navui-appscreen-action") : null;
    }

    /**
     * Starts the empty-text search shown before the user types. It does nothing while POI category
     * mode is enabled, and it throws if onCreateTasks has not yet made the location task.
     */
    public final void startSearch() {
        EnumSet<LocationSearchTask.SearchType> searchTypes = getSearchTypes();
        searchTypes.removeAll(CITY_ADDRESS_POI_TYPES);
        if (!this.poiCategoryEnabled) {
            // Only whole-map scope adds favorites and recent destinations to this initial search.
            if (isWholeMapMode()) {
                searchTypes.addAll(
                        EnumSet.of(LocationSearchTask.SearchType.SEARCH_FAVORITES,
                                LocationSearchTask.SearchType.SEARCH_RECENT_DESTINATIONS));
            }
            if (getLocationSearchTask() == null) {
                throw new IllegalStateException("Starting a search before onCreateTasks has been called!");
            }
            if (NavUtils.timingEnabled) {
                NavUtils.timeStamp("BaseSearchController", "KPI:searchStart");
            }
            // Reset so later comparisons start from empty text.
            this.lastSearchText = "";
            performSearch(createSearchRequest("", searchTypes));
        }
    }

    /**
     * Builds the recent categories manager before the base class creates its tasks. A selected
     * home or work result is made active again, and when the soft input mode is not set to change,
     * the view mode is switched to PAN and the previous mode kept for detach.
     */
    @Override
    public void onCreateTasks() {
        // onStop sets the manager to null, so each restart makes a new one here.
        if (this.recentCategoriesManager == null) {
            this.recentCategoriesManager =
                    new RecentCategoriesManager(getLocationSearchTask(),
                            this.appServices.getSystemPort().getSettings("com.obsatro.navui.settings"));
        }
        super.onCreateTasks();
        PlaceResult searchResult = this.selectedResult;
        // Only home and work results are selected again here; other selected results are left to
        // applySearchText.
        if (searchResult != null && NavUtils.isHomeOrWork(searchResult)) {
            updateActivePoi(searchResult);
            selectResult(searchResult, false);
            if (!isInputMethodActive()) {
                this.view.hideKeyboard();
                resetSearchView();
                super.cancelSearch();
                resetSearchState();
            }
        }
        registerModelCallbacks();
        updateSearchView();
        // An active controller drops any pending persistence request.
        if (this.controllerActive) {
            this.persistenceRequested = false;
        }

        if (!this.softInputModeChanges) {
            this.savedViewMode = this.screenActions.changeMode(ViewManipulator.ViewMode.PAN);
        }
    }

    /**
     * applySearchExtras passes false to cap the task's POI suggestions; onSearchStarted passes
     * true to trim the visible suggestion list.
     */
    public int getSuggestionMaxCount(boolean isEnabled) {
        if (isEnabled) {
            int orientation = this.context.getResources().getConfiguration().orientation;
            // Portrait gives 3 suggestions, any other orientation 15; when disabled the result is
            // always 15.
            return orientation == Configuration.ORIENTATION_PORTRAIT ? 3 : 15;
        }
        return Math.max(3, 15);
    }

    /**
     * Binds the view and applies the saved city scope. The five listeners are registered here and
     * must be removed in releaseView. In city mode, the modifier's city result becomes the active
     * place unless it matches the selected result's position; in any other mode the modifier info
     * and active place are cleared.
     */
    @Override
    public void attach(Context context, BaseSearchViewModel view) {
        super.attach(context, view);
        // The label is loaded and the shown flag reset on every attach, so each attach may request
        // the city centre once.
        this.cityCenterLabel = context.getString(R.string.navui_address_city_center);
        this.cityCenterShown = false;
        if (this.savedSearchMode == SearchOptions.SearchArea.IN_CITY) {
            this.view.setCurrentLocationModifierMode(SearchOptions.SearchArea.IN_CITY);
        }
        this.view.addChangeListener(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING, this.searchInputFilterListener);
        this.view.addChangeListener(NavBaseSearchView.BaseSearchProperty.EDIT_MODE, this.editModeListener);
        this.view.addChangeListener(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE, this.itemScreenModeListener2);
        this.view.addChangeListener(NavBaseSearchView.BaseSearchProperty.POI_GRID_MODE, this.poiGridModeListener);
        this.view.addChangeListener(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER, this.currentLocationModifierListener2);
        SearchOptions.SearchArea locationMode = this.view.getCurrentLocationModifierMode();
        PlaceResult locationModifierValue = this.view.getLocationModifierCitySearchResult();
        PlaceResult savedResult = this.selectedResult;
        boolean isLocationModifierDefined =
                locationModifierValue != null && locationModifierValue.getPositionSource() != null;
        if (SearchOptions.SearchArea.IN_CITY.equals(locationMode)) {
            // The city result is adopted only when no place is active, it has a position source,
            // and it differs from the selected result's position.
            if (this.activePoi.place == null && isLocationModifierDefined
                    && (savedResult == null || !locationModifierValue.getPositionSource().equals(savedResult.getPositionSource()))) {
                this.lastSearchMode = SearchOptions.SearchArea.IN_CITY;
                updateActivePoi(locationModifierValue);
                selectResult(locationModifierValue, false);
                super.cancelSearch();
                resetSearchState();
                // Marks that this adopted city state should be persisted.
                this.persistenceRequested = true;
            }
        } else {
            this.view.clearLocationModifierInfo();
            if (locationModifierValue != null) {
                // In any mode other than city, a leftover city result is reset as well as the
                // displayed info being cleared.
                locationModifierValue.reset();
            }
            updateActivePoi(null);
        }
        // Always runs last and sets the view to the saved mode, which defaults to WHOLE_MAP when
        // none is saved.
        resetLocationModifier();
    }

    /**
     * Makes the given result the active place of the POI arguments; null clears them.
     */
    public final void updateActivePoi(PlaceResult result) {
        // A result that is not a Place2 is passed on as null.
        updateActivePoi(null, result instanceof Place2 ? (Place2) result : null, null);
    }

    /**
     * Clears the search results that the master controller draws on the map.
     */
    public final void clearMapResults() {
        ((MasterSearchController) this.screenController).viewState.clearResults();
    }

    /**
     * Both the normal and the fixed whole-map modes count.
     */
    public final boolean isWholeMapMode() {
        SearchOptions.SearchArea locationMode = this.view.getCurrentLocationModifierMode();
        return locationMode == SearchOptions.SearchArea.WHOLE_MAP || locationMode == SearchOptions.SearchArea.WHOLE_MAP_FIXED;
    }

    @Override
    public void detach(boolean isForcedClose) {
        // A forced close, or one with typed text, keeps the adapters so the results survive.
        if (!isForcedClose && TextUtils.isEmpty(this.savedSearchText)) {
            cancelPersistedAdapters();
            if (this.providerSession != null) {
                this.providerSession.clearAdapters();
            }
        }
        // Restores the view mode saved in onCreateTasks, under the same condition.
        if (!this.softInputModeChanges) {
            this.screenActions.changeMode(this.savedViewMode);
        }
        super.detach(isForcedClose);
    }

    /**
     * Applies the saved scope to the view. Without a view it does nothing.
     */
    public final void resetLocationModifier() {
        if (this.view != null) {
            SearchOptions.SearchArea areaMode = this.savedSearchMode;
            if (areaMode == null) {
                areaMode = SearchOptions.SearchArea.WHOLE_MAP;
            }
            // Modifier info text only belongs to city scope, so it is cleared for every other
            // mode.
            if (areaMode != SearchOptions.SearchArea.IN_CITY) {
                this.view.viewModel.putCharSequence(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INFO, null);
            }
            this.view.setCurrentLocationModifierMode(areaMode);
            updateModifierVisibility();
        }
    }

    /**
     * Removes the same listener instances attach added, before the base class releases the view.
     */
    @Override
    public void releaseView() {
        this.view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_FILTER_STRING, this.searchInputFilterListener);
        this.view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.EDIT_MODE, this.editModeListener);
        this.view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE, this.itemScreenModeListener2);
        this.view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.POI_GRID_MODE, this.poiGridModeListener);
        this.view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER, this.currentLocationModifierListener2);
        super.releaseView();
    }

    /**
     * Turns the recent destinations list and the POI suggestions list on or off. Data changes are
     * announced only when they are turned on, since hidden lists need no refresh.
     */
    public final void setSubcategoryVisibility(boolean visibility) {

        ListViewContract view = this.view.getRecentDestinationsAdapter();
        if (view != null) {
            view.setEnabled(visibility);
            if (visibility) {
                view.notifyDataSetChanged();
            }
        }
        view = this.view.getPoiSuggestionsAdapter();
        if (view != null) {
            view.setEnabled(visibility);
            if (visibility) {
                view.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // City scope is kept in savedSearchMode so attach and resetLocationModifier bring it back
        // after the pause.
        if (this.view.getCurrentLocationModifierMode() == SearchOptions.SearchArea.IN_CITY) {
            this.savedSearchMode = SearchOptions.SearchArea.IN_CITY;
        }
        if (this.view.getSelectionMode() == NavBaseSearchView.SearchSelectionMode.SUGGESTIONS && this.closeSuggestionsOnHide) {
            this.view.hideKeyboard();
        }
        this.view.viewModel.removeModelCallback(NavBaseSearchView.BaseSearchProperty.BROWSE_POI_CATEGORIES_BUTTON_CLICK_LISTENER,
                this.browseCategoriesClickListener);
        unregisterModelCallbacks();
        // The display string is stored for detach; empty text also clears the results now.
        if (TextUtils.isEmpty(this.savedSearchText = this.view.getSearchInputDisplayString())) {
            clearSearchResults();
        }
    }

    /**
     * Opens the result on the map if the current map covers it, otherwise tells the user it is not available.
     */
    public final void showResultOnMap(PlaceResult result) {
        // The result's position is checked against the current map selection's source.
        GeoPoint position = result.getPositionSource().getPosition();
        MapSelectionItem currentMap = this.mapSelectionTask != null ? this.mapSelectionTask.getSelection() : null;
        if (currentMap != null && currentMap.getSource().contains(position)) {
            Bundle bundle = new Bundle();
            String searchString = this.view.getSearchString();
            if (searchString != null) {
                // The current search string is carried in the extras so the map view can show it.
                bundle.putString("SEARCH_STRING", searchString);
            }
            this.screenController.startSearchWithExtras(SearchMasterController.SearchType.MAP_VIEW, result, bundle, null);
        } else {
            // Outside the current map, only a transient message is shown and no screen opens.
            this.appServices.getSystemPort().getViewModel(SuggestionController.class).getSnapshot()
                    .setMessage(R.string.navui_community_pois_not_on_current_map).setTransientMode(true).build().show();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterModelCallbacks();
        // Dropped here and made again in the next onCreateTasks.
        this.recentCategoriesManager = null;
    }

    @Override
    public void onStart() {
        // Callbacks are registered before the base start, so they are in place when it runs.
        this.view.viewModel.addModelCallback(NavBaseSearchView.BaseSearchProperty.BROWSE_POI_CATEGORIES_BUTTON_CLICK_LISTENER,
                this.browseCategoriesClickListener);
        registerModelCallbacks();
        super.onStart();
    }

    /**
     * Adds limits to the request. The POI suggestion cap comes from getSuggestionMaxCount(false),
     * which is 15. In whole-map scope with category mode off, no settings and no route types,
     * recent destinations and favorites are added as well.
     */
    @Override
    public void applySearchExtras(RouteRequest query) {
        super.applySearchExtras(query);
        RouteRequest request = query;
        RouteRequest.Extras options = request.getExtras();
        Integer suggestionMaxCount = getSuggestionMaxCount(false);
        options.values.put("com.obsatro.navui.taskkit.search.LocationSearchTask.POI_SUGGESTION_MAXIMUM_COUNT_KEY",
                suggestionMaxCount);
        boolean wholeMap = isWholeMapMode();
        if (!this.poiCategoryEnabled && request.getSettings() == null && request.getRouteTypes().isEmpty() && wholeMap) {
            request.getSearchTypes().add(LocationSearchTask.SearchType.SEARCH_RECENT_DESTINATIONS);
            request.getSearchTypes().add(LocationSearchTask.SearchType.SEARCH_FAVORITES);
            // The two joint caps of 3 are set only when no search is already running.
            if (!isSearching()) {
                RouteRequest.Extras recentOptions = request.getExtras();
                Integer recentMaxCount = 3;
                recentOptions.values.put(
                        "com.obsatro.navui.taskkit.search.LocationSearchTask.RECENT_DESTINATION_JOINT_SEARCH_MAXIMUM_COUNT_KEY",
                        recentMaxCount);
                RouteRequest.Extras favoriteOptions = request.getExtras();
                Integer favoritesMaxCount = 3;
                favoriteOptions.values.put(
                        "com.obsatro.navui.taskkit.search.LocationSearchTask.FAVORITES_JOINT_SEARCH_MAXIMUM_COUNT_KEY",
                        favoritesMaxCount);
            }
        }
    }

    public final class PoiGridModeListener extends ChangeFlagTracker {
        private PoiGridModeListener() {
            super();
        }

        @Override
        public void onChanged() {
            if (!takeChanged()) {
                NavBaseSearchView.PoiGridMode poiGridMode = (NavBaseSearchView.PoiGridMode)
                        SearchController.this.view.viewModel.getEnum(NavBaseSearchView.BaseSearchProperty.POI_GRID_MODE);
                if (poiGridMode != null) {
                  switch (poiGridMode.ordinal()) {
                    case 0:
                      break;
                    case 1:
                      break;
                    default:
                      break;
                  }
                }
            }
        }
    }

    /**
     * Tracks the list mode. Ordinals 0, 1 and 2 map to ITEMS_AS_LIST, ITEMS_ON_MAP and
     * POI_CATEGORIES_THEN_ITEMS_ON_MAP, and the first mode recorded becomes the initial mode that
     * handleBack uses.
     */
    public final class ViewModeListener extends ChangeFlagTracker {
        private ViewModeListener() {
            super();
        }

        @Override
        public void onChanged() {
            if (!takeChanged()) {
                ListMode viewMode = SearchController.this.view.getItemScreenMode();
              if (viewMode != null) {
                // Branches are selected by the ordinal of the list mode.
                switch (viewMode.ordinal()) {
                  case 0:
                    SearchController.this.searchScreenMode = SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
                    if (SearchController.this.initialSearchScreenMode == null) {
                        SearchController.this.initialSearchScreenMode =
                                SearchController.this.searchScreenMode;
                    }
                    break;
                  case 1:
                    SearchController.this.searchScreenMode = SearchScreen.ResultsViewMode.ITEMS_ON_MAP;
                    if (SearchController.this.initialSearchScreenMode == null) {
                        SearchController.this.initialSearchScreenMode =
                                SearchController.this.searchScreenMode;
                    }
                    break;
                  case 2:
                    SearchController.this.searchScreenMode = SearchScreen.ResultsViewMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP;
                    if (SearchController.this.initialSearchScreenMode == null) {
                        SearchController.this.initialSearchScreenMode =
                                SearchController.this.searchScreenMode;
                    }
                    break;
                  default:
                    break;
                }
              }
            }
            // Runs even when takeChanged skipped the mapping above, so the list mode always marks
            // the search active.
            if (SearchController.this.view.getItemScreenMode() == ListMode.ITEMS_AS_LIST) {
                SearchController.this.screenController.setSearchActive(true);
            }
        }
    }

    /**
     * Listens to changes of the search input filter string.
     */
    public final class EditModeListener extends ChangeFlagTracker {

        private EditModeListener() {
            super();
        }

        @Override
        public void onChanged() {
            if (takeChanged()) {
                return;
            }
            // A null filter string cancels through this class's override, so resetSearchState runs
            // too; the active POI and community POI mode are then cleared.
            if (SearchController.this.view.getSearchInputFilterString() == null) {
                SearchController.this.cancelSearch();
                SearchController.this.updateActivePoi(null, null, null);
                SearchController.this.view.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.COMMUNITY_POI_SEARCH_MODE,
                        false);
            }
        }
    }

    /**
     * This controller gets its results through adapters, so any batch result delivery throws
     * IllegalStateException.
     */
    @Override
    public void onBatchResults(RouteRequest searchQuery, List<PlaceResult> results) {
        throw new IllegalStateException("SearchStringResultListener results for search provider search!");
    }

    /**
     * Handles taps only when the tag is a ResultItem and the controller is active. Items with an
     * action run it with the query text; other items open their stored PlaceResult and may switch
     * the view back to suggestions.
     */
    @Override
    public void onItemClicked(View parent, Object tag, int position) {
        SearchAdapter.ResultItem selection;
        if ((tag instanceof SearchAdapter.ResultItem) && this.controllerActive) {
            selection = (SearchAdapter.ResultItem) tag;
            boolean isEnabled = selection.isEnabled();
            // Enabled items other than plain search results first detach with a forced close,
            // which keeps the adapters.
            if (isEnabled && selection.getType() != SearchAdapter.ResultItem.ItemType.SEARCH_RESULT) {
                detach(true);
            }
            if (selection.getAction() == null) {
                SettingsStore item = selection.getItem();
                if (item != null) {
                    PlaceResult selectedResult = (PlaceResult) item.getObject("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY");
                    if (selectedResult != null) {
                        PlaceResult.PlaceKind kind = selectedResult.getKind();
                        // Category and brand picks clear the map results first, because they start
                        // a new search.
                        if (kind == PlaceResult.PlaceKind.POI_CATEGORY || kind == PlaceResult.PlaceKind.POI_BRAND) {
                            clearMapResults();
                        }
                        onResultSelected(selectedResult);
                    }
                }
                boolean isNoResultsState = false;
                SessionData searchSession = this.providerSession;
                // Stops at the first adapter in NO_RESULTS_SUGGEST_MODIFIER state that holds the
                // tapped item; if none matches, the flag stays false.
                Iterator iterator = (searchSession != null ? searchSession.getAdapters() : Collections.emptyList()).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    SearchAdapter listAdapter = (SearchAdapter) iterator.next();
                    isNoResultsState =
                            listAdapter.getState() == SearchAdapter.State.NO_RESULTS_SUGGEST_MODIFIER
                                    && listAdapter.getItems().contains(selection);
                    if (isNoResultsState) {
                        // Suggestions reopen only when the screen controller is not active.
                        isNoResultsState = !this.screenController.isActive();
                        break;
                    }
                }
                if (isNoResultsState) {
                    this.view.setSelectionMode(NavBaseSearchView.SearchSelectionMode.SUGGESTIONS, false);
                }
            } else {
                selection.getAction().onSelected(getQueryText());
            }
        }
    }

    @Override
    public void performSearch(RouteRequest query) {
        boolean showResults;
        // In city scope with categories enabled, the request is cancelled instead of run, so only
        // the city-centre flow from resetSearchState can fill results.
        if (this.view.getCurrentLocationModifierMode() == SearchOptions.SearchArea.IN_CITY && isCategoryEnabled()) {
            super.cancelSearch();
            resetSearchState();
            showResults = false;
        } else {
            showResults = true;
        }

        if (showResults) {
            super.performSearch(query);
        } else if (DebugFlags.DEBUG) {

        }
    }

    /**
     * Rebuilds the recent destinations list as a shortcut list and trims the POI suggestions. Home
     * and work are taken out of the items and added through addItem with icon indexes 0 and 1; the
     * other items keep their order in poiItemList.
     */
    @Override
    public void onSearchStarted(SearchSession2 session, RouteRequest query) {
        super.onSearchStarted(session, query);
        if (this.view != null) {
            ListViewContract mainListView = this.view.getRecentDestinationsAdapter();
            if (mainListView != null) {
                SearchAdapter resultList = mainListView.getAdapter();
                ShortcutProvider provider = this.shortcutProvider;
                Context context = this.context;
                List<SearchAdapter.ResultItem> navContentList = mainListView.getAdapter().getItems();
                MyPlacesShortcuts myPlacesShortcut = (MyPlacesShortcuts) provider;
                ArrayList shortcutList = new ArrayList();
                ArrayList poiItemList = new ArrayList();
                SearchAdapter.ResultItem homeItem = null;
                SearchAdapter.ResultItem workItem = null;
                // If several items are home or work, the last of each kind wins.
                for (SearchAdapter.ResultItem item : navContentList) {
                    PlaceResult navContent = NavUtils.getSearchResultItem(item);
                    if (NavUtils.isHomeResult(navContent)) {
                        homeItem = item;
                        continue;
                    }
                    if (NavUtils.isWork(navContent)) {
                        workItem = item;
                        continue;
                    }
                    poiItemList.add(item);
                }
                myPlacesShortcut.addItem(homeItem, new ThemeIconFactory(0, myPlacesShortcut, context), poiItemList.size(), shortcutList, myPlacesShortcut.scheduleMyTransfers);
                myPlacesShortcut.addItem(workItem, new ThemeIconFactory(1, myPlacesShortcut, context), poiItemList.size(), shortcutList, myPlacesShortcut.drivingGames);
                SearchResultItem poiAll = MyPlacesShortcuts.buildResultItemWithDefaults(myPlacesShortcut, context, myPlacesShortcut.favouritesItem, false, false, 12, null);
                SearchResultItem recentAll = MyPlacesShortcuts.buildResultItemWithDefaults(myPlacesShortcut, context, myPlacesShortcut.recentsItem, false, false, 12, null);
                Iterable extraItems = myPlacesShortcut.additionalItems;
                // collectionSizeOrDefault only sizes the list: it uses the collection size, or 10
                // for a plain Iterable.
                ArrayList extraResultItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(extraItems, 10));
                for (ShortcutItem.CondensedShortcutItem extraItem : (Iterable<ShortcutItem.CondensedShortcutItem>) extraItems) {
                    extraResultItems.add(MyPlacesShortcuts.buildResultItemWithDefaults(myPlacesShortcut, context, extraItem, false, false, 12, null));
                }
                // In landscape the place shortcuts come before the fixed entries.
                if (myPlacesShortcut.getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE) {
                    myPlacesShortcut.addShortcuts(Configuration.ORIENTATION_LANDSCAPE, poiItemList, shortcutList);
                    shortcutList.add(poiAll);
                    shortcutList.addAll(extraResultItems);
                } else {
                    // In other orientations the order is favourites, extra items, place shortcuts,
                    // then recents; recents always come last.
                    shortcutList.add(poiAll);
                    shortcutList.addAll(extraResultItems);
                    myPlacesShortcut.addShortcuts(myPlacesShortcut.getOrientation(context), poiItemList, shortcutList);
                }
                shortcutList.add(recentAll);
                resultList.setItems(shortcutList);
            }
            ListViewContract subcategoryListView = this.view.getPoiSuggestionsAdapter();
            if (subcategoryListView != null) {
                // The suggestions are trimmed to getSuggestionMaxCount(true): 3 in portrait and 15
                // otherwise.
                subcategoryListView.getAdapter().setItems(
                        Lists.take(subcategoryListView.getAdapter().getItems(), getSuggestionMaxCount(true)));
            }
            // Shows both lists again after stopSearch hid them.
            setSubcategoryVisibility(true);
        }
    }

    /**
     * Cancels through this class's override, then hides and disables both lists.
     */
    public void stopSearch() {
        cancelSearch();
        setSubcategoryVisibility(false);
    }

    @Override
    public void onSearchPrepared() {
    }


    /**
     * Gets the city-centre detail that resetSearchState requests and inserts it into the matching
     * sessions.
     */
    public final class ResultsListener implements LocationSearchTask.DetailListener {

        private ResultsListener() {
        }

        /**
         * Delivers the detail to every matching session whose adapter is empty or only holds a placeholder item.
         */
        @Override
        public void onDetails(PoiResult location) {
            // The detail becomes one search item, shared by every session it is added to.
            List<SearchItem> searchItems = new ArrayList<>();
            searchItems.add(NavTextUtils.createSearchResultParams(location, SearchController.this.context));
            // Sessions must carry all four flags; those matching the result flags are then
            // excluded.
            Collection<SearchSession2> sessions =
                    SearchController.this.providerManager.entriesWithFlags(
                            EnumSet.of(SearchSession2.SearchMode.SEARCH_BY_QUERY,
                                    SearchSession2.SearchMode.SEARCH_BY_AREA, SearchSession2.SearchMode.SEARCH_FOR_ADDRESSES,
                                    SearchSession2.SearchMode.RESULTS_VIA_ADAPTER));
            for (SearchSession2 session : SearchController.this.providerManager.excludeFlags(SearchController.this.getResultFlags(),
                    sessions)) {
                SearchAdapter adapter = SearchController.this.providerSession.adapterFor(session);
                // An adapter takes the item when it is empty, or holds one item whose getItem() is
                // null; a missing adapter, two or more items, or one real item skips the session.
                if (adapter == null || adapter.size() != 0 && (adapter.size() != 1 || adapter.getItem(0).getItem() != null)) {
                    continue;
                }
                session.addItems(adapter, searchItems);
                // Set only after a session took the item, which stops resetSearchState from asking
                // again.
                SearchController.this.cityCenterShown = true;
            }
        }
    }

}
