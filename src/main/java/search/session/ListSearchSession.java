/*
 * Runs a paged list search over locally held POI data, using the PagedSearchSession machinery.
 * createHandle picks a data-store request depending on whether the query has category settings and
 * alternatives. Each page of PoiInfo is converted to PoiSearchResult entries and fed into the
 * paging logic. As a SearchListener, it forwards results, matches and errors to its own listener
 * under its own query, and only while it is not released.
 */
package search.session;

import app.core.GeoPoint;
import app.core.Place2;
import app.core.result.RouteRequest;
import app.core.result.PlaceResult;
import app.poi.detail.PoiLocation.PoiInfo;
import app.route.manager.LocationInfoManager;
import app.route.manager.LocationSearchManagerInterface;
import app.search.model2.PoiSearchResult;
import app.task.listener.PositionListener;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.ArrayList;
import java.util.List;

public class ListSearchSession extends PagedSearchSession<PoiInfo> implements LocationInfoManager.RouteUpdateListener, LocationSearchManagerInterface.SearchListener {
    /**
     * Guards only the resultCount and status update made in onStatus.
     */
    public final Object statusLock = new Object();

    @Override
    public int convertPage(List<PoiInfo> pageResults) {
        ArrayList<PlaceResult> searchResults = new ArrayList<>(pageResults.size());
        for (PoiInfo poiInfo : pageResults) {
            // Every entry becomes a PoiSearchResult marked ONBOARD; the returned size feeds
            // onPageResults' decision on whether to fetch another page.
            searchResults.add(new PoiSearchResult(poiInfo.location, poiInfo.extra, 0, PlaceResult.Connectivity.ONBOARD));
        }
        addResults(searchResults);
        return searchResults.size();
    }

    public ListSearchSession(RouteRequest query, GeoPoint sourceParam, LocationInfoManager locationInfoManager, SearchManager searchManager, LocationSearchManagerInterface.SearchListener listener) {
        super(query, sourceParam, locationInfoManager, searchManager, listener);
    }

    @Override
    public void onItemsLoaded(int pageIndex, List<PoiInfo> pageResults) {
        // The page index is not used; pages are handled in the order they arrive.
        onPageResults(pageResults);
    }

    @Override
    public void onCompleted() {
        if (isReleased()) {
            boolean debugUi = DebugFlags.DEBUG_UI;
            return;
        }
        // A completion arriving while the session is not released stops the handle and is reported
        // as INTERNAL_SEARCH_ERROR.
        cancelActiveHandle();
        failWith(LocationSearchTask.SearchError.INTERNAL_SEARCH_ERROR);
    }

    @Override
    public void onMatch(RouteRequest query, LocationSearchTask.MatchResult result, String errorString, PlaceResult firstResult) {
        if (!isReleased()) {
            listener.onMatch(this.query, result, errorString, firstResult);
        }
    }

    @Override
    public void onResults(RouteRequest searchQuery, List<PlaceResult> searchResultList) {
        if (!isReleased()) {
            // The batch is counted before it is forwarded, and the listener sees this session's
            // query rather than the incoming one.
            this.resultCount += searchResultList.size();
            listener.onResults(query, searchResultList);
        }
    }

    @Override
    public void onStatus(RouteRequest query, int count, LocationSearchTask.SearchStatus status) {
        if (!isReleased()) {
            synchronized (this.statusLock) {
                this.resultCount += count;
                this.status = status;
            }
            // finishSearch runs after the status lock is left.
            finishSearch();
        }
    }

    @Override
    public void onError(RouteRequest město, LocationSearchTask.SearchError error) {
        failWith(error);
    }

    @Override
    public PositionListener.LifecycleCallback createHandle(RouteRequest query, GeoPoint sourceParam, short batchSize) {
        List<Place2> alternatives = query.getAlternatives();
        // A query with no category settings, or with alternatives, goes to buildRoute with those
        // alternatives; only settings with no alternatives go to computeRoute.
        if (query.getSettings() == null || !alternatives.isEmpty()) {
            if (DebugFlags.DEBUG_SEARCH) {
                query.getCount();
            }
            return this.dataStore.buildRoute(sourceParam, query.getLabel(), alternatives, query.getCount(), this, 0, batchSize, query.getIndex());
        }
        if (DebugFlags.DEBUG_SEARCH) {
            query.getCount();
        }
        return this.dataStore.computeRoute(sourceParam, query.getLabel(), query.getSettings(), query.getCount(), this, 0, batchSize, query.getIndex());
    }

    @Override
    public void onHandle(RouteRequest query, LocationSearchTask.SearchHandle handle) {
    }
}
