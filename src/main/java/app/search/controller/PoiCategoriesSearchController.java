/*
 * Shows a filterable list of POI categories and turns a tapped category into the active POI before
 * ending the search. Category data arrives through onRouteResults and is wrapped as SearchParams
 * entries in categoryAdapter. The list is narrowed by the search input text, both after loading
 * and on each text change through filterTextWatcher. onCreateTasks builds the single result list
 * and registers for route results. onStart wires the list, watchers and selection mode into the
 * view, while onPause and onStop undo that wiring and empty the list. Callbacks for ordinary
 * searches are treated as errors.
 */
package app.search.controller;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.context.AppContext;
import app.context.SearchOptions;
import app.core.Place2;
import app.poi.detail.PoiCategory;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.core.result.TypedDestination;
import app.navview.ListViewContract;
import app.screen.NavUtils;
import app.search.adapter.SearchAdapter.ResultItem;
import d.a.a.a.search.ResultsCollector;
import app.search.provider.SearchParams;
import app.search.provider.SearchResultAdapter;
import app.search.provider.SearchTextFilter;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.text.TextWatcher2;
import app.ui.callbacks.ViewStateListener.ViewStateHandler;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.DebugFlags;
import app.util.VisibilityState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PoiCategoriesSearchController extends BaseSearchController implements ScrollListener,
        LocationSearchTask.RouteResultsListener,
        ViewStateHandler {


    /**
     * Refilters on every text change. A null sequence is filtered as "".
     */
    public final TextWatcher2 filterTextWatcher = new TextWatcher2() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            filter(s == null ? "" : s.toString());
        }
    };
    /**
     * Switches to the location modifier list when the view's selection mode becomes
     * LOCATION_MODIFIERS.
     */
    public final ChangeFlagTracker selectionListener = new PoiCategorySelectionListener(this
    );
    /**
     * Holds the category entries and their text filter. The SearchResultAdapter built in
     * onCreateTasks is registered as its listener.
     */
    public final SearchTextFilter categoryAdapter = new SearchTextFilter();
    /**
     * Loading model created in attach and passed to NavUtils.showLoader in onCreateTasks.
     */
    public BaseModel<NavSearchResultView.SearchResultProperty> resultsModel;
    /**
     * Built in onCreateTasks with one SearchResultAdapter and set to null in onStop. onStart hands
     * it to the view only while it is non-null.
     */
    public List<ListViewContract> categoryItems;
    /**
     * Modifiers button state that onPause restores; null means nothing has been saved.
     */
    public VisibilityState savedInputVisibility;

    public PoiCategoriesSearchController(SearchMasterController screenController, AppContext context, SearchNavigationHost itemCallback, ResultsCollector resultsCollector) {
        super(screenController, context, itemCallback, resultsCollector);
    }


    /**
     * Hides the loader, then adds each result whose isVisible() is false as a POI_CATEGORY entry,
     * with the place stored under the category key that onItemClicked reads back. For example,
     * three results with one visible add two entries. The current search input is applied last, so
     * the new entries are filtered by any text already in the field.
     */
    @Override
    public void onRouteResults(List<Place2> results) {
        NavUtils.hideLoader(categoryAdapter);

        for (Place2 result : results) {
            if (!result.isVisible()) {

                if (DebugFlags.DEBUG_LOGGING) {
                    result.getName();
                }

                final SearchParams params = new SearchParams();
                final SearchScreen.SearchResultType resultType = SearchScreen.SearchResultType.POI_CATEGORY;

                params.values.put("com.obsatro.navui.appkit.search.LOCATION_TYPE_KEY", resultType);
                params.values.put("com.obsatro.navui.appkit.search.CATEGORY", result);


                categoryAdapter.addResult(params);
                categoryAdapter.notifyDataSetChanged();
            }
        }

        final CharSequence modifierText = view.getSearchInputDisplayString();
        final String query = modifierText == null ? "" : modifierText.toString();
        filter(query);
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.POI_CATEGORIES_LIST;
    }

    /**
     * This controller exposes no current result and no input action; both getters return null.
     */
    @Override
    public PlaceResult getCurrentController() {
        return null;
    }

    @Override
    public NavInputField.InputAction getInputField() {
        return null;
    }

    /**
     * A prepared search, a reset, and any result, status or error callback from a search all throw
     * IllegalStateException, because this controller only lists categories.
     */
    @Override
    public void onSearchPrepared() {
        throw new IllegalStateException("PoiCategoriesSearchController started a search");
    }

    @Override
    public void onCreateTasks() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        super.onCreateTasks();
        // The filter is initialized, given the list as listener and cleared, and the loader is
        // shown, all before this controller registers as the route results listener and hands the
        // list to the view.
        categoryAdapter.initialize(appServices, context);
        categoryItems = new ArrayList<>();
        final SearchResultAdapter categoryList = new SearchResultAdapter(categoryAdapter, appServices.getTrafficPort(), context);
        // Adds the list's listener to the filter. onStop removes it before emptying the
        // list.
        categoryAdapter.addListener(categoryList);
        categoryItems.add(categoryList);
        categoryAdapter.clear();

        NavUtils.showLoader(categoryAdapter, this.resultsModel);

        getLocationSearchTask().setRouteResultsListener(this);
        view.setResultAdapters(this.categoryItems);
    }

    /**
     * Creates resultsModel, forces list mode, sets the category filter hint for the whole-map area
     * and listens to selection mode. releaseView removes that listener.
     */
    @Override
    public void attach(Context context, BaseSearchViewModel newView) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        super.attach(context, newView);
        this.resultsModel = createLoadingModel(context);
        view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);

        view.addChangeListener(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, selectionListener);
        view.setSearchHint(SearchOptions.SearchArea.WHOLE_MAP,
                new ResourceStringDescriptor(R.string.navui_filter_categories_hint));
    }

    @Override
    public void releaseView() {
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, selectionListener);
        super.releaseView();
    }

    @Override
    public void onPause() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        super.onPause();
        view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this);
        view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_TEXT_WATCHER, filterTextWatcher);

        if (savedInputVisibility != null) {
            view.setModifiersButtonMode(savedInputVisibility);
        }
    }

    /**
     * Detaches each list from categoryAdapter before emptying it, then drops the list and releases
     * the adapter. After this, onStart sets no result adapters until onCreateTasks builds the list
     * again.
     */
    @Override
    public void onStop() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        super.onStop();
        if (categoryItems != null) {
            for (ListViewContract item : categoryItems) {
                categoryAdapter.removeListener(item);
                item.getAdapter().setItems(Collections.emptyList());
            }
            categoryItems.clear();
            categoryItems = null;
        }

        categoryAdapter.release();
    }

    @Override
    public void onStart() {

        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        super.onStart();

        // categoryItems is null after onStop, so only a list that still exists is rebound.
        if (categoryItems != null) {
            view.setResultAdapters(categoryItems);
        }

        view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
        view.setSelectionMode(NavBaseSearchView.SearchSelectionMode.POI_CATEGORIES_LIST, true);
        view.addModelCallback2(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this);
        view.addModelCallback2(NavBaseSearchView.BaseSearchProperty.SEARCH_INPUT_TEXT_WATCHER, filterTextWatcher);
        // Stores the modifiers button state before hiding it, so onPause can restore it. onSuccess
        // and onFailure only store it when no state is saved yet.
        savedInputVisibility = view.getModifiersButtonMode();
        view.setModifiersButtonMode(VisibilityState.INVISIBLE);

        // When the search area controller is a TypedDestination, it is recorded as the previous
        // result and the search ends right away.
        if (searchAreaController instanceof TypedDestination) {
            setPreviousResultController(searchAreaController);
            screenController.stopSearch();
        }
    }

    /**
     * Applies the query through the adapter's text filter. Both filterTextWatcher and
     * onRouteResults call this.
     */
    private void filter(final String query) {
        categoryAdapter.filter
                .filter(query);
    }

    @Override
    public void onMatch(RouteRequest request,
                             LocationSearchTask.MatchResult matchResult,
                             String string,
                             PlaceResult item) {
        throw new IllegalStateException("Search results sent to PoiCategoriesSearchController!");
    }

    @Override
    public void onBatchResults(RouteRequest request,
                        List<PlaceResult> results) {
        throw new IllegalStateException("Search results sent to PoiCategoriesSearchController!");
    }

    @Override
    public void onStatus(RouteRequest request,
                              int resultCount,
                              LocationSearchTask.SearchStatus status) {
        throw new IllegalStateException("Search results sent to PoiCategoriesSearchController!");
    }

    /**
     * Reads the category that onRouteResults stored; entries without one are ignored. A valid pick
     * becomes the active POI, with null for the other two arguments. Both extras flags are set to
     * true before the search stops.
     */
    @Override
    public void onItemClicked(View view, Object item, int resultPositition) {
        ResultItem result = (ResultItem) item;
        Place2 selectedCategory = (Place2) result.getItem().getObjectOrDefault("com.obsatro.navui.appkit.search.CATEGORY", null);

        if (selectedCategory != null) {
            updateActivePoi(null, selectedCategory, null);
            this.extrasBundle().putBoolean("KEEP_LOCATION_MODIFIER_KEY", true);
            this.extrasBundle().putBoolean("FOCUS_ON_POI_COLUMN_KEY", true);
            screenController.stopSearch();
        }
    }


    @Override
    public void onError(RouteRequest request,
                              LocationSearchTask.SearchError result) {
        throw new IllegalStateException("Search results sent to PoiCategoriesSearchController!");
    }

    /**
     * onSuccess and onFailure handle the button the same way: it is hidden whatever the outcome.
     */
    @Override
    public void onSuccess() {
        if (savedInputVisibility == null) {
            savedInputVisibility = view.getModifiersButtonMode();
        }
        view.setModifiersButtonMode(VisibilityState.INVISIBLE);
    }

    @Override
    public void onFailure() {
        if (savedInputVisibility == null) {
            savedInputVisibility = view.getModifiersButtonMode();
        }
        view.setModifiersButtonMode(VisibilityState.INVISIBLE);
    }

    @Override
    public void onReset() {
        throw new IllegalStateException("PoiCategoriesSearchController started a search");
    }

    /**
     * Scroll state handling is passed to ListViewBinder together with this controller.
     */
    @Override
    public void onScrollStateChanged(AbsListView listView, ScrollListener.ListScrollState scrollState) {
        ListViewBinder.bind(this, listView, scrollState);
    }

    /**
     * Reads view and screenController through the controller reference passed in at construction.
     */
    public class PoiCategorySelectionListener extends ChangeFlagTracker {
        final PoiCategoriesSearchController outer;

        public PoiCategorySelectionListener(PoiCategoriesSearchController outer) {
            this.outer = outer;

        }

        @Override
        public void onChanged() {
            if (outer.view.getSelectionMode() == NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS) {
                outer.screenController.switchSearchType(SearchMasterController.SearchType.LOCATION_MODIFIER_LIST, null);
            }
        }
    }
}
