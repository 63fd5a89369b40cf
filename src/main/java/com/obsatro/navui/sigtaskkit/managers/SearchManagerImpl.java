package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.FuelType;
import com.obsatro.navui.taskkit.search.LocationSearchTask.ResultList;
import com.obsatro.navui.taskkit.search.LocationSearchTask.SearchStatus;
import com.obsatro.navui.taskkit.search.LocationSearchTask.SearchType;

import support.text.StringBuilders;
import app.core.ConnectorType;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2.PlaceCategory;
import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.tasks.TaskContext;
import app.task.listener.SearchTaskListener;
import app.poi.detail.SigLocation;
import app.route.manager.LocationInfoManager;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.NavigationManager;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteManagerInterface;
import app.route.manager.RouteSettingsView;
import app.route.manager.RoutingComponent.ComponentStateListener;
import app.route.manager.TripQuery;
import search.session.AbstractSearchSession;
import search.session.BaseSearchSession;
import search.session.HouseNumberSearchSession;
import search.session.LocationSearchSession;
import search.session.OnboardSearch;
import search.session.SearchManager;
import search.session.SearchPipeline;
import app.search.session.PoiMonitorParameters;
import app.search.session.PoiSearchController;
import app.search.session.NetworkStatusBinder;
import app.search.session.QueryBehavior;
import app.search.model2.SearchCache;
import app.search.model2.SearchQuery2;
import app.ui.errors.ErrorReporterHolder;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Manages the search sessions.
 */
public class SearchManagerImpl extends RouteManagerBase implements LocationSearchManagerInterface, SearchManager {

    /**
     * Manager registration information
     */
    public static final ManagerRegistration MANAGER_INFO;

    /**
     * Used when searching for addresses
     */
    public static final EnumSet<SearchType> ADDRESS_SEARCH_TYPES = EnumSet.of(SearchType.SEARCH_ADDRESSES);

    /**
     * Used for crossing searches
     */
    public static final EnumSet<SearchType> CROSSING_SEARCH_TYPES = EnumSet.of(SearchType.SEARCH_ADDRESSES);

    /**
     * Source of search results.
     */
    public final NavigationManager searchSource;

    /**
     * Access to information about the destination on current route
     */
    public final LocationInfoManager routeSearchSource;

    /**
     * Provides the current route.
     */
    public final RouteManagerInterface navSource;

    /**
     * Source of the current map.
     */
    public final RouteSettingsView mapSource;

    /**
     * Source of GPS information.
     */
    public final TripQuery geoSource;

    /**
     * The search pipeline is used for the running of searches
     */
    public final SearchPipeline sessionFactory;

    /**
     * Object used to synchronize/guard all access to all state of the current search session.
     */
    public final Object queryLock = new Object();

    /**
     * Defines the searches that have been completed but whose results haven't been consumed yet.
     */
    public final List<BaseSearchSession> pendingResults = new ArrayList<BaseSearchSession>();

    /**
     * Defines the priority backed queue used to store the queries that have not been started yet.
     */
    public final PriorityBlockingQueue<LocationSearchSession> queryQueue =
            new PriorityBlockingQueue<LocationSearchSession>(10, Collections.reverseOrder());

    /**
     * Contains all active sessions that are used for along route searches.
     */
    public final List<PoiSearchController> activeSessions = new ArrayList<PoiSearchController>();

    /**
     * Defines the results per search query.
     */
    public final Map<String, List<PlaceResult>> resultsByKey = new HashMap<String, List<PlaceResult>>();

    /**
     * Defines the auto-incremented.
     */
    public int adapterKeyCounter;

    /**
     * The active session
     */
    public LocationSearchSession activeQuery;

    /**
     * Cache kept for the duration of a session
     */
    public SearchCache sessionCache;

    static {
        // The static block assigns MANAGER_INFO before it adds the dependencies, because the field
        // is declared without an initialiser.
        MANAGER_INFO = new ManagerRegistration(LocationSearchManagerInterface.class, SearchManagerImpl.class);

        MANAGER_INFO.managerDependencies.add(LocationInfoManager.class);
        MANAGER_INFO.managerDependencies.add(RouteManagerInterface.class);
        MANAGER_INFO.managerDependencies.add(NavigationManager.class);
        MANAGER_INFO.managerDependencies.add(RouteSettingsView.class);
        MANAGER_INFO.managerDependencies.add(TripQuery.class);

        // SearchTaskListener is read through getInternal in the constructor, so it must be
        // registered as an internal.
        MANAGER_INFO.internalDependencies.add(SearchTaskListener.class);
    }

    /**
     * @param kernel        The {@link TaskContext} of this manager.
     * @param stateListener The {@link ComponentStateListener} which will be notified upon state
     * changes.
     */
    public SearchManagerImpl(final TaskContext kernel, final ComponentStateListener stateListener) {
        super(kernel, stateListener);

        searchSource = MANAGER_INFO.getManager(kernel, NavigationManager.class);
        routeSearchSource = MANAGER_INFO.getManager(kernel, LocationInfoManager.class);

        // The manager itself is handed to the pipeline as a collaborator, while construction is
        // not yet finished.
        final SearchTaskListener searchTaskListener = MANAGER_INFO.getInternal(kernel, SearchTaskListener.class);

        navSource = MANAGER_INFO.getManager(kernel, RouteManagerInterface.class);

        mapSource = MANAGER_INFO.getManager(kernel, RouteSettingsView.class);

        geoSource = MANAGER_INFO.getManager(kernel, TripQuery.class);

        final ErrorReporterHolder errorReporter = new ErrorReporterHolder(kernel.system.getReportSink());
        sessionFactory = new SearchPipeline(
                                    mapSource,
                                    searchSource,
                                    routeSearchSource,
                                    geoSource,
                                    searchTaskListener,
                                    this,
                                    errorReporter);
    }

    @Override
    public void onStart() {
        onActivate();
    }

    @Override
    public void onInitialize() {
        onActivate();
    }

    @Override
    public void onStop() {
        // ensure that all currents queries are canceled.
        final List<BaseSearchSession> results;
        // The state is taken and cleared under the lock, but the sessions are released outside it,
        // so that any callback they make can take queryLock again without deadlocking.
        final LocationSearchSession activeQueryToStop;

        synchronized (queryLock) {
            results = new ArrayList<BaseSearchSession>(pendingResults);
            pendingResults.clear();
            activeQueryToStop = activeQuery;
            if (activeQuery != null) {
                activeQuery = null;
            }
        }

        if (activeQueryToStop != null) {
            activeQueryToStop.release();
        }

        for (final BaseSearchSession oldQuery : results) {
            oldQuery.release();
        }
        if (sessionCache != null) {
            sessionCache.clear();
            sessionCache = null;
        }

        // also stop all queries that have not been started yet.
        for (final BaseSearchSession pendingQuery : queryQueue) {
            pendingQuery.release();
        }
        queryQueue.clear();

        // stop all active sessions for along route searches as well.
        for (final PoiSearchController activeSession : activeSessions) {
            activeSession.stop();
        }
        activeSessions.clear();

        // release all saved results.
        final Iterator<List<PlaceResult>> iterator = resultsByKey.values().iterator();
        // Each result kept in the map is reset before the map is emptied, because otherwise its
        // state would be lost with the map entry.
        while (iterator.hasNext()) {
            for (final PlaceResult result : iterator.next()) {
                result.reset();
            }
        }
        resultsByKey.clear();

        onShutdownComplete();
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.SearchManager";
    }

    @Override
    public void onPause() {
    }

    @Override
    public LocationSearchManagerInterface.Search createSearchForLocation(final String query,
            final Location2 location, final LocationSearchManagerInterface.SearchListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder message = new StringBuilder("createCrossingSearchSession( ").append(query).append(" , ").append(location).append(")");
        }

        // Crossing searches are built as address searches, since CROSSING_SEARCH_TYPES holds only
        // SEARCH_ADDRESSES.
        SearchQuery2.SearchQueryBuilder builder = new SearchQuery2.SearchQueryBuilder();
        builder.searchString = query;
        builder.searchTypes = CROSSING_SEARCH_TYPES;
        final RouteRequest finalQuery = builder.build();

        final AbstractSearchSession session = new OnboardSearch(finalQuery, (SigLocation) location, routeSearchSource, this,
                listener);
        session.start();
        return session;
    }

    @Override
    public LocationSearchManagerInterface.Search createSearch(final String addressWithPostalCode,
            final DestinationInfo route, final LocationSearchManagerInterface.SearchListener listener) {
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder message = new StringBuilder("createHouseNumberSearchSession( ").append(addressWithPostalCode).append(" , ").append(route);
        }

        // The postal code is taken out of the text to give the house number query. For example,
        // "Main St 5 1234AB" with postal code "1234AB" becomes "Main St 5". The builder still
        // receives the full text.
        final String query = addressWithPostalCode.replace(route.getPostalCode(), "").trim();
        final AbstractSearchSession session;
        SearchQuery2.SearchQueryBuilder builder = new SearchQuery2.SearchQueryBuilder();
        builder.searchString = addressWithPostalCode;
        builder.searchTypes = ADDRESS_SEARCH_TYPES;
        final RouteRequest searchRequest = builder.build();
        session = new HouseNumberSearchSession(searchRequest, query, route, routeSearchSource, this, listener);

        session.start();
        return session;
    }

    @Override
    public LocationSearchManagerInterface.Search createLocationSearch(
            RouteRequest searchQuery,
            final GeoPoint expectedDestination,
            final LocationSearchManagerInterface.SearchListener listener) {
        // A null query fails here, before the pipeline is reached.
        Preconditions.requireNonNullWithMessage(searchQuery, "SearchQuery");

        final BaseSearchSession session = sessionFactory.search(searchQuery, expectedDestination, listener);
        // When the pipeline makes no session, the listener gets an immediate completion with 0
        // results and null is returned. Callers must expect a null handle.
        if (session != null) {
            // working on a normal search session.
            session.start();
        } else {
            // no search session has been created this means that there are no results.
            listener.onStatus(searchQuery, 0, SearchStatus.SEARCH_COMPLETE);
        }
        return session;
    }

    @Override
    public void startSearch(
            final PlaceCategory category,
            final int closeToRouteInMeters,
            final SearchType searchType,
            final int maxDistanceAlongRoute,
            final List<FuelType> fuelTypes,
            final List<ConnectorType> evConnectorTypes,
            final QueryBehavior queryBehavior,
            final ResultsListener listener) {
        // Only SEARCH_ALONG_ROUTE also registers a route listener on the new controller.
        final boolean alongRouteSearch = searchType == SearchType.SEARCH_ALONG_ROUTE;
        final PoiMonitorParameters searchParameters = new PoiMonitorParameters(
                category,
                closeToRouteInMeters,
                searchType,
                maxDistanceAlongRoute,
                fuelTypes,
                evConnectorTypes,
                queryBehavior,
                alongRouteSearch);

        // first check whether there is an existing active session for the same parameters, if so
        // then just add the listener to that session instead of creating a new one.
        boolean needNewSession = true;
        // At most one controller is kept for each set of matching parameters; the first match
        // takes the listener.
        for (final PoiSearchController session : activeSessions) {
            if (session.matchesRoute(searchParameters)) {
                session.registerResultListener(listener);
                needNewSession = false;
                break;
            }
        }

        // if need be, create a new session.
        if (needNewSession) {
            // Listeners are wired after start, and the session becomes visible in activeSessions
            // only once it is fully set up.
            final PoiSearchController searchPoiTree = new PoiSearchController(searchSource, sessionFactory, searchParameters, navSource, kernel.system, mapSource);
            searchPoiTree.registerResultListener(listener);
            searchPoiTree.startSearch();
            searchPoiTree.sessionHost.addRouteEventListener(searchPoiTree.networkListener);
            if (searchPoiTree.searchAlongRoute) {
                searchPoiTree.routeListenerRegistry.addRouteInfoListener(searchPoiTree.routeListener);
            }
            searchPoiTree.resultsSubject.peek(NetworkStatusBinder.INSTANCE);
            activeSessions.add(searchPoiTree);
        }
    }

    @Override
    public void startSearchWithCallback(
            final PlaceCategory category,
            final int closeToRouteInMeters,
            final SearchType searchType,
            final int maxDistanceAlongRoute,
            final List<FuelType> fuelTypes,
            final List<ConnectorType> evConnectorTypes,
            final QueryBehavior queryBehavior,
            final ResultsListener listener) {
        final boolean alongRouteSearch = searchType == SearchType.SEARCH_ALONG_ROUTE;
        final PoiMonitorParameters searchParameters = new PoiMonitorParameters(
                category,
                closeToRouteInMeters,
                searchType,
                maxDistanceAlongRoute,
                fuelTypes,
                evConnectorTypes,
                queryBehavior,
                alongRouteSearch);

        // Removals are collected first, because removing from activeSessions while looping over it
        // would throw ConcurrentModificationException.
        final List<PoiSearchController> sessionsToRemove = new ArrayList<PoiSearchController>();
        for (final PoiSearchController session : activeSessions) {
            if (session.matchesRoute(searchParameters)) {
                session.resultListeners.remove(listener);
                // A controller is stopped only when its last listener has gone.
                if (session.resultListeners.isEmpty()) {
                    sessionsToRemove.add(session);
                }
            }
        }

        // remove all tasks which have no listeners.
        for (final PoiSearchController session : sessionsToRemove) {
            session.stop();
            activeSessions.remove(session);
        }
    }

    @Override
    public void showResults(final String searchKey, final ResultList resultsToUse) {
        // An unknown key gives an empty list, so the ResultList is simply cleared.
        final List<PlaceResult> resultsForQuery = takeResults(searchKey, false);
        if (DebugFlags.DEBUG_UI) {
            resultsForQuery.size();
        }
        resultsToUse.clear();
        resultsToUse.addAll(resultsForQuery);
        resultsToUse.refresh();
    }

    @Override
    public void setSearchTerm(final String searchKey) {
        List<PlaceResult> resultsForQuery = takeResults(searchKey, true);
        for (final PlaceResult result : resultsForQuery) {
            result.reset();
        }
    }

    /**
     * Stores the parent items of the given results under a newly created key.
     *
     * @param results The list of results to store.
     * @return The key under which the results were stored.
     */
    @Override
    public String formatResults(final ResultList results) {
        // Keys come from an incrementing counter: the first call gives
        // "SearchManager.SearchAdapterKey_1" and the next gives "_2". The counter is not
        // synchronized.
        final String adapterKey = StringBuilders.newBuilder("SearchManager.SearchAdapterKey_").append(++adapterKeyCounter).toString();
        if (DebugFlags.DEBUG_UI) {
            results.getCount();
        }
        final int count = results.getCount();
        final List<PlaceResult> resultsForQuery = new ArrayList<PlaceResult>(count);
        for (int i = 0; i < count; i++) {
            final PlaceResult item = results.get(i);
            // Null items are skipped. The stored list holds each item's parent, not the item
            // itself.
            if (null != item) {
                resultsForQuery.add(item.getParent());
            }
        }
        resultsByKey.put(adapterKey, resultsForQuery);
        return adapterKey;
    }

    /**
     * Returns the results for the given search adapter and optionally removes them from the cache.
     *
     * @param key The key that was generated for the results when {@link #formatResults(ResultList)}
     * was called.
     * @param remove Set to true to remove the results from the cache.
     * @return The search results.
     */
    public final List<PlaceResult> takeResults(String key, boolean remove) {
        List<PlaceResult> entries = null;
        if (remove) {
            entries = resultsByKey.remove(key);
        } else {
            entries = resultsByKey.get(key);
        }

        if (null == entries) {
            // A missing key gives an immutable empty list, so callers must not add to it.
            entries = Collections.emptyList();
        }

        return entries;
    }

    /**
     * Determines whether the given search query is searchable by this manager.
     *
     * @param searchQuery The query to inspect.
     * @return True when the pipeline does not search the query and filter based search is not requested.
     */
    @Override
    public boolean isSearchable(final RouteRequest searchQuery) {
        return (!SearchPipeline.shouldSearch(searchQuery))
                && !searchQuery.getExtras().getBoolean("com.obsatro.navui.taskkit.search.LocationSearchTask.USE_FILTER_BASED_SEARCH_KEY", false);
    }

    @Override
    public SearchCache getSearchCache() {
        // The cache is created lazily on first use and is dropped in onStop.
        if (sessionCache == null) {
            sessionCache = new SearchCache(kernel.system);
        }
        return sessionCache;
    }

    /**
     * Called whenever a search has been finished. Will start with the next query is one is waiting
     * in the queue.
     *
     * @param completedQuery The query that finished.
     */
    public void onQueryFinished(final LocationSearchSession completedQuery) {
        synchronized (queryLock) {
            // Only the active query's finish advances the queue. A query that finishes while still
            // queued is just removed from the queue.
            if (completedQuery == activeQuery) {
                activeQuery = null;
                startNextQuery(false);
            } else {
                queryQueue.remove(completedQuery);
            }
        }
    }

    /**
     * Starts the next query from the queue.
     *
     * @param runEvenIfNotComplete Start the next search session even if a session is still active.
     */
    public void startNextQuery(final boolean runEvenIfNotComplete) {
        final LocationSearchSession queryToStart;

        synchronized (queryLock) {
            // Passing true replaces an active query without releasing it.
            if (activeQuery == null || runEvenIfNotComplete) {
                if (!queryQueue.isEmpty()) {
                    // The queue uses reverse natural order, so the session with the highest
                    // priority is taken first.
                    activeQuery = queryQueue.remove();
                } else {
                    logQueueState();
                    activeQuery = null;
                }
                queryToStart = activeQuery;
            } else {
                queryToStart = null;
            }
        }

        if (queryToStart != null) {
            // execute runs outside queryLock, so the session can call back into the manager.
            queryToStart.startSearch();
        }
    }

    /**
     * Creates a minimal debug string detailing the state of the queue.
     */
    public void logQueueState() {
        if (DebugFlags.DEBUG_TRACE) {
            StringBuilder loggingBuilder = new StringBuilder("FTS_QUEUE[Active query=");
            loggingBuilder.append((activeQuery == null) ? "null" : activeQuery.query.getLabel());
            if (!queryQueue.isEmpty()) {
                loggingBuilder.append(", Query queue={");
                int length = loggingBuilder.length();
                for (BaseSearchSession session : queryQueue) {
                    if (loggingBuilder.length() > length) {
                        loggingBuilder.append(",");
                    }
                    loggingBuilder.append(session.query.getLabel());
                }
                loggingBuilder.append("}");
            }
            loggingBuilder.append("]").toString();
        }
    }

}
