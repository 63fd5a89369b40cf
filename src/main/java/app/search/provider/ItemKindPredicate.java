/*
 * Kotlin function that tells whether a result item has the item type given at construction.
 */
package app.search.provider;

import app.search.adapter.SearchAdapter;

import kotlin.jvm.functions.Function1;

public final class ItemKindPredicate implements Function1 {
    public final SearchAdapter.ResultItem.ItemType kind;

    public ItemKindPredicate(SearchAdapter.ResultItem.ItemType kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1) {
        SearchAdapter.ResultItem.ItemType expected = this.kind;
        // Compares by identity and returns a boxed Boolean.
        return ((SearchAdapter.ResultItem) p1).getType() == expected;
    }
}
