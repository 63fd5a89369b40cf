package app.search.provider;

import app.search.adapter.SearchAdapter;

import o0.v.b.l;

/**
 * Matches a ResultItem whose type is exactly the given kind.
 */
public final class ItemKindPredicate implements l {
    public final SearchAdapter.ResultItem.ItemType kind;

    public ItemKindPredicate(SearchAdapter.ResultItem.ItemType kind2) {
        this.kind = kind2;
    }

    @Override
    public final Object g(Object p1) {
        SearchAdapter.ResultItem.ItemType expected = this.kind;
        return ((SearchAdapter.ResultItem) p1).getType() == expected;
    }
}
