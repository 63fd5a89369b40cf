/*
 * Declares the location search component. Callers start category searches along a route, or create
 * Search handles for an address, a destination or a geo-point. Results, matches, status changes
 * and errors come back through the nested listener interfaces, each call tied to its RouteRequest.
 * FuzzySearchLevel gives the matching levels as ints from 0 to 5.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.ConnectorType;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2.PlaceCategory;
import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.core.result.PoiResult;
import app.search.session.QueryBehavior;
import app.search.model2.SearchCache;

import java.util.Collection;
import java.util.List;

public interface LocationSearchManagerInterface extends RoutingComponent
{
    /**
     * Receives the results of a category search together with the category that was searched.
     */
    public static interface ResultsListener
    {
        public void onResults(Collection<PoiResult> locationSearchResults, PlaceCategory placeSearchCategory);
    }
    /**
     * Handle for a created search that adds start, release and markReleased to the task kit's
     * SearchHandle.
     */
    public static interface Search extends LocationSearchTask.SearchHandle
    {
        public void markReleased();
        public void start();
        public void release();
    }
    /**
     * Adds the final list of place results to the event callbacks inherited from
     * SearchEventListener.
     */
    public static interface SearchListener extends SearchEventListener
    {
        public void onResults(RouteRequest routeRequest, List<PlaceResult> results);
    }
    /**
     * Callbacks for one search; each receives the RouteRequest it belongs to, along with the
     * error, handle, match or status count.
     */
    public static interface SearchEventListener
    {
        public void onError(RouteRequest routeRequest, LocationSearchTask.SearchError error);
        public void onHandle(RouteRequest routeRequest, LocationSearchTask.SearchHandle handle);
        public void onMatch(RouteRequest routeRequest, LocationSearchTask.MatchResult result, String text, PlaceResult place);
        public void onStatus(RouteRequest routeRequest, int numberOfMatches, LocationSearchTask.SearchStatus status);
    }
    /**
     * Fuzzy matching levels, each holding an int value equal to its position, from NONE at 0 to
     * FIVE at 5.
     */
    public static enum FuzzySearchLevel
    {
        NONE(0),
        ONE(1),
        TWO(2),
        THREE(3),
        FOUR(4),
        FIVE(5);
        public final int value;
        private FuzzySearchLevel(int value)
        {
            this.value = value;
        }
    }
    public String formatResults(LocationSearchTask.ResultList results);
    public void showResults(String searchKey, LocationSearchTask.ResultList results);
    /**
     * Takes the category, a distance from the route in metres, the search type, a maximum distance
     * along the route, fuel and connector filters and a query behaviour; startSearchWithCallback
     * below takes the same parameters.
     */
    public void startSearch(PlaceCategory placeCategory, int closeToRouteInMeters, LocationSearchTask.SearchType searchType, int maxDistanceAlongRoute, List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes, List<ConnectorType> evConnectorTypes, QueryBehavior queryBehavior, ResultsListener listener);
    public void setSearchTerm(String searchTerm);
    /**
     * Tells whether a RouteRequest can be searched at all.
     */
    public boolean isSearchable(RouteRequest routeRequest);
    /**
     * Three factories follow: by address with postal code plus destination info, by RouteRequest
     * plus GeoPoint, and by address plus Location2; each returns a Search that reports to the
     * given SearchListener.
     */
    public LocationSearchManagerInterface.Search createSearch(String addressWithPostalCode, DestinationInfo destinationInfo, LocationSearchManagerInterface.SearchListener listener);
    SearchCache getSearchCache();
    public LocationSearchManagerInterface.Search createLocationSearch(RouteRequest routeRequest, GeoPoint geoPoint, LocationSearchManagerInterface.SearchListener listener);
    public void startSearchWithCallback(PlaceCategory placeCategory, int closeToRouteInMeters, LocationSearchTask.SearchType searchType, int maxDistanceAlongRoute, List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes, List<ConnectorType> evConnectorTypes, QueryBehavior queryBehavior, ResultsListener listener);
    public LocationSearchManagerInterface.Search createSearchForLocation(String address, Location2 location, LocationSearchManagerInterface.SearchListener listener);
}
