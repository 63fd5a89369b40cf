package app.search.session;

import app.core.result.PoiResult;

import java.util.List;

// true for a result that has no match in the given list
public final class NotInListPredicate implements kotlin.jvm.functions.Function1 {
    public final List items;

    public NotInListPredicate(List items) {
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        List items = this.items;
        PoiResult result = (PoiResult) obj;
        // Matching is decided by DuplicateSearchFunction, not by list equals.
        return !kotlin.collections.CollectionsKt.any(items, new DuplicateSearchFunction(result));
    }
}
