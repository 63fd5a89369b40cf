/*
 * Search session that runs a location search task, caches its results, then enriches cached POIs
 * with profile details before handing results to the listener. onResultsUpdated fills the cache,
 * refreshSearch subscribes an Rx stream that maps each cached POI to a detail request,
 * ResultConsumer writes the details back into the cache, and SearchCompleteAction delivers the
 * cache and finishes. The search manager queues sessions in start and is told in finish, fail and
 * release that a query ended. The searchTask monitor guards reset and subscription changes; the
 * resultCache monitor guards its contents.
 */
package search.session;

import android.util.Pair;

import com.obsatro.navui.sigtaskkit.managers.SearchManagerImpl;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.result.RouteRequest;
import app.core.result.PlaceResult;
import app.location.cache.ItemCache;
import app.location.cache.LocationDependencies;
import app.location.lookup.AttributeMapper;
import app.route.manager.LocationSearchManagerInterface;
import app.route.manager.LocationInfoManager;
import app.route.manager.RouteSettingsView;
import app.search.model2.PoiSearchResult;
import app.search.model2.SearchResultBase;
import app.search.session.query.SearchQuery2;
import app.task.listener.SearchTaskListener;
import app.ui.errors.ErrorReporterHolder;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements a location search session
 */
public class LocationSearchSession extends BaseSearchSession implements SearchTaskListener.SearchListener {

    public final SearchTaskListener.SearchSession2 searchTask;

    public final LocationInfoManager searchRequester;

    public final ErrorReporterHolder progressListener;

    public final ItemCache resultCache = new ItemCache();

    public io.reactivex.disposables.Disposable subscription;

    public final LocationDependencies resultFilter;

    public LocationSearchSession(RouteRequest query, SearchQuery2 searchQuery,
                                 SearchTaskListener taskListener,
                                 SearchManager searchManager,
                                 LocationInfoManager dataStore,
                                 RouteSettingsView settingsManager,
                                 LocationSearchManagerInterface.SearchListener listener,
                                 ErrorReporterHolder progressListener) {
        super(query, searchManager, listener);
        this.progressListener = progressListener;
        this.searchRequester = dataStore;
        // progressListener is assigned first because it is passed here, together with this session
        // as the task's listener.
        this.searchTask = taskListener.createSearch(query, searchQuery, this, this.progressListener);
        resultFilter = new LocationDependencies(settingsManager, dataStore);
    }

    @Override
    public void release() {
        ((SearchManagerImpl) searchManager).onQueryFinished(this);
        cancelSearch();
        state = State.RELEASED;
    }

    @Override
    public void failWith(final LocationSearchTask.SearchError errorCode) {
        listener.onError(query, errorCode);
        ((SearchManagerImpl) searchManager).onQueryFinished(this);
    }

    /**
     * Cancel completion subscription and flush entries
     */
    public final void cancelSubscription() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        resultCache.execute();
    }

    public void cancelSearch() {
        if (searchTask != null) {
            // Same monitor as refreshSearch, onSearchFinished and SearchCompleteAction, so
            // cancelling cannot interleave with subscribing or completion.
            synchronized (searchTask) {

                cancelSubscription();

                // reset the joiner
                if (!State.RELEASED.equals(state)) {
                    searchTask.reset();
                }
            }
        }
    }

    public void startSearch() {
        if (searchTask != null) {
            searchTask.start();
        } else {
            // ensure that finishSearch flag is set, terminated normally without results
            resultCount = 0;
            status = LocationSearchTask.SearchStatus.SEARCH_COMPLETE;
            finishSearch();
        }
    }

    /**
     * Internal call to listen for new results
     */
    public final void subscribeResults() {
        // A second subscription while one is live is refused; a disposed or null one is replaced.
        if (subscription != null && !subscription.isDisposed()) {
            throw new IllegalStateException("Tried to override existing subscription");
        } else {

            final List<PoiSearchResult> resultList;

            synchronized (resultCache) {
                // The copy is taken under the cache lock so the stream iterates a stable list
                // while ResultConsumer updates the cache.
                resultList = new ArrayList<>(resultCache.itemsById.values());
            }


            // Each cached result becomes its waypoint, PoiCategoryMapper yields zero or one detail
            // per waypoint paired with it, ResultConsumer stores each pair, errors are dropped and
            // completion runs SearchCompleteAction.
            subscription = new io.reactivex.internal.operators.observable.ObservableFromIterable<>(resultList).map(PoiExtractor.INSTANCE).flatMap(
                    new PoiCategoryMapper(this),
                    Pair::new)
                    .subscribe(new ResultConsumer(this), IgnoreErrorConsumer.INSTANCE, new SearchCompleteAction(this), io.reactivex.internal.functions.Functions.emptyConsumer());


        }
    }

    public final void addResults(List<? extends PlaceResult> converted) {
        if (DebugFlags.DEBUG_UI) {
            int resultCount = converted.size();
        }
        // Results arriving after release are dropped and not counted.
        if (isReleased()) {
            return;
        }

        // resultCount accumulates across batches and is reported by finishSearch.
        resultCount += converted.size();

        listener.onResults(query, new ArrayList<PlaceResult>(converted));
    }

    @Override
    public void start() {
        SearchManagerImpl smi = (SearchManagerImpl) searchManager;
        synchronized (smi.queryLock) {
            smi.queryQueue.add(this);
        }
        // The state is read before super.start changes it; a session not in INITED throws,
        // although it was already queued above.
        State oldState = state;
        super.start();
        if (!State.INITED.equals(oldState)) {
            throw new IllegalStateException("cannot resume search session: " + this);
        }
        listener.onHandle(query, this);

        ((SearchManagerImpl) searchManager).logQueueState();

        ((SearchManagerImpl) searchManager).startNextQuery(true);
    }

    public void finishSearch() {
        // Because cancelled is set just before the test, onStatus is reported on every call.
        cancelled = true;
        if (cancelled) {
            listener.onStatus(query, resultCount, status);
        }
        ((SearchManagerImpl) searchManager).onQueryFinished(this);
    }

    public void reportResult(final LocationSearchTask.MatchResult matchResult, final String category,
                             final PlaceResult state) {
        listener.onMatch(query, matchResult, category, state);
    }


    public void onResultsUpdated(List<? extends SearchResultBase> addResults, boolean indicateProgress) {
        if (DebugFlags.VERBOSE) {
            for (SearchResultBase result : addResults) {
                StringBuilder sb = new StringBuilder("Result: ");
                sb.append(result);
            }
        }
        // pending stays true once any batch asked for progress; progress counts raw results before
        // mapping.
        pending = indicateProgress || pending;
        progress += addResults.size();

        resultCache.addItems(AttributeMapper.mapToList(addResults));
    }

    public void refreshSearch() {
        synchronized (searchTask) {
            if (DebugFlags.DEBUG_UI) {
                searchTask.getLocation().getCount();
            }
            // A released session only drops its subscription and cached entries; otherwise
            // subscribeResults throws if a live subscription exists.
            if (isReleased()) {
                cancelSubscription();
            } else {
                subscribeResults();
            }
        }
    }

    public void onSearchFinished(LocationSearchTask.SearchError error) {

        state = State.COMPLETE;

        if (DebugFlags.DEBUG) {
            error.toString();
        }

        // Only two errors map to a status; all others leave status null, which
        // SearchCompleteAction turns into SEARCH_COMPLETE if it runs.
        switch (error) {
            case NO_SEARCH_DATA_AVAILABLE:
                status = LocationSearchTask.SearchStatus.NO_USEFUL_RESULTS;
                break;
            case SEARCH_CANCELLED:
                status = LocationSearchTask.SearchStatus.SEARCH_CANCELLED;
                break;
            default:
                status = null;
        }

        listener.onError(query, error);
        ((SearchManagerImpl) searchManager).onQueryFinished(this);
        // The reset happens under the task monitor, after the manager has been told.
        synchronized (searchTask) {
            searchTask.reset();
        }
    }
}
