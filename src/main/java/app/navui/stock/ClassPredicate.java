package app.navui.stock;

import app.data.Predicate;
import app.data.Predicates;
import app.suggestion.SuggestionState;

/**
 * Predicate that matches instances of the given class.
 */
public final class ClassPredicate implements Predicate {
    public final Class type;

    public ClassPredicate(Class cls) {
        this.type = cls;
    }

    @Override
    public final boolean test(Object state) {
        // The cast throws for any non-null argument that is not a SuggestionState, even when the
        // class would match.
        return this.type.isInstance((SuggestionState) state);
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
}
