package com.obsatro.welnenix.navcl.sdk.search;

import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;
import com.obsatro.welnenix.search.SearchAdapterNative;
import com.obsatro.welnenix.search.SearchApiNative;
import com.obsatro.welnenix.search.SearchListenerNative;
import com.obsatro.welnenix.search.SearchQuery;
import com.obsatro.welnenix.search.SearchResult;
import com.obsatro.welnenix.search.SearchResultList;
import com.obsatro.welnenix.search.SearchSessionNative;
import com.obsatro.welnenix.search.SearchStatusCode;

import java.util.ArrayList;
import java.util.List;

/**
 * The search session is used for finding places in the Navigation Terrain Database. It can be used to find places
 * within a search area, places near a geographical position or show a list of possible completions
 * for what the user has typed so far.
 *
 * <p>To perform a search, you need to pass a {@link
 * SearchListener} or a {@link SearchAdapter} to the search session.
 *
 * <p>{@link SearchListener} is more suitable if you want to deal with atomic updates of the search results.
 * Each time {@link SearchListener#onSearchResults} or {@link SearchListener#onSearchError} is called, you will receive a copy of a list of the
 * search results or search error code.
 *
 * <p>{@link SearchAdapter} is more suitable in applications that display a lot of search results.
 * Use this if you want to add the results to your own data structure or copy them to a different data
 * structure.
 * For example, use this adapter to map the data structure to the internal data structure for a ListView.
 *
 * <p>{@code
 *     // Make a category search for "McDonalds", sorted alphabetically:
 *     SearchQuery searchInput = new SearchQuery();
 *     searchInput.setLatinScriptTransliteration(TrString.ORIGINAL_NO_TRANSLITERATION);
 *     searchInput.setOutputSort(OutputSort.OutputSort_ALPHABETICALLY_SORTED);
 *     searchInput.addFilter(new CategoryFilter(7315));
 *     CoordinateSystemConvertOptions csOptions = new CoordinateSystemConvertOptions();
 *     csOptions.ensureConversionWithNormalisedPosition(true);
 *     csOptions.setTargetCoordinateSystem(CoordinateSystem.CoordinateSystem_STANDARD_WGS84);
 *     searchInput.setCoordinateSystemConvertOptions(csOptions);
 *     searchInput.setFuzzyLevel(FuzzyLevel.FuzzyLevel_ABSOLUTE_DICTIONARY_MATCH_ONLY);
 *     SearchSession session = m_NavClient.getSearchApi().createSearchSession(
 *                                   searchInput, new SearchListener()
 *     {
 *         // This will be called on each update of the search results.
 *         // You will received a new copy of the list of search results on each such call.
 *         public void onSearchResults(SearchResultList searchResultList)
 *         {
 *             // Call back to main thread before accessing UI.
 *             lastListOfSearchResults = searchResultList;
 *         }
 *
 *         // This will be called on if there is an error during the search.
 *         public void onSearchError(SearchStatusCode status)
 *         {
 *           // Not called if the search ends successfully.
 *         }
 *     });
 *
 *     // Start receiving search results
 *     session.fetchResults();
 *
 * }</p>
 * <p>
 * You can call {@link #createSearchSession(
 * SearchQuery, SearchApi.SearchAdapter)} multiple times to perform multiple searches in parallel.
 */
public class SearchApi extends ApiBase
{
    private final SearchApiNative mSearchApi;

    /** Constructor. */
    public SearchApi(final NavClientContext navCLBase)
    {
        mSearchApi = new SearchApiNative(getNativeContext(navCLBase));
    }

    @Override
    public void close()
    {
        mSearchApi.close();
    }

    /**
     * Creates a search session through which you can perform a search.
     * After creating a SearchSession, you can perform operations on the search session.
     */
    public SearchSession createSearchSession(
            final SearchQuery searchInput,
            final SearchListener listener)
    {
        // The wrapper is also handed to SearchSession, which keeps it referenced for the session's
        // lifetime so native callbacks always have a live target.
        final SearchListenerWrapper listenerWrapper = new SearchListenerWrapper(listener);
        return new SearchSession(mSearchApi.createSearchSession(
                searchInput, listenerWrapper), listenerWrapper);
    }

    /**
     * Creates a search session through which you control the search.
     * After creating a SearchSession, you fetch or cancel results.
     *
     * @param searchQuery The query that defines the searched geographical area, filters to
     *            narrow down the search, etc.
     * @param adapter Where to add the search results. An adapter for a ListView is one example. It provides a callback to empty the data structure. This is useful when there are multiple updates.
     */
    public SearchSession createSearchSession(
            final SearchQuery searchQuery,
            final SearchAdapter adapter)
    {
        // As with the listener overload, the session holds the adapter wrapper so it stays alive
        // while results can still arrive.
        final SearchAdapterWrapper adapterWrapper = new SearchAdapterWrapper(adapter);
        return new SearchSession(mSearchApi.createSearchSession(
                searchQuery, adapterWrapper), adapterWrapper);
    }

    /**
     * Forwards native listener calls directly; the SearchResultList is not copied, so callers must
     * copy it inside onSearchResults if they need it later.
     */
    public static final class SearchListenerWrapper extends SearchListenerNative
    {
        public SearchListener mListener;

        public SearchListenerWrapper(final SearchListener listener)
        {
            mListener = listener;
        }

        @Override
        public void onSearchError(final SearchStatusCode searchStatus)
        {
            mListener.onSearchError(searchStatus);
        }

        @Override
        public void onSearchResults(final SearchResultList searchResultList)
        {
            mListener.onSearchResults(searchResultList);
        }
    }

    /**
     * Collects search results (that is, places) and adds them to a data structure of your choice.
     * Use this adapter to map the search results to places on the map, list of search results, etc.
     * The adapter receives:
     * <ul>
     * <li>a clear() call, when the data structure has to be cleared, because
     * addResults(List) is next called with a new list of results.</li>
     * <li>an addResults(List) call, after which you might redraw the data structure on screen.</li>
     * </ul>
     */
    public interface SearchAdapter
    {
        /**
         * Tells you to clear the data structure where you add the results.
         */
        void clear();

        /**
         * Tells you to add the search results to the data structure.
         * @param searchResultList The search results.
         */
        void addResults(final List<SearchResult> searchResultList);
    }

    /**
     * Buffers results per update batch. The native side is expected to call onUpdatesStarted, then
     * addResult any number of times, then onUpdatesFinished; the external adapter only sees whole
     * lists.
     */
    public static final class SearchAdapterWrapper extends SearchAdapterNative
    {
        private final SearchAdapter mExternalAdapter;
        /**
         *  List of results found during update. It is available from onUpdatesStarted and cleared
         *  in onUpdatesFinished.
         */
        private List<SearchResult> mResults;

        public SearchAdapterWrapper(final SearchAdapter externalAdapter)
        {
            mExternalAdapter = externalAdapter;
        }

        @Override
        public void addResult(final SearchResult searchResult)
        {
            // Throws NullPointerException if called outside a started batch, because mResults is
            // null before onUpdatesStarted and after clear or onUpdatesFinished.
            mResults.add(searchResult);
        }

        @Override
        public void clear()
        {
            // Drops any partly collected batch before the external adapter is told to clear.
            mResults = null;
            mExternalAdapter.clear();
        }

        @Override
        public void onUpdatesFinished()
        {
            // The list is handed over and then forgotten here, so the external adapter owns it. An
            // empty batch delivers an empty list; without a preceding start it delivers null.
            mExternalAdapter.addResults(mResults);
            mResults = null;
        }

        @Override
        public void onUpdatesStarted()
        {
            // Starts a fresh list for each batch, so results never carry over between updates.
            mResults = new ArrayList<>();
        }
    }


    /**
     * After registering a SearchListener with the search session you can react to found results and errors.
     */
    public interface SearchListener
    {
        /**
         * Called for each search update.
         * The NavCL engine notifies the SearchListener, each time there are new search results
         * (let's call this a "search update").
         * Make a copy of the list of results or access it only within the onSearchResults() method.
         * Now make a copy the list of search results, because those results are deleted before
         * the next search update. The next time a search update (that is, a formatted list of search results) is ready, you will get a new list with
         * new data.
         *
         * @param searchResultList - list of search results
         */
       void onSearchResults(final SearchResultList searchResultList);

        /**
         * Called if there is an error during the search.
         * @param searchStatus - error code
         */
       void onSearchError(final SearchStatusCode searchStatus);
    }


}
