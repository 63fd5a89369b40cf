/*
 * Searches recent destinations through the paged session machinery, supplying only how the
 * data-store request is built. The request takes the query's label and count, a flag that excludes
 * recent favorites when that search type is set, and a cap on results.
 */
package search.session;

import app.core.GeoPoint;
import app.core.result.RouteRequest;
import app.route.manager.LocationInfoManager;
import app.route.manager.LocationSearchManagerInterface;
import app.task.listener.PositionListener;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

public final class RecentDestinationSearchSession extends AbstractLocalSearchSession {
    public RecentDestinationSearchSession(RouteRequest request, GeoPoint sourceParam, LocationInfoManager locationInfoManager, SearchManager searchManager, LocationSearchManagerInterface.SearchListener listener) {
        super(request, sourceParam, locationInfoManager, searchManager, listener);
    }

    @Override // search.session.PagedSearchSession
    public PositionListener.LifecycleCallback createHandle(RouteRequest query, GeoPoint sourceParam, short batchSize) {
        boolean excludeRecentFavorites = query.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_EXCLUDE_RECENT_FAVORITES);
        // The extra defaults to getIndex(), so when the key is absent both branches below yield
        // the same cap; e.g. getIndex() 10 with no extra gives 10 either way.
        int jointSearchMaximumCount = this.query.getExtras().getInt("com.obsatro.navui.taskkit.search.LocationSearchTask.RECENT_DESTINATION_JOINT_SEARCH_MAXIMUM_COUNT_KEY", this.query.getIndex());
        // The joint search maximum only applies when addresses are searched as well.
        return this.dataStore.createRouteRequest(sourceParam, query.getLabel(), query.getCount(), this, 0, batchSize, excludeRecentFavorites,
                !this.query.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_ADDRESSES) ? this.query.getIndex() : jointSearchMaximumCount);
    }
}
