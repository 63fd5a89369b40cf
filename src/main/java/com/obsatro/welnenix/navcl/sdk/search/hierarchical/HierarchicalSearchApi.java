/*
 * Exposes hierarchical search to Java callers on top of a native search API built from the client
 * context. Each session request wraps the caller's listener in a SearchListenerWrapper, which
 * forwards all five native callbacks unchanged to that listener. The wrapper is kept in a set
 * owned by this object until close() empties the set and closes the native API.
 */
package com.obsatro.welnenix.navcl.sdk.search.hierarchical;

import com.obsatro.welnenix.common.PlaceList;
import com.obsatro.welnenix.navcl.sdk.ApiBase;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;
import com.obsatro.welnenix.search.hierarchical.HierarchicalSearchApiNative;
import com.obsatro.welnenix.search.hierarchical.HierarchicalSearchListenerNative;
import com.obsatro.welnenix.search.hierarchical.SearchPathList;
import com.obsatro.welnenix.search.hierarchical.SearchQuery;
import com.obsatro.welnenix.search.hierarchical.SearchSession;
import com.obsatro.welnenix.search.hierarchical.SearchState;
import com.obsatro.welnenix.search.hierarchical.StatusCode;
import com.obsatro.welnenix.settings.Locale;
import com.obsatro.welnenix.settings.LocaleList;

import java.util.HashSet;
import java.util.Set;

public class HierarchicalSearchApi extends ApiBase {
    private final HierarchicalSearchApiNative mHierarchicalSearchApi;
    /**
     * Holds every wrapper handed to the native layer so each stays reachable from this object.
     * Entries are added once per session and are only dropped, all at once, by close().
     */
    private final Set<SearchListenerWrapper> mWrappers = new HashSet<>();

    public HierarchicalSearchApi(final NavClientContext context) {
        mHierarchicalSearchApi = new HierarchicalSearchApiNative(ApiBase.getNativeContext(context));
    }

    @Override
    public void close() {
        mWrappers.clear();
        mHierarchicalSearchApi.close();
    }

    public SearchSession createHierarchicalSearchSession(final SearchQuery pQuery, final HierarchicalSearchListener pHierarchicalSearchListener) {
        // A new wrapper is made on each call, even for a listener passed before. A null listener
        // is not checked here, so it would only fail with a NullPointerException when the first
        // callback arrives.
        final SearchListenerWrapper wrapper = new SearchListenerWrapper(pHierarchicalSearchListener);
        mWrappers.add(wrapper);
        // The session comes straight from the native API; this class keeps no reference to it.
        return mHierarchicalSearchApi.createHierarchicalSearchSessionPtr(pQuery, wrapper);
    }

    public interface HierarchicalSearchListener {
        void onDestinationAvailable(PlaceList list);

        void onLocaleInformation(Locale locale, LocaleList list);

        void onNextSearchState(SearchState searchState);

        void onSearchError(StatusCode statusCode);

        void onSearchPathsAvailable(SearchPathList list);
    }

    /**
     * Each override is a plain pass-through with no logging or error handling, so an exception
     * thrown by the listener propagates out of the native callback.
     */
    public final class SearchListenerWrapper extends HierarchicalSearchListenerNative {
        private final HierarchicalSearchListener mListener;

        public SearchListenerWrapper(final HierarchicalSearchListener pListener) {
            mListener = pListener;
        }

        @Override
        public void onDestinationAvailable(final PlaceList pPlaceList) {
            mListener.onDestinationAvailable(pPlaceList);
        }

        @Override
        public void onLocaleInformation(final Locale pLocale, final LocaleList pLocaleList) {
            mListener.onLocaleInformation(pLocale, pLocaleList);
        }

        @Override
        public void onNextSearchState(final SearchState pSearchState) {
            mListener.onNextSearchState(pSearchState);
        }

        @Override
        public void onSearchError(final StatusCode pStatusCode) {
            mListener.onSearchError(pStatusCode);
        }

        @Override
        public void onSearchPathsAvailable(final SearchPathList pSearchPathList) {
            mListener.onSearchPathsAvailable(pSearchPathList);
        }
    }
}
