package app.tasks;

import app.data.Maybe;
import app.data.Predicate;

/******
 * Predicate that accepts only the present items.
 *****
 */
public final class FilterPredicate implements Predicate {
    // CLASS OVERRIDES

    @Override
    public final boolean test(Object m) {
        // Every argument must be a Maybe; anything else throws ClassCastException.
        return ((Maybe) m).isPresent();
    }


    // MEMBER DATA

    public static final FilterPredicate INSTANCE = new FilterPredicate();
}
