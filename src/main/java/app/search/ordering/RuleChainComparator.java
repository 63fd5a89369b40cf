package app.search.ordering;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

/**
 * Iterates over rules in order.
 * The computation is ended as soon as any rule other than UNKNOWN result is produced.
 */
public class RuleChainComparator<T> implements Comparator<T>, Serializable {
    /**
     * Order matters: earlier rules take precedence, and a later rule is consulted only when every
     * earlier rule returned UNKNOWN.
     */
    public final List<Rule<T>> rules;

    public RuleChainComparator(List<Rule<T>> rules) {
        this.rules = rules;
    }

    @Override
    public final int compare(T a, T b) {
        for (Rule<T> rule : rules) {
            ComparisonResult result = rule.compare(a, b);
            // The first rule that is not UNKNOWN decides the result, even when that result is
            // EQUAL.
            if (result != ComparisonResult.UNKNOWN) {
                Integer value = result.value;
                // Only UNKNOWN carries a null value, and it is filtered out above, so this branch
                // only guards against a non-UNKNOWN constant with a null value.
                if (value == null) {
                    throw new IllegalArgumentException("unknown comparison");
                } else {
                    return value;
                }
            }
        }

        // An empty rule list, or every rule returning UNKNOWN, makes the two values compare as
        // equal.
        return 0;
    }
}
