package app.search.ordering;

/**
 * PredicateRule computes ordering based on whether each candidate satisfies a given predicate.
 */
public abstract class PredicateRule<T> implements Rule<T> {
    /**
     * Matching candidates sort first: a matching a against a non-matching b gives LESSER. When
     * both or neither match, the result is UNKNOWN, never EQUAL, so the next rule can decide.
     */
    @Override
    public final ComparisonResult compare(T a, T b) {
        boolean aMatches = matches(a);
        boolean bMatches = matches(b);

        if (aMatches && !bMatches) {
            return ComparisonResult.LESSER;
        } else if (!aMatches && bMatches) {
            return ComparisonResult.GREATER;
        } else {
            return ComparisonResult.UNKNOWN;
        }
    }

    public abstract boolean matches(T value);
}
