/*
 * Predicate that accepts a result item when it carries a search item, with combinators built
 * through Predicates.
 */
package app.search.provider;

import app.search.adapter.SearchAdapter;
import app.data.Predicate;
import app.data.Predicates;

public final class HasItemPredicate implements Predicate {
    /**
     * Holds no state, so this one instance can be shared.
     */
    public static final HasItemPredicate INSTANCE = new HasItemPredicate();

    public HasItemPredicate() {
    }

    @Override
    public final boolean test(Object p1) {
        return ((SearchAdapter.ResultItem) p1).getItem() != null;
    }

    @Override // app.data.Predicate
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override // app.data.Predicate
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override // app.data.Predicate
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }
}
