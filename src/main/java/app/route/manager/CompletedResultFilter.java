package app.route.manager;

import app.data.Maybe;
import app.data.Predicate;

/** Accepts only {@link Maybe}s that hold a value.
 */
public final class CompletedResultFilter implements Predicate {
    public final static CompletedResultFilter INSTANCE = new CompletedResultFilter();

    /**
     * Throws ClassCastException if the argument is not a Maybe.
     */
    @Override
    public boolean test(final Object o) {
        return ((Maybe) o).isPresent();
    }
}
