/*
 * Local search session for favorites that builds its request handle through the data store's short
 * route request.
 */
package search.session;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint;
import app.core.result.RouteRequest;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.LocationInfoManager;
import app.task.listener.PositionListener;

public final class FavoritesSearch extends AbstractLocalSearchSession {

    public FavoritesSearch(RouteRequest query,
                           GeoPoint location,
                           LocationInfoManager dataStore,
                           SearchManager searchManager,
                           LocationSearchManagerInterface.SearchListener listener) {
        super(query, location, dataStore, searchManager, listener);
    }

    @Override
    public PositionListener.LifecycleCallback createHandle(RouteRequest request,
                                                           GeoPoint location,
                                                           short searchType) {

        // The query extras may override the joint-search limit; without the key the query index is
        // used.
        int jointSearchMaximumCount = query.getExtras().getInt(
                "com.obsatro.navui.taskkit.search.LocationSearchTask.FAVORITES_JOINT_SEARCH_MAXIMUM_COUNT_KEY",
                query.getIndex());
        // The last argument is the query index when POI search is not among the search types and
        // the joint limit when it is; for example, types without SEARCH_POIS give the index
        // whatever the extras hold.
        return dataStore.createShortRouteRequest(location,
                request.getLabel(),
                request.getCount(),
                this,
                0,
                searchType,
                !query.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_POIS)
                        ? query.getIndex() : jointSearchMaximumCount
        );
    }
}
