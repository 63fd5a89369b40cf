/*
 * Fans events from one location search task out to the listeners of matching pending searches.
 * Each PendingSearch holds a query, its handle and the listeners that want its events; a search
 * matches an event when its query equals the event's query. Match events go to every matching
 * search and leave it pending, while a status or error event removes the matching searches from
 * pendingSearches, forwards the event, then cancels each handle. registerResultTypes fills a
 * provider registry so result classes are delivered to a given list.
 */
package d.a.a.a.search;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.GeoPoint;
import app.core.result.DestinationInfo;
import app.core.result.NamedDestination;
import app.core.result.PlaceResult;
import app.core.result.PoiResult;
import app.core.result.RouteRequest;
import app.core.result.TypedDestination;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps track of pending searches and dispatches search events to the
 * {@link LocationSearchTask.SearchEventListener SearchEventListeners} registered with them.
 */
public final class LocationSearchListener implements LocationSearchTask.SearchEventListener {
    public enum ResultKind {
        ADDRESS,
        POI
    }

    /**
     * Routes each requested result kind to the target list: ADDRESS covers PoiResult and
     * NamedDestination, POI covers TypedDestination and DestinationInfo. A later call overwrites
     * targets already set for the same class.
     */
    public static void registerResultTypes(LocationSearchTask.ProviderRegistry to,
                                            EnumSet<ResultKind> kinds,
                                            LocationSearchTask.ResultList target) {

        // An empty set registers nothing; asking for both kinds maps all four classes to the same
        // target.
        for (ResultKind kind : kinds) {
            switch (kind) {
                case ADDRESS:
                    to.providers.put(PoiResult.class, target);
                    to.providers.put(NamedDestination.class, target);
                    break;

                case POI:
                    to.providers.put(TypedDestination.class, target);
                    to.providers.put(DestinationInfo.class, target);
                    break;

                default:
                    break;
            }
        }
    }

    public LocationSearchTask locationTask;


    /**
     * Equality uses only query and options; the handle, registry and listeners are ignored, so two
     * searches for the same query and point are equal even with different handles.
     */
    public static final class PendingSearch {
        public final RouteRequest query;
        /**
         * Starts empty and is filled by callers after construction.
         */
        public final List<LocationSearchTask.SearchEventListener> listeners = new ArrayList<>();
        public final LocationSearchTask.SearchHandle task;
        public final LocationSearchTask.ProviderRegistry callbacks;
        public final GeoPoint options;

        public PendingSearch(
                RouteRequest query, LocationSearchTask.SearchHandle task,
                GeoPoint options, LocationSearchTask.ProviderRegistry callbacks) {
            this.query = query;
            this.task = task;
            this.options = options;
            this.callbacks = callbacks;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (other == null) {
                return false;
            }

            if(LocationSearchListener.PendingSearch.class != other.getClass()) {
                return false;
            }

            LocationSearchListener.PendingSearch otherSearch = (LocationSearchListener.PendingSearch) other;

            // With null options, this search equals only one with the same query and null options;
            // hashCode leaves out null options to match.
            if (options == null) {
                return otherSearch.options == null && this.query.equals(otherSearch.query);
            }

            return this.query.equals(otherSearch.query)
                    && options.equals(otherSearch.options);
        }

        @Override
        public int hashCode() {
            // query must be non-null here and in equals. For example, a query hash of 7 with an
            // options hash of 2 gives 31*7+2 = 219; with null options the hash stays 7.
            int result = query.hashCode();
            if (options != null) {
                result = 31 * result + options.hashCode();
            }
            return result;
        }
    }


    public final List<LocationSearchListener.PendingSearch> pendingSearches = new ArrayList<>();


    /**
     * Moves every search whose query equals the given one out of the list in place and returns
     * them in list order; with no match it returns an empty list and leaves the input as it was.
     */
    public static List<LocationSearchListener.PendingSearch> removeSearchesFor(
            List<LocationSearchListener.PendingSearch> in, RouteRequest query) {
        List<LocationSearchListener.PendingSearch> result = new ArrayList<>();

        Iterator<LocationSearchListener.PendingSearch> it = in.iterator();
        while (it.hasNext()) {
            LocationSearchListener.PendingSearch next = it.next();
            // equals is called on the element's query, so a null query given here simply matches
            // nothing.
            if (!next.query.equals(query)) {
                continue;
            }

            result.add(next);
            // Removing through the iterator keeps the walk valid while the list shrinks.
            it.remove();
        }

        return result;
    }


    @Override
    public void onMatch(RouteRequest query, LocationSearchTask.MatchResult matchResult,
                             String string, PlaceResult place) {

        if (DebugFlags.DEBUG_UI) {
            String message = "Search information: " + query;
        }

        // Filtering copies the matches into a new list, so a listener that changes pendingSearches
        // while being notified does not disturb this loop.
        List<LocationSearchListener.PendingSearch> activeSearches =
                (ArrayList<LocationSearchListener.PendingSearch>) kotlin.collections.CollectionsKt.filter(pendingSearches, new SessionMatcher(query));
        for (LocationSearchListener.PendingSearch next : activeSearches) {
            for (LocationSearchTask.SearchEventListener listener : next.listeners) {
                listener.onMatch(query, matchResult, string, place);
            }
        }
    }

    @Override
    public void onStatus(RouteRequest query, int count,
                              LocationSearchTask.SearchStatus status) {
        if (DebugFlags.DEBUG_UI) {
            String message = "Search complete: " + query;
        }
        // Searches are removed before listeners run, so a listener that starts a new search for
        // the same query keeps that new one pending.
        List<LocationSearchListener.PendingSearch> searches = removeSearchesFor(pendingSearches, query);
        for (LocationSearchListener.PendingSearch next : searches) {
            for (LocationSearchTask.SearchEventListener listener : next.listeners) {
                listener.onStatus(query, count, status);
            }
            // The handle is cancelled only after every listener of that search has seen the
            // status.
            next.task.cancel();
        }
    }

    @Override
    public void onError(RouteRequest query, LocationSearchTask.SearchError searchError) {
        if (DebugFlags.DEBUG_UI) {
            String message = "Search error: " + query;
        }
        // Same order as onStatus: remove the matching searches, notify their listeners, then
        // cancel each handle.
        List<LocationSearchListener.PendingSearch> searches = removeSearchesFor(pendingSearches, query);
        for (LocationSearchListener.PendingSearch next : searches) {
            for (LocationSearchTask.SearchEventListener listener : next.listeners) {
                listener.onError(query, searchError);
            }
            next.task.cancel();
        }
    }

}
