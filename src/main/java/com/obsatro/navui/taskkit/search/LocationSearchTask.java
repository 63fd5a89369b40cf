/*
 * Declares the search service that UI code calls. A caller starts a search through one of the
 * search methods and gets results back through the nested listener interfaces. The enums carry
 * match, error, status and search-type values. Several search methods return a SearchHandle that
 * exposes its RouteRequest and its own cancel, while cancelSearch and the CancelListener add and
 * remove methods form a separate, task-wide path. Results are held behind ResultList, and
 * ProviderRegistry maps PlaceResult subclasses to ResultList instances.
 */
package com.obsatro.navui.taskkit.search;

import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.MscContext;
import app.core.Place2;
import app.core.TaskContext;
import app.core.result.DestinationInfo;
import app.core.result.NamedDestination;
import app.core.result.PoiResult;
import app.core.result.RouteRequest;
import app.core.result.PlaceResult;
import app.map.update.NamedTree;
import app.util.CoordinateParser;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface LocationSearchTask extends MscContext {

    /**
     * Gets a whole List of PlaceResult items for a RouteRequest in one call, on top of the
     * per-event callbacks it inherits from SearchEventListener.
     */
    public interface BatchSearchListener extends SearchEventListener {
        void onBatchResults(RouteRequest routeRequest, List<PlaceResult> list);
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface DetailListener {
        void onDetails(PoiResult locationDetails);
    }

    /**
     * The callback type that searchWithRadius takes, keyed by a String. Besides found, missing,
     * updated and failed items, it has two coordinate callbacks that carry a CoordinateParser
     * error or format.
     */
    public interface ItemCallback {
        void onItemFound(String str, PlaceResult searchItem);

        void onItemNotFound(String str);

        void onItemUpdated(String str, PlaceResult searchItem);

        void onSearchFailed(String str);

        void onCoordinateError(String str, CoordinateParser.CoordinateError coordinateError);

        void onCoordinateFormat(String str, CoordinateParser.CoordinateFormat coordinateFormat);
    }

    /**
     * The listener type that getLocationInfo takes: onProgress carries an int and onFinished takes
     * no arguments.
     */
    public interface ProgressListener {
        void onFinished();

        void onProgress(int progress);
    }

    public interface ResultGroupListener {
        void onGroupResults(Place2.PlaceCategory placeCategory, List<Place2> list);
    }

    public interface RouteResultsListener {
        void onRouteResults(List<Place2> list);
    }

    /**
     * Each callback receives the RouteRequest it concerns, so one listener can tell several
     * requests apart.
     */
    public interface SearchEventListener {
        void onMatch(RouteRequest routeRequest, MatchResult matchResult, String str, PlaceResult searchItem);

        void onStatus(RouteRequest routeRequest, int count, SearchStatus searchStatus);

        void onError(RouteRequest routeRequest, SearchError searchError);
    }

    /**
     * Returned by searchAround, searchAtLocation, searchAtLocationWithProviders, searchWithFilter
     * and searchWithType. Its cancel is scoped to this handle, unlike the task-wide cancelSearch.
     */
    public interface SearchHandle {
        RouteRequest getTask();

        void cancel();
    }

    public interface SearchResultsListener {
        void onResults(List<Place2> list);
    }

    public interface SingleResultListener {
        void onResult(Place2 place);
    }

    public interface SuggestionMapListener {
        void onSuggestions(Map<String, List<String>> map);
    }

    public interface SuggestionsListener {
        void onSuggestions(List<NamedTree> list, List<NamedTree> list2);
    }

    public interface Token {
        void onCategoryResolved(NamedDestination category);
    }

    void addCancelListener(CancelListener cancelListener);

    void loadItemsByIds(List<Long> ids, SearchResultsListener searchResultsListener);

    String buildSearchText(List<NamedTree> list);

    void cancelSearch();

    String formatResults(ResultList resultList);

    /**
     * Returns a TaskContext.Cancelable, not a SearchHandle, so this lookup is cancelled through
     * that object.
     */
    TaskContext.Cancelable getLocationInfo(GeoPoint geoPoint, long time, ProgressListener progressListener);

    boolean isSearchable(RouteRequest routeRequest);

    void loadItemById(long id, SingleResultListener singleResultListener);

    RouteRequest.Marker2 newSearchBuilder();

    void performAction(String searchText, String actionId, ResultAction resultAction);

    void registerToken(String str, Token token);

    void setResultList(String str, ResultList resultList);

    PlaceResult resolveItem(PlaceResult.PlaceData placeData);

    SearchHandle searchAround(RouteRequest routeRequest, BatchSearchListener batchSearchListener);

    SearchHandle searchAtLocation(RouteRequest routeRequest, GeoPoint geoPoint, BatchSearchListener batchSearchListener);

    /**
     * The WithProviders variants take a ProviderRegistry and report through a plain
     * SearchEventListener, so they have no onBatchResults list.
     */
    SearchHandle searchAtLocationWithProviders(RouteRequest routeRequest, GeoPoint geoPoint, ProviderRegistry providerRegistry, SearchEventListener searchEventListener);

    void searchSuggestions(FuelStationWaypoint fuelStationWaypoint, SuggestionMapListener suggestionMapListener);

    SearchHandle searchWithFilter(String str, DestinationInfo destinationInfo, BatchSearchListener batchSearchListener);

    void searchWithOptions(Location2 location, int i, String str, Place2.PlaceCategory placeCategory, DetailListener detailListener);

    void searchWithProviders(RouteRequest routeRequest, ProviderRegistry providerRegistry, SearchEventListener searchEventListener);

    void searchWithRadius(String str, float radius, ItemCallback itemCallback);

    SearchHandle searchWithType(String str, Location2 location, ResultList resultList, SearchEventListener searchEventListener);

    void setGroupListener(Place2.PlaceCategory placeCategory, ResultGroupListener resultGroupListener);

    void setRouteResultsListener(RouteResultsListener routeResultsListener);

    void setSearchTerm(String str);

    void setSuggestionsListener(SuggestionsListener suggestionsListener);

    void removeCancelListener(CancelListener cancelListener);

    void removeSuggestionsListener(SuggestionsListener suggestionsListener);

    public enum MatchResult {
        UNMATCHED_HOUSE_NUMBER,
        MAP_CODE_MATCHED,
        MAP_CODE_UNMATCHED
    }

    public enum ResultAction {
        SELECT,
        ACCEPT
    }

    /**
     * Passed to onError. SEARCH_CANCELLED also exists in SearchStatus, so a cancelled search can
     * be described by either enum.
     */
    public enum SearchError {
        SEARCH_TERM_TOO_SHORT,
        NO_SEARCH_DATA_AVAILABLE,
        INTERNAL_SEARCH_ERROR,
        SEARCH_TERM_TOO_LONG,
        SEARCH_CANCELLED
    }

    public enum SearchStatus {
        SEARCH_COMPLETE,
        NO_USEFUL_RESULTS,
        SEARCH_CANCELLED
    }

    /**
     * Mixes what to search, such as addresses, cities, POIs and recents, with behaviour flags such
     * as NO_SORTING_PRIORITY_FOR_RECENT_DESTINATIONS and SEARCH_OUTSIDE_MAP.
     */
    public enum SearchType {
        SEARCH_ADDRESSES,
        SEARCH_CITIES,
        SEARCH_POIS,
        SEARCH_POI_SUGGESTIONS,
        SEARCH_ALONG_ROUTE,
        SEARCH_NEAR_ROUTE_DESTINATION,
        SEARCH_NEAR_DEPARTURE_POINT,
        NO_POI_CATEGORY_ASSUMPTION,
        SEARCH_WHOLE_MAP,
        SEARCH_RECENT_DESTINATIONS,
        SEARCH_FAVORITES,
        SEARCH_POST_CODES,
        SEARCH_RECENT_CITIES,
        SEARCH_RECENT_STREETS,
        UNIFIED_SEARCH_LIST,
        NO_POI_BRAND_SUGGESTIONS,
        SEARCH_EXCLUDE_RECENT_FAVORITES,
        NO_SORTING_PRIORITY_FOR_RECENT_DESTINATIONS,
        SEARCH_OUTSIDE_MAP
    }

    /**
     * An index-based container whose get and remove take positions counted by getCount, and whose
     * sort reorders by the given Comparator. Instances are passed to setResultList, formatResults
     * and searchWithType, and are stored in ProviderRegistry.
     */
    public interface ResultList {
        PlaceResult get(int index);

        void remove(int index);

        void add(PlaceResult searchItem);

        void clear();

        void addAll(Collection<PlaceResult> collection);

        void refresh();

        int getCount();

        void sort(Comparator<PlaceResult> comparator);
    }

    /**
     * Keeps one ResultList per PlaceResult subclass in a HashMap. The map is public and final, so
     * callers fill it directly, and putting the same class twice replaces the earlier list.
     */
    public static final class ProviderRegistry {
        public final Map<Class<? extends PlaceResult>, ResultList> providers = new HashMap<>();
    }
}
