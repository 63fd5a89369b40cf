/*
 * Runs several child searches as one: children are added before start, started together, and each
 * reports back to this session as its listener. Their results are buffered and their counts and
 * status merged. When the last child finishes or fails, the buffer is filtered, sorted and trimmed
 * once, and a single onResults and onStatus reach the outer listener. Matches and errors are
 * forwarded as they arrive, tagged with this session's query.
 */
package search.session;

import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.data.ValueConsumer;
import app.location.lookup.AttributeMapper;
import app.route.manager.LocationSearchManagerInterface;
import app.screen.NavUtils;
import app.search.filter2.ConnectorTypeFilter;
import app.search.filter2.InvalidCoordinateFilter;
import app.search.filter2.MaxCountFilter;
import app.search.filter2.MaxRangeFilter;
import app.search.filter2.ResultTypeLimitFilter;
import app.search.filter2.SortingFilter;
import app.search.ordering.SearchResultComparator;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MultipleSearchSession extends BaseSearchSession implements LocationSearchManagerInterface.SearchListener {
    public final List<LocationSearchManagerInterface.Search> childSessions = new CopyOnWriteArrayList<>();
    public final List<PlaceResult> collectedResults = new ArrayList<>();
    public final Object lock = new Object();
    public int pendingCount;

    public MultipleSearchSession(RouteRequest query, SearchManager dataStore, LocationSearchManagerInterface.SearchListener listener) {
        super(query, dataStore, listener);
    }

    /**
     * Builds one line per result: with 12 results the largest index 11 gives width 2 and the
     * format "%s #%2d: %s"; an empty collection returns before the width is computed.
     */
    public static void logResults(String tag, String prefix, Collection<PlaceResult> collection) {
        if (collection.isEmpty()) {
            return;
        }
        // The index is padded to the width of the largest index.
        String format = "%s #%" + Integer.toString(collection.size() - 1).length() + "d: %s";
        int i = 0;
        for (PlaceResult item : collection) {
            String.format(Locale.US, format, prefix, Integer.valueOf(i), item);
            i++;
        }
    }

    /**
     * Groups items by runtime class and lists each group as "count x SimpleName", e.g. "[3 x
     * AddressSearchResult]"; the cast requires groupBy to return a HashMap.
     */
    public static <T> String describeTypes(Iterable<T> items) {
        Map map = NavUtils.groupBy(items, Object::getClass);
        ArrayList list = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) ((HashMap) map).entrySet()) {
            list.add(((List) entry.getValue()).size() + " x " + ((Class) entry.getKey()).getSimpleName());
        }
        return list.toString();
    }

    @Override
    public void release() {
        // The state is set before the children are released, so callbacks arriving during their
        // release already see this session as released.
        this.state = State.RELEASED;
        synchronized (this.lock) {
            for (LocationSearchManagerInterface.Search child : this.childSessions) {
                child.release();
            }
        }
    }

    public void addChildSession(LocationSearchManagerInterface.Search session) {
        // Children can only be added while the state is INITED; any other state throws.
        if (this.state == State.INITED) {
            this.childSessions.add(session);
            return;
        }
        throw new IllegalStateException("Adding child session to MultipleSearchSession after it's started");
    }

    @Override
    public void onMatch(RouteRequest query, LocationSearchTask.MatchResult matchResult, String displayString, PlaceResult attributes) {
        if (!isReleased()) {
            this.listener.onMatch(this.query, matchResult, displayString, attributes);
        }
    }

    /**
     * Called once per child end, from onStatus and onError; with three children, the third call
     * brings pendingCount to 3 and triggers delivery.
     */
    public final void onChildFinished() {
        int i = this.pendingCount + 1;
        this.pendingCount = i;
        if (i >= this.childSessions.size()) {
            RouteRequest query = this.query;
            List<PlaceResult> mappedResults;
            if (query != null) {
                if (DebugFlags.DEBUG_UI) {
                    describeTypes(this.collectedResults);
                    logResults("MSS_Results", "WelneNix/TaskKit result", this.collectedResults);
                }
                RouteRequest searchQuery = this.query;
                mappedResults = new ArrayList<>(this.collectedResults);
                // The processors run in list order on the same list: the coordinate and connector
                // filters run first, so sorting and the range, type-limit and count filters only
                // see the entries they keep.
                ArrayList<ValueConsumer> processors = new ArrayList<>();
                processors.add(new InvalidCoordinateFilter());
                processors.add(new ConnectorTypeFilter(searchQuery));
                // The comparator's priority rule depends on whether the query disables the sorting
                // priority for recent destinations.
                SearchResultComparator.ResultPredicate priorityPolicy = searchQuery.getSearchTypes().contains(LocationSearchTask.SearchType.NO_SORTING_PRIORITY_FOR_RECENT_DESTINATIONS)
                        ? NonEmptyResultFilter.INSTANCE
                        : ValidResultFilter.INSTANCE;
                SearchResultComparator comparator = new SearchResultComparator(priorityPolicy);
                processors.add(new SortingFilter(comparator));
                processors.add(new MaxRangeFilter(searchQuery));
                processors.add(new ResultTypeLimitFilter(searchQuery));
                if (searchQuery.getSearchTypes().contains(LocationSearchTask.SearchType.UNIFIED_SEARCH_LIST)) {
                    processors.add(new MaxCountFilter(searchQuery));
                }
                // The wrapper writes through to mappedResults, so every processor's removals and
                // reordering end up in the delivered list.
                SearchResultList2 resultList = new SearchResultList2(mappedResults);
                for (ValueConsumer processor : processors) {
                    processor.accept(resultList);
                }
                if (DebugFlags.DEBUG_UI) {
                    describeTypes(mappedResults);
                    logResults("MSS_Results", "Result processed by NavUI", mappedResults);
                }
            } else {
                mappedResults = new ArrayList<>(this.collectedResults);
            }
            if (!isReleased()) {
                this.listener.onResults(query, mappedResults);
            }
            // Reset runs after onResults has returned, on the same objects the delivered list
            // holds, and the buffer is emptied for a later run.
            for (PlaceResult place : this.collectedResults) {
                place.reset();
            }
            this.collectedResults.clear();
            // COMPLETE and the final status are only set for a session that is not released; the
            // status carries the summed count of all children.
            if (!isReleased()) {
                this.state = State.COMPLETE;
                this.listener.onStatus(this.query, this.resultCount, this.status);
            }
        }
    }

    @Override
    public void onResults(RouteRequest query, List<PlaceResult> results) {
        if (!isReleased()) {
            // Results are mapped before buffering and dropped once released; nothing is delivered
            // until every child has finished.
            this.collectedResults.addAll(AttributeMapper.mapToList(results));
        }
    }

    @Override
    public void onStatus(RouteRequest query, int resultCount, LocationSearchTask.SearchStatus status) {
        this.resultCount += resultCount;
        LocationSearchTask.SearchStatus searchStatus = this.status;
        // A SEARCH_COMPLETE only fills an empty status, while any other status always replaces it:
        // children reporting SEARCH_COMPLETE, then X, then SEARCH_COMPLETE leave X.
        if (searchStatus == null || status != LocationSearchTask.SearchStatus.SEARCH_COMPLETE) {
            this.status = status;
        }
        onChildFinished();
    }

    @Override
    public void onError(RouteRequest query, LocationSearchTask.SearchError error) {
        // Errors are forwarded immediately, and the failed child still counts as finished so the
        // others' results can be delivered.
        if (!isReleased()) {
            this.listener.onError(this.query, error);
        }
        onChildFinished();
    }

    @Override
    public void onHandle(RouteRequest query, LocationSearchTask.SearchHandle session) {
    }

    @Override
    public void start() {
        super.start();
        // pendingCount is reset before any child starts, so counting begins from zero for this
        // run.
        this.pendingCount = 0;
        this.listener.onHandle(this.query, this);
        synchronized (this.lock) {
            for (LocationSearchManagerInterface.Search child : this.childSessions) {
                child.start();
            }
        }
    }
}
