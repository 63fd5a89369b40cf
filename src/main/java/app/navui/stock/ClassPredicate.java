/*
 * Predicate that matches objects by runtime type; and, not, or and xor delegate to the shared
 * Predicates combinators with itself as the first operand.
 */
package app.navui.stock;

import app.data.Predicate;
import app.data.Predicates;

public final class ClassPredicate implements Predicate {
    public final Class type;

    public ClassPredicate(Class cls) {
        this.type = cls;
    }

    @Override
    public final boolean test(Object state) {
        // Subclasses of type match too, and null never matches, since isInstance returns false for
        // it.
        return this.type.isInstance(state);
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
