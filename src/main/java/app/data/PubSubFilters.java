/*
 * A single predicate whose test always returns true, reachable under three names that all point to
 * one instance. Its combinators hand this instance and the other predicate to Predicates, so
 * combining with it yields whatever those helpers build.
 */
package app.data;

/**
 * The predicate that accepts every value, shared under the names that its callers use.
 */
public final class PubSubFilters implements Predicate {

    public static final PubSubFilters INSTANCE = new PubSubFilters();

    public static final PubSubFilters PREDICATE = INSTANCE;

    public static final PubSubFilters ACCEPT_ALL = INSTANCE;

    /**
     * Private, so the shared instance is the only one.
     */
    private PubSubFilters() {
    }

    @Override
    public boolean test(final Object value) {
        return true;
    }

    @Override
    public Predicate and(final Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(final Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(final Predicate other) {
        return Predicates.xor(this, other);
    }
}
