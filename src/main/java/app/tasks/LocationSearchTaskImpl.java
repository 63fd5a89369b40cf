/*
 * Routes location searches, suggestions, lookups by id and coordinate parsing to managers taken
 * from the task context, then hands their answers back as runnables posted under tokens so that
 * release can drop any still pending. Searches are wrapped in TaskBase handles that sit in
 * activeTasks until cancelled or finished, and they fan results out to listeners through
 * ListenerSet events that deliver copies of the results. The shared released flag is also
 * callbackLock: release sets it under syncLock, cancels the active tasks and clears the tokens,
 * and onStart resets it. Many posted callbacks check released before calling client code, and the
 * suggestion and cancel listener sets attach their controller callbacks only while they are
 * non-empty.
 */
package app.tasks;

import com.obsatro.navui.taskkit.mapselection.MapSelectionTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.AddressFields;
import app.core.BaseController2;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.ListenerSet;
import app.core.Location2;
import app.core.Place2;
import app.map.selection.MapSelectionItem;
import app.core.result.DestinationInfo;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.map.update.NamedTree;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.MapSelectionController;
import app.route.manager.LocationInfoManager;
import app.route.poi.PoiRepository;
import app.map.sigupdate.MapCountry;
import app.poi.detail.PoiCategory;
import app.poi.detail.PoiDetails;
import app.poi.detail.SigLocation;
import app.map.events.MapManagerCoordinator;
import app.search.model2.AddressSearchResult;
import app.search.model2.CitySearchResult;
import app.search.model2.PoiCategorySearchResult;
import app.search.model2.PoiSearchResult;
import app.search.model2.SearchCache;
import app.search.model2.SearchResultBase;
import app.search.model2.SearchResultPipeline;
import app.search.model2.SearchQuery2;
import app.task.listener.ShareListener;
import app.task.listener.RouteSearchListener;
import app.task.listener.SearchTaskListener;
import app.util.CoordinateParser;
import app.util.DebugFlags;
import app.util.DelimitedSetting;
import app.util.Preconditions;
import app.util.TextBidiBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;

/**
 * Implements the task interface and also serves as the route listener that searchProvider notifies
 * through onCompleted once addCancelListener has attached it.
 */
public final class LocationSearchTaskImpl extends BaseTask implements LocationSearchTask, LocationInfoManager.RouteListenerN
{
    /**
     * Service used for reverse lookups around a point (getLocationInfo) and for text actions
     * (performAction).
     */
    public final SearchTaskListener cacheProvider;

    /**
     * Supplies the current route position that searchAround searches from; it may be absent.
     */
    public final CurrentPositionHandler mapSettings;
    /**
     * Manager behind id lookups, category fetches, reverse geocoding and the onCompleted callback.
     */
    public final LocationInfoManager searchProvider;
    /**
     * Manager that runs text and location searches and owns the search cache that getCache
     * returns.
     */
    public final LocationSearchManagerInterface categoryCache;
    public final MapSelectionController mapSelection;

    /**
     * Starts false, is set by release and cleared by onStart; posted runnables read it to decide
     * whether to reach client listeners.
     */
    public final AtomicBoolean released = new AtomicBoolean();
    /**
     * Copy-on-write so that CategoryNotifier can iterate over it while listeners are added or
     * removed on other threads.
     */
    public final CopyOnWriteArraySet<SuggestionsListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * Setting whose items are comma-separated label paths that resolveCategories looks up in the
     * category tree.
     */
    public final DelimitedSetting countrySetting;
    public final SelectionListener selectionListener = new SelectionListener();

    /**
     * Filled lazily by getCache; code should read it through getCache rather than directly.
     */
    public SearchCache searchCache;

    /**
     * The same object as released, so runnables posted with either token are dropped together by
     * clearToken(callbackLock) in release.
     */
    public final Object callbackLock = released;

    /**
     * Guards only the pairing of the released check in registerTask with the released write in
     * release.
     */
    public final Object syncLock = new Object();
    /**
     * Running searches; a task removes itself when cancelled, on its onStatus or onError call, and
     * release expects it to be empty after cancelling them all.
     */
    public final List<TaskBase> activeTasks = new CopyOnWriteArrayList<>();

    /**
     * Cancel listeners told by NotifyTask; their count decides whether this task is attached to
     * searchProvider as a callback.
     */
    public final Set<CancelListener> observers = new CopyOnWriteArraySet<>();

    /**
     * Each manager is fetched once here, so the registry must already hold all four manager types
     * when the task is built.
     */
    public LocationSearchTaskImpl(TaskContext context)
    {
        super(context);
        cacheProvider = context.taskInterface.getService(SearchTaskListener.class);
        mapSettings = ((MapManagerCoordinator)context.taskRegistry).getManager(CurrentPositionHandler.class);
        searchProvider = ((MapManagerCoordinator)context.taskRegistry).getManager(LocationInfoManager.class);
        categoryCache = ((MapManagerCoordinator)context.taskRegistry).getManager(LocationSearchManagerInterface.class);
        mapSelection = ((MapManagerCoordinator)context.taskRegistry).getManager(MapSelectionController.class);
        // Reads its items from the navigation settings store under the search-country key; the
        // trailing 1 is passed through unchanged.
        countrySetting = new DelimitedSetting(context.system.getSettings("com.obsatro.navui.settings"), "com.obsatro.navui.search.search_country", 1);
    }

    @Override
    public String getMscTagPrefix()
    {
        return "TaskKit.Task.LocationSearchTask";
    }

    /**
     * Builds one string per country by walking parentCountry and prepending each label, so the
     * result reads root first, then joins the set in sorted order with no separator. Example: a
     * country labelled Bavaria under Germany gives GermanyBavaria; with Austria also in the list
     * the result is AustriaGermanyBavaria, and a country listed twice appears once because the set
     * drops duplicates.
     */
    @Override
    public String buildSearchText(final List<NamedTree> routingParams)
    {
        final TreeSet<String> allAncestors = new TreeSet<>();

        for (int i = 0, e = routingParams.size(); i < e; i++)
        {
            // Every element must be a MapCountry, or the cast throws ClassCastException.
            final MapCountry c = (MapCountry)routingParams.get(i);
            final StringBuilder sb = new StringBuilder();
            for (MapCountry cur = c; cur != null; cur = cur.parentCountry)
            {
                if (sb.length() > 0)
                {
                    sb.insert(0, "");
                }
                sb.insert(0, cur.getLabel());
            }

            allAncestors.add(sb.toString());
        }

        // The capacity is only a starting size; the builder grows as labels are appended.
        final StringBuilder b = new StringBuilder(routingParams.size() * 3);
        final Iterator<String> it = allAncestors.iterator();
        while (it.hasNext())
        {
            b.append(it.next());
        }

        return b.toString();
    }

    /**
     * Because the released check and the add happen under the same lock that release uses, a task
     * can never be added after release has set the flag; such a task is cancelled at once and the
     * caller still gets it back as a handle.
     */
    public final void registerTask(TaskBase task)
    {
        synchronized (syncLock)
        {
            if (!this.released.get())
            {
                this.activeTasks.add(task);
            }
            else
            {
                task.cancel();
            }
        }
    }

    /**
     * A cache hit is keyed by the query and position together; the cached list is turned into
     * copies through copyOf, posted as a single CachedResultsNotifier, and an inert handle is
     * returned. On a miss, or when the cached list is empty, a real search runs with the
     * pipeline's listener, which shares the same cache.
     */
    @Override
    public SearchHandle searchAtLocationWithProviders(RouteRequest searchQuery, GeoPoint position, ProviderRegistry providers, SearchEventListener listener)
    {
        SearchResultPipeline pipeline = new SearchResultPipeline(providers, searchQuery, position, listener, getCache());
        SearchResultPipeline.ResultListener pipelineListener = pipeline.listener;
        SearchCache cache = getCache();
        List<PlaceResult> cached;
        // The lookup happens while holding the cache's own monitor, so it does not interleave with
        // other code that locks the cache.
        synchronized (cache)
        {
            SearchCache.SearchTag key = new SearchCache.SearchTag(searchQuery, position);
            cached = cache.entries.get(key);
        }

        ArrayList<PlaceResult> copies;
        if (cached == null)
        {
            copies = new ArrayList<>();
        }
        else
        {
            copies = new ArrayList<>(cached.size());
            for (PlaceResult place : cached)
            {
                copies.add(copyOf(place));
            }
        }

        // Results for this query are already cached: deliver them instead of searching again.
        boolean fromCache;
        if (!copies.isEmpty())
        {
            // Posted with this task as the token, so clearToken(this) in release drops the
            // notifier if it has not run yet.
            postRunnable(new CachedResultsNotifier(pipelineListener, searchQuery, copies), this);
            fromCache = true;
        }
        else
        {
            fromCache = false;
        }

        if (fromCache)
        {
            return new CancelledSearch(searchQuery);
        }

        return searchAtLocation(searchQuery, position, pipeline.listener);
    }

    /**
     * Handle returned for cache hits: cancel has no effect and getTask returns the query, because
     * no manager search was started.
     */
    public static final class CancelledSearch implements SearchHandle
    {
        public final RouteRequest query;

        public CancelledSearch(RouteRequest query)
        {
            this.query = query;
        }

        @Override
        public void cancel()
        {

        }

        @Override
        public RouteRequest getTask()
        {
            return query;
        }
    }

    /**
     * Empties the whole shared search cache; running tasks in activeTasks are not touched.
     */
    @Override
    public void cancelSearch()
    {
        this.getCache().clear();
    }

    /**
     * Fails fast on a null list and otherwise leaves formatting to the search manager.
     */
    @Override
    public String formatResults(ResultList list)
    {
        Preconditions.requireNonNullWithMessage(list, "adapter");
        return this.categoryCache.formatResults(list);
    }

    /**
     * The cache is fetched from the manager on first use and the same instance is returned
     * afterwards.
     */
    public final SearchCache getCache()
    {
        if (searchCache == null)
        {
            searchCache = categoryCache.getSearchCache();
        }

        return searchCache;
    }

    /**
     * Each call requests the current map selection with a one-shot CategoryUpdateTask, so a new
     * listener gets the selection even when others are already registered. The shared
     * selectionListener is attached to the controller and to the country setting only when the set
     * was empty before this call.
     */
    @Override
    public void setSuggestionsListener(SuggestionsListener listener)
    {
        // True when this listener is the first one, read before the add so the attach below
        // happens once per empty-to-non-empty change.
        final boolean active = listeners.isEmpty();
        mapSelection.selectMap(RouteSearchListener.RouteSearchType.SEARCH, new CategoryUpdateTask(listener));
        listeners.add(listener);

        if (active)
        {
            mapSelection.registerCallback(selectionListener);
            countrySetting.settings.addListener(selectionListener, countrySetting.key);
        }
    }

    /**
     * The waypoint must also be a PoiDetails; QueryWrapper keeps a copy of it together with the
     * listener.
     */
    @Override
    public void searchSuggestions(FuelStationWaypoint stationWaypoint, SuggestionMapListener listener)
    {
        this.searchProvider.registerListener(stationWaypoint, this.new QueryWrapper(listener, (PoiDetails)stationWaypoint));
    }

    /**
     * One instance is shared by all suggestion listeners: a setting change or a map selection asks
     * the controller again, and the controller's answer arrives in onItemsChanged, which fans out
     * to every listener through CategoryNotifier.
     */
    public final class SelectionListener
            implements MapSelectionController.ProposalListener, MapSelectionTask.SelectionListener, PreferenceStore.PreferenceChangeListener
    {
        @Override
        public void onItemsChanged(List<NamedTree> selected)
        {
            // Posted under callbackLock so that release drops it if it has not yet run.
            LocationSearchTaskImpl.this.postRunnable(LocationSearchTaskImpl.this.new CategoryNotifier(selected), callbackLock);
        }

        @Override
        public void onSelected(MapSelectionItem item)
        {
            mapSelection.selectMap(RouteSearchListener.RouteSearchType.SEARCH, this);
        }

        @Override
        public void onSettingChanged(PreferenceStore store, String key)
        {
            mapSelection.selectMap(RouteSearchListener.RouteSearchType.SEARCH, this);
        }

        @Override
        public void onSelectionUpdated(List<MapSelectionItem> items, MapSelectionTask.SelectionListener.SelectionState reason)
        {
        }
    }

    /**
     * Resolves each configured country path against the tree, keeps the setting's order and skips
     * paths that do not resolve. Example: the item Europe,France finds the Europe node among
     * parents, then France among its children, and adds the France node.
     */
    public static List<NamedTree> resolveCategories(final LocationSearchTaskImpl task, final List<NamedTree> parents)
    {
        final List<String> territories = Arrays.asList(task.countrySetting.getItems());

        final List<NamedTree> matches = new ArrayList<>();
        for (final String territory : territories)
        {
            NamedTree match = findByPath(territory.split(","), 0, parents, null);
            if (match != null)
            {
                matches.add(match);
            }
        }

        return matches;
    }

    /**
     * Walks one label per level: the first node whose label equals path[startAt] is entered, and
     * its children are searched for the next label. It returns the last matched node when the path
     * is used up and null as soon as a level has no match; on the first call rest is null, so a
     * path with no labels also yields null.
     */
    public static NamedTree findByPath(final String[] path, final int startAt, Collection<NamedTree> nodes, NamedTree rest)
    {
        if (startAt >= path.length)
        {
            return rest;
        }

        NamedTree match = null;
        final String label = path[startAt];
        for (final NamedTree n : nodes)
        {
            if (n.getLabel().equals(label))
            {
                return findByPath(path, startAt + 1, n.getChildren(), n);
            }
        }

        return match;
    }

    /**
     * Serves a single listener: the controller's proposal stores the selected categories and the
     * task posts itself, so the listener gets the raw selection and the resolved countries
     * together.
     */
    public final class CategoryUpdateTask implements Runnable, MapSelectionController.ProposalListener
    {
        public final SuggestionsListener listener;
        public List<NamedTree> categories;

        public CategoryUpdateTask(SuggestionsListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onItemsChanged(List<NamedTree> selected)
        {
            this.categories = selected;
            // The same runnable is posted again for each proposal, and run reads whatever
            // categories were stored last.
            postRunnable(this, callbackLock);
        }

        @Override
        public void run()
        {
            if (!released.get())
            {
                listener.onSuggestions(categories, resolveCategories(LocationSearchTaskImpl.this, categories));
            }
        }
    }

    /**
     * Resolves the countries once and gives the same lists to every registered suggestion
     * listener; nothing is delivered after release.
     */
    public final class CategoryNotifier implements Runnable
    {
        public final List<NamedTree> categories;

        public CategoryNotifier(List<NamedTree> categories)
        {
            this.categories = categories;
        }

        @Override
        public void run()
        {
            if (!released.get())
            {
                final List<NamedTree> countries = resolveCategories(LocationSearchTaskImpl.this, categories);
                for (final SuggestionsListener l : listeners)
                {
                    l.onSuggestions(categories, countries);
                }
            }
        }
    }

    /**
     * Pairs a suggestion-map listener with its own copy of the waypoint details, so later changes
     * to the caller's object do not reach it.
     */
    public final class QueryWrapper extends BaseController2.ListenerHolder<SuggestionMapListener>
            implements LocationInfoManager.RouteEventListenerH
    {
        public final PoiDetails details;
        public final LocationSearchTaskImpl owner = LocationSearchTaskImpl.this;

        public QueryWrapper(SuggestionMapListener listener, PoiDetails details)
        {
            super(listener);
            this.details = (PoiDetails)details.copy();
        }
    }

    /**
     * Delivers a house-number result map to one listener. execute also unregisters the callback,
     * while both execute and runIfPresent remove the copied details from their repository.
     */
    public final class HouseNumberQuery extends ListenerSet.ConditionalTask<SuggestionMapListener>
    {
        public final BaseController2.Callback2 callback;
        public final PoiDetails details;
        public final Map<String, List<String>> resultMap;

        public HouseNumberQuery(SuggestionMapListener listener, BaseController2.Callback2 callback, PoiDetails details, Map<String, List<String>> resultMap,
                         ListenerSet<SuggestionMapListener> listeners)
        {
            super(listeners, listener);
            this.callback = callback;
            // Operating on a snapshot.
            this.details = (PoiDetails)details.copy();
            this.resultMap = resultMap;
        }

        @Override
        public void runIfPresent()
        {
            details.repository.removeItem(details);
        }

        @Override
        public void execute()
        {
            // The callback is removed before the listener runs, so it is not called again for this
            // query.
            LocationSearchTaskImpl.this.removeCallback(this.callback);
            this.item.onSuggestions(this.resultMap);
            details.repository.removeItem(details);
        }
    }

    /**
     * Called by searchProvider while this task is attached through addCancelListener; the work is
     * posted under this task's token, which clearToken(this) in release drops.
     */
    @Override
    public void onCompleted()
    {
        context.getServices().postToToken(new NotifyTask(), this);
    }

    /**
     * Tells every current cancel listener; unlike most runnables here it does not check released.
     */
    public final class NotifyTask implements Runnable
    {
        @Override
        public void run()
        {
            for (CancelListener l : observers)
            {
                l.onCancel();
            }
        }
    }

    /**
     * The adapter becomes the only PlaceResult provider in a new registry, and the pipeline has no
     * query or position. The task is registered before the manager starts the search, so it is
     * already in activeTasks, and can be cancelled by release, when the first results arrive.
     */
    @Override
    public SearchHandle searchWithType(String query, Location2 atAddress, ResultList adapter, SearchEventListener listener)
    {
        SearchCache c = this.getCache();
        ProviderRegistry providers = new ProviderRegistry();
        providers.providers.put(PlaceResult.class, adapter);

        SearchResultPipeline pipeline = new SearchResultPipeline(providers, null, null, listener, c);
        if (DebugFlags.DEBUG_LOGGING)
        {
            String message = "queryFromSearchStringForCrossing( " + query + " , " + atAddress;
        }

        // The pipeline's listener, not the caller's, receives the task's events, so results pass
        // through the pipeline and its cache.
        QueryTaskImpl task = this.new QueryTaskImpl(pipeline.listener);

        this.registerTask(task);
        this.categoryCache.createSearchForLocation(query, atAddress, task);

        return task;
    }


    /**
     * The forwarder posts each progress call onto this task's runner before the caller's listener
     * sees it; the returned handle wraps both the forwarder and the service's cancelable.
     */
    @Override
    public TaskContext.Cancelable getLocationInfo(final GeoPoint rawPoint, final long id, final ProgressListener progressListener)
    {
        ProgressForwarder forwarder = this.new ProgressForwarder(progressListener);
        TaskContext.Cancelable cancelable = this.cacheProvider.searchAround(rawPoint, id, forwarder);
        return new CancellableHandle(forwarder, cancelable);
    }

    /**
     * Each event is posted with the forwarder itself as the token, which keeps its postings
     * separate from callbackLock and from this task's own token.
     */
    public final class ProgressForwarder implements ProgressListener
    {
        public final ProgressListener listener;
        public final LocationSearchTaskImpl owner = LocationSearchTaskImpl.this;

        public ProgressForwarder(ProgressListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onProgress(final int progress)
        {
            // The progress value travels inside an IndexedRunnable that is posted under the
            // forwarder's token.
            postRunnable(new IndexedRunnable(this, progress), this);
        }

        @Override
        public void onFinished()
        {
            postRunnable(listener::onFinished, this);
        }
    }

    /**
     * Detaches only when this call removed the listener and left the set empty; removing a
     * listener that was never added changes nothing.
     */
    @Override
    public void removeSuggestionsListener(SuggestionsListener listener)
    {
        if (listeners.remove(listener) && listeners.isEmpty())
        {
            mapSelection.unregisterCallback(selectionListener);
            countrySetting.settings.removeListener(selectionListener, countrySetting.key);
        }
    }

    @Override
    public void loadItemById(long id, final SingleResultListener resultListener)
    {
        // ResultCallback will receive the place for this id from searchProvider.
        this.searchProvider.bindCallback(id, this.new ResultCallback(resultListener));
    }

    /**
     * Holds the latest answer for a single id lookup: an update stores the place and a done call
     * stores null, and each one posts this runnable, so the listener is called once per event with
     * the value current when run executes.
     */
    public final class ResultCallback implements Runnable, ShareListener.ShareUpdateListener
    {
        public final SingleResultListener listener;
        public Place2 result;

        public ResultCallback(SingleResultListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onShareDone()
        {
            result = null;
            postRunnable(this, callbackLock);
        }

        @Override
        public void onShareUpdate(Place2 share)
        {
            result = share;
            postRunnable(this, callbackLock);
        }

        @Override
        public void run()
        {
            if (!released.get())
            {
                listener.onResult(result);
            }
        }
    }

    @Override
    public void performAction(String searchText, String actionId, ResultAction actionListener)
    {
        this.cacheProvider.searchText(searchText, actionId, actionListener);
    }

    /**
     * A new builder is made on each call, so builders are never shared between callers.
     */
    @Override
    public RouteRequest.Marker2 newSearchBuilder()
    {
        return new SearchQuery2.SearchQueryBuilder();
    }

    @Override
    public void loadItemsByIds(List<Long> ids, SearchResultsListener resultsListener)
    {
        // ListResultCallback will receive the batch of places for these ids from searchProvider.
        this.searchProvider.fetchByIds(ids, this.new ListResultCallback(resultsListener));
    }

    /**
     * Delivers a list lookup: onShares stores a copy of the batch and onSharesDone clears it to
     * null, so the listener usually gets the list and then a null marker. A null batch keeps the
     * previous list but still posts.
     */
    public final class ListResultCallback implements Runnable, ShareListener.ShareCallback
    {
        public final SearchResultsListener listener;
        public List<Place2> results;

        public ListResultCallback(SearchResultsListener listener)
        {
            this.listener = listener;
        }

        @Override
        public void onShares(List<PoiCategory> shares)
        {
            if (!released.get())
            {
                if (shares != null)
                {
                    // Copies the batch so that later changes made by the caller to its list are
                    // not seen by run.
                    this.results = new ArrayList<>(shares);
                }
                postRunnable(this, callbackLock);
            }
        }

        @Override
        public void onSharesDone()
        {
            if (!released.get())
            {
                this.results = null;
                postRunnable(this, callbackLock);
            }
        }

        @Override
        public void run()
        {
            if (!released.get())
            {
                this.listener.onResults(results);
            }
        }
    }

    @Override
    public void setGroupListener(Place2.PlaceCategory category, ResultGroupListener groupListener)
    {
        // Results are posted under callbackLock, so release drops those still pending.
        this.searchProvider.applyOptions(category, this.new RunnableResult(groupListener, category, callbackLock));
    }

    /**
     * Like ListResultCallback, but onSharesDone leaves the last batch in place, so the listener
     * gets that batch again when done arrives, or null if no batch ever came.
     */
    public final class RunnableResult implements ShareListener.ShareCallback, Runnable
    {
        public final ResultGroupListener listener;
        public final Place2.PlaceCategory category;
        public final Object token;

        public List<Place2> results;

        public RunnableResult(ResultGroupListener listener, Place2.PlaceCategory category, Object token)
        {
            this.listener = listener;
            this.category = category;
            this.token = token;
        }

        @Override
        public void onShares(List<PoiCategory> shares)
        {
            if (!released.get())
            {
                if (shares != null)
                {
                    this.results = new ArrayList<>(shares);
                }
                postRunnable(this, token);
            }
        }

        @Override
        public void onSharesDone()
        {
            if (!released.get())
            {
                postRunnable(this, token);
            }
        }

        @Override
        public void run()
        {
            if (!released.get())
            {
                this.listener.onGroupResults(this.category, results);
            }
            else
            {
                boolean timing = DebugFlags.DEBUG_TIMING;
            }
        }
    }

    /**
     * Order matters: the flag is set first so that no task can register afterwards, then each
     * active task is cancelled, which removes it from the list; the copy-on-write list lets this
     * loop run while entries are removed.
     */
    @Override
    public void release()
    {
        super.release();
        // This is set first, under syncLock, so that registerTask, which checks released under
        // syncLock, cancels any task that arrives after this point instead of adding it.
        synchronized (syncLock)
        {
            released.set(true);
        }
        for (SearchHandle task : activeTasks)
        {
            task.cancel();
        }
        // A task whose cancel leaves it in activeTasks makes release throw here, after the tokens
        // it would have cleared are still pending.
        if (!activeTasks.isEmpty())
        {
            throw new IllegalStateException("There are still " + activeTasks.size() + " registered after release()!");
        }
        // Pending callbacks are dropped. Anything that still runs afterwards is stopped by its own
        // released check.
        clearToken(callbackLock);
        // Detaches the onCompleted callback whatever the number of cancel listeners, so
        // addCancelListener must attach it again after a restart.
        searchProvider.removeCallback(this);
        clearToken(this);
    }

    /**
     * Reopens the task after release; suggestion and cancel listeners that were registered before
     * release are not attached again here.
     */
    @Override
    public void onStart()
    {
        this.released.set(false);
    }

    /**
     * Blank text skips parsing and a parse failure is reported as a failed search. Text that is
     * not a coordinate is classified as a coordinate format or a digit-count error, and a parsed
     * point is reverse geocoded only if it lies inside the selected map item. Every path first
     * reports onItemFound with null, except the geocoding path.
     */
    @Override
    public void searchWithRadius(String keyword, float radius, ItemCallback callback)
    {
        Preconditions.requireNonNullWithMessage(callback, "listener");
        CoordinateParser.CoordinateError error = null;
        GeoPoint point;
        try
        {
            // Only text that hasText accepts is parsed; otherwise point stays null and the
            // format-guessing branch below handles the text.
            point = !NavUtils.hasText(keyword) ? null : CoordinateParser.parseCoordinates(keyword);
        }
        catch (IllegalArgumentException e)
        {
            callback.onItemFound(keyword, null);
            callback.onSearchFailed(keyword);
            return;
        }

        // Counts the numbers accepted so far; it picks which maxDigits and digitErrors entries
        // apply.
        int group = 0;
        if (point == null)
        {
            callback.onItemFound(keyword, null);

            // Guess which coordinate notation the text is written in.
            CoordinateParser.CoordinateFormat coordinate = CoordinateParser.CoordinateFormat.DEGREES_MINS_SECS;
            // From here on the keyword must be non-null, even though it already passed through
            // onItemFound.
            Preconditions.requireNonNullWithMessage(keyword, "coords");
            if (!keyword.isEmpty())
            {
                String normalized = keyword.trim().toLowerCase(Locale.getDefault());
                // The result stays DEGREES_MINS_SECS if the text holds a degree, minute or second
                // sign, or if no pattern group matches but the single-letter pattern does; the
                // first group of patterns gives GPS_COORDINATES, the second DECIMAL_DEGREES, and
                // any other text UNKNOWN.
                if (!normalized.contains("\u00b0") && !normalized.contains("\u2032") && !normalized.contains("\u2033"))
                {
                    if (CoordinateParser.degreeMinutePattern.matcher(normalized).find() || CoordinateParser.degreeMinuteSecondPattern.matcher(normalized).find()
                            || CoordinateParser.mixedLatLonPattern.matcher(normalized).find() || CoordinateParser.degreeMinuteDualPattern.matcher(normalized).find())
                    {
                        coordinate = CoordinateParser.CoordinateFormat.GPS_COORDINATES;
                    }
                    else if (CoordinateParser.singleCoordinatePattern.matcher(normalized).find() || CoordinateParser.decimalPairPattern.matcher(normalized).find()
                            || CoordinateParser.trailingCoordinatePattern.matcher(normalized).find())
                    {
                        coordinate = CoordinateParser.CoordinateFormat.DECIMAL_DEGREES;
                    }
                    else if (!CoordinateParser.dmsSingleLetterPattern.matcher(normalized).find())
                    {
                        coordinate = CoordinateParser.CoordinateFormat.UNKNOWN;
                    }
                }
            }
            else
            {
                coordinate = CoordinateParser.CoordinateFormat.UNKNOWN;
            }

            // Matches the original keyword, not the trimmed and lowercased form. For the number at
            // position g, group 1 is checked against maxDigits[2g] and group 2 against
            // maxDigits[2g+1]; for example the second number uses entries 2 and 3, and a third
            // number gives TOO_MANY_NUMBERS.
            Matcher m = CoordinateParser.decimalNumberPattern.matcher(keyword);
            while (m.find())
            {
                if (group >= 2)
                {
                    error = CoordinateParser.CoordinateError.TOO_MANY_NUMBERS;
                    break;
                }
                // groupCount depends only on the pattern, so this check skips either every match
                // or none.
                if (m.groupCount() != 2)
                {
                    continue;
                }
                if (m.group(1).length() > CoordinateParser.maxDigits[group * 2])
                {
                    error = CoordinateParser.digitErrors[group * 2];
                    break;
                }
                if (m.group(2).length() > CoordinateParser.maxDigits[group * 2 + 1])
                {
                    error = CoordinateParser.digitErrors[group * 2 + 1];
                    break;
                }
                ++group;
            }
            // A digit error takes the place of the format report; the caller gets one of the two,
            // never both.
            if (error != null)
            {
                callback.onCoordinateError(keyword, error);
                return;
            }
            callback.onCoordinateFormat(keyword, coordinate);
            return;
        }

        // With no selected map item, or a point outside its area, the point is reported as not
        // found without any lookup.
        final MapSelectionItem terr = mapSelection.getSelectedItem();
        if (terr != null && terr.getSource().contains(point))
        {
            // The callback shares this task's released flag and gets the radius used to decide
            // whether the snapped location is too far from the typed point.
            searchProvider.validateRoute(point, new GeocodeCallback(keyword, context, callback, released, radius, point));
        }
        else
        {
            callback.onItemFound(keyword, null);
            callback.onItemNotFound(keyword);
        }
    }

    /**
     * Same flow as searchAtLocation, but the search manager searches with text and destination
     * detail instead of a query and position.
     */
    @Override
    public SearchHandle searchWithFilter(String text, DestinationInfo detail, BatchSearchListener listener)
    {
        if (DebugFlags.DEBUG_LOGGING)
        {
            String message = "queryFromSearchStringForHouseNumbers( " + text + " , " + detail;
        }

        QueryTaskImpl task = this.new QueryTaskImpl(listener);
        registerTask(task);
        this.categoryCache.createSearch(text, detail, task);
        return task;
    }

    /**
     * Search task whose manager also delivers whole result batches; each listener gets its own
     * SuccessNotifier, and the notifier makes its own copies of the results.
     */
    public final class QueryTaskImpl extends TaskBase<BatchSearchListener> implements LocationSearchManagerInterface.SearchListener
    {
        public QueryTaskImpl(BatchSearchListener listener)
        {
            super(listener);
        }

        @Override
        public void onResults(RouteRequest routeRequest, List<PlaceResult> shares)
        {
            if (DebugFlags.DEBUG_UI)
            {
                // This evaluates the size without using it, so a null batch fails here when
                // DEBUG_UI is on.
                shares.size();
            }

            for (BatchSearchListener listener : this.listeners)
            {
                notifyListener(new SuccessNotifier(listener, routeRequest, shares, this.listeners));
            }
        }
    }

    @Override
    public SearchHandle searchAtLocation(RouteRequest searchQuery, GeoPoint position, BatchSearchListener listener)
    {
        if (DebugFlags.DEBUG_LOGGING)
        {
            String message = "queryFromSearchString(), searchQuery: " + searchQuery;
        }

        // Registered before the manager starts, so release can cancel it even if results have not
        // arrived.
        QueryTaskImpl task = this.new QueryTaskImpl(listener);

        this.registerTask(task);
        this.categoryCache.createLocationSearch(searchQuery, position, task);

        return task;
    }


    /**
     * Looks the request's alternatives up by id instead of searching by text, and sends them
     * through the pipeline's listener. Each alternative's getTimestamp value serves as the id, in
     * the alternatives' order.
     */
    @Override
    public void searchWithProviders(RouteRequest request, ProviderRegistry factory, SearchEventListener listener)
    {
        SearchResultPipeline pipeline = new SearchResultPipeline(factory, request, null, listener, this.getCache());
        SearchResultPipeline.ResultListener batchListener = pipeline.listener;
        List<Place2> alternatives = request.getAlternatives();
        ArrayList<Long> ids = new ArrayList<>();
        for (Place2 alternative : alternatives)
        {
            ids.add(Long.valueOf(alternative.getTimestamp()));
        }

        searchProvider.fetchByIds(ids, this.new PositionSearchJob(request, batchListener));
    }

    /**
     * Single-listener job for searchWithProviders: each returned category becomes a
     * PoiCategorySearchResult bound to searchProvider, then the batch and a SEARCH_COMPLETE status
     * with its count are sent. onSharesDone sends nothing, so no status is sent if only it
     * arrives.
     */
    public final class PositionSearchJob implements ShareListener.ShareCallback
    {
        public final ListenerSet<BatchSearchListener> listeners = new ListenerSet<>();
        public final BatchSearchListener listener;
        public final RouteRequest query;

        public PositionSearchJob(RouteRequest query, BatchSearchListener listener)
        {
            this.listeners.addListener(listener);
            this.listener = listener;
            this.query = query;
        }

        @Override
        public void onShares(List<PoiCategory> shares)
        {
            // The size is read before the released check, so shares must be non-null even after
            // release.
            final ArrayList<PlaceResult> results = new ArrayList<>(shares.size());
            if (!released.get())
            {
                for (PoiCategory details : shares)
                {
                    results.add(new PoiCategorySearchResult(details.id, searchProvider));
                }

                notifyListener(new SuccessNotifier(this.listener, query, results, this.listeners));
                notifyListener(new StatusNotifier<>(this.listener, query, results.size(),
                        SearchStatus.SEARCH_COMPLETE, this.listeners));
            }
        }

        @Override
        public void onSharesDone()
        {
            boolean trace = DebugFlags.DEBUG_TRACE;
        }
    }

    /**
     * Base for events that carry results: the constructor copies each item through copyOf, and
     * dispatchItems calls reset on every copy. runIfPresent only resets, while subclasses deliver
     * the copies and then reset them.
     */
    public abstract static class ResultBatch<T extends PlaceResult, U> extends ListenerSet.ConditionalTask<U>
    {
        public final List<T> items = new ArrayList<>();

        public ResultBatch(ListenerSet<U> listeners, U listener, List<T> items)
        {
            super(listeners, listener);
            for (T r : items)
            {
                // The cast to T is unchecked; a result of a class copyOf does not handle is added
                // as the same object.
                this.items.add((T)copyOf(r));
            }
        }

        @Override
        public void runIfPresent()
        {
            this.dispatchItems();
        }

        public void dispatchItems()
        {
            for (T r : this.items)
            {
                r.reset();
            }
        }
    }

    /**
     * Delivers a batch to one listener and resets the copies afterwards, so the listener should
     * take what it needs during the callback.
     */
    public static class SuccessNotifier extends ResultBatch<PlaceResult, BatchSearchListener>
    {
        public final RouteRequest query;

        public SuccessNotifier(BatchSearchListener listener, RouteRequest query, List<PlaceResult> items,
                        ListenerSet<BatchSearchListener> listeners)
        {
            super(listeners, listener, items);
            this.query = query;
        }

        @Override
        public void execute()
        {
            if (DebugFlags.DEBUG_UI)
            {
                items.size();
            }
            item.onBatchResults(query, items);
            dispatchItems();
        }
    }

    /**
     * The double cast through Object is needed because ListenerEvent is typed on
     * SearchEventListener; generics are erased, so it never fails at run time.
     */
    public static class StatusNotifier<T extends SearchEventListener> extends ListenerSet.ListenerEvent<LocationSearchTask.SearchEventListener>
    {
        public final RouteRequest query;
        public final int count;
        public final SearchStatus status;

        public StatusNotifier(T listener, RouteRequest query, int count, SearchStatus status,
                       ListenerSet<T> listeners)
        {
            super((ListenerSet<LocationSearchTask.SearchEventListener>)(Object)listeners,
                    (LocationSearchTask.SearchEventListener)(Object)listener);
            this.query = query;
            this.count = count;
            this.status = status;
        }

        @Override
        public void execute()
        {
            item.onStatus(query, count, status);
        }
    }

    public static class ErrorNotifier<T extends SearchEventListener> extends ListenerSet.ListenerEvent<LocationSearchTask.SearchEventListener>
    {
        public final RouteRequest query;
        public final SearchError error;

        public ErrorNotifier(T listener, RouteRequest query, SearchError error, ListenerSet<T> listeners)
        {
            super((ListenerSet<LocationSearchTask.SearchEventListener>)(Object)listeners,
                    (LocationSearchTask.SearchEventListener)(Object)listener);
            this.query = query;
            this.error = error;
        }

        @Override
        public void execute()
        {
            item.onError(query, error);
        }
    }

    /**
     * The item field hides the inherited item, so super.item is the listener and item is the
     * matched result.
     */
    public static class ResultNotifier<T extends SearchEventListener> extends ListenerSet.ListenerEvent<LocationSearchTask.SearchEventListener>
    {
        public final RouteRequest query;
        public final MatchResult match;
        public final String label;
        public final PlaceResult item;

        public ResultNotifier(T listener, RouteRequest query, MatchResult match, String label, PlaceResult item,
                       ListenerSet<T> listeners)
        {
            super((ListenerSet<LocationSearchTask.SearchEventListener>)(Object)listeners,
                    (LocationSearchTask.SearchEventListener)(Object)listener);
            this.query = query;
            this.match = match;
            this.label = label;
            this.item = item;
        }

        @Override
        public void execute()
        {
            super.item.onMatch(query, match, label, item);
        }
    }

    /**
     * A handle for a search that is running: the manager supplies the query and an inner handle
     * through onHandle, and each event is posted once per listener through notifyListener. Cancel,
     * any onStatus call and onError each remove the task from activeTasks.
     */
    public class TaskBase<T extends SearchEventListener>
            implements LocationSearchManagerInterface.SearchEventListener, SearchHandle
    {
        public RouteRequest query;
        public SearchHandle handle;
        public final ListenerSet<T> listeners = new ListenerSet<>();

        public TaskBase(T listener)
        {
            this.listeners.addListener(listener);
        }

        /**
         * Does nothing until onHandle has given a handle.
         */
        public final void cancelDelegate()
        {
            SearchHandle delegate = this.handle;
            if (delegate != null)
            {
                delegate.cancel();
            }
        }

        @Override
        public RouteRequest getTask()
        {
            return this.query;
        }

        /**
         * clearTokens runs on the listener set, then the inner search is cancelled and the set is
         * emptied, so any later manager event notifies nobody.
         */
        @Override
        public void cancel()
        {
            clearTokens(this.listeners);
            SearchHandle delegate = this.handle;
            if (delegate != null)
            {
                delegate.cancel();
            }
            this.listeners.listeners.clear();
            LocationSearchTaskImpl.this.activeTasks.remove(this);
        }

        @Override
        public void onMatch(RouteRequest query, MatchResult result, String text, PlaceResult item)
        {
            for (T listener : this.listeners)
            {
                notifyListener(new ResultNotifier<>(listener, query, result, text, item, this.listeners));
            }
        }

        @Override
        public void onStatus(RouteRequest query, int numberOfMatches, SearchStatus status)
        {
            for (T listener : this.listeners)
            {
                notifyListener(new StatusNotifier<>(listener, query, numberOfMatches,
                        status, this.listeners));
            }
            // Any status, not only a final one, removes the task from activeTasks, so release no
            // longer cancels it after its first status.
            LocationSearchTaskImpl.this.activeTasks.remove(this);
        }

        @Override
        public void onError(RouteRequest query, SearchError error)
        {
            // Tokens are cleared before the error events are posted, so only the error reaches the
            // listeners, and the inner search is cancelled after the task leaves activeTasks.
            clearTokens(this.listeners);
            for (T listener : this.listeners)
            {
                notifyListener(new ErrorNotifier<>(listener, query, error, this.listeners));
            }
            LocationSearchTaskImpl.this.activeTasks.remove(this);
            this.cancelDelegate();
        }

        /**
         * Must arrive before cancel for cancel to stop the inner search; until then handle is null
         * and cancel only clears the listeners.
         */
        @Override
        public void onHandle(RouteRequest query, SearchHandle handle)
        {
            this.query = query;
            this.handle = handle;
        }
    }

    @Override
    public void searchWithOptions(Location2 query, int id, String searchText, Place2.PlaceCategory category, DetailListener listener)
    {
        // A null location is ignored without any callback to the listener.
        if (query != null)
        {
            LocationQuery job = this.new LocationQuery(query, id, searchText, category, listener);
            this.searchProvider.fetchByCategory(job.category, job);
        }
    }

    @Override
    public SearchHandle searchAround(RouteRequest query, BatchSearchListener listener)
    {
        // Searches from the current route position, or with a null position when mapSettings has
        // none.
        return this.searchAtLocation(query, this.mapSettings.getRouteResults().map(Location2::getPosition).orNull(), listener);
    }

    /**
     * Turns the first category match for a location into a PoiSearchResult: the name is the given
     * label or, without one, the formatted address. The working details are removed from the
     * repository and the location copy is released before the result is posted.
     */
    public final class LocationQuery implements ShareListener.ShareCallback, Runnable
    {
        public volatile PoiSearchResult result;
        public final Location2 query;
        public final int index;
        public final String label;
        public final Place2.PlaceCategory category;
        public final DetailListener listener;

        public LocationQuery(Location2 query, int index, String category, Place2.PlaceCategory name, DetailListener listener)
        {
            // Keeps its own copy, which onShares releases once the details are built.
            this.query = query.copy();
            this.index = index;
            this.label = category;
            this.category = name;
            this.listener = listener;
        }

        @Override
        public void onShares(List<PoiCategory> shares)
        {
            if (shares.size() > 1 && DebugFlags.DEBUG_MATCHES)
            {
                shares.size();
            }
            Location2 source = query;
            String name = label;
            // The batch must be non-empty and the location must be a SigLocation, or this method
            // throws.
            Place2 first = shares.get(0);
            PoiDetails.Builder builder = new PoiDetails.Builder(((SigLocation)source).repository);
            AddressFields address = source.getAddressFields();
            if (name != null)
            {
                builder.name = name;
            }
            else
            {
                String street = address.getStreetName();
                String houseNumber = address.getHouseNumber();
                String city = address.getCityName();
                String postalCode = address.getPostalCode();
                TextBidiBuilder text = new TextBidiBuilder();
                // Writes the address and house number into the bidi-aware text, which becomes the
                // result name.
                NavUtils.appendFullAddress(text, null, address, houseNumber, false);
                builder.name = text.toString();
            }
            // The first match's getTimestamp value is stored as the poiId.
            builder.poiId = first.getTimestamp();
            builder.validFrom = source.getPosition();
            builder.validTo = source.getMapMatchedPosition();
            builder.description = source.getDescription();
            builder.location = source.getAddressFields();
            PoiDetails details = builder.build();
            this.result = new PoiSearchResult(details, index, 1000, PlaceResult.Connectivity.ONBOARD);
            details.repository.removeItem(details);

            query.release();
            // Posted with released as the token, the same object as callbackLock, so release drops
            // it along with the other callbacks.
            postRunnable(this, released);
        }

        @Override
        public void run()
        {
            if (!released.get())
            {
                listener.onDetails(result);
            }
            // The result is reset even when released, so it never leaves run without a reset.
            result.reset();
        }

        @Override
        public void onSharesDone()
        {

        }
    }

    @Override
    public void addCancelListener(CancelListener listener)
    {
        observers.add(listener);
        // The first listener attaches this task to searchProvider; adding again the one listener
        // already present also calls setCallback again, because the size is still 1.
        if (observers.size() == 1)
        {
            this.searchProvider.setCallback(this);
        }
    }

    @Override
    public void removeCancelListener(CancelListener listener)
    {
        observers.remove(listener);
        // Detaches whenever the set ends empty, including when the removed listener was never
        // present.
        if (observers.isEmpty())
        {
            this.searchProvider.removeCallback(this);
        }
    }

    @Override
    public void setResultList(String categoryId, ResultList adapter)
    {
        Preconditions.requireNonNullWithMessage(categoryId, "key");
        Preconditions.requireNonNullWithMessage(adapter, "adapter");
        this.categoryCache.showResults(categoryId, adapter);
    }

    @Override
    public void setSearchTerm(String searchTerm)
    {
        Preconditions.requireNonNullWithMessage(searchTerm, "key");
        categoryCache.setSearchTerm(searchTerm);
    }

    @Override
    public boolean isSearchable(RouteRequest request)
    {
        return this.categoryCache.isSearchable(request);
    }

    /**
     * Receives reverse-geocoded locations for a typed coordinate, copies them and posts itself
     * with no token, so release cannot drop it and only the shared released flag stops delivery.
     * The copies are released and the list cleared in every case.
     */
    public static final class GeocodeCallback implements LocationInfoManager.TrackListener, Runnable
    {
        public final List<Location2> results = new ArrayList<>();
        public final app.core.TaskContext taskContext;
        public final ItemCallback listener;
        public final AtomicBoolean released;
        public final String query;
        public final float radius;
        public final GeoPoint startPoint;

        public GeocodeCallback(String query, app.core.TaskContext taskContext, ItemCallback callback, AtomicBoolean released, float radius, GeoPoint startPoint)
        {
            this.taskContext = taskContext;
            this.listener = callback;
            this.released = released;
            this.query = query;
            this.radius = radius;
            this.startPoint = startPoint;
        }

        @Override
        public void onLocations(List<Location2> results)
        {
            if (!released.get())
            {
                for (final Location2 l : results)
                {
                    this.results.add(l.copy());
                }
                taskContext.getServices().post(this);
            }
        }

        @Override
        public void run()
        {
            if (!released.get())
            {
                SigLocation tmpItem;
                // The first location is used; the list must be non-empty when not released.
                final SigLocation matchItem = (SigLocation) this.results.get(0);

                // A snapped location is reported as is; a copy at the typed coordinates follows when it lies too far away.
                if (matchItem.mapPoint != null)
                {
                    this.listener.onItemFound(this.query, new AddressSearchResult(matchItem, PlaceResult.PlaceKind.NAVIGATION_DESTINATION, -1, PlaceResult.Connectivity.ONBOARD));

                    // Example: with radius 50, a snapped point 120 away from its raw point gives
                    // both the found result and an update at the typed coordinates, while one 30
                    // away gives only the found result; distances are in the units
                    // calculateDistance returns.
                    if (NavUtils.calculateDistance(matchItem.mapPoint, matchItem.rawPoint) > this.radius)
                    {
                        tmpItem = (SigLocation) matchItem.copy();
                        tmpItem.address = null;
                        tmpItem.rawPoint = this.startPoint;
                        tmpItem.mapPoint = null;
                        this.listener.onItemUpdated(this.query, new AddressSearchResult(tmpItem, PlaceResult.PlaceKind.NAVIGATION_DESTINATION, -1, PlaceResult.Connectivity.ONBOARD));
                    }
                }
                else
                {
                    tmpItem = (SigLocation) matchItem.copy();
                    tmpItem.address = null;
                    tmpItem.rawPoint = this.startPoint;
                    tmpItem.mapPoint = null;
                    this.listener.onItemUpdated(this.query, new AddressSearchResult(tmpItem, PlaceResult.PlaceKind.NAVIGATION_DESTINATION, -1, PlaceResult.Connectivity.ONBOARD));
                }
            }

            for (final Location2 l : this.results)
            {
                l.release();
            }

            this.results.clear();
        }
    }

    /**
     * Null passes through; any other value must be a SearchResultBuilder, which is built against
     * searchProvider.
     */
    @Override
    public PlaceResult resolveItem(PlaceResult.PlaceData result)
    {
        return result == null ? null : ((SearchResultBase.SearchResultBuilder)result).build(searchProvider);
    }

    /**
     * Expects an id of the form prefix:number. Example: poi:42 loads id 42 and poi:abc resolves
     * the token with null. Strings with another number of colon-separated parts, such as a:b:c,
     * are ignored and the token is never called.
     */
    @Override
    public void registerToken(String routeRequest, Token token)
    {
        String[] segments;
        if (routeRequest == null)
        {
            throw new IllegalArgumentException("Category id must be non-null");
        }

        segments = routeRequest.split(":");
        if (segments.length == 2)
        {
            try
            {
                Long id = Long.parseLong(segments[1]);
                HashSet<Long> rs = new HashSet<>(1);
                rs.add(id);
                PoiCategorySearchResult result = new PoiCategorySearchResult(Long.parseLong(segments[1]), searchProvider);
                // The one-element set holds the same id that the result was built with.
                searchProvider.loadByIds(rs, this.new MatchCallback(result, token, callbackLock));
            }
            catch (NumberFormatException e)
            {
                token.onCategoryResolved(null);
            }
        }
    }

    /**
     * Delivers the category result when the repository reports a change; the changed id is not
     * checked, and run does not look at released.
     */
    public final class MatchCallback implements Runnable, PoiRepository.Listener
    {
        public final PoiCategorySearchResult result;
        public final Token token;
        public final Object lock;

        public MatchCallback(PoiCategorySearchResult result, Token token, Object lock)
        {
            this.result = result;
            this.token = token;
            this.lock = lock;
        }

        @Override
        public void onChanged(int id)
        {
            postRunnable(this, lock);
        }

        @Override
        public void run()
        {
            token.onCategoryResolved(result);
        }
    }

    /**
     * Same scheme as RunnableResult for route results: onSharesDone reposts the last stored batch,
     * and nothing is delivered after release.
     */
    public final class ResultRunnable implements ShareListener.ShareCallback, Runnable
    {
        public List<Place2> results;
        public final RouteResultsListener listener;
        public final Object token;

        public ResultRunnable(RouteResultsListener listener, Object token)
        {
            this.listener = listener;
            this.token = token;
        }

        @Override
        public void onShares(List<PoiCategory> shares)
        {
            if (!released.get())
            {
                if (shares != null)
                {
                    this.results = new ArrayList<>(shares);
                }
                postRunnable(this, token);
            }
        }

        @Override
        public void onSharesDone()
        {
            if (!released.get())
            {
                postRunnable(this, token);
            }
        }

        @Override
        public void run()
        {
            if (!released.get())
            {
                this.listener.onRouteResults(this.results);
            }
            else
            {
                boolean timing = DebugFlags.DEBUG_TIMING;
            }
        }
    }

    @Override
    public void setRouteResultsListener(RouteResultsListener listener)
    {
        // Each call registers a new ResultRunnable, and no method here unregisters it.
        this.searchProvider.register(this.new ResultRunnable(listener, this.callbackLock));
    }

    /**
     * Copies a result through its class's copy constructor; a result of any other class is shared.
     */
    public static PlaceResult copyOf(PlaceResult result)
    {
        if (result instanceof PoiSearchResult)
        {
            return new PoiSearchResult((PoiSearchResult)result);
        }
        if (result instanceof AddressSearchResult)
        {
            return new AddressSearchResult((AddressSearchResult)result);
        }
        if (result instanceof CitySearchResult)
        {
            return new CitySearchResult((CitySearchResult)result);
        }
        return result;
    }
}
