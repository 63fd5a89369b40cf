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

/**
 * Location search operations; results are delivered through the listeners defined here.
 */
public interface LocationSearchManagerInterface extends RoutingComponent
{
    public static interface ResultsListener
    {
        public void onResults(Collection<PoiResult> locationSearchResults, PlaceCategory placeSearchCategory);
    }
    /**
     * A search handle that can be started, stopped and cleared.
     */
    public static interface Search extends LocationSearchTask.SearchHandle
    {
        public void markReleased();
        public void start();
        public void release();
    }
    /**
     * Adds the delivery of found places to the search event callbacks.
     */
    public static interface SearchListener extends SearchEventListener
    {
        public void onResults(RouteRequest routeRequest, List<PlaceResult> lst);
    }
    /**
     * Error, handle, match and status callbacks, each tagged with the request it belongs to.
     */
    public static interface SearchEventListener
    {
        public void onError(RouteRequest routeRequest, LocationSearchTask.SearchError n);
        public void onHandle(RouteRequest routeRequest, LocationSearchTask.SearchHandle s);
        public void onMatch(RouteRequest routeRequest, LocationSearchTask.MatchResult p, String String, PlaceResult place);
        public void onStatus(RouteRequest routeRequest, int i, LocationSearchTask.SearchStatus r);
    }
    /**
     * Six levels; value runs from 0 for NONE up to 5 for FIVE, in declaration order.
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
        private FuzzySearchLevel(int i)
        {
            this.value = i;
        }
    }
    public String formatResults(LocationSearchTask.ResultList l);
    public void showResults(String str, LocationSearchTask.ResultList l);
    /**
     * Starts a category search with vehicle attributes and connector types as filters.
     */
    public void startSearch(PlaceCategory placeCategory, int i, LocationSearchTask.SearchType q, int i2, List<VehicleProfileTask.VehicleProfile.FuelType> list, List<ConnectorType> list2, QueryBehavior queryBehavior, ResultsListener a);
    public void setSearchTerm(String String);
    public boolean isSearchable(RouteRequest routeRequest);
    public LocationSearchManagerInterface.Search createSearch(String String, DestinationInfo destinationInfo, LocationSearchManagerInterface.SearchListener d2);
    SearchCache getSearchCache();
    public LocationSearchManagerInterface.Search createLocationSearch(RouteRequest routeRequest, GeoPoint geoPoint, LocationSearchManagerInterface.SearchListener d2);
    public void startSearchWithCallback(PlaceCategory placeCategory, int i, LocationSearchTask.SearchType q, int i2, List<VehicleProfileTask.VehicleProfile.FuelType> list, List<ConnectorType> list2, QueryBehavior queryBehavior, ResultsListener a);
    public LocationSearchManagerInterface.Search createSearchForLocation(String address, Location2 location, LocationSearchManagerInterface.SearchListener d2);
}
