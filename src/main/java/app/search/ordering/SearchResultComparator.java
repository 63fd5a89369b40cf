/*
 * Builds a rule-chain comparator for PlaceResult with three rules tried in order: the caller's
 * preferred-result predicate, recent-destination status from NavUtils, and POI category or brand
 * kind. The first rule that decides sets the order, and a matching result sorts before a
 * non-matching one. If no rule decides, the two results compare as equal.
 */
package app.search.ordering;

import app.core.result.PlaceResult;
import app.data.Predicate;
import app.screen.NavUtils;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Compares ordering of two search results based on rules provided.
 */
public class SearchResultComparator extends RuleChainComparator<PlaceResult> {
    /**
     * Rule extends Serializable and the preferred-result rule keeps this predicate in a field, so
     * the predicate is serializable too.
     */
    public interface ResultPredicate extends Predicate<PlaceResult>, Serializable {
    }

    public SearchResultComparator(final ResultPredicate recentResultsPredicate) {
        // Order matters: a decision from the preferred-result rule overrides both recency and
        // category.
        super(
                Arrays.asList(
                        new PreferredResultRule(recentResultsPredicate),
                        new ResultFlagRule(),
                        new PoiCategoryRule()
                )
        );
    }

    public static class ResultFlagRule extends PredicateRule<PlaceResult> {
        @Override
        public boolean matches(PlaceResult value) {
            // A null value never matches, so a recent non-null result sorts before a null.
            return value != null && NavUtils.isRecentDestination(value);
        }
    }

    public static class PoiCategoryRule extends PredicateRule<PlaceResult> {
        @Override
        public boolean matches(PlaceResult value) {
            // Both the category kind and the brand kind count as a match; null never matches.
            return value != null && (value.getKind() == PlaceResult.PlaceKind.POI_CATEGORY || value.getKind() == PlaceResult.PlaceKind.POI_BRAND);
        }
    }

    public static class PreferredResultRule implements Rule<PlaceResult> {
        public final ResultPredicate predicate;


        public PreferredResultRule(ResultPredicate predicate) {
            this.predicate = predicate;
        }

        @Override
        public ComparisonResult compare(PlaceResult a, PlaceResult b) {
            // The predicate is called on both values without a null check, so it has to accept
            // every value that is compared.
            boolean aMatches = predicate.test(a);
            boolean bMatches = predicate.test(b);

            if (aMatches && !bMatches) {
                return ComparisonResult.LESSER;
            } else if (!aMatches && bMatches) {
                return ComparisonResult.GREATER;
            } else if (aMatches && bMatches) {
                int aPriority = NavUtils.getLocationPriority(a);
                int bPriority = NavUtils.getLocationPriority(b);
                // When both match, the higher location priority sorts first; e.g. priorities 3 and
                // 1 give LESSER, which puts a ahead. A tie returns EQUAL, which still ends the
                // chain because it is not UNKNOWN.
                return aPriority > bPriority
                        ? ComparisonResult.LESSER : aPriority < bPriority
                        ? ComparisonResult.GREATER : ComparisonResult.EQUAL;
            } else {
                // When neither value matches, the decision passes to the next rule.
                return ComparisonResult.UNKNOWN;
            }
        }
    }
}
