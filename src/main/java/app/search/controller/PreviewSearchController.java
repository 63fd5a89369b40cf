/*
 * Shows one already chosen place on the map instead of running a search. The place in
 * searchAreaController becomes the single item in mapAdapter, then the screen switches to
 * items-on-map mode and the navigator is asked to show its address. Every search callback throws,
 * so this controller must never be driven by a search task. onStart and onCreateTasks both call
 * showResultOnMap and showItemsOnMap, and their flags turn repeat calls into no-ops until onPause
 * clears them along with the adapter. Three change listeners, on edit, selection and item-screen
 * mode, live between attach and releaseView and either stop the search or hand off to city search.
 */
package app.search.controller;

import static com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty.EDIT_MODE;
import static com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty.ITEM_SCREEN_MODE;
import static com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty.SELECTION_MODE;

import android.content.Context;

import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.context.AppContext;
import app.context.SearchOptions;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.mapview.MapViewComponent;
import app.navview.ListMode;
import app.screens.NavTextUtils;
import app.screens.SearchLocationModifierAdapter;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchAdapter;
import app.search.provider.SearchTextFilter;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class PreviewSearchController extends BaseSearchController {

    /**
     * The search set for which we want to show results on the map.
     */
    public final SearchAdapter mapAdapter;

    /**
     * Whether the result of the set is currently shown on the map.
     */
    public boolean resultShownOnMap;

    /**
     * Whether the items on map screen mode has been shown.
     */
    public boolean itemsOnMapShown;

    public final MapViewComponent.MapViewHolder mapLayer;

    /**
     * Selection mode saved at the end of onStart and restored on the next onStart. It is null
     * until the first start.
     */
    public NavBaseSearchView.SearchSelectionMode previousMode;

    public PreviewSearchController(SearchMasterController searchContainer, AppContext myContext, SearchNavigationHost provingResultCallback, ResultsCollector callback, MapViewComponent.MapViewHolder mapLayer) {
        super(searchContainer, myContext, provingResultCallback, callback);
        this.mapLayer = mapLayer;
        // The adapter is created once and reused; detach and onPause only clear its contents.
        mapAdapter = new SearchTextFilter();
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.MAP_VIEW;
    }

    @Override
    public void onSearchPrepared() {
        throw new IllegalStateException("PreviewSearchController triggered a search!");
    }

    @Override
    public NavInputField.InputAction getInputField() {
        return NavInputField.InputAction.NO_ACTION;
    }

    @Override
    public void applyRouteSearchMode() {
        // We do nothing
    }

    @Override
    public void onCreateTasks() {
        super.onCreateTasks();
        // showResultOnMap throws if there is no search area, so this path assumes one is set
        // before tasks are created.
        showResultOnMap();
        showItemsOnMap();
        // The modifiers adapter, built with an empty flag set, is attached only when a view exists
        // and tasks were actually created.
        if (view != null && tasksCreated) {
            final SearchLocationModifierAdapter locationModifierAdapter = new
                    SearchLocationModifierAdapter(EnumSet.noneOf(SearchOptions.SearchFlag.class), this.locationModifiers,
                    appServices, context);
            view.setLocationModifiers(locationModifierAdapter);
        }
    }

    @Override
    public void onBatchResults(RouteRequest ignored1, List<PlaceResult> ignored2) {
        throw new IllegalStateException("PreviewSearchController triggered a search!");
    }

    @Override
    public void onStatus(RouteRequest ignored1, int ignored2, LocationSearchTask.SearchStatus ignored3) {
        throw new IllegalStateException("PreviewSearchController triggered a search!");
    }

    @Override
    public void onMatch(RouteRequest ignored1, LocationSearchTask.MatchResult result, String actionId, PlaceResult ignored2) {
        // this should not happen.
        throw new IllegalStateException("PreviewSearchController triggered a search!");
    }

    @Override
    public List<SearchAdapter> getProviderResults() {
        // Each call returns a new one-element list, so callers may change it without touching
        // mapAdapter.
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("Adapter to show on map ").append(mapAdapter).toString();
        }
        ArrayList<SearchAdapter> result = new ArrayList<SearchAdapter>(1);
        result.add(mapAdapter);
        return result;
    }

    @Override
    public void onReset() {
        // this should not happen.
        throw new IllegalStateException("PreviewSearchController triggered a search!");
    }

    @Override
    public void onError(RouteRequest ignored1, LocationSearchTask.SearchError error) {
        // this should not happen.
        throw new IllegalStateException("PreviewSearchController triggered a search!");
    }

    @Override
    public PlaceResult getCurrentController() {
        return searchAreaController;
    }

    @Override
    public void attach(Context context, BaseSearchViewModel view) {
        super.attach(context, view);
        // Resetting the flag makes the next showResultOnMap add the item again, because detach
        // clears the adapter without resetting this flag.
        resultShownOnMap = false;
        view.addChangeListener(EDIT_MODE, editModeHandler);
        view.addChangeListener(SELECTION_MODE, selectionModeHandler);
        view.addChangeListener(ITEM_SCREEN_MODE, itemScreenModeHandler);
    }

    @Override
    public void detach(boolean ending) {
        super.detach(ending);
        // remove any reference to data
        mapAdapter.clear();
    }

    @Override
    public void releaseView() {
        view.removeChangeListener(EDIT_MODE, editModeHandler);
        view.removeChangeListener(SELECTION_MODE, selectionModeHandler);
        view.removeChangeListener(ITEM_SCREEN_MODE, itemScreenModeHandler);

        super.releaseView();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clearing both flags together with the adapter makes the next onStart rebuild the map
        // item and reenter items-on-map mode.
        itemsOnMapShown = false;
        mapAdapter.clear();
        resultShownOnMap = false;
    }

    public final void showResultOnMap() {
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder("showArgumentOnMap: ").append(searchAreaController).toString();
        }
        // A second call after a successful one returns at once, so the item is never added twice.
        if (resultShownOnMap) {
            return;
        }
        PlaceResult center = searchAreaController;
        if (center != null) {
            if (DebugFlags.DEBUG_UI) {
                String message = "showResultOnMap: " + center;
            }
            // The place is turned into one adapter item, with null for the two remaining
            // arguments, and notifyDataSetChanged makes observers redraw it.
            mapAdapter.createSearchItem(NavTextUtils.createSearchResultParams(center, context), null, null);
            mapAdapter.notifyDataSetChanged();
            resultShownOnMap = true;
        } else {
            throw new IllegalStateException("Started Preview on map controller with no location to show!");
        }
    }

    public final void showItemsOnMap() {
        // All three conditions must hold. For example, onStart before tasks exist does nothing
        // here, and onCreateTasks later finishes the job. searchAreaController must be non-null,
        // since its position source is read below.
        if (controllerActive && !itemsOnMapShown && tasksCreated) {
            screenController.setSearchActive(false);
            view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
            itemsOnMapShown = true;
            navigator.showAddressOnMap(searchAreaController.getPositionSource());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing is shown when popSearchArea(false) returns true or no area is set.
        if (!popSearchArea(false) && searchAreaController != null) {
            // This runs first so that an edit mode of ordinal 0 or 1 can hand off or stop the
            // search before the map view is set up.
            showCitySearch();

            view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_ON_MAP);
            // LOCATION_MODIFIERS is never restored, and a null saved mode restores nothing.
            // Whatever mode results is then saved for the next start.
            if (this.previousMode != null && this.previousMode != NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS) {
                view.setSelectionMode(previousMode, false);
            }
            this.previousMode = view.getSelectionMode();

            showResultOnMap();
            showItemsOnMap();

        }

    }

    public final class MapModeBackHandler extends ChangeFlagTracker {
        private MapModeBackHandler() {
        }

        @Override
        public void onChanged() {
            // When takeChanged() returns false and the item screen mode is anything other than
            // ITEMS_ON_MAP, leaving the map view ends the search.
            if (!takeChanged() && view.getItemScreenMode() != ListMode.ITEMS_ON_MAP) {
                screenController.stopSearch();
            }
        }
    }

    /**
     * Field initializers run during construction, so these three trackers exist before attach
     * registers them.
     */
    public final PushNewControllerTracker selectionModeHandler = new PushNewControllerTracker();
    public final MapModeBackHandler itemScreenModeHandler = new MapModeBackHandler();
    public final CitySearchBackHandler editModeHandler = new CitySearchBackHandler();

    public final void showCitySearch() {
        NavBaseSearchView.EditMode editMode = this.view.getEditMode();
        if (editMode != null) {
            // Ordinal 0 stops the search, switches to CITY_SEARCH with a null argument and sets
            // edit mode. Ordinal 1 stops and sets edit mode without switching. A null mode or any
            // other ordinal does nothing.
            switch (editMode.ordinal()) {
                case 0:
                    this.screenController.stopSearch();
                    this.screenController.switchSearchType(SearchMasterController.SearchType.CITY_SEARCH, null);
                    setEditMode(true);
                    break;
                case 1:
                    this.screenController.stopSearch();
                    setEditMode(true);
                    break;
            }
        }
    }

    public final class CitySearchBackHandler extends ChangeFlagTracker {
        private CitySearchBackHandler() {
        }

        @Override
        public void onChanged() {
            // Only changes that takeChanged() does not absorb reach showCitySearch.
            if (!takeChanged()) {
                showCitySearch();
            }
        }
    }
}
