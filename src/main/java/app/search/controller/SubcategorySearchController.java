/*
 * Browses the subcategories of one main POI category. attach switches to subcategory-only flags
 * and blanks the search text. onStart demands an active category, taking it from the view when
 * none is set, and then cancels any running search. On a fresh start, finishRestore issues an
 * empty-text POI-suggestion search. Picking a result stores it as the previous result and pops
 * this controller through the master. The match and batch callbacks throw.
 */
package app.search.controller;

import java.util.EnumSet;
import java.util.List;

import android.content.Context;

import app.context.AppContext;
import app.poi.detail.PoiCategory;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.util.DebugFlags;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchSession2.SearchMode;

public class SubcategorySearchController extends BaseResultsListSearchController {
    public static final EnumSet<LocationSearchTask.SearchType> poiSuggestionTypes = EnumSet.of(LocationSearchTask.SearchType.SEARCH_POI_SUGGESTIONS);
    public static final EnumSet<SearchMode> subcategorySearchTypes = EnumSet.of(SearchMode.SEARCH_POI_SUB_CATEGORIES, SearchMode.RESULTS_VIA_ADAPTER);
    public static final EnumSet<SearchMode> emptySearchTypes = EnumSet.noneOf(SearchMode.class);
    /**
     * One instance is added to the view in attach, and that same instance is removed in
     * releaseView.
     */
    public final LocationModeFlagTracker editModeListener = new LocationModeFlagTracker();
    
    @Override
    public void finishRestore(boolean restore) {
        // The suggestion search runs only on a fresh start with a provider session, an attached
        // view and an active category.
        if (providerSession != null && !restore && view != null && activePoi.place != null) {
            if (DebugFlags.DEBUG_UI) {
                activePoi.place.getName();
            }
            search("", poiSuggestionTypes);
        }
    }
    
    public SubcategorySearchController(SearchMasterController master, AppContext appContext, SearchNavigationHost itemCallback, ResultsCollector reporter) {
        super(master, appContext, itemCallback, reporter);
    }
    
    /**
     * The returned ModifierListener replaces this screen with the location-modifier list once the
     * view enters that selection mode.
     */
    @Override
    public ChangeFlagTracker createStringListener() {
        return new ModifierListener(this);
    }
    
    @Override
    public void onResultSelected(PlaceResult result) {
        // The result is recorded before stopSearch, so it is in place when the master pops this
        // controller.
        setPreviousResultController(result);
        screenController.stopSearch();
    }
    
    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.SUBCATEGORY_SEARCH;
    }
    
    @Override
    public void attach(Context context, BaseSearchViewModel viewProxy) {
        // Base attach runs first. The flags set after it override those the master assigned when
        // building the controller, so this controller searches subcategories only and requests no
        // result flags.
        super.attach(context, viewProxy);
        viewProxy.addChangeListener(NavBaseSearchView.BaseSearchProperty.EDIT_MODE, editModeListener);
        navigator.clearSearch();
        searchFlags = subcategorySearchTypes;
        resultFlags = emptySearchTypes;
        // The saved string is cleared even with no view; the view itself is blanked only when one
        // is attached.
        savedSearchString = "";
        if (view != null) {
            view.setSearchString("");
        }
    }
    
    @Override
    public void releaseView() {
        // view must still be set here, because the listener is removed before the base release
        // runs.
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.EDIT_MODE, editModeListener);
        super.releaseView();
    }
    
    @Override
    public void onSearchPrepared() {
    }
    
    @Override
    public void onStart() {
        // Without an active category, the one shown in the view is used; with neither, the
        // controller cannot run and throws.
        if (activePoi.place == null) {
            PoiCategory mainCategory = view.getCurrentPoiCategory();
            if (mainCategory != null) {
                updateActivePoi(null, mainCategory, null);
            } else {
                throw new IllegalStateException("Attempt to use SubcategorySearchController without setting main POI category!");
            }
        }
        cancelSearch();
        super.onStart();
    }
    
    @Override
    public void onMatch(RouteRequest context, LocationSearchTask.MatchResult candidate, String requestedAction, PlaceResult customItem) {
        throw new IllegalStateException("Unexpected search information sent to Subcategory search controller.");
    }
    
    @Override
    public void onBatchResults(RouteRequest context, List<PlaceResult> searchResults) {
        throw new UnsupportedOperationException();
    }
    
    @Override
    public boolean isLocationSearchEnabled() {
        return true;
    }
    
    @Override
    public int getMaxResultCount() {
        return 300;
    }
    
    @Override
    public NavInputField.InputAction getInputField() {
        return null;
    }
    
}
