/*
 * A predicate that accepts a SearchSession2 whose getId equals the stored id. The combinators
 * delegate to Predicates so that it chains with and, or, xor and not.
 */
package app.screens2;

import app.data.Predicate;
import app.data.Predicates;
import app.search.adapter.SearchSession2;

public final class IdPredicate implements Predicate {
    public final String id;

    public IdPredicate(String id) {
        this.id = id;
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicates.and(this, predicate);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicates.or(this, predicate);
    }

    @Override
    public Predicate xor(Predicate predicate) {
        return Predicates.xor(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        String id = this.id;
        // The cast is unchecked, so testing any other type throws ClassCastException. A null getId
        // result throws NullPointerException.
        return ((SearchSession2) obj).getId().equals(id);
    }
}
