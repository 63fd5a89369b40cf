package app.data;

/**
 * Predicate that can be combined. Each combinator returns a new predicate and leaves this one
 * unchanged.
 */
public interface Predicate<T> {
    boolean test(T t);

    Predicate<T> and(final Predicate<T> other);

    Predicate<T> not();

    Predicate<T> or(final Predicate<T> other);

    Predicate<T> xor(final Predicate<T> other);
}
