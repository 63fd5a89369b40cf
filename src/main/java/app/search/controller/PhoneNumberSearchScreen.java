/*
 * Drives a phone-number search screen for points of interest across the whole map, built on the
 * base results-list controller. attach hands the two static mode sets to the base class, then sets
 * the view to phone input, whole-map area, a list of results and a phone hint. getSearchTypes
 * turns this into a POI search over the whole map and refuses any other area. A selected result
 * whose position lies inside the current map selection starts a map-view search that carries the
 * typed text. The results adapter is set up when tasks are created or the view attaches, cleared
 * in releaseView, and released in onStop.
 */
package app.search.controller;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.AppContext;
import app.context.SearchOptions;
import app.core.GeoPoint;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.map.selection.MapSelectionItem;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchSession2;
import app.search.provider.SearchTextFilter;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.List;

public class PhoneNumberSearchScreen extends BaseResultsListSearchController {

    // Properties for appearance and behavior for search results list state.
    public final static EnumSet<SearchSession2.SearchMode> searchModes2 = EnumSet.of(
            SearchSession2.SearchMode.SEARCH_BY_QUERY,
            SearchSession2.SearchMode.SEARCH_BY_AREA,
            SearchSession2.SearchMode.RESULTS_VIA_ADAPTER,
            SearchSession2.SearchMode.SEARCH_POI_BY_PHONE_NUMBER
    );
    /**
     * attach assigns this set to resultFlags and searchModes2 to searchFlags, so every instance
     * shares the same two static sets.
     */
    public final static EnumSet<SearchSession2.SearchMode> backgroundModes =
            EnumSet.of(SearchSession2.SearchMode.BACKGROUND_SEARCH_RESULTS,
                    SearchSession2.SearchMode.SEARCH_FOR_ADDRESSES);

    /**
     * This field is never reassigned, so the same adapter is set up again after each release.
     */
    public final SearchTextFilter resultsAdapter = new SearchTextFilter();

    public PhoneNumberSearchScreen(SearchMasterController screenController, AppContext appContext,
                            SearchNavigationHost callback, ResultsCollector collector) {
        super(screenController, appContext, callback, collector);
    }

    @Override
    public NavInputField.InputAction getInputField() {
        return NavInputField.InputAction.SEARCH;
    }

    @Override
    public void onResultSelected(final PlaceResult item) {
        PlaceResult.PlaceKind kind = item.getKind();
        // Only a kind with ordinal 1 goes on to navigation; any other kind takes the debug branch
        // and nothing is started.
        if (kind.ordinal() != 1) {
            if (DebugFlags.DEBUG_SEARCH) {
                String message = "Unexpected search result type: " + kind;
            }
        } else {
            GeoPoint location = item.getPositionSource().getCoordinate();
            MapSelectionItem mapSelectionItem = mapSelectionTask.getSelection();
            // Navigation happens only when a map selection exists and its source contains the
            // result's coordinate; otherwise the selection is dropped.
            if (mapSelectionItem != null && mapSelectionItem.getSource().contains(location)) {
                // The typed text travels to the next screen under the key "SEARCH_STRING", and is
                // left out when the view returns null.
                final Bundle args = new Bundle();
                final String searchString = view.getSearchString();
                if (searchString != null) {
                    args.putString("SEARCH_STRING", searchString);
                }
                screenController.startSearchWithExtras(SearchMasterController.SearchType.MAP_VIEW, item, args, null);
            }
        }
    }

    @Override
    public EnumSet<LocationSearchTask.SearchType> getSearchTypes() {
        // The set starts empty, so a valid call always returns exactly SEARCH_POIS,
        // NO_POI_CATEGORY_ASSUMPTION and SEARCH_WHOLE_MAP.
        final EnumSet<LocationSearchTask.SearchType> types = EnumSet.noneOf(LocationSearchTask.SearchType.class);
        types.add(LocationSearchTask.SearchType.SEARCH_POIS);
        types.add(LocationSearchTask.SearchType.NO_POI_CATEGORY_ASSUMPTION);
        // attach sets the modifier to WHOLE_MAP, so if the view's mode changes after that, this
        // call throws IllegalStateException instead of running a narrower search.
        final SearchOptions.SearchArea areaModifierType = view.getCurrentLocationModifierMode();
        // Location modifier area should be fixed at whole map for this type of search.
        if (areaModifierType.ordinal() != 0) {
            throw new IllegalStateException("Location modifier should be fixed at whole map in phone number search, but got " + areaModifierType);
        }
        types.add(LocationSearchTask.SearchType.SEARCH_WHOLE_MAP);

        return types;
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.HIERARCHICAL_PHONE_NUMBER;
    }

    @Override
    public void onCreateTasks() {
        super.onCreateTasks();
        if (resultsAdapter != null) {
            resultsAdapter.initialize(appServices, context);
        }
    }

    @Override
    public PlaceResult getCurrentController() {
        return null;
    }

    /**
     * Status, error, match, batch and reset callbacks take no action on this screen.
     */
    @Override
    public void onStatus(RouteRequest request, int count, LocationSearchTask.SearchStatus status) {

    }

    @Override
    public void onError(RouteRequest request, LocationSearchTask.SearchError e) {

    }

    @Override
    public void onMatch(RouteRequest request, LocationSearchTask.MatchResult matchResult, String action, PlaceResult place) {

    }

    @Override
    public void onBatchResults(RouteRequest request, List<PlaceResult> items) {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void attach(Context modelContext, BaseSearchViewModel view) {
        // Both sets are assigned before super.attach, so they are already in place while the base
        // attach runs.
        searchFlags = searchModes2;
        resultFlags = backgroundModes;

        super.attach(modelContext, view);
        // Set properties on view
        this.view.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.INPUT_FIELD_TYPE, NavInputField.InputFieldType.PHONE);
        this.view.setCurrentLocationModifierMode(SearchOptions.SearchArea.WHOLE_MAP);
        this.view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);

        // The adapter is set up here only when a location search task exists; onCreateTasks also
        // sets it up.
        if (getLocationSearchTask() != null) {
            resultsAdapter.initialize(appServices, context);
        }
        ResourceStringDescriptor hint = new ResourceStringDescriptor(R.string.navui_hierarchical_search_phone_number_hint);
        this.view.setSearchHint(SearchOptions.SearchArea.WHOLE_MAP, hint);
    }

    @Override
    public void releaseView() {
        // The search text is cleared and the adapter emptied and notified before the base release,
        // so an attached list redraws with no rows.
        view.setSearchString("");
        resultsAdapter.clear();
        resultsAdapter.notifyDataSetChanged();
        super.releaseView();
    }

    @Override
    public void onSearchPrepared() {
    }

    @Override
    public void onPause() {
        super.onPause();
        navigator.close();

        view.setSearchInputWarning(false);
    }

    @Override
    public void onStop() {
        // The base stop runs first, then the adapter is released; onCreateTasks or attach sets it
        // up again.
        super.onStop();
        if (resultsAdapter != null) {
            resultsAdapter.release();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        navigator.onBack();
    }
}
