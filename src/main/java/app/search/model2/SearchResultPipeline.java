/*
 * Routes the results of a location search to per-type result lists and caches them when the search
 * completes. ResultListener receives batches of results. When a batch belongs to this pipeline's
 * query, or no query is set, it groups the results by adapter with ResultAdapterFinder. Each
 * adapter gets its results added, is refreshed and is handed to an AdapterFinalizeFilter sink.
 * Matches, status and errors are passed on to the delegate. On SEARCH_COMPLETE, the contents of
 * every distinct adapter are stored in the SearchCache under the query's getNext and the
 * coordinate, and a 30-second expiry is scheduled again.
 */
package app.search.model2;

import app.core.GeoPoint;
import app.core.result.PlaceResult;
import app.core.result.RouteRequest;
import app.data.ValueConsumer;
import app.location.lookup.AttributeMapper;
import app.screen.NavUtils;
import app.search.filter2.AdapterFinalizeFilter;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.search.LocationSearchTask.BatchSearchListener;
import com.obsatro.navui.taskkit.search.LocationSearchTask.MatchResult;
import com.obsatro.navui.taskkit.search.LocationSearchTask.ProviderRegistry;
import com.obsatro.navui.taskkit.search.LocationSearchTask.ResultList;
import com.obsatro.navui.taskkit.search.LocationSearchTask.SearchError;
import com.obsatro.navui.taskkit.search.LocationSearchTask.SearchEventListener;
import com.obsatro.navui.taskkit.search.LocationSearchTask.SearchStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Collection of functions to process search results.
 */
public class SearchResultPipeline
{
    public final ResultListener listener;
    
    // the map between search results type and their appropriate adapter
    public final ProviderRegistry adapterMap;
    
    /**
     * Compared by reference with each batch's query; null accepts every batch.
     */
    public final RouteRequest query;
    
    public final SearchCache cache;

    public final GeoPoint coordinate;

    /**
     * Create the search result pipeline.
     *
     * @param adapterMap            for search results: classes to their handlers
     * @param query                 holding user's input
     * @param coordinate            stored with the cached results
     * @param delegate              that the search events are sent to
     * @param cache                 where completed results are cached, may be null
     */
    public SearchResultPipeline(ProviderRegistry adapterMap,
                         RouteRequest query, GeoPoint coordinate,
                         SearchEventListener delegate,
                         SearchCache cache)
    {
        this.adapterMap = adapterMap;
        this.cache = cache;

        this.query = query;
        this.coordinate = coordinate;

        // The listener is an inner class, so it reads this pipeline's adapterMap, query, cache and
        // coordinate directly.
        this.listener = new ResultListener(delegate, new AdapterFinalizeFilter());
    }
    
    /**
     * Passes search events to the delegate after performing a transformation.
     * It is a view into the search.
     */
    public final class ResultListener implements BatchSearchListener
    {
        public final SearchEventListener delegate;
        
        public final ValueConsumer<ResultList> resultSink;
        
        public ResultListener(SearchEventListener delegate, ValueConsumer<ResultList> resultSink)
        {
            this.delegate = delegate;
            this.resultSink = resultSink;
        }
        
        /**
         * Returns the value of the first registry entry whose key is the class or one of its
         * supertypes. E.g. a PoiResult.class key matches PoiSearchResult. When several keys match,
         * the providers map's iteration order decides. Returns null when none match.
         */
        public final ResultList findAdapter(Class<? extends PlaceResult> klass)
        {
            for(final Map.Entry<Class<? extends PlaceResult>, ResultList> entry : adapterMap.providers.entrySet())
            {
                if(entry.getKey().isAssignableFrom(klass))
                {
                    return entry.getValue();
                }
            }
            return null;
        }

        /**
         * Used by ResultAdapterFinder only to describe the registry in its error message.
         */
        ProviderRegistry getAdapterMap()
        {
            return adapterMap;
        }
        
        @Override
        public void onMatch(RouteRequest query2, MatchResult mr, String op, PlaceResult item)
        {
            delegate.onMatch(query2, mr, op, item);
        }

        @Override
        public void onBatchResults(final RouteRequest candidateQuery, List<PlaceResult> results)
        {
            if(DebugFlags.DEBUG_UI)
            {
                results.size();
            }

            // Reference comparison, so a batch carrying a different query object, even an equal
            // one, is ignored.
            if (query == null || query == candidateQuery)
            {
                // Grouping throws IllegalArgumentException from ResultAdapterFinder if any result
                // has no suitable adapter.
                Map<ResultList, List<PlaceResult>> batches = NavUtils.groupBy(results, new ResultAdapterFinder(this));
                for (final Map.Entry<ResultList, List<PlaceResult>> entry : batches.entrySet())
                {
                    final ResultList adapter = entry.getKey();
                    for (final PlaceResult result : entry.getValue())
                    {
                        adapter.add(result);
                    }
                    // Each adapter is refreshed and passed to the sink once, after all of its
                    // results in this batch are added.
                    adapter.refresh();
                    resultSink.accept(adapter);
                }
            }
        }
        
        @Override
        public void onStatus(RouteRequest query2, int resultCount, SearchStatus status)
        {
            delegate.onStatus(query2, resultCount, status);

            if(NavUtils.timingEnabled)
            {
                NavUtils.timeStamp("SearchResultPipeline", "KPI:searchEnd");
            }

            if (ActionStats.loggingEnabled)
            {
                ActionStats.recordEvent(AnalyticsEvent.SEARCH_COMPLETE);
            }

            // Caching happens only on SEARCH_COMPLETE and only when both a cache and a registry
            // exist.
            if(status == SearchStatus.SEARCH_COMPLETE && cache != null && adapterMap != null)
            {
                List<PlaceResult> resultsToCache = new ArrayList<>();

                ProviderRegistry registry = adapterMap;
                Objects.requireNonNull(registry);
                Collection providers = registry.providers.values();
                // A HashSet drops duplicates, so an adapter registered for several classes is read
                // once.
                final Set uniqueAdapters = new HashSet(providers);

                Iterator iter = uniqueAdapters.iterator();
                while(iter.hasNext())
                {
                    ResultList adapter = (ResultList) iter.next();
                    for(int i = 0; i < adapter.getCount(); ++i)
                    {
                        // Null slots in an adapter are skipped, so only real results are cached.
                        if(adapter.get(i) != null)
                        {
                            resultsToCache.add(adapter.get(i));
                        }
                    }
                }

                SearchCache cacheRef = cache;
                GeoPoint point = coordinate;

                // Holding the cache's monitor keeps this insert from interleaving with clear,
                // which is synchronized on the same object.
                synchronized(cacheRef)
                {
                    RouteRequest searchQuery = query2.getNext();
                    SearchCache.SearchTag searchTag = new SearchCache.SearchTag(searchQuery, point);
                    // Lists longer than maxSize are never cached, which keeps evictUntilFits
                    // within its precondition. A tag that is already cached keeps its old list.
                    if(resultsToCache.size() <= cacheRef.maxSize && !cacheRef.entries.containsKey(searchTag))
                    {
                        cacheRef.evictUntilFits(resultsToCache.size());
                        // The stored list comes from AttributeMapper.mapToList, and the count
                        // grows by that list's size.
                        List<PlaceResult> copiedResults = AttributeMapper.mapToList(resultsToCache);
                        Map<SearchCache.SearchTag, List<PlaceResult>> cachedEntries = cacheRef.entries;
                        cachedEntries.put(searchTag, copiedResults);
                        cacheRef.cachedCount += copiedResults.size();
                        // the whole cache expires 30 s after the last insert
                        cacheRef.systemAdaptation.removeCallbacks(cacheRef.expiryTask);
                        cacheRef.systemAdaptation.postDelayed(cacheRef.expiryTask, 30000L);
                    }
                }
            }
        }

        @Override
        public void onError(RouteRequest query2, SearchError error)
        {
            // Errors are only forwarded; nothing is cached or reset here.
            delegate.onError(query2, error);
        }
    }
}
