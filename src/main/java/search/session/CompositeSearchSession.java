/*
 * Runs a search in two stages and reports both as one search. startSearch expands the query's
 * category settings and sends one request per category, or a single request when there are none,
 * to the ResultCollector, while pendingCount counts the replies still due. When the last reply
 * arrives, onCategoriesResolved builds a copy of the query with the collected entries added as
 * alternatives. It then starts a child session from the factory with this session as its listener,
 * so the child's results, status and errors come back through onResults, onStatus and onError.
 * start() registers the session in the manager's pendingResults, and release() removes it and
 * releases any child.
 */
package search.session;

import app.core.Place2;
import app.core.result.RouteRequest;
import app.core.result.PlaceResult;
import app.poi.detail.PoiCategory;
import app.route.manager.LocationInfoManager;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.RouteSettingsView;
import app.search.model2.SearchQuery2.SearchQueryBuilder;
import app.search.session.query.SearchQuery2;
import app.task.listener.SearchTaskListener;
import app.task.listener.ShareListener;
import app.ui.errors.ErrorReporterHolder;
import com.obsatro.navui.sigtaskkit.managers.SearchManagerImpl;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class CompositeSearchSession extends LocationSearchSession implements LocationSearchManagerInterface.SearchListener {
    public final SearchSessionFactory factory;
    public final SearchQuery2 sessionSource;
    /**
     * Number of category replies still outstanding; the reply that brings it to zero triggers
     * resolution.
     */
    public final AtomicInteger pendingCount = new AtomicInteger();
    /**
     * Guards currentSession, the collector's results and the state change in release().
     */
    public final Object lock = new Object();
    public final ShareListener.ShareCallback collector = new ResultCollector();
    /**
     * The follow-up child session; it is null until categories resolve and again once it reports
     * status or is cancelled.
     */
    public BaseSearchSession currentSession;
    public RouteRequest currentQuery;

    public CompositeSearchSession(RouteRequest searchQuery, SearchQuery2 sessionSource, SearchSessionFactory factory, SearchTaskListener taskListener, LocationInfoManager locationInfoManager, SearchManager searchManager, RouteSettingsView routeSettings, LocationSearchManagerInterface.SearchListener searchResultListener, ErrorReporterHolder reporter) {
        super(searchQuery, sessionSource, taskListener, searchManager, locationInfoManager, routeSettings, searchResultListener, reporter);
        this.factory = factory;
        this.sessionSource = sessionSource;
    }

    @Override
    public void release() {
        // Assumes the manager is a SearchManagerImpl, as start() does; removal happens under the
        // same queryLock used for the add.
        SearchManagerImpl manager = (SearchManagerImpl) this.searchManager;
        synchronized (manager.queryLock) {
            manager.pendingResults.remove(this);
        }
        synchronized (this.lock) {
            state = BaseSearchSession.State.RELEASED;
        }
        // Runs after the state becomes RELEASED, so any late callbacks from the child are dropped
        // by the isReleased checks.
        cancelSearch();
    }

    @Override
    public void onMatch(RouteRequest query, LocationSearchTask.MatchResult result, String errorString, PlaceResult firstResult) {
        reportResult(result, errorString, firstResult);
    }

    @Override
    public void cancelSearch() {
        BaseSearchSession previous;
        synchronized (this.lock) {
            // The child is taken out under the lock but released after the lock is left, so its
            // release never runs with this lock held.
            if (this.currentSession != null) {
                previous = this.currentSession;
                this.currentSession = null;
            } else {
                previous = null;
            }
        }
        if (previous != null) {
            previous.release();
        }
    }

    @Override
    public void startSearch() {
        Place2.PlaceCategory[] categories = this.searchRequester.expandCategories(this.query.getSettings());
        // With no categories, one request is made with the raw settings and pendingCount is 1, so
        // that single reply resolves the session.
        if (categories.length == 0) {
            this.pendingCount.set(1);
            this.searchRequester.fetchByCategory(this.query.getSettings(), this.collector);
            return;
        }
        // The count is set before any request goes out, so a reply delivered during the loop
        // cannot drive it to zero early; e.g. 3 categories give 3, and the third onShares reaches
        // 0.
        this.pendingCount.set(categories.length);
        for (Place2.PlaceCategory category : categories) {
            this.searchRequester.applyOptions(category, this.collector);
        }
    }

    @Override
    public void onResults(RouteRequest searchQuery, List<PlaceResult> searchResultList) {
        // Each batch of the follow-up session is passed on to this session's listener under this
        // session's query; batches after release are dropped.
        if (!isReleased()) {
            this.listener.onResults(this.query, new ArrayList<PlaceResult>(searchResultList));
        }
    }

    @Override
    public void onStatus(RouteRequest query, int count, LocationSearchTask.SearchStatus status) {
        boolean done;
        BaseSearchSession currentSession;
        if (!isReleased()) {
            synchronized (this.lock) {
                currentSession = this.currentSession;
                // Status is accepted only from the current child for its own query object;
                // anything else, including a repeated status after the child was cleared, is
                // reported as INTERNAL_SEARCH_ERROR and ends the session.
                if (currentSession == null || currentSession.getTask() != query) {
                    done = false;
                } else {
                    // The child is cleared before finishSearch, so a later cancelSearch does not
                    // release a child that has already finished.
                    this.currentSession = null;
                    this.resultCount += count;
                    this.status = status;
                    done = true;
                }
            }
            if (done) {
                finishSearch();
            } else {
                this.listener.onError(this.query, LocationSearchTask.SearchError.INTERNAL_SEARCH_ERROR);
                release();
            }
        }
    }

    @Override
    public void onError(RouteRequest route, LocationSearchTask.SearchError error) {
        failWith(error);
    }

    @Override
    public void start() {
        SearchManagerImpl manager = (SearchManagerImpl) this.searchManager;
        synchronized (manager.queryLock) {
            manager.pendingResults.add(this);
        }
        // The listener gets this composite as the handle before any request is sent.
        this.listener.onHandle(this.query, this);
        startSearch();
    }

    @Override
    public void onHandle(RouteRequest query, LocationSearchTask.SearchHandle handle) {
    }

    public final class ResultCollector implements ShareListener.ShareCallback {
        public final List<PoiCategory> results;

        public ResultCollector() {
            this.results = new ArrayList();
        }

        @Override
        public void onShares(List<PoiCategory> shares) {
            // Holding the session lock makes adding a batch, decrementing the count and resolving
            // atomic with respect to release().
            synchronized (CompositeSearchSession.this.lock) {
                if (!CompositeSearchSession.this.isReleased()) {
                    this.results.addAll(shares);
                    if (CompositeSearchSession.this.pendingCount.decrementAndGet() == 0) {
                        CompositeSearchSession.onCategoriesResolved(CompositeSearchSession.this, this.results);
                    }
                }
            }
        }

        @Override
        public void onSharesDone() {
            CompositeSearchSession session = CompositeSearchSession.this;
            session.listener.onError(session.query, LocationSearchTask.SearchError.INTERNAL_SEARCH_ERROR);
            session.release();
        }
    }

    /**
     * Called from onShares with the session lock held; the null check on currentSession makes
     * resolution create at most one child.
     */
    public static void onCategoriesResolved(CompositeSearchSession session, List results) {
        BaseSearchSession sessionToStart;
        if (session.currentSession == null) {
            if (results.isEmpty()) {
                // When no categories were collected, the session finishes with no follow-up
                // search.
                session.finishSearch();
                return;
            }
            // Repeat the query with the collected categories added as alternatives.
            RouteRequest query = session.query;
            SearchQueryBuilder builder = new SearchQueryBuilder();
            builder.searchString = query.getLabel();
            builder.extras = new RouteRequest.Extras(query.getExtras());
            builder.maxResults = query.getIndex();
            builder.radius = query.getCount();
            builder.category = query.getSettings();
            builder.searchTypes = EnumSet.copyOf(query.getSearchTypes());
            builder.searchArea = query.getPositionSource();
            List<Place2> alternatives = query.getAlternatives();
            builder.alternatives.addAll(alternatives);
            builder.importance = query.getImportance();
            builder.setVehicleAttributes(query.getVehicleAttributes());
            builder.setConnectorTypes(query.getConstraints());
            builder.tag = query.getTag();
            // Collected entries are added after the query's own alternatives, which are copied
            // first.
            builder.alternatives.addAll(results);
            session.currentQuery = builder.build();
            // This session is passed as the child's listener, so the child's callbacks return to
            // this session's onResults, onStatus and onError.
            session.currentSession = session.factory.createSession(session.currentQuery, session.sessionSource, session, session.progressListener);
            sessionToStart = session.currentSession;
        } else {
            sessionToStart = null;
        }
        if (sessionToStart != null) {
            sessionToStart.start();
        }
    }
}
