/*
 * Accepts a search result item only when it holds an item; the argument must be a ResultItem, or
 * the cast throws. One shared instance is provided.
 */
package app.search.provider;

import app.data.Predicate;
import app.search.adapter.SearchAdapter.ResultItem;

public final class ActiveItemPredicate implements Predicate {

    public static final ActiveItemPredicate INSTANCE = new ActiveItemPredicate();

    @Override
    public final boolean test(final Object param) {
        return ((ResultItem) param).getItem() != null;
    }

}
