/*
 * A Predicate that accepts ProposedDestination2 values of a single suggestion type; and, not, or
 * and xor hand it to Predicates to combine it with other predicates.
 */
package app.trip.suggestion;

import app.data.Predicate;
import app.data.Predicates;

public final class SuggestionTypeFilter implements Predicate {
    public final ProposedDestination2.SuggestionType suggestionType;

    @Override
    public final boolean test(Object obj) {
        ProposedDestination2.SuggestionType type = this.suggestionType;
        // equals is called on the object's type, so an object with a null type throws
        // NullPointerException, while a filter built with a null type never matches anything.
        return ((ProposedDestination2) obj).getSuggestionType().equals(type);
    }

    public SuggestionTypeFilter(ProposedDestination2.SuggestionType suggestionType) {
        this.suggestionType = suggestionType;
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
