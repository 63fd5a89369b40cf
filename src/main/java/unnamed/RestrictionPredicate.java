/*
 * Predicate over SearchAdapter.ResultItem values that passes an item when
 * SearchResultItemsProvider.isOtherResult holds for the provider in target. caseIndex 0 and 1
 * behave the same in every method. test delegates to isOtherResult, while and, or, xor and not
 * wrap this instance with the matching Predicates combinator, so the result can be combined
 * further. Any other index throws a NullPointerException from each method.
 */
package unnamed;

import app.data.Predicate;
import app.data.Predicates;
import d.a.a.a.search.SearchResultItemsProvider;
import app.search.adapter.SearchAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class RestrictionPredicate<T> implements Predicate {
    public final int caseIndex;
    public final Object target;

    @Override
    public final Predicate and(Predicate predicate) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                return Predicates.and(this, predicate);
            }
            throw null;
        }
        // In every combinator this instance is passed as the first operand.
        return Predicates.and(this, predicate);
    }

    @Override
    public final Predicate not() {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                return Predicates.not(this);
            }
            throw null;
        }
        return Predicates.not(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                return Predicates.or(this, predicate);
            }
            throw null;
        }
        return Predicates.or(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                SearchAdapter.ResultItem resultItem = (SearchAdapter.ResultItem) obj;
                SearchResultItemsProvider searchResultItemsProvider = (SearchResultItemsProvider) this.target;
                // A null item fails Kotlin's expression null check and throws before the provider
                // is asked.
                Intrinsics.checkNotNullExpressionValue(resultItem, "it");
                return SearchResultItemsProvider.isOtherResult(searchResultItemsProvider, resultItem);
            }
            throw null;
        }
        SearchAdapter.ResultItem resultItem2 = (SearchAdapter.ResultItem) obj;
        SearchResultItemsProvider searchResultItemsProvider2 = (SearchResultItemsProvider) this.target;
        Intrinsics.checkNotNullExpressionValue(resultItem2, "it");
        return SearchResultItemsProvider.isOtherResult(searchResultItemsProvider2, resultItem2);
    }

    @Override
    public final Predicate xor(Predicate predicate) {
        int i = this.caseIndex;
        if (i != 0) {
            if (i == 1) {
                return Predicates.xor(this, predicate);
            }
            throw null;
        }
        return Predicates.xor(this, predicate);
    }

    /**
     * obj must be a SearchResultItemsProvider, but it is cast only inside test, so a wrong type
     * fails there rather than here.
     */
    public RestrictionPredicate(int i, Object obj) {
        this.caseIndex = i;
        this.target = obj;
    }
}
