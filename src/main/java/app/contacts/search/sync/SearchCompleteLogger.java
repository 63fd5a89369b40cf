/*
 * Consumer for a finished list of search results that ignores the list itself. When DebugFlags is
 * enabled it formats the query text with the elapsed time since startTime in milliseconds.
 */
package app.contacts.search.sync;

import app.map.cache.MapIconCache;
import app.search.mobile.MobileSearchProvider;
import app.search.mobile.SearchStateObserver;
import app.util.DebugFlags;

import java.util.List;
import java.util.Locale;

import io.reactivex.functions.Consumer;

public final class SearchCompleteLogger implements Consumer<List<MapIconCache>> {
    public final SearchStateObserver search;
    /**
     * Subtracted from System.nanoTime(), so it must share that time base; dividing by 1E06 turns
     * 2,500,000 ns into 2.500 ms.
     */
    public final long startTime;

    public SearchCompleteLogger(final SearchStateObserver search, final long startTime) {
        this.search = search;
        this.startTime = startTime;
    }

    @Override
    public final void accept(final List<MapIconCache> result) {
        if (DebugFlags.ENABLED) {
            // the message is built but not written anywhere
            String.format(Locale.ENGLISH, "search '%s' is complete for %.3f milliseconds",
                    ((MobileSearchProvider.ProviderStateListener) search).query,
                    (System.nanoTime() - startTime) / 1E06F);
        }
    }
}
