package com.obsatro.welnenix.navcl.sdk.search;

import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.search.SearchAdapterNative;
import com.obsatro.welnenix.search.SearchListenerNative;
import com.obsatro.welnenix.search.SearchResultsAvailability;
import com.obsatro.welnenix.search.SearchSessionNative;

/**
 * The search session is used for finding locations near a geographic position, within an area, or the completions
 * of what the user has typed so far.
 * To perform a search, you pass a SearchQuery object and a SearchAdapter or a SearchListener to
 * SearchApi.createSearchSession().
 *
 * {@code your_search_session = your_welnenix.getSearchApi().createSearchSession(
 *      your_search_query_object, your_search_adapter);
 * your_search_session.fetchResults();}
 */
@SuppressWarnings("WeakerAccess")
public class SearchSession extends ApiBase
{
    /**
     * Native session handle; fetching and availability both go through it.
     */
    private final SearchSessionNative mSession;

    /**
     * Only one of mListener and mAdapter is set, depending on the constructor. Holding it here
     * keeps the wrapper reachable as long as the session is open.
     */
    private SearchListenerNative mListener;
    private SearchAdapterNative mAdapter;

    public SearchSession(SearchSessionNative session, SearchListenerNative listener)
    {
        mSession = session;
        mListener = listener;
    }

    public SearchSession(SearchSessionNative session, SearchAdapterNative adapter)
    {
        mSession = session;
        mAdapter = adapter;
    }

    @Override
    public void close()
    {
        // The native session is closed first, so no callback should target the wrapper once the
        // references below are dropped.
        mSession.close();

        // Releasing the wrapper lets it be collected after close.
        mListener = null;
        mAdapter = null;
    }

    /**
    * Fetches results and keeps fetching them, as they may change, until the search session is closed.
    *                     <p>
    *                     The list may change for two reasons:
    *                     </p><p>
    *                     1. Because the data available in the Terrain Database may change as data packages are downloaded.
    *                     </p><p>
    *                     2. Because of errors in the symbolic matching of text and map information. You can avoid this change of list by setting the fuzzyLevel to
    *                     FuzzyLevel_ABSOLUTE_DICTIONARY_MATCH_ONLY. See SearchQuery::setFuzzyLevel() for more information.
    *                     </p>
    */
    public void fetchResults() { mSession.fetchResults(); }

    /**
    * Returns the availability of search results for this session.
    */
    public SearchResultsAvailability getResultsAvailability() { return mSession.getResultsAvailablity(); }
}
