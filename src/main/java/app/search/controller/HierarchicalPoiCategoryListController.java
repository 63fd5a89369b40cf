/*
 * Fills a single result list with POI categories instead of running a location search.
 * onCreateTasks prepares the category adapter and its list wrapper. It then asks the location task
 * for the children of the active place by id or, without one, registers this controller for route
 * results; both paths end in onRouteResults, which turns each category into a row. onStop releases
 * the adapter. Every search callback throws IllegalStateException, so any search that reaches this
 * controller fails at once.
 */
package app.search.controller;

import java.util.Collections;
import java.util.List;

import app.context.AppContext;
import app.core.Place2;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.search.provider.SearchParams;
import app.search.provider.SearchResultAdapter;
import app.search.provider.SearchTextFilter;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import d.a.a.a.search.ResultsCollector;

/**
 * Hierarchical POI search, the category list: without a category (Browse categories on the grid)
 * it lists the engine's top-level categories, with one the categories under it (173). Each row
 * carries its category, which the screen opens: a category with subcategories in another list,
 * any other in the candidate list of its points of interest. It never runs a location search.
 */
public class HierarchicalPoiCategoryListController extends BaseSearchController implements LocationSearchTask.RouteResultsListener {
    /**
     * Lives as long as the controller and is reused by each onCreateTasks, which clears it first.
     */
    public final SearchTextFilter categoryAdapter = new SearchTextFilter();

    public HierarchicalPoiCategoryListController(SearchMasterController master, AppContext appContext, SearchNavigationHost itemCallback, ResultsCollector reporter) {
        super(master, appContext, itemCallback, reporter);
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.HIERARCHICAL_POI_CATEGORY_LIST;
    }

    @Override
    public void onCreateTasks() {
        super.onCreateTasks();
        categoryAdapter.initialize(appServices, context);
        // Drops rows from a previous run before new categories arrive.
        categoryAdapter.clear();
        final SearchResultAdapter categoryList = new SearchResultAdapter(categoryAdapter, appServices.getTrafficPort(), context);
        // The list hears the categories that come after it is shown.
        categoryAdapter.addListener(categoryList);
        // The wrapper is the view's only adapter, so only categories are shown.
        view.setResultAdapters(Collections.singletonList(categoryList));
        if (activePoi.place != null) {
            // The child ids go through the same onRouteResults as the top-level case.
            getLocationSearchTask().loadItemsByIds(activePoi.place.getChildIds(), this::onRouteResults);
        } else {
            getLocationSearchTask().setRouteResultsListener(this);
        }
    }

    @Override
    public void onRouteResults(List<Place2> categories) {
        // An empty list adds no row but still notifies, leaving an empty list on screen.
        for (Place2 category : categories) {
            final SearchParams row = new SearchParams();
            row.values.put("com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY", SearchScreen.SearchResultType.POI_CATEGORY);
            row.values.put("com.obsatro.navui.appkit.search.CATEGORY", category);
            categoryAdapter.addResult(row);
        }
        // One notification after all rows: three categories give three rows and a single refresh.
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The next onCreateTasks initializes the adapter again before use.
        categoryAdapter.release();
    }

    @Override
    public PlaceResult getCurrentController() {
        // No place result belongs to this list.
        return null;
    }

    @Override
    public NavInputField.InputAction getInputField() {
        // Null: this screen offers no input field action.
        return null;
    }

    @Override
    public void onSearchPrepared() {
        // Reaching here means a search was started for a screen that only lists categories.
        throw new IllegalStateException("HierarchicalPoiCategoryListController started a search");
    }

    @Override
    public void onReset() {
        throw new IllegalStateException("HierarchicalPoiCategoryListController started a search");
    }

    @Override
    public void onMatch(RouteRequest request, LocationSearchTask.MatchResult matchResult, String action, PlaceResult item) {
        throw new IllegalStateException("Search results sent to HierarchicalPoiCategoryListController!");
    }

    @Override
    public void onBatchResults(RouteRequest request, List<PlaceResult> results) {
        throw new IllegalStateException("Search results sent to HierarchicalPoiCategoryListController!");
    }

    @Override
    public void onStatus(RouteRequest request, int resultCount, LocationSearchTask.SearchStatus status) {
        throw new IllegalStateException("Search results sent to HierarchicalPoiCategoryListController!");
    }

    @Override
    public void onError(RouteRequest request, LocationSearchTask.SearchError error) {
        throw new IllegalStateException("Search results sent to HierarchicalPoiCategoryListController!");
    }
}
