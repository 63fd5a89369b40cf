/*
 * Runs a POI search built from one set of monitor parameters, runs it again when needed, and sends
 * filtered results to the registered listeners. The pipeline calls onResults, which only collects
 * raw results, and then onStatus, which filters and caps them and compares them with
 * pendingResults. When they differ, onStatus replaces pendingResults and notifies listeners with
 * copies. RouteChangeListener follows route summaries and restarts the search with a rebuilt query
 * as the vehicle moves on. The result lists, searchSession and currentQuery are guarded by lock.
 */
package app.search.session;

import android.util.Pair;

import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.ConnectorType;
import app.core.GeoPoint;
import app.core.Place2;
import app.core.TaskContext;
import app.core.result.PoiResult;
import app.core.result.PlaceResult;
import app.core.value.RouteRequest;
import app.tasks.LocationSearchTaskImpl;
import app.core.value.RouteTask;
import app.data.Maybe;
import app.data.Predicate;
import app.data.PubSubFilters;
import app.location.lookup.AttributeMapper;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.NavigationManager;
import app.route.manager.RouteManagerInterface;
import app.route.manager.RouteSettingsView;
import app.screen.NavUtils;
import app.search.model2.SearchQuery2;
import app.settings.SettingsConstants;
import app.ui.search.AppUtilsKt;
import app.util.DebugFlags;
import app.util.Preconditions;
import search.session.SearchPipeline;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runs a POI search for one set of {@link PoiMonitorParameters}, filters the results and delivers them
 * to the registered {@link LocationSearchManagerInterface.ResultsListener}s.
 * <p>
 * While the route progresses the search is restarted when new results may be found.
 */
public final class PoiSearchController implements LocationSearchManagerInterface.SearchListener {

    /********************************************************************************************************************
     * Fields
     ********************************************************************************************************************/
    // lower-level search execution service
    public final SearchPipeline searchSessionFactory;
    // source of the current route request
    public final NavigationManager sessionHost;

    /* Dependencies */
    // components for route updates and notifications
    public final RouteManagerInterface routeListenerRegistry;

    // notification listeners
    public final Collection<LocationSearchManagerInterface.ResultsListener> resultListeners;
    /**
     * Behaviour taken from the parameters; in onStatus its adjustLimit decides from the filtered
     * count whether to restart with a rebuilt query.
     */
    public final QueryBehavior routeOptions;
    /**
     * Network retry monitor, present only if the constructor's lookup and both filters succeed.
     * Every use goes through peek, so nothing happens when it is empty.
     */
    public final Maybe<NetworkRetryMonitor> resultsSubject;
    /* Search State */
    // current search query
    public app.core.result.RouteRequest currentQuery;

    /* Result Tracking */
    // results delivered to the listeners
    public final List<PoiResult> pendingResults;
    // accumulated results waiting for processing
    public final List<PoiResult> collectedResults = new ArrayList<>();
    // maximum number of results
    public final int maxResults;

    // whether route progress is tracked
    public final boolean searchAlongRoute;

    // parameters the search was created from
    public final PoiMonitorParameters vehicleProfile;
    /**
     * Settings view that ConnectedFunction asks whether the live POI service is enabled for a
     * category.
     */
    public final RouteSettingsView settingsManager;
    // results already seen along the route
    public final Set<Pair<GeoPoint, Place2>> seenKeys = new HashSet<>();
    // route the search is connected to
    public RouteTask currentRoute;
    // listener registered with the navigation manager
    public final NavigationManager.RouteEventListener networkListener = new SearchResetListener(this);
    // listens for changes in the route
    public final RouteChangeListener routeListener = new RouteChangeListener();
    /**
     * Running search session. restartSearch replaces it under lock and stop takes it out; it is
     * null until startSearch runs.
     */
    public LocationSearchManagerInterface.Search searchSession;
    /**
     * Rejects results whose key is already in seenKeys; it is the first filter in filterResults.
     */
    public final Predicate<PoiResult> duplicateFilter = new NewResultFilter(this);
    /**
     * Guards pendingResults, collectedResults, searchSession and currentQuery across pipeline
     * callbacks and route summaries.
     */
    public final Object lock = new Object();
    // whether the last search was cancelled
    public boolean searchStopped;
    /* Static State */
    public static final EnumSet<LocationSearchTask.SearchType> defaultSearchTypes = EnumSet.of(LocationSearchTask.SearchType.SEARCH_POIS);
    /**
     * Written into every query's extras as the online search mode value.
     */
    public static final SettingsConstants.RoutingMode defaultOnlineMode = SettingsConstants.RoutingMode.ONBOARD_ONLY;

    /********************************************************************************************************************
     * Constructors
     ********************************************************************************************************************/
    /**
     * Constructs a new PoiSearchController for the provided POI monitor parameters.
     *
     * @param sessionHost               The {@link NavigationManager} providing the current route request.
     * @param searchSessionFactory      The factory with which the search sessions are created.
     * @param profile                   The {@link PoiMonitorParameters POI monitor parameters} used for the internal search.
     * @param currentRouteService       The service for route update notifications
     * @param contextServices           The context the services are taken from
     * @param settingsManager           The settings manager
     */
    public PoiSearchController(NavigationManager sessionHost,
                        SearchPipeline searchSessionFactory,
                        PoiMonitorParameters profile,
                        RouteManagerInterface currentRouteService,
                        TaskContext.ContextServices contextServices, RouteSettingsView settingsManager) {
        if (DebugFlags.DEBUG_UI) {
            profile.category.name();
        }
        vehicleProfile = profile;
        routeOptions = profile.queryBehavior;
        this.sessionHost = sessionHost;
        this.searchSessionFactory = searchSessionFactory;
        maxResults = profile.maxResults;
        // The query is built from the profile once here; later restarts rebuild it only when asked
        // to.
        currentQuery = createQuery(profile);
        pendingResults = new ArrayList<>();
        // A copy-on-write set lets notifyResults iterate while listeners are being added, and a
        // listener added twice is kept once.
        resultListeners = new CopyOnWriteArraySet<>();
        searchAlongRoute = profile.trackRoute;
        routeListenerRegistry = currentRouteService;
        this.settingsManager = settingsManager;
        // The monitor exists only if the context supplies the network observable and the profile
        // passes FuelStationPredicate and CategoryPredicate; MonitorFactory then builds it for
        // this controller.
        resultsSubject = Maybe.of(contextServices.getComponent(SystemNetworkObservable.class))
                .filter(new FuelStationPredicate(profile))
                .filter(new CategoryPredicate(settingsManager, profile))
                .map(new MonitorFactory(this));
    }

    /********************************************************************************************************************
     * Public methods
     ********************************************************************************************************************/
    public static SearchQuery2 createQuery(PoiMonitorParameters vehicleProfile) {
        // The search types are always SEARCH_POIS plus either the given option or, if there is
        // none, SEARCH_ALONG_ROUTE. For example, the option SEARCH_NEAR_ROUTE_DESTINATION gives
        // {SEARCH_POIS, SEARCH_NEAR_ROUTE_DESTINATION}. The result limit comes from queryBehavior,
        // not from maxResults.
        final SearchQuery2.SearchQueryBuilder builder = new SearchQuery2.SearchQueryBuilder();
        builder.category = vehicleProfile.category;
        builder.radius = vehicleProfile.radius;
        // Copied so that adding to it never changes the shared static default set.
        final EnumSet<LocationSearchTask.SearchType> searchTypes = EnumSet.copyOf(defaultSearchTypes);
        final LocationSearchTask.SearchType searchType = vehicleProfile.options;
        if (searchType != null) {
            searchTypes.add(searchType);
        } else {
            searchTypes.add(LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE);
        }
        builder.searchTypes = searchTypes;
        builder.maxResults = vehicleProfile.queryBehavior.getResultsLimit();
        builder.searchString = "";
        final List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes = vehicleProfile.fuelTypes;
        // A null list leaves the builder's fuel types as they are; any non-null list, even an
        // empty one, replaces them.
        if (fuelTypes != null) {
            builder.fuelTypes.clear();
            builder.fuelTypes.addAll(fuelTypes);
        }
        final List<ConnectorType> connectorTypes = vehicleProfile.evConnectorTypes;
        // Connector types follow the same rule: they are replaced only by a non-null list.
        if (connectorTypes != null) {
            builder.connectorTypes.clear();
            builder.connectorTypes.addAll(connectorTypes);
        }
        final app.core.result.RouteRequest.Extras infoProviderExtras = new app.core.result.RouteRequest.Extras();
        if (defaultOnlineMode != null) {
            final Integer onlineMode = defaultOnlineMode.value;
            infoProviderExtras.values.put("com.obsatro.navui.taskkit.search.LocationSearchTask.ONLINE_SEARCH_MODE_KEY", onlineMode);
        }

        builder.extras = infoProviderExtras;

        return (SearchQuery2) builder.build();
    }

    /**
     * Registers a component for results emission.
     * The current results are delivered to the listener right away.
     * @param listener the object receiving new results
     * @see #pendingResults
     */
    public void registerResultListener(LocationSearchManagerInterface.ResultsListener listener) {
        // A query without a category is refused before the listener is called or added.
        if (currentQuery.getSettings() == null) {
            throw new IllegalStateException("CategoryType can't be NULL when searching for Poi's");
        }
        // The new listener first gets copies of the current pending results, which are reset after
        // the call, and only then joins the set for later updates.
        final List<PoiResult> results = snapshotResults();
        listener.onResults(results, currentQuery.getSettings());
        disposeAll(results);
        resultListeners.add(listener);
    }

    /**
     * Resets every pending result before emptying the list. The lock is reentrant, so stop and
     * onStatus can call this while already holding it.
     */
    public final void clearPendingResults() {
        synchronized (lock) {
            disposeAll(pendingResults);
            pendingResults.clear();
        }
    }

    /**
     * Resets and drops the raw results gathered by onResults, under the same lock that onResults
     * adds under.
     */
    public final void clearCollected() {
        synchronized (lock) {
            for (PlaceResult locationResult : collectedResults) {
                locationResult.reset();
            }
            collectedResults.clear();
        }
    }

    /**
     * Returns copies made by LocationSearchTaskImpl.copyOf. Callers reset these copies with
     * disposeAll after use, as registerResultListener and onStatus do.
     */
    public final List<PoiResult> snapshotResults() {
        synchronized (lock) {
            final ArrayList results = new ArrayList<>(pendingResults.size());
            for (PlaceResult item : pendingResults) {
                results.add(LocationSearchTaskImpl.copyOf(item));
            }
            return results;
        }
    }

    /**
     * Applies three filters in turn: not already seen, not a matching waypoint of the current
     * route request, and a MaxLimitPredicate built from the query count. Without a route request,
     * and when the count is zero or less, ACCEPT_ALL takes the place of the matching filter.
     */
    public final Collection<PoiResult> filterResults(Collection<PoiResult> inputList) {
        final Predicate<PoiResult> inRouteFilter;
        {
            final RouteRequest conditions = sessionHost.getCurrentRequest();
            inRouteFilter = conditions != null ? new NotInRouteFilter(this, conditions) : PubSubFilters.ACCEPT_ALL;
        }
        final int maxResults = currentQuery.getCount();
        final Predicate<PoiResult> capFilter = maxResults > 0 ? new MaxLimitPredicate(maxResults) : PubSubFilters.ACCEPT_ALL;
        return NavUtils.filter(inputList, AppUtilsKt.allOf(duplicateFilter, inRouteFilter, capFilter));
    }

    /**
     * Reports whether the provided monitor parameters match the ones used by this type.
     *
     * @param newParameters The parameters to be matched against.
     * @return {@code true} if they match the current search, {@code false} otherwise.
     */
    public boolean matchesRoute(PoiMonitorParameters newParameters) {
        // Every field must agree. The category is compared by identity and the query count against
        // the radius. The option, or SEARCH_ALONG_ROUTE when none is given, must be among the
        // search types. Query behaviour must be equal and the route tracking flag the same. Fuel
        // and connector lists must be equal or both empty, with null treated as empty on the
        // parameter side.
        return currentQuery.getSettings() == newParameters.category && currentQuery.getCount() == newParameters.radius
                && currentQuery.getSearchTypes().contains(newParameters.options != null ? newParameters.options : LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE) && routeOptions.equals(newParameters.queryBehavior)
                && (currentQuery.getVehicleAttributes().equals(newParameters.fuelTypes) ||
                (currentQuery.getVehicleAttributes().isEmpty() && NavUtils.isEmptyCollection(newParameters.fuelTypes)))
                && (currentQuery.getConstraints().equals(newParameters.evConnectorTypes) || (currentQuery.getConstraints().isEmpty() && NavUtils.isEmptyCollection(newParameters.evConnectorTypes)))
                && searchAlongRoute == newParameters.trackRoute;
    }

    /**
     * Sends the given list, unchanged, to every listener; this method neither copies nor resets
     * it.
     */
    public final void notifyResults(List<PoiResult> locations) {
        if (currentQuery.getSettings() == null) {
            throw new IllegalStateException("CategoryType can't be NULL when searching for Poi's");
        }
        for (LocationSearchManagerInterface.ResultsListener resultsListener : resultListeners) {
            resultsListener.onResults(locations, currentQuery.getSettings());
        }
    }

    /**
     * Cancels and detaches the running session, rebuilds the query from the parameters if asked,
     * and starts a new session, all in one locked block so the swap is never half done for other
     * lock holders.
     */
    public final void restartSearch(boolean recreateQuery) {
        final LocationSearchManagerInterface.Search previousSession;
        synchronized (lock) {
            if (searchSession != null) {
                previousSession = searchSession;
                previousSession.cancel();
                searchSession = null;
            } else {
                previousSession = null;
            }
            if (recreateQuery) {
                final app.core.result.RouteRequest newQuery = createQuery(vehicleProfile);
                currentQuery = newQuery;
            }
            startSearch();
        }
        // The old session is released outside the lock, after the new one has started.
        if (previousSession != null) {
            previousSession.release();
        }
    }

    /**
     * Called under lock by restartSearch, because it writes searchSession. When the query holds
     * both along-route and near-destination types, along-route wins; a query with neither type
     * throws.
     */
    public final void startSearch() {
        SearchPipeline factory = this.searchSessionFactory;
        app.core.result.RouteRequest query = this.currentQuery;
        // Without route tracking, the along-route search runs in quick mode.
        boolean quickSearch = !searchAlongRoute;
        Objects.requireNonNull(factory);
        LocationSearchManagerInterface.Search session;
        if (query == null) {
            throw new IllegalArgumentException("null query");
        }
        EnumSet<LocationSearchTask.SearchType> searchTypes = query.getSearchTypes();
        if (searchTypes.contains(LocationSearchTask.SearchType.SEARCH_ALONG_ROUTE)) {
            session = factory.createAlongRouteSearch(query, null, quickSearch, 100000, this, factory.callbacks);
        } else if (searchTypes.contains(LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION)) {
            session = factory.search(query, null, this);
        } else {
            throw new IllegalStateException("Unknown search session type for route search");
        }
        searchSession = session;
        if (session != null) {
            session.start();
            // Progress is measured from here on: the last distance left becomes the new
            // baseDistance.
            routeListener.baseDistance = routeListener.lastDistance;
        }
    }

    /**
     * Releases all persistently held resources.
     */
    public void stop() {
        // Detaches the session and clears pending results under lock, releases the session outside
        // it, then unregisters the listeners and lets the retry monitor run execute.
        LocationSearchManagerInterface.Search mySearch;
        synchronized (lock) {
            if (searchSession != null) {
                mySearch = searchSession;
                searchSession = null;
            } else {
                mySearch = null;
            }
            clearPendingResults();
        }
        if (mySearch != null) {
            mySearch.release();
        }
        sessionHost.removeRouteEventListener(networkListener);
        // The route info listener is removed only when route tracking is on.
        if (searchAlongRoute) {
            routeListenerRegistry.removeRouteInfoListener(routeListener);
        }
        resultsSubject.peek(NetworkRetryMonitor::execute);
    }

    @Override
    public void onResults(app.core.result.RouteRequest query, List<PlaceResult> locationResults) {
        // Only gathers mapped results; filtering, capping and notifying wait for onStatus, so
        // several onResults calls may come before one onStatus.
        synchronized (lock) {
            collectedResults.addAll(AttributeMapper.mapToList(locationResults));
        }
    }

    @Override
    public void onStatus(app.core.result.RouteRequest query, int errorCode, LocationSearchTask.SearchStatus searchStatus) {
        // A cancelled status only drops the collected results and sets searchStopped, which pauses
        // restarts from route summaries.
        if (searchStatus == LocationSearchTask.SearchStatus.SEARCH_CANCELLED) {
            onSearchCancelled(query);
            return;
        }
        boolean newData;
        final List<PoiResult> newResults = new ArrayList<>();
        synchronized (lock) {
            // Near-destination searches skip filterResults; every other search goes through the
            // seen, in-route and cap filters.
            final Collection<PoiResult> filteredList = currentQuery.getSearchTypes().contains(LocationSearchTask.SearchType.SEARCH_NEAR_ROUTE_DESTINATION)
                    ? collectedResults : filterResults(collectedResults);
            final int maxFilteredSize = maxResults;
            Preconditions.checkArgument(maxFilteredSize >= 0, "negative max collection size supplied");
            // Takes the first maxResults items in iteration order. With 12 filtered and maxResults
            // 5 it keeps the first 5; with 3 filtered it keeps all 3.
            final int toTake = Math.min(maxFilteredSize, filteredList.size());
            final List<PoiResult> mergedList = new ArrayList<>(toTake);
            final Iterator<PoiResult> itr = filteredList.iterator();
            for (int i = 0; i < toTake; i++) {
                mergedList.add(itr.next());
            }
            newResults.addAll(AttributeMapper.mapToList(mergedList));
            final List<PoiResult> currentList = pendingResults;
            // The data counts as new when the size differs or any pending result has no match in
            // the new list. Pending [A,B] against new [A,C] is new because B has no match; the
            // same size with every item matched is unchanged.
            newData = currentList.size() != newResults.size() || kotlin.collections.CollectionsKt.any(currentList, new NotInListPredicate(newResults));
            if (newData) {
                final List<PoiResult> m_newResults = newResults;
                // The retry monitor sees the new list before it replaces the pending one.
                resultsSubject.peek(new ConnectionResetBinder(m_newResults));
                clearPendingResults();
                pendingResults.addAll(m_newResults);
            } else {
                // The unchanged new results are reset, because nothing keeps them.
                disposeAll(newResults);
            }
            final int queryCount = filteredList.size();
            // The restart check uses the filtered count before the cap; a restart here runs inside
            // the lock and rebuilds the query.
            if (routeOptions.adjustLimit(queryCount)) {
                restartSearch(true);
            }
        }
        // Listeners are notified outside the lock with fresh copies, which are reset afterwards.
        if (newData) {
            List<PoiResult> locations = snapshotResults();
            notifyResults(locations);
            disposeAll(locations);
        }
        // Collected results are cleared after every status that is not a cancel, so the next
        // search collects afresh. Lifting searchStopped lets route summaries trigger restarts
        // again.
        clearCollected();
        searchStopped = false;
    }

    @Override
    public void onError(app.core.result.RouteRequest query, LocationSearchTask.SearchError error) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onSearchError" + error;
        }
        // An error empties the pending results, and every listener then gets an empty list.
        clearPendingResults();
        notifyResults(Collections.<PoiResult>emptyList());
    }

    public void onSearchCancelled(app.core.result.RouteRequest query) {
        // searchStopped stays set until the next status that is not a cancel, so route summaries
        // only track distances meanwhile.
        clearCollected();
        searchStopped = true;
    }

    @Override
    public void onMatch(app.core.result.RouteRequest routeData, LocationSearchTask.MatchResult event, String breadcrumb, PlaceResult item) {
    }

    @Override
    public void onHandle(app.core.result.RouteRequest query, LocationSearchTask.SearchHandle handle) {
    }

    /********************************************************************************************************************
     * Helpers
     ********************************************************************************************************************/
    public static void disposeAll(List<PoiResult> results) {
        // Accepts null; it resets each result but leaves the list itself unchanged.
        if (results != null) {
            for (PoiResult result : results) {
                result.reset();
            }
        }
    }

    public static Pair<GeoPoint, Place2> toSeenKey(PoiResult result) {
        // The key pairs the coordinate of the place filter with its place, so the same place at
        // another coordinate counts as new.
        return new Pair<>(result.getPlaceFilter().getCoordinate(), result.getPlaceFilter().getTimes());
    }

    /********************************************************************************************************************
     * Route updates and notifications
     ********************************************************************************************************************/
    // restarts the search when the progress along the route may bring new results
    public class RouteChangeListener implements CurrentRouteTask.RouteSummaryListener {
        /**
         * Distance left, as reported by the latest accepted summary.
         */
        public int lastDistance;
        /**
         * Distance left when the current session started; zero until startSearch or the first
         * accepted summary sets it.
         */
        public int baseDistance;

        // gives the result functions access to the enclosing controller
        PoiSearchController getController() {
            return PoiSearchController.this;
        }

        @Override
        public void onSummary(RouteTask inRament, int etaSeconds, int trafficDelaySeconds,
                CurrentRouteTask.RouteSummaryListener.SummaryItem viaLocation, int distanceLeftValue, int leftDistanceUnit,
                List<CurrentRouteTask.RouteSummaryListener.SummaryItem> items) {
            // A summary is used only when its unit value is positive and its route equals
            // currentRoute.
            if (leftDistanceUnit > 0 && NavUtils.equalsNullable(currentRoute, inRament)) {
                lastDistance = distanceLeftValue;
                // A search started before the first summary has no base yet; it takes this one.
                if (baseDistance == 0) {
                    baseDistance = distanceLeftValue;
                }
                // While searchStopped is set, distances are still tracked but no restart follows.
                if (searchStopped) {
                    return;
                }

                synchronized (lock) {
                    // Keys are built only for pending results ahead of the vehicle, meaning a
                    // waypoint distance of at least 0 and below lastDistance.
                    List seenList = kotlin.collections.CollectionsKt.map(kotlin.collections.CollectionsKt.filter(pendingResults, new WithinLimitFunction(this)),
                            item -> PoiSearchController.toSeenKey((PoiResult) item));

                    // If any of these keys is new, they are all recorded and the search restarts
                    // below; keys already in the set are left as they are.
                    boolean allowCheckForUpdate = kotlin.collections.CollectionsKt.any(seenList, new NotSeenFunction(this));

                    if (allowCheckForUpdate) {
                        // store the seen ones
                        seenKeys.addAll(seenList);
                    } else if (pendingResults.size() >= maxResults || baseDistance - lastDistance <= 1000) {
                        List connectedResults = kotlin.collections.CollectionsKt.filter(pendingResults, new ConnectedFunction(this));
                        if (kotlin.collections.CollectionsKt.all(connectedResults, RouteTypeMatcher.INSTANCE) || baseDistance - lastDistance <= 1000) {
                            return;
                        }
                    }
                }
                // HandlerCancelAction is passed to the retry monitor first; restartSearch(true)
                // then rebuilds the query and moves baseDistance to the current distance.
                resultsSubject.peek(HandlerCancelAction.INSTANCE);
                restartSearch(true);
            }
        }

    }
}
