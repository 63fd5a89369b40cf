/*
 * Runs the search screen while the user picks a location modifier, and never performs a search
 * itself. attach hides the notification, clears the result adapters and listens for SELECTION_MODE
 * changes; onStart registers the revert callback and switches the view to LOCATION_MODIFIERS.
 * onPause and releaseView undo those registrations, so attach must come before onStart, and each
 * add is matched by a later remove. When the view leaves modifier mode, citySearchAction routes
 * the screen controller by the chosen modifier: coordinate entry, city search, or stopping the
 * search. Every search lifecycle and results callback throws IllegalStateException, so any search
 * traffic reaching this controller fails loudly.
 */
package app.search.controller;

import android.content.Context;

import app.context.AppContext;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import d.a.a.a.search.ResultsCollector;
import app.util.DebugFlags;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import java.util.Collections;
import java.util.List;

public class LocationModifierSearchController extends BaseSearchController {
    public final ModifierSearchAction citySearchAction = new ModifierSearchAction();
    public final RevertCallback revertCallback = new RevertCallback();

    public final class ModifierSearchAction extends ChangeFlagTracker {
        public ModifierSearchAction() {
            super();
        }

        @Override
        public void onChanged() {
            SearchMasterController.SearchType type = SearchMasterController.SearchType.CITY_SEARCH;
            // Acts only when takeChanged() returns false and the view is no longer in
            // LOCATION_MODIFIERS mode. The switch to that mode made by onStart is therefore
            // ignored here.
            if (!takeChanged() && LocationModifierSearchController.this.view.getSelectionMode() != NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS) {
                // The flag is written before the switch, so every branch below leaves it set in
                // the extras bundle.
                LocationModifierSearchController.this.extrasBundle().putBoolean("KEEP_LOCATION_MODIFIER_KEY", true);
                // Chooses by the ordinal of the current modifier mode; any ordinal without its own
                // case just stops the search.
                switch (LocationModifierSearchController.this.view.getCurrentLocationModifierMode().ordinal()) {
                    case 11:
                        LocationModifierSearchController.this.screenController.setSearchType(SearchMasterController.SearchType.COORDINATE_ENTRY);
                        return;
                    case 2:
                        SearchMasterController.SearchType searchType = LocationModifierSearchController.this.screenController.getSearchType();
                        // Modifier info is cleared in both outcomes of this case, before the
                        // search type is compared.
                        LocationModifierSearchController.this.view.clearLocationModifierInfo();
                        // Example: if the current type is already CITY_SEARCH the search stops; if
                        // it is null or, say, COORDINATE_ENTRY, CITY_SEARCH is pushed instead.
                        if (searchType == null || searchType != SearchMasterController.SearchType.CITY_SEARCH) {
                            LocationModifierSearchController.this.screenController.pushSearchType(type);
                            return;
                        } else {
                            LocationModifierSearchController.this.screenController.stopSearch();
                            return;
                        }
                    default:
                        LocationModifierSearchController.this.screenController.stopSearch();
                        return;
                }
            }
        }
    }

    public final class RevertCallback implements NavBaseSearchView.RevertToPreviousModeCallback {
        public RevertCallback() {
        }

        @Override
        public void onRevertToPreviousMode() {
            boolean debugUi = DebugFlags.DEBUG_UI;
            // Unregisters itself before stopping the search, so only the next onStart registers it
            // again.
            LocationModifierSearchController.this.view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.REVERT_TO_PREVIOUS_MODE_CALLBACK, LocationModifierSearchController.this.revertCallback);
            LocationModifierSearchController.this.screenController.stopSearch();
        }
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        // After this screen, the master controller moves to the location-modifier list.
        return SearchMasterController.SearchType.LOCATION_MODIFIER_LIST;
    }

    @Override
    public PlaceResult getCurrentController() {
        // There is no current place for this controller, so callers receive null.
        return null;
    }

    @Override
    public NavInputField.InputAction getInputField() {
        // No input action is provided, because the screen takes no typed search.
        return null;
    }

    @Override
    public void onCreateTasks() {
        super.onCreateTasks();
    }

    public LocationModifierSearchController(SearchMasterController masterController, AppContext appContext, SearchNavigationHost itemCallback, ResultsCollector resultsCollector) {
        super(masterController, appContext, itemCallback, resultsCollector);
    }

    @Override
    public void onSearchPrepared() {
        // Any search lifecycle call reaching this controller is treated as an illegal state.
        throw new IllegalStateException("LocationModifierSearchController started a search");
    }

    @Override
    public void onReset() {
        throw new IllegalStateException("LocationModifierSearchController started a search");
    }

    @Override
    public void onMatch(RouteRequest controller, LocationSearchTask.MatchResult result, String str, PlaceResult place) {
        throw new IllegalStateException("Search results sent to LocationModifierSearchController!");
    }

    @Override
    public void onBatchResults(RouteRequest controller, List<PlaceResult> list) {
        throw new IllegalStateException("Search results sent to LocationModifierSearchController!");
    }

    @Override
    public void onStatus(RouteRequest controller, int itemCount, LocationSearchTask.SearchStatus status) {
        throw new IllegalStateException("Search results sent to LocationModifierSearchController!");
    }

    @Override
    public void onError(RouteRequest controller, LocationSearchTask.SearchError error) {
        throw new IllegalStateException("Search results sent to LocationModifierSearchController!");
    }

    @Override
    public void attach(Context context, BaseSearchViewModel baseSearchViewModel) {
        super.attach(context, baseSearchViewModel);
        this.view.setNotificationVisible(false);
        this.view.addChangeListener(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, this.citySearchAction);
        // An empty adapter list leaves the result area with nothing to show while modifiers are
        // chosen.
        this.view.setResultAdapters(Collections.emptyList());
    }

    @Override
    public void releaseView() {
        // Removes the listener added in attach before the base class releases the view.
        this.view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, this.citySearchAction);
        super.releaseView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onStart, so a paused screen no longer receives revert
        // events.
        this.view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.REVERT_TO_PREVIOUS_MODE_CALLBACK, this.revertCallback);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.view.addModelCallback2(NavBaseSearchView.BaseSearchProperty.REVERT_TO_PREVIOUS_MODE_CALLBACK, this.revertCallback);
        // This mode change also reaches citySearchAction, which ignores it because the mode is
        // LOCATION_MODIFIERS.
        this.view.setSelectionMode(NavBaseSearchView.SearchSelectionMode.LOCATION_MODIFIERS, false);
        updateSearchHint();
    }
}
