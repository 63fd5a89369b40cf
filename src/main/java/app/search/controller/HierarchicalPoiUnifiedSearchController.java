package app.search.controller;

import java.util.EnumSet;
import java.util.List;

import android.content.Context;
import android.os.Bundle;

import app.context.AppContext;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.search.adapter.SearchSession2;
import app.util.DebugFlags;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import d.a.a.a.search.ResultsCollector;

/**
 * Hierarchical POI search, last level: the candidate list. The typed text is searched within the
 * chosen POI category; results come through the adapter and a chosen one is shown on the map.
 */
public class HierarchicalPoiUnifiedSearchController extends BaseResultsListSearchController {
    public static final EnumSet<SearchSession2.SearchMode> candidateModes = EnumSet.of(
            SearchSession2.SearchMode.SEARCH_BY_QUERY,
            SearchSession2.SearchMode.SEARCH_BY_AREA,
            SearchSession2.SearchMode.SEARCH_POI_CATEGORY,
            SearchSession2.SearchMode.RESULTS_VIA_ADAPTER,
            SearchSession2.SearchMode.UNIFIED_SEARCH_RESULTS);
    public static final EnumSet<SearchSession2.SearchMode> backgroundModes = EnumSet.noneOf(SearchSession2.SearchMode.class);

    public HierarchicalPoiUnifiedSearchController(SearchMasterController master, AppContext appContext, SearchNavigationHost itemCallback, ResultsCollector reporter) {
        super(master, appContext, itemCallback, reporter);
    }

    @Override
    public NavInputField.InputAction getInputField() {
        return NavInputField.InputAction.SEARCH;
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.HIERARCHICAL_POI_CANDIDATE_LIST;
    }

    @Override
    public void attach(Context context, BaseSearchViewModel model) {
        // The modes are set before super.attach, which reads them while attaching the view.
        searchFlags = candidateModes;
        resultFlags = backgroundModes;
        super.attach(context, model);
    }

    @Override
    public void onResultSelected(PlaceResult result) {
        if (DebugFlags.DEBUG_SEARCH) {
            String message = "candidate selected: " + result;
        }
        // The chosen candidate is previewed on the map, with the text that found it.
        Bundle args = new Bundle();
        String searchString = view != null ? view.getSearchString() : null;
        if (searchString != null) {
            args.putString("SEARCH_STRING", searchString);
        }
        setPreviousResultController(result);
        screenController.startSearchWithExtras(SearchMasterController.SearchType.MAP_VIEW, result, args, null);
    }

    @Override
    public void onSearchPrepared() {
    }

    @Override
    public void onMatch(RouteRequest request, LocationSearchTask.MatchResult matchResult, String action, PlaceResult place) {
    }

    @Override
    public void onBatchResults(RouteRequest request, List<PlaceResult> results) {
        // Results are delivered through the adapter (RESULTS_VIA_ADAPTER).
    }
}
