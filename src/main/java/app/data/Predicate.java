/*
 * A single-method test with default combinators, each of which builds a new wrapper through
 * Predicates. The predicate classes here override these defaults with the same calls.
 */
package app.data;

public interface Predicate<T> {
    boolean test(T t);

    @SuppressWarnings("unchecked")
    default Predicate<T> and(final Predicate<T> other) {
        return Predicates.and(this, other);
    }

    @SuppressWarnings("unchecked")
    default Predicate<T> not() {
        return Predicates.not(this);
    }

    @SuppressWarnings("unchecked")
    default Predicate<T> or(final Predicate<T> other) {
        return Predicates.or(this, other);
    }

    @SuppressWarnings("unchecked")
    default Predicate<T> xor(final Predicate<T> other) {
        return Predicates.xor(this, other);
    }
}
