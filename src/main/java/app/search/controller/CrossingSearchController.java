/*
 * Runs the crossing step of an address search. When it starts, and again when its tasks are
 * created while it is active, it clears the crossing string and fills the query with the search
 * area's postal code. It fixes the area to IN_CITY for that place's country and starts an
 * address-only search. A selected result of one of the two accepted kinds is recorded and ends the
 * search, and a crossing-type destination is also written back to the view. Three change listeners
 * live between attach and releaseView. Match callbacks always throw, and batch results throw only
 * for the active request.
 */
package app.search.controller;

import static app.search.adapter.SearchSession2.SearchMode.SEARCH_BY_QUERY;
import static app.search.adapter.SearchSession2.SearchMode.SEARCH_FOR_CROSSINGS;
import static app.util.VisibilityState.DISABLED;
import static com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty.CROSSING_SEARCH_RESULT;
import static com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty.CROSSING_STRING;
import static com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER;
import static com.obsatro.navui.viewkit.NavBaseSearchView.BaseSearchProperty.EDIT_MODE;

import android.content.Context;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.AppContext;
import app.context.SearchOptions;
import app.core.AddressFields;
import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchSession2;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.List;

/**
 * Controller that deals with the result from a crossing search.
 */
public class CrossingSearchController extends BaseResultsListSearchController {
    /**
     * Both searches this controller starts, in showCrossingSearch and in the crossing-string
     * handler, use this set, so they return addresses only.
     */
    public static final EnumSet<LocationSearchTask.SearchType> SEARCH_TYPES = EnumSet.of(LocationSearchTask.SearchType.SEARCH_ADDRESSES);
    /**
     * Registered on CROSSING_STRING in attach and removed in releaseView, so it only hears changes
     * while a view is attached.
     */
    public final CrossingBackHandler crossingBackHandler = new CrossingBackHandler();
    /**
     * This tracker and the next are bound to CURRENT_LOCATION_MODIFIER and EDIT_MODE for the same
     * attach-to-release span.
     */
    public final SearchModeChangeTracker currentLocationModifier = new SearchModeChangeTracker();
    public final CityModeTracker editModeHandler = new CityModeTracker();

    public CrossingSearchController(SearchMasterController master, AppContext context, SearchNavigationHost provingResultCallback, ResultsCollector callback) {
        super(master, context, provingResultCallback, callback);
    }

    @Override
    public PlaceResult getCurrentController() {
        // Returns the search area place itself, which also supplies the postal code and country
        // used by showCrossingSearch.
        return searchAreaController;
    }

    /**
     * Nothing is prepared here; showCrossingSearch and the crossing-string handler call search
     * directly.
     */
    @Override
    public void onSearchPrepared() {
    }

    @Override
    public void onResultSelected(PlaceResult info) {
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "handleSearchResultAction- result:" + info + " type:" + info.getKind();
        }
        // Only the result kinds at ordinals 1 and 3 are valid for a crossing search
        int ordinal = info.getKind().ordinal();
        if (ordinal != 1 && ordinal != 3) {
            throw new IllegalStateException("Unexpected result type " + info.getKind().name() + " in crossing search");
        }
        // The branch below runs only for a DestinationInfo whose position source has address type
        // CROSSING; other accepted kinds skip it but are still recorded.
        boolean isCity = info instanceof DestinationInfo
                && info.getPositionSource().getAddressFields().getAddressType() == AddressFields.AddressType.CROSSING;

        if (isCity) {
            DestinationInfo destinationInfo = (DestinationInfo) info;
            view.setCrossingString(destinationInfo.getCity());
            // The view's crossing entry is swapped for this result, and the crossing string
            // becomes the destination's city.
            view.replaceSearchResult(info, CROSSING_SEARCH_RESULT);

        }
        // This runs for every accepted result, crossing or not, so selecting always ends the
        // search.
        setSelectedResult(info);
        screenController.stopSearch();
    }

    @Override
    public EnumSet<SearchSession2.SearchMode> getDefaultSearchFlags() {
        return EnumSet.of(SEARCH_BY_QUERY, SEARCH_FOR_CROSSINGS);
    }

    @Override
    public SearchMasterController.SearchType getNextScreenType() {
        return SearchMasterController.SearchType.ADD_CROSSING;
    }

    public final void showCrossingSearch() {
        // Nothing happens when popSearchArea(false) returns true or there is no search area.
        if (!popSearchArea(false) && searchAreaController != null) {
            navigator.onBack();
            PlaceResult point = searchAreaController;
            // Listeners on CROSSING_STRING, crossingBackHandler among them, are notified before
            // the string is cleared to empty.
            view.notifyChangeListeners(CROSSING_STRING);
            view.setCrossingString("");
            if (point instanceof DestinationInfo) {
                view.setSearchString(((DestinationInfo) point).getPostalCode());
            }

            searchStringListener.changed = true;
            view.setAddressOptionsEnabled(false);
            point = searchAreaController;
            if (point instanceof DestinationInfo) {
                // The area is locked to IN_CITY for the destination's country, and the modifiers
                // button is set DISABLED.
                view.setLocationModifier(SearchOptions.SearchArea.IN_CITY, ((DestinationInfo) point).getCountry(), false);
                view.setModifiersButtonMode(DISABLED);
            }
            // The search needs an active controller, a provider session and a location search
            // task. When onStart gets here before tasks exist, no search runs, and onCreateTasks
            // later calls this method again if the controller is active.
            if (controllerActive && providerSession != null && getLocationSearchTask() != null) {
                search(getQueryText(), SEARCH_TYPES);
            }
        }
    }

    @Override
    public void onBatchResults(RouteRequest ignored, List<PlaceResult> results) {
        // Only a batch for the currently active result throws. Batches for any other request fall
        // through and are ignored.
        if (ignored == getActiveResult()) {
            throw new IllegalStateException("Unexpected results for crossing search!");
        }
    }

    @Override
    public void onCreateTasks() {
        super.onCreateTasks();
        // Tasks may be created after onStart has run, so the crossing setup is repeated here, but
        // only while the controller is active.
        if (this.controllerActive) {
            showCrossingSearch();
        }
    }

    @Override
    public void onMatch(RouteRequest ignored1, LocationSearchTask.MatchResult ignored2, String ignored3, PlaceResult node) {
        // Crossing searches take no match callbacks; any arrival is treated as a broken state.
        throw new IllegalStateException("SearchInformation received for crossing search");
    }

    @Override
    public void attach(Context context, BaseSearchViewModel view) {
        super.attach(context, view);
        // Each listener instance is added once per attach, and releaseView removes the same
        // instances, so attach and releaseView must be paired.
        view.addChangeListener(CROSSING_STRING, crossingBackHandler);
        view.addChangeListener(CURRENT_LOCATION_MODIFIER, currentLocationModifier);
        view.addChangeListener(EDIT_MODE, editModeHandler);
    }

    @Override
    public void releaseView() {
        // The listeners are removed before super.releaseView runs.
        view.removeChangeListener(CROSSING_STRING, crossingBackHandler);
        view.removeChangeListener(CURRENT_LOCATION_MODIFIER, currentLocationModifier);
        view.removeChangeListener(EDIT_MODE, editModeHandler);
        super.releaseView();
    }

    @Override
    public void onStart() {
        super.onStart();
        showCrossingSearch();
    }

    /**
     * Handles CROSSING_STRING changes, including the notification raised at the start of
     * showCrossingSearch.
     */
    public final class CrossingBackHandler extends ChangeFlagTracker {
        private CrossingBackHandler() {
            super();
        }

        @Override
        public void onChanged() {
            if (DebugFlags.DEBUG_UI) {
                view.getCrossingString();
            }
            // When takeChanged() returns true, the change is absorbed and nothing happens.
            // Otherwise a non-null crossing string, even an empty one, turns address options off
            // and reruns the address search. A null string clears the selection and stops the
            // search.
            if (!takeChanged()) {
                if (view.getCrossingString() != null) {
                    view.setAddressOptionsEnabled(false);
                    search(getQueryText(), SEARCH_TYPES);
                } else {
                    setSelectedResult(null);
                    screenController.stopSearch();
                }
            }
        }
    }
}
