package app.ralrolin;

import app.data.Predicate;
import app.data.Predicates;
import app.prilaria.PrilaRiaDisplayDataRequest;

/**
 * Matches requests whose shield has no type; this assumes prilaRia is non-null.
 */
public final class MissingTypePredicate implements Predicate {
    public static final MissingTypePredicate INSTANCE = new MissingTypePredicate();

    @Override
    public final boolean test(Object rq){
        // A ClassCastException is thrown for anything other than a PrilaRiaDisplayDataRequest.
        return ((PrilaRiaDisplayDataRequest)rq).prilaRia.type == null;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
