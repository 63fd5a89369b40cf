/*
 * Handles the outcome of a map item search. A non-empty list is turned into pairs of item and
 * result view model, each model filled by the provider's binder. The pairs are then posted to the
 * listener's handler as an ApplyContactResults. A null or empty list reports NO_ITEMS_FOUND
 * instead.
 */
package app.contacts.search.sync;

import android.util.Pair;

import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.map.cache.MapIconCache;
import app.search.mobile.MobileSearchProvider;
import app.search.mobile.ApplyContactResults;
import app.search.mobile.SearchStateObserver;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.BiConsumer;

public final class SearchResultsConsumer implements BiConsumer<List<MapIconCache>, Throwable> {
    public final SearchStateObserver callback;
    /**
     * Compared with the result size, and only an exact match marks results complete, e.g. 10 of 10
     * is complete but 7 of 10 is not.
     */
    public final int expectedCount;

    @Override
    public final void accept(final List<MapIconCache> items, final Throwable throwable) {
        // The throwable is never inspected, so an error with no items also ends in NO_ITEMS_FOUND.
        if (items != null && items.size() != 0) {
            final boolean complete = items.size() == expectedCount;
            final MobileSearchProvider.ProviderStateListener listener =
                    (MobileSearchProvider.ProviderStateListener) callback;
            final ArrayList<Pair<MapIconCache, BaseModel<NavSearchResultView.SearchResultProperty>>> models = new ArrayList<>();
            for (final MapIconCache item : items) {
                final BaseModel<NavSearchResultView.SearchResultProperty> model =
                        new BaseModel<>(NavSearchResultView.SearchResultProperty.class);
                listener.provider.binder.onItemSelected(item, model);
                models.add(new Pair<>(item, model));
            }
            // Binding runs on the calling thread, while applying the models is handed to the
            // listener's handler.
            listener.handler.post(new ApplyContactResults(listener, complete, models));
        } else {
            ((MobileSearchProvider.ProviderStateListener) callback)
                    .onStateChanged(SearchStateObserver.SearchState2.NO_ITEMS_FOUND);
        }
    }

    public SearchResultsConsumer(final SearchStateObserver callback, final int expectedCount) {
        this.callback = callback;
        this.expectedCount = expectedCount;
    }
}
