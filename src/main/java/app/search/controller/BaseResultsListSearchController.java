/*
 * Keeps a search screen's result list in step with the typed query, the location search task and
 * route changes. Text edits reach PendingQuery, which stores the text and either reschedules the
 * delayed restore runnable or, before tasks exist, sets pendingSearch. applyPendingState later
 * turns that flag, a persisted request or a selection being resumed into a search. onStart,
 * onCreateTasks and restoreState all lead to it, but it acts only while the controller is active
 * and a search task exists. publishResults binds result adapters into resultGroups.
 * flushPendingResults hands them back on pause, stop or rebinding, and boolean flags keep each
 * register/unregister pair idempotent.
 */
package app.search.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.screens.SearchLocationModifierAdapter;
import app.util.SettingsStore;
import app.util.DebugFlags;
import app.screen.NavUtils;
import app.context.AppContext;
import app.context.SearchOptions.SearchArea;
import app.context.SearchOptions.SearchFlag;
import app.core.Place2.PlaceCategory;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.map.update.NamedTree;
import app.poi.category.PoiCategoryPanel;
import app.search.adapter.SearchAdapter;
import app.navview.ListViewContract;
import app.data.Maybe;
import app.data.Result2;
import d.a.a.q0.functional.Lists;
import app.focus.FocusableListener;
import app.text.ScrollListener;
import d.a.a.a.search.AdapterBinder;
import d.a.a.a.search.ResultsCollector;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public abstract class BaseResultsListSearchController extends BaseSearchController implements ScrollListener {

    public static final int NONE = 0;
    /**
     * Attached to the SEARCH_STRING property in attach and detached in releaseView.
     */
    public final ChangeFlagTracker searchStringListener = new PendingQuery();
    /**
     * Built through the overridable createStringListener during field initialisation, so an
     * override runs before the subclass constructor body and must not rely on subclass fields.
     */
    public final ChangeFlagTracker selectionModeListener = createStringListener();
    public List<NamedTree> recentItems = new ArrayList<>();
    /**
     * Each pair holds an adapter and the list views bound to it by publishResults;
     * flushPendingResults empties it.
     */
    public final List<Pair<SearchAdapter, List<ListViewContract>>> resultGroups = new ArrayList<>();
    /**
     * Set when the text changes before tasks are created; applyPendingState consumes it once and
     * clears it.
     */
    public boolean pendingSearch;
    /**
     * Captured from isSearching() in onStart; when true and an active result exists,
     * applyPendingState resumes that result instead of searching the text.
     */
    public boolean restoreSelection;
    public final LocationSearchTask.SuggestionsListener searchListener = new SearchResultsHandler(this);
    public PlaceResult selectedResult;
    public boolean callbacksRegistered;
    public boolean listenerRegistered;
    public PoiCategoryPanel searchResults;
    /**
     * Read from saved state and resolved into selectedResult by applyPendingCenter once a search
     * task exists, then set to null.
     */
    public PlaceResult.PlaceData pendingResultCenter;
    public final RoutePlanningTask.RouteResultListener routePlanningCallback = new RoutePlanningCallback(this);
    public final CurrentRouteTask.RouteResultListener currentRouteCallback = new CurrentRouteCallback(this);
    public final UpdateRouteTask.RouteUpdateListener routeUpdateCallback = new RouteUpdateListener(this);
    public String selectedAreasFingerprint;
    /**
     * Added to the POI category panel by SearchModelCallback and removed again in onPause.
     */
    public final PoiCategoryPanel.PoiCategorySelectionListener resultsModelListener = new PoiCategoryPanel.PoiCategorySelectionListener() {
        @Override
        public void onSpecialClick() {
            // The special tile switches the POI grid to full mode, then notifies the focus
            // listener only if the screen controller has one.
            BaseResultsListSearchController.this.view.viewModel.putEnum(NavBaseSearchView.BaseSearchProperty.POI_GRID_MODE, NavBaseSearchView.PoiGridMode.FULL);
            Result2.ofNullable(BaseResultsListSearchController.this.screenController.getFocusableListener()).ifPresent(FocusableListener::onChanged);
        }

        @Override
        public void onCategoryClick(PlaceCategory category, int poiCount) {
            // A missing mode falls back to the list, and the categories-then-map mode becomes
            // items-on-map; any other mode is kept as is.
            SearchScreen.ResultsViewMode currentMode = BaseResultsListSearchController.this.view.getScreenMode();
            if (currentMode == null) {
                currentMode = SearchScreen.ResultsViewMode.ITEMS_AS_LIST;
            } else if (currentMode == SearchScreen.ResultsViewMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP) {
                currentMode = SearchScreen.ResultsViewMode.ITEMS_ON_MAP;
            }
            BaseResultsListSearchController.this.navigator.close();
            BaseResultsListSearchController.this.view.setScreenMode(currentMode);
            BaseSearchController controller = BaseResultsListSearchController.this;
            LocationSearchTask task = controller.getLocationSearchTask();
            // With a null category or no search task, the mode still changes but no category
            // search starts.
            if (category != null && task != null) {
                if (DebugFlags.DEBUG_ITEMS) {
                    category.name();
                }
                controller.new CategorySearchCallback(category).searchCategory(task);
            }
        }
    };

    public final class PendingQuery extends ChangeFlagTracker {
        private PendingQuery() {
        }

        @Override
        public void onChanged() {
            // The body runs only when takeChanged() returns false.
            if (!takeChanged()) {
                String currentlyDisplayedText = BaseResultsListSearchController.this.getQueryText();
                if (DebugFlags.DEBUG_UI) {

                }

                // Every accepted change stores the shown text as savedSearchString and empties
                // poiStack.
                BaseResultsListSearchController.this.savedSearchString = currentlyDisplayedText;
                BaseResultsListSearchController.this.poiStack.clear();

                if (BaseResultsListSearchController.this.tasksCreated) {
                    // restart the delayed search so that fast typing triggers only one search
                    BaseResultsListSearchController.this.navigator.cancel(BaseResultsListSearchController.this.restoreRunnable);
                    // For example, three keystrokes 100 ms apart each cancel and repost the
                    // runnable, so it runs once, 300 ms after the last key.
                    BaseResultsListSearchController.this.navigator.runDelayed(BaseResultsListSearchController.this.restoreRunnable, 300);
                    return;
                }
                // Without tasks there is nothing to run, so the search waits for
                // applyPendingState.
                BaseResultsListSearchController.this.pendingSearch = true;
            }
        }
    }

    /**
     * Called by onItemClicked with the PlaceResult stored under the search result key of the
     * clicked item.
     */
    public abstract void onResultSelected(PlaceResult place2);

    /**
     * Reacts to a change of the search area; controllers without area modes do nothing.
     */
    public boolean isSearchPaused() {
        return false;
    }

    public BaseResultsListSearchController(SearchMasterController controller, AppContext context, SearchNavigationHost application, ResultsCollector searchSession) {
        super(controller, context, application, searchSession);
        new ArrayList<>();
    }

    /**
     * A search can run when the view holds text, as judged by NavUtils.hasText, or when there is
     * an active target, even with an empty field.
     */
    public boolean isSearchAvailable() {
        return NavUtils.hasText(view.getSearchString()) || hasActiveTarget();
    }

    /**
     * Each step tolerates a missing provider session or view, so this can run before attach or
     * after release.
     */
    public void cancelSearch() {
        if (providerSession != null) {
            providerSession.clearAdapters();
        }
        clearSearchResults();
        if (view != null) {
            view.setNotificationVisible(false);
        }
    }

    /**
     * Re-adds each bound list view as a listener of its adapter, then empties resultGroups so the
     * next publishResults starts from nothing.
     */
    public final void flushPendingResults() {
        for (Pair<SearchAdapter, List<ListViewContract>> adapterData : resultGroups) {
            List<ListViewContract> listeners = adapterData.second;
            SearchAdapter collector = adapterData.first;
            for (ListViewContract listener : listeners) {
                collector.addListener(listener);
            }
        }
        resultGroups.clear();
    }

    public boolean hasPendingState() {
        return false;
    }

    /**
     * Resuming a selection takes precedence over searching the text, and a persisted or kept query
     * takes precedence over pendingSearch.
     */
    public final void applyPendingState() {
        if (controllerActive && getLocationSearchTask() != null) {
            applySearchText();
            boolean pushed = false;
            // restoreSelection is cleared only on the resume branch, so it stays set when no
            // active result exists.
            if (!restoreSelection || getActiveResult() == null) {
                if ((persistenceRequested || shouldKeepSearchString()) && isSearchAvailable()) {
                    requestSearch();
                    persistenceRequested = false;
                    pushed = true;
                } else if (pendingSearch) {
                    search(getQueryText(), null);
                    pendingSearch = false;
                    pushed = true;
                }
            } else {
                restoreSelection = false;
                // This branch leaves pushed false, so finishRestore still cancels the persisted
                // adapters.
                performSearch(getActiveResult().getNext());
            }
            finishRestore(pushed);
        }
    }

    @Override
    public PlaceResult getCurrentController() {
        return selectedResult;
    }

    /**
     * pushed is true only when applyPendingState started a text search; otherwise the persisted
     * adapters are cancelled.
     */
    public void finishRestore(boolean pushed) {
        if (!pushed) {
            cancelPersistedAdapters();
        }
    }

    /**
     * The default empty set is passed by pushSearchParams into the SearchLocationModifierAdapter.
     */
    public EnumSet<SearchFlag> getSelectionModes() {
        return EnumSet.noneOf(SearchFlag.class);
    }

    @Override
    public NavInputField.InputAction getInputField() {
        return NavInputField.InputAction.SEARCH;
    }

    public ChangeFlagTracker createStringListener() {
        return new PushNewControllerTracker();
    }

    /**
     * Does nothing without a search task or when already registered, so repeated calls add the
     * listener once.
     */
    public final void registerSearchListener() {
        if (getLocationSearchTask() != null && !listenerRegistered) {
            getLocationSearchTask().setSuggestionsListener(searchListener);
            listenerRegistered = true;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView scrollView, ScrollListener.ListScrollState newState) {
        if (DebugFlags.DEBUG_UI) {

        }
        // Touch scrolling and flinging close the navigator; other scroll states leave it open.
        if (newState == ScrollListener.ListScrollState.TOUCH_SCROLL || newState == ScrollListener.ListScrollState.FLING) {
            navigator.close();
        }
    }

    /**
     * Each callback object receives its task through Maybe.peek; the flag is set even when a task
     * is absent, so a later call does not retry.
     */
    public final void registerModelCallbacks() {
        if (!callbacksRegistered) {
            Maybe.of(getCurrentRouteTask()).peek(new CurrentRouteStopCallback(this));
            Maybe.of(getUpdateRouteTask()).peek(new UpdateRouteStartCallback(this));
            Maybe.of(screenController.getProposedRoutePlanningTask()).peek(new RoutePlanningCallback2(this));
            callbacksRegistered = true;
        }
    }

    @Override
    public void onReset() {
        cancelSearch();
    }

    @Override
    public void onStart() {
        // The listener is registered and restoreSelection captured before super.onStart, and
        // adapters are published before applyPendingState can search.
        registerSearchListener();
        restoreSelection = isSearching();
        view.setAddressOptionsEnabled(false);
        view.addModelCallback2(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this);
        view.setSelectionMode(NavBaseSearchView.SearchSelectionMode.SUGGESTIONS, true);
        publishResults();
        // When nothing can be searched but the string should be kept, old results are cleared and
        // the view's current text is saved.
        if (!isSearchAvailable() && shouldKeepSearchString()) {
            cancelSearch();
            savedSearchString = view.getSearchString();
        }
        super.onStart();
        applyPendingState();
        updateSearchHint();
        // The setting defaults to false, in which case the POI categories are shown and the
        // results panel is wired up through SearchModelCallback.
        boolean hierarchicalSearchUiEnabled = this.appServices.getSystemPort().getSettings("com.obsatro.navui.settings").getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false);
        this.view.viewModel.putBoolean(NavBaseSearchView.BaseSearchProperty.POI_CATEGORIES_VISIBLE, !hierarchicalSearchUiEnabled);
        if (!hierarchicalSearchUiEnabled) {
            // A null results model is skipped by Result2.ofNullable, and errors go to
            // ErrorConsumer.
            Result2.ofNullable(this.screenController.getResultsModel()).ifPresent(new SearchModelCallback(this)).onError(ErrorConsumer.instance);
        }
    }

    /**
     * Searches the current query text only when a search task exists.
     */
    public final void requestSearch() {
        if (getLocationSearchTask() != null) {
            search(getQueryText(), null);
        }
    }

    /**
     * Old groups are flushed before rebinding, so no adapter keeps listeners from an earlier
     * binding. Each provider entry becomes a group through AdapterBinder, and the view gets the
     * groups flattened through PairSecondFunction.
     */
    public final void publishResults() {
        if (view != null && providerSession != null) {
            if (!resultGroups.isEmpty()) {
                flushPendingResults();
            }
            resultGroups.addAll(Lists.map(providerSession.entries, new AdapterBinder(providerSession, appServices.getTrafficPort(), context)));
            view.setResultAdapters(Lists.flatMap(resultGroups, PairSecondFunction.instance));
        }
    }

    @Override
    public void onStatus(RouteRequest request, int batchCount, LocationSearchTask.SearchStatus status) {
        // Status for any request other than the active one is ignored.
        if (request == getActiveResult()) {
            if (NavUtils.timingEnabled) {
                NavUtils.timeStamp("BaseResultsListSearchController", "KPI:searchEnd");
            }
            clearSearchResults();
        }
    }

    @Override
    public void onItemClicked(View itemView, Object item, int index) {
        // Clicks are ignored until tasks are created.
        if (!tasksCreated) {
            return;
        }
        // The item must be a SearchAdapter.ResultItem; an item without settings selects nothing.
        SettingsStore settings = ((SearchAdapter.ResultItem) item).getItem();
        if (settings != null) {
            onResultSelected((PlaceResult) settings.getTyped("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY"));
        }
    }

    /**
     * Sets the in-city modifier to the result's city; in quiet mode savedSearchString is also
     * dropped.
     */
    public final void selectResult(PlaceResult result, boolean quiet) {
        view.setLocationModifierCitySearchResult(result);
        view.setLocationModifier(SearchArea.IN_CITY, result.getPositionSource().getAddressFields().getCityName(), quiet);
        if (quiet) {
            savedSearchString = null;
        }
    }

    /**
     * Stores the parent of the given result, not the result itself, and resets the previous
     * selection first; a null result leaves no selection.
     */
    public final void setSelectedResult(PlaceResult result) {
        PlaceResult parent = result != null ? result.getParent() : null;
        if (selectedResult != null) {
            selectedResult.reset();
        }
        selectedResult = parent;
    }

    @Override
    public void onError(RouteRequest request, LocationSearchTask.SearchError error) {
        int ordinal = error.ordinal();
        if (ordinal != 1) {
            if (ordinal == 2) {
                if (DebugFlags.DEBUG_SEARCH) {

                }
            }
        } else {
            if (DebugFlags.DEBUG_SEARCH) {

            }
        }
    }

    public final void resetSearchView() {
        view.setSearchInputAction(getInputField());
        navigator.onBack();
    }

    /**
     * Mirrors registerSearchListener and only removes what was added, so onPause followed by
     * onStop is harmless.
     */
    public final void unregisterSearchListener() {
        if (getLocationSearchTask() != null && listenerRegistered) {
            getLocationSearchTask().removeSuggestionsListener(searchListener);
            listenerRegistered = false;
        }
    }

    @Override
    public void onPause() {
        // super.onPause runs first; then the adapters are flushed and the panel, view and search
        // listeners are detached.
        super.onPause();
        flushPendingResults();
        if (searchResults != null) {
            searchResults.selectionListeners.remove(resultsModelListener);
        }
        view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this);
        unregisterSearchListener();
    }

    @Override
    public void onStop() {
        // Both steps are no-ops after onPause, because the registered flag is false and
        // resultGroups is empty.
        unregisterSearchListener();
        flushPendingResults();
        super.onStop();
    }

    /**
     * Mirrors registerModelCallbacks with the matching stop callbacks, guarded by
     * callbacksRegistered.
     */
    public final void unregisterModelCallbacks() {
        if (callbacksRegistered) {
            Maybe.of(getCurrentRouteTask()).peek(new CurrentRouteCallback2(this));
            Maybe.of(getUpdateRouteTask()).peek(new UpdateRouteStopCallback(this));
            Maybe.of(screenController.getProposedRoutePlanningTask()).peek(new ProposedRoutePlanningCallback(this));
            callbacksRegistered = false;
        }
    }

    /**
     * Called from restoreState and from onCreateTasks, so a center saved before tasks exist is
     * resolved once they are created.
     */
    public final void applyPendingCenter() {
        if (getLocationSearchTask() != null && pendingResultCenter != null) {
            selectedResult = getLocationSearchTask().resolveItem(pendingResultCenter);
            pendingResultCenter = null;
        }
    }

    public final void updateRouteSearch(boolean routeAvailable, boolean proposed) {
        // Acts only when there is neither a current route nor a proposed route.
        if (!routeAvailable && !proposed) {
            // the route-bound modifier modes fall back to the whole map
            int ordinal = view.getCurrentLocationModifierMode().ordinal();
            // Modes with ordinal 4 or 5 are switched to the whole map.
            if (ordinal == 4 || ordinal == 5) {
                view.setCurrentLocationModifierMode(SearchArea.WHOLE_MAP);
            }
            if (getActiveResult() != null) {
                EnumSet<LocationSearchTask.SearchType> searchType = getActiveResult().getSearchTypes();
                // The active search is rerun only if it used an along-route or
                // near-route-destination search type.
                if (searchType.contains(LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE) || searchType.contains(LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION)) {
                    requestSearch();
                }
            }
        }
    }

    public final void pushSearchParams() {
        // Needs both a view and created tasks; otherwise the modifiers are pushed later from
        // attach, applySearchText or the route callbacks.
        if (view != null && tasksCreated) {
            this.view.setLocationModifiers(new SearchLocationModifierAdapter(getSelectionModes(), this.locationModifiers, this.appServices, this.context));
        }
    }

    public void applySearchText() {
        pushSearchParams();
        // An empty lastSearchText leaves the view's current text in place.
        if (!TextUtils.isEmpty(lastSearchText)) {
            view.setSearchString(lastSearchText);
        }
    }

    @Override
    public void onCreateTasks() {
        super.onCreateTasks();
        // The saved center is resolved before publishing and restoring, so applyPendingState sees
        // the restored selection; the suggestions listener is registered last.
        applyPendingCenter();
        publishResults();
        applyPendingState();
        registerSearchListener();
    }

    @Override
    public void restoreState(Bundle activityState, Bundle appState) {
        super.restoreState(activityState, appState);
        if (activityState != null) {
            // The key starts with the canonical class name, so controllers of different classes do
            // not read each other's saved center.
            pendingResultCenter = (PlaceResult.PlaceData) activityState.getSerializable(getClass().getCanonicalName() + "SAVED_SEARCH_RESULT_CENTER_KEY");
            applyPendingCenter();
            // Makes the next applyPendingState search again if a search is available.
            persistenceRequested = true;
            selectedAreasFingerprint = activityState.getString(buildStateKey("SELECTED_AREAS_FINGERPRINT_KEY"));
            activityState.getInt(buildStateKey("LAST_PROVIDER_INDEX_KEY"));
        }
    }

    @Override
    public void attach(Context context, BaseSearchViewModel model) {
        super.attach(context, model);
        pushSearchParams();
        // Listeners are added after super.attach and removed in releaseView before
        // super.releaseView, so they live only while a view is attached.
        view.addChangeListener(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, searchStringListener);
        view.addChangeListener(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, selectionModeListener);
    }

    @Override
    public void releaseView() {
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, searchStringListener);
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, selectionModeListener);
        super.releaseView();
    }
}
