/*
 * Reduces a result list to one Boolean for the consumer: true when any item, cast to Place2, is
 * paid, through Kotlin's any; a null list gives false.
 */
package app.search.controller;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.core.Place2;
import app.data.ValueConsumer;

import java.util.List;

public final class SearchResultsCallback implements LocationSearchTask.SearchResultsListener {
    public final ValueConsumer callback;

    public SearchResultsCallback(ValueConsumer callback) {
        this.callback = callback;
    }

    @Override
    public final void onResults(final List results) {
        callback.accept(results != null && kotlin.collections.CollectionsKt.any(results, item -> ((Place2) item).isPaid()));
    }
}
