/*
 * Drives the city and search-area picker behind the location modifier field. Typing in that field
 * runs a search limited to SEARCH_TYPES. Picking a search-area result hands it to the view,
 * records it as the previous result and ends the search through screenController. An edit-mode
 * listener also ends the search when the view switches to editing the search string. Listeners
 * come and go with the lifecycle: attach and releaseView add and remove the mode listener, and
 * onStart and onPause add and remove the text watcher.
 */
package app.search.controller;

import android.content.Context;
import android.text.Editable;

import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.context.AppContext;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.screen.NavUtils;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchSession2.SearchMode;
import app.text.TextWatcher2;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.List;

public final class CitySearchController extends SearchFeatureFlagsBase {

    /**
     * Modifier searches cover cities plus the whole-map entry and nothing else.
     */
    public static final EnumSet<LocationSearchTask.SearchType> SEARCH_TYPES = EnumSet.of(LocationSearchTask.SearchType.SEARCH_CITIES,
            LocationSearchTask.SearchType.SEARCH_WHOLE_MAP);

    public final ModeChangeListener modeListener = new ModeChangeListener();
    public final LocationModifierTextWatcher textWatcher = new LocationModifierTextWatcher();

    public CitySearchController(SearchMasterController screenController, AppContext context, SearchNavigationHost itemCallback, ResultsCollector resultsCollector) {
        super(screenController, context, itemCallback, resultsCollector);
    }

    @Override
    public void onResultSelected(PlaceResult selected) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "handleSearchResultAction- result:" + selected + " type:" + selected.getKind();
        }

        // Only search-area results are valid here. Any other kind means results meant for another
        // search reached this controller, so it fails fast instead of ignoring them.
        if (selected.getKind() == PlaceResult.PlaceKind.NAVIGATION_SEARCH_AREA) {
            view.setLocationModifierCitySearchResult(selected);
            setPreviousResultController(selected);
            screenController.stopSearch();
        } else {
            throw new IllegalStateException("Unexpected result type " + selected.getKind().name() + " in City search");
        }
    }

    @Override
    public EnumSet<SearchMode> getDefaultSearchFlags() {
        return EnumSet.of(SearchMode.SEARCH_BY_QUERY,
                SearchMode.SEARCH_BY_AREA,
                SearchMode.SEARCH_FOR_ADDRESSES,
                SearchMode.RESULTS_VIA_ADAPTER,
                SearchMode.UNIFIED_SEARCH_RESULTS);
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.CITY_SEARCH;
    }

    /**
     * Returns an empty set, unlike the five default modes above.
     */
    @Override
    public EnumSet<SearchMode> getResultFlags() {
        return EnumSet.noneOf(SearchMode.class);
    }

    /**
     * Does nothing until both a provider session and a view exist. A null modifier value is
     * treated as "", so a field without text (as judged by NavUtils.hasText) cancels the running
     * search instead of starting one.
     */
    public final void searchByModifierText() {
        if (providerSession != null && view != null) {
            CharSequence modifierText = view.viewModel.getCharSequence(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INFO);
            String query = (modifierText != null) ? modifierText.toString() : null;
            if (query == null) {
                query = "";
            }

            if (NavUtils.hasText(query)) {
                boolean debugUi = DebugFlags.DEBUG_UI;

                search(query, SEARCH_TYPES);
            } else {
                cancelSearch();
            }
        }
    }

    /**
     * When popSearchArea(false) returns false, the state is cleared and the navigator closed. If
     * the controller is active and both the session and the location search task exist, the
     * modifier search then runs again with the current text.
     */
    public final void refreshSearchState() {
        if (!popSearchArea(false)) {
            clearSearchState();
            navigator.close();
            if (controllerActive && providerSession != null && getLocationSearchTask() != null) {
                searchByModifierText();
            }
        }
    }

    /**
     * Closes the navigator only while the input method is active; otherwise nothing changes.
     */
    public void clearSearchState() {
        if (isInputMethodActive()) {
            boolean debugUi = DebugFlags.DEBUG_UI;

            navigator.close();
        }
    }

    /**
     * Model callbacks are registered first, and the refresh runs only when the controller is
     * active.
     */
    @Override
    public void onCreateTasks() {
        super.onCreateTasks();
        registerModelCallbacks();
        if (controllerActive) {
            refreshSearchState();
        }
    }

    @Override
    public void attach(Context context, BaseSearchViewModel newView) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        super.attach(context, newView);
        newView.addChangeListener(NavBaseSearchView.BaseSearchProperty.EDIT_MODE, modeListener);
    }

    @Override
    public void releaseView() {
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.EDIT_MODE, modeListener);
        super.releaseView();
    }


    /**
     * onPause and onStop both unregister the model callbacks. onPause also detaches the text
     * watcher added in onStart, so edits made while paused trigger no search.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterModelCallbacks();
        view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INPUT_TEXT_WATCHER, textWatcher);
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterModelCallbacks();
    }

    /**
     * The watcher is reattached before the refresh, so the state is rebuilt from the current
     * modifier text.
     */
    @Override
    public void onStart() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;

        super.onStart();
        view.addModelCallback2(NavBaseSearchView.BaseSearchProperty.LOCATION_MODIFIER_INPUT_TEXT_WATCHER, textWatcher);
        refreshSearchState();
    }

    /**
     * This controller handles only selections, so match and batch callbacks are treated as errors.
     */
    @Override
    public void onMatch(RouteRequest request,
                             LocationSearchTask.MatchResult matchResult,
                             String string,
                             PlaceResult item) {
        throw new IllegalStateException("Unexpected search information sent to City search controller.");
    }

    @Override
    public void onSearchPrepared() {
    }

    @Override
    public void onBatchResults(RouteRequest request, List<PlaceResult> results) {
        throw new IllegalStateException("SearchStringResultListener results for city search!");
    }


    /**
     * Starts a new modifier search after each edit, unless takeChanged() returns true for that
     * edit.
     */
    public final class LocationModifierTextWatcher extends ChangeFlagTracker implements TextWatcher2 {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!takeChanged()) {
                searchByModifierText();
            }
        }

        @Override
        public void onChanged() {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    /**
     * currentMode starts at LOCATION_MODIFIER, so the first switch to SEARCH_STRING counts as a
     * transition.
     */
    public final class ModeChangeListener extends ChangeFlagTracker {
        public NavBaseSearchView.EditMode currentMode;

        ModeChangeListener() {
            currentMode = NavBaseSearchView.EditMode.LOCATION_MODIFIER;
        }

        @Override
        public void onChanged() {
            final NavBaseSearchView.EditMode newMode = view.getEditMode();

            if (DebugFlags.DEBUG_UI) {
                newMode.name();
            }

            // The search stops only on a real move into SEARCH_STRING while takeChanged() is
            // false. LOCATION_MODIFIER to SEARCH_STRING stops it; SEARCH_STRING to SEARCH_STRING
            // does not.
            if (!takeChanged() && currentMode != newMode) {
                if (newMode == NavBaseSearchView.EditMode.SEARCH_STRING) {
                    screenController.stopSearch();
                }
            }

            // Updated even when the change is suppressed, so the next event compares against the
            // latest mode.
            currentMode = newMode;
        }
    }
}
