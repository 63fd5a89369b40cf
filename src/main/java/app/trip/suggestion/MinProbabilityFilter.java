/*
 * A Predicate that accepts ProposedDestination2 values whose probability, expressed as a
 * percentage, reaches the threshold; and, not, or and xor delegate to Predicates to combine it
 * with other predicates.
 */
package app.trip.suggestion;

import app.data.Predicate;
import app.data.Predicates;

public final class MinProbabilityFilter implements Predicate {
    public final int minProbability;

    @Override
    public final boolean test(Object obj) {
        int minProbability = this.minProbability;
        // the probability is a fraction, the threshold a percentage
        return ((ProposedDestination2) obj).getProbability() * 100.0d >= ((double) minProbability);
    }

    public MinProbabilityFilter(int minProbability) {
        this.minProbability = minProbability;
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
