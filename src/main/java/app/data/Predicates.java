/*
 * Static factories behind the Predicate combinators. Each call returns a new wrapper holding its
 * arguments, with no simplification, so and(p, p) is still an AndPredicate.
 */
package app.data;

public final class Predicates {

    public static Predicate and(final Predicate self, final Predicate other) {
        return new AndPredicate(self, other);
    }

    public static Predicate not(final Predicate self) {
        return new NotPredicate(self);
    }

    public static Predicate or(final Predicate self, final Predicate other) {
        return new OrPredicate(self, other);
    }

    public static Predicate xor(final Predicate self, final Predicate other) {
        return new XorPredicate(self, other);
    }
}
