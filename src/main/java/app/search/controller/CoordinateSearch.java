/*
 * Drives coordinate entry for a search screen: each change of the search string starts a location
 * search bounded by a map-match radius, and results come back through the ItemCallback methods.
 * Each result with a position is turned into list parameters with a map pin and icon, added to the
 * one result list, and re-sorted so results that are not map-matched come first. Parser feedback
 * through onCoordinateFormat and onCoordinateError sets the input warning and a hint that shows
 * the current position as an example. The fields hasFullMatch and lastPartialMatch carry state
 * between these calls. Listeners added in attach and onStart are removed again in releaseView and
 * onPause, and the adapter built in onCreateTasks is dropped in onStop.
 */
package app.search.controller;

import app.util.ResourceUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.viewkit.NavBaseSearchView;

import app.context.AppContext;
import app.context.SearchOptions;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.map.v2.MapLayerController;
import app.mapview.MapViewComponent;
import app.navview.ListMode;
import app.route.overlay.MarkerItem;
import app.screen.NavUtils;
import app.screens.NavTextUtils;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchAdapter;
import app.search.adapter.SearchSession2;
import app.search.provider.SearchParams;
import app.search.provider.SearchResultAdapter;
import app.search.provider.SearchTextFilter;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CoordinateParser;
import app.util.CoordinateParser.CoordinateError;
import app.util.CoordinateParser.CoordinateFormat;
import app.util.DebugFlags;
import app.util.Preconditions;
import app.util.SettingsStore;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;

public class CoordinateSearch extends BaseSearchController implements LocationSearchTask.ItemCallback, ScrollListener
{
    /**
     * The next two icons go under RESULTS_ICON_URI_KEY in loadCoordinateResult: this one for
     * results that are not map-matched, the next for map-matched ones.
     */
    public static final URI rawResultIconUri = ResourceUtils.toAttributeUri("navui_coordinateRawResultIcon");
    public static final URI mapMatchedResultIconUri = ResourceUtils.toAttributeUri("navui_coordinateSearchMapMatchedResultIcon");
    /**
     * Created only when null in onCreateTasks and registered as a listener of resultsList; onStop
     * unregisters it and sets it to null, so the next onCreateTasks builds a fresh one instead of
     * registering twice.
     */
    public SearchResultAdapter headerItem;

    /**
     * The single adapter reported by getProviderResults; cleared before each search and filled by
     * loadCoordinateResult.
     */
    public final SearchTextFilter resultsList = new SearchTextFilter();
    public final InputWatcher searchStringListener = new InputWatcher();
    public final SearchModeChangeTracker currentLocationListener = new SearchModeChangeTracker();
    public final PushNewControllerTracker selectionModeListener = new PushNewControllerTracker();
    /**
     * Used to re-sort resultsList.items after each added result.
     */
    public final ResultComparator resultComparator2 = new ResultComparator();
    public final MapViewComponent.MapViewHolder positionProvider;
    /**
     * Radius passed to searchWithRadius; read in attach from a theme attribute, with 30 when the
     * attribute is absent.
     */
    public float maxMapMatchDistance;
    /**
     * Set when a result with a position arrives, cleared when the input is emptied, and read back
     * from the state bundle in restoreState.
     */
    public boolean hasFullMatch;
    /**
     * Format reported by the previous onCoordinateFormat call; NOT_SET while the input is empty,
     * which suppresses the warning logic for the next keystroke.
     */
    public CoordinateFormat lastPartialMatch = CoordinateFormat.NOT_SET;
    /**
     * Applied to the view in the first attach and then set to null, so later attaches keep
     * whatever mode the view has.
     */
    public SearchScreen.ResultsViewMode initialViewMode = SearchScreen.ResultsViewMode.ITEMS_AS_LIST;

    /*
     * Construct
     */

    public CoordinateSearch(SearchMasterController masterController, AppContext appContext, SearchNavigationHost navigator,
                            ResultsCollector resultsCollector, MapViewComponent.MapViewHolder positionProvider)
    {
        super(masterController, appContext, navigator, resultsCollector);
        this.positionProvider = positionProvider;
    }

    @Override
    public NavInputField.InputAction getInputField()
    {
        return NavInputField.InputAction.COORDINATE;
    }

    /*
     * Navigation Callbacks
     */

    @Override
    public SearchMasterController.SearchType getNextScreenType()
    {
        return SearchMasterController.SearchType.COORDINATE_ENTRY;
    }

    @Override
    public void onItemClicked(final View view, final Object item, final int index)
    {
        // Assumes the list only holds ResultItems; any other item throws ClassCastException.
        final SearchAdapter.ResultItem resultItem = (SearchAdapter.ResultItem)item;
        final SettingsStore result = resultItem.getItem();
        // Items with no stored settings are ignored; otherwise the stored PlaceResult is opened in
        // the map view search.
        if (result != null)
        {
            screenController.startSearch(SearchMasterController.SearchType.MAP_VIEW,
                    (PlaceResult) result.getTyped("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY"), null);
        }
    }

    @Override
    public boolean isCategoryEnabled()
    {
        // Returns true when the event is handled here: either the map view of results is switched
        // back to the list, or this controller is not the first one on the stack.
        boolean result = false;
        if (view.getItemScreenMode() == ListMode.ITEMS_ON_MAP)
        {
            view.setScreenMode(SearchScreen.ResultsViewMode.ITEMS_AS_LIST);
            navigator.onBack();
            result = true;
        }
        else
        {
            navigator.close();

            int delay = 0;
            // On boards whose name contains NAV4 in any case, stopSearch runs after a delay of 300
            // instead of 0.
            if (Build.BOARD.toUpperCase(Locale.ENGLISH).contains("NAV4"))
            {
                delay = 300;
            }
            navigator.runDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    screenController.stopSearch();
                }
            }, delay);
            // Index 0 leaves the result false even though the search is being stopped.
            if (screenController.getControllerIndex(this) != 0)
            {
                result = true;
            }
        }
        return result;
    }

    /*
     * Overrides
     */

    @Override
    public void restoreState(Bundle stateBundle, Bundle sharedData)
    {
        super.restoreState(stateBundle, sharedData);
        if (stateBundle != null)
        {
            hasFullMatch = stateBundle.getBoolean(buildStateKey("gotFullMatch"), false);
            // The stored int is used as an ordinal into CoordinateFormat.values(), so it must be a
            // valid ordinal; when absent, 0 picks the first constant.
            lastPartialMatch = CoordinateFormat.values()[stateBundle.getInt(buildStateKey("lastPartialMatch"), 0)];
        }
    }

    /*
     * Implements LocationSearchTask.ItemCallback
     */

    @Override
    public void onItemFound(String query, PlaceResult item)
    {
        if (ActionStats.loggingEnabled)
        {
            ActionStats.recordEvent(AnalyticsEvent.SEARCH_COMPLETE);
        }

        // Results for a query that differs from the current text are dropped, so a slow answer for
        // "52.1" cannot fill the list after the user has typed "52.13".
        if (NavUtils.equalsNullable(query, getQueryText()))
        {
            // A found item is shown as map-matched; onItemUpdated below passes true and gets the
            // non-map-matched pin and icon.
            loadCoordinateResult(query, item, false);
        }
    }

    @Override
    public void onItemUpdated(String query, PlaceResult item)
    {
        if (ActionStats.loggingEnabled)
        {
            ActionStats.recordEvent(AnalyticsEvent.SEARCH_COMPLETE);
        }

        if (NavUtils.equalsNullable(query, getQueryText()))
        {
            loadCoordinateResult(query, item, true);
        }
    }

    @Override
    public void onItemNotFound(String coords)
    {
        // Both failure callbacks set the warning and differ only in which hint string they show.
        view.setSearchInputWarning(true);
        showHint(context.getString(R.string.navui_location_coordinate_entry_out_of_active_map_er4));
    }

    @Override
    public void onSearchFailed(String coords)
    {
        view.setSearchInputWarning(true);
        showHint(context.getString(R.string.navui_location_coordinate_entry_out_of_range_er3));
    }

    @Override
    public void onStatus(RouteRequest request, int numResults, LocationSearchTask.SearchStatus status)
    {
        // These list-style callbacks are not expected for a coordinate search, so any call fails
        // at once instead of being ignored.
        throw new IllegalStateException("SearchStringResultListener results for coordinate search!");
    }

    @Override
    public void onMatch(RouteRequest request, LocationSearchTask.MatchResult matchResult, String query, PlaceResult item)
    {
        throw new IllegalStateException("SearchStringResultListener results for coordinate search!");
    }

    @Override
    public void onBatchResults(RouteRequest request, List<PlaceResult> items)
    {
        throw new IllegalStateException("SearchStringResultListener results for coordinate search!");
    }

    @Override
    public void onError(RouteRequest request, LocationSearchTask.SearchError error)
    {
        throw new IllegalStateException("SearchStringResultListener results for coordinate search!");
    }

    @Override
    public void onSearchPrepared()
    {
    }

    @Override
    public PlaceResult getCurrentController()
    {
        return null;
    }

    @Override
    public List<SearchAdapter> getProviderResults()
    {
        // Coordinate search has exactly one result source.
        List<SearchAdapter> results = new ArrayList<SearchAdapter>(1);
        results.add(resultsList);
        return results;
    }

    @Override
    public void onReset()
    {
    }

    @Override
    public void onCreateTasks()
    {
        super.onCreateTasks();
        resultsList.initialize(appServices, context);

        // Holds only headerItem, which is reused across calls until onStop clears it.
        List adapters = new ArrayList();
        if (headerItem == null)
        {
            headerItem = new SearchResultAdapter(resultsList, appServices.getTrafficPort(), context);
            resultsList.addListener(headerItem);
        }
        adapters.add(headerItem);

        view.setResultAdapters(adapters);

        // Without a task or query text only the generic hint is shown; otherwise the search is run
        // again for the text already in the view.
        if (getLocationSearchTask() == null || view == null || !NavUtils.hasText(getQueryText()))
        {
            showHintForType(CoordinateFormat.UNKNOWN);
        }
        else
        {
            startCoordinateSearch(getQueryText());
        }
    }

    @Override
    public void attach(Context context, BaseSearchViewModel view)
    {
        super.attach(context, view);
        maxMapMatchDistance = NavUtils.getAttrDataOrDefault(context, R.attr.navui_coordinate_search_max_map_match_distance, 30);
        // The same listener objects must be passed to removeChangeListener in releaseView, or they
        // stay attached to the view.
        view.addChangeListener(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, searchStringListener);
        view.addChangeListener(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER, currentLocationListener);
        view.addChangeListener(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, selectionModeListener);
        if (initialViewMode != null)
        {
            this.view.setScreenMode(initialViewMode);
            initialViewMode = null;
        }
        this.view.clearSearchFilter();
        // resultsList is initialized again in onCreateTasks, so both paths leave it ready.
        if (getLocationSearchTask() != null)
        {
            resultsList.initialize(appServices, this.context);
        }
        // Starts with the hint that lists all formats.
        showHintForType(CoordinateFormat.UNKNOWN);
    }

    @Override
    public void releaseView()
    {
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.SEARCH_STRING, searchStringListener);
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.CURRENT_LOCATION_MODIFIER, currentLocationListener);
        view.removeChangeListener(NavBaseSearchView.BaseSearchProperty.SELECTION_MODE, selectionModeListener);
        // Empties the string and the list so that a view attached later starts blank.
        view.setSearchString("");
        resultsList.clear();
        resultsList.notifyDataSetChanged();
        super.releaseView();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The saved string and coordinate mode are restored only when popSearchArea(false) returns
        // false.
        if (!popSearchArea(false))
        {
            // A null saved string is shown as empty input.
            String searchString = savedSearchString != null ? savedSearchString : "";

            view.setSearchString(searchString);
            view.setSearchInputAction(NavInputField.InputAction.COORDINATE);
            view.setCurrentLocationModifierMode(SearchOptions.SearchArea.USING_COORDINATES);
            // Paired with removeModelCallback in onPause.
            view.addModelCallback2(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this);
            updateSearchHint();
            navigator.onBack();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        navigator.close();
        // Clears the warning so it is not still shown when the screen comes back.
        view.setSearchInputWarning(false);
        view.removeModelCallback(NavBaseSearchView.BaseSearchProperty.RESULTS_LIST_CALLBACK, this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Undoes the registration made in onCreateTasks before the list is released.
        if (headerItem != null)
        {
            resultsList.removeListener(headerItem);
            headerItem = null;
        }
        resultsList.release();
    }

    @Override
    public void onCoordinateFormat(String coords, CoordinateFormat type)
    {
        if (DebugFlags.verboseLogging)
        {
            new StringBuilder("onPartialCoordinateTypeMatch type:").append(lastPartialMatch).append(" => ").append(
                    type).toString();
        }

        // The warning is considered only when the input is non-empty, the previous call saw input,
        // and either a full match exists or the input fits no format; otherwise it is cleared.
        // Example: after DECIMAL_DEGREES with no full match, an UNKNOWN input warns unless
        // multiMatchesToPartial still accepts it for the old format. With a full match, any such
        // change warns. With UNKNOWN both now and before, it warns only if
        // findAmbiguousCoordinates reports the input.
        if ((hasFullMatch || type == CoordinateFormat.UNKNOWN) && !coords.isEmpty()
                && lastPartialMatch != CoordinateFormat.NOT_SET)
        {
            if (!hasFullMatch && lastPartialMatch != CoordinateFormat.UNKNOWN && type == CoordinateFormat.UNKNOWN
                    && !coords.isEmpty())
            {
                // The input no longer matches a type it matched before: warn unless it is still a partial match of that type.
                if (CoordinateParser.multiMatchesToPartial(lastPartialMatch, coords))
                {
                    view.setSearchInputWarning(false);
                }
                else
                {
                    view.setSearchInputWarning(true);
                }
            }
            else if (hasFullMatch)
            {
                view.setSearchInputWarning(true);
            }
            else if (!coords.isEmpty() && CoordinateParser.findAmbiguousCoordinates(coords))
            {
                view.setSearchInputWarning(true);
            }
            else
            {
                view.setSearchInputWarning(false);
            }
        }
        else
        {
            view.setSearchInputWarning(false);
        }

        // An emptied input clears the full match.
        if (coords.isEmpty() && hasFullMatch)
        {
            hasFullMatch = false;
        }

        // The hint follows the newest format, not the previous one.
        showHintForType(type);

        // Empty input resets to NOT_SET so the first character typed next never warns.
        if (coords.isEmpty())
        {
            lastPartialMatch = CoordinateFormat.NOT_SET;
        }
        else
        {
            lastPartialMatch = type;
        }
    }

    // Shows a warning when the input has too many digits or numbers.
    @Override
    public void onCoordinateError(String coords, CoordinateError error)
    {
        // Other error values leave the warning and hint unchanged.
        if ((error == CoordinateError.TOO_MANY_DIGITS_LATITUDE) || (error == CoordinateError.TOO_MANY_DIGITS_LONGITUDE)
                || (error == CoordinateError.TOO_MANY_NUMBERS))
        {
            view.setSearchInputWarning(true);
            showHint(context.getString(R.string.navui_location_coordinate_entry_decimal_coordinate_too_many_digits_er5));
        }
    }

    // Shows the entry hint for the given coordinate type, using the current position as the example.
    public final void showHintForType(CoordinateFormat type)
    {
        // Without a current position task no hint is shown at all.
        final CurrentPositionTask task = getCurrentPositionTask();
        if (task == null)
        {
            return;
        }
        final GeoPoint geoPoint = task.getPositionData();
        String coordinates;

        final Locale locale = context.getResources().getConfiguration().locale;
        // Formats the current position in the requested format; the UNKNOWN case below formats it
        // again in all three formats.
        coordinates = NavTextUtils.formatCoordinates(locale, context, geoPoint.getLatitude(), geoPoint.getLongitude(), type);

        String hintText;

        switch (type)
        {
            case DECIMAL_DEGREES:
                hintText = String.format(locale, context.getString(R.string.navui_location_coordinate_entry_decimal_hint_text_ha), coordinates);
                break;

            case DEGREES_MINS_SECS:
                hintText = String.format(locale, context.getString(R.string.navui_location_coordinate_entry_degrees_minutes_seconds_hint_text_hb), coordinates);
                break;

            case GPS_COORDINATES:
                hintText = String.format(locale, context.getString(R.string.navui_location_coordinate_entry_gps_hint_text_hc), coordinates);
                break;

            case UNKNOWN:
                // The generic hint fills its three placeholders in order: decimal degrees,
                // degrees-minutes-seconds, then GPS.
                coordinates = NavTextUtils.formatCoordinates(locale, context, geoPoint.getLatitude(), geoPoint.getLongitude(), CoordinateFormat.DECIMAL_DEGREES);
                String dmsCoordinates = NavTextUtils.formatCoordinates(locale, context, geoPoint.getLatitude(), geoPoint.getLongitude(), CoordinateFormat.DEGREES_MINS_SECS);
                String gpsCoordinates = NavTextUtils.formatCoordinates(locale, context, geoPoint.getLatitude(), geoPoint.getLongitude(), CoordinateFormat.GPS_COORDINATES);

                hintText = String.format(locale, context.getString(R.string.navui_location_coordinate_entry_hint_text_hd), coordinates, dmsCoordinates, gpsCoordinates);
                break;

            default:
                // Any other value, NOT_SET included, throws, so callers must pass one of the four
                // formats above.
                throw new IllegalStateException("Invalid coordinate type");
        }

        showHint(hintText);
    }

    public final void startCoordinateSearch(String query)
    {
        if (getLocationSearchTask() != null)
        {
            // Old results are cleared before searching; new ones arrive later through this
            // object's ItemCallback methods.
            screenController.setSearchActive(true);
            resultsList.clear();
            resultsList.notifyDataSetChanged();
            getLocationSearchTask().searchWithRadius(query, maxMapMatchDistance, this);
        }
    }

    // Output to user
    public final void showHint(String s)
    {
        // Switches the view to the detailed hint mode first, then stores the text it shows.
        view.setSelectionMode(NavBaseSearchView.SearchSelectionMode.DETAILED_SEARCH_HINT, true);
        view.viewModel.putString(NavBaseSearchView.BaseSearchProperty.DETAILED_SEARCH_HINT_STRING, s);
    }

    /*
     * Event handlers
     */

    @Override
    public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState scrollState)
    {
        ListViewBinder.bind(this, view, scrollState);
    }

    // Starts a coordinate search when the search string changes.
    public final class InputWatcher extends ChangeFlagTracker
    {

        @Override
        public void onChanged()
        {
            // Runs only when takeChanged() returns false; the query is saved so onStart can put it
            // back into the view.
            if (!takeChanged())
            {
                String q = getQueryText();
                startCoordinateSearch(q);
                savedSearchString = q;
            }
        }

    }

    /*
     * Scoring and comparing
     */

    public static final class ResultComparator implements Comparator<Object>, Serializable
    {


        /**
         * Assumes both items are ResultItems holding a PlaceResult with a position source; any other
         * item throws.
         */
        @Override
        public int compare(Object item1, Object item2)
        {
            // Reads the position source of each item's PlaceResult stored under SEARCH_RESULT_KEY.
            Location2 position1 = ((PlaceResult) ((SearchAdapter.ResultItem)item1).getItem()
                    .getTyped("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY")).getPositionSource();
            Location2 position2 = ((PlaceResult) ((SearchAdapter.ResultItem)item2).getItem()
                    .getTyped("com.obsatro.navui.appkit.search.SEARCH_RESULT_KEY")).getPositionSource();

            //  items that are not mapMatched goes on top
            if (position1.getMapMatchedPosition() == null
                    && position2.getMapMatchedPosition() != null)
            {
                return -1;
            }
            if (position2.getMapMatchedPosition() == null
                    && position1.getMapMatchedPosition() != null)
            {
                return 1;
            }

            // Items equal in map-match status compare as 0, and because Collections.sort is stable
            // they keep their order of arrival.
            return 0;
        }

    }

    public final void loadCoordinateResult(String query, PlaceResult item, boolean unmatched)
    {
        // Items with no position source add nothing and leave the warning and list unchanged.
        if (item != null && item.getPositionSource() != null)
        {
            view.setSearchInputWarning(false);
            view.setSelectionMode(NavBaseSearchView.SearchSelectionMode.SUGGESTIONS, true);
            hasFullMatch = true;
            // The format detected from the query is stored with the result under
            // COORDINATE_TYPE_KEY.
            SearchParams params = NavTextUtils.createSearchResultParams(item, context);
            CoordinateParser.CoordinateFormat result = CoordinateParser.detectFormat(query);
            params.values.put("com.obsatro.navui.appkit.search.COORDINATE_TYPE_KEY", result);

            // unmatched picks the non-map-matched pin and raw icon; false picks the map-matched
            // pair.
            if (unmatched)
            {
                MarkerItem markerItem = ((MapLayerController) positionProvider.getTrafficFlow())
                        .createCustomMarker(MarkerItem.MarkerIcon.NON_MAP_MATCHED_POINT, false);
                params.values.put("com.obsatro.navui.appkit.search.MAP_PIN_ICON_URI_KEY", markerItem);
                params.values.put("com.obsatro.navui.appkit.search.RESULTS_ICON_URI_KEY", rawResultIconUri);
            }
            else
            {
                MarkerItem markerItem = ((MapLayerController) positionProvider.getTrafficFlow())
                        .createCustomMarker(MarkerItem.MarkerIcon.MAP_MATCHED_POINT, false);
                params.values.put("com.obsatro.navui.appkit.search.MAP_PIN_ICON_URI_KEY", markerItem);
                params.values.put("com.obsatro.navui.appkit.search.RESULTS_ICON_URI_KEY", mapMatchedResultIconUri);
            }

            resultsList.addResult(params);
            if (resultsList != null && resultComparator2 != null)
            {
                Preconditions.requireNonNullWithMessage(resultComparator2, "comparator");
                // Sorting after each add keeps the results that are not map-matched above the
                // map-matched ones.
                Collections.sort(resultsList.items, resultComparator2);
            }

            resultsList.notifyDataSetChanged();
        }
    }

    @Override
    public EnumSet<SearchSession2.SearchMode> getDefaultSearchFlags()
    {
        // Returns null instead of an empty set of search modes.
        return null;
    }

}
