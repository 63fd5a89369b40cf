/*
 * Predicate over properties that matches when the property is an instance of the stored class and
 * its wrapped value equals the expected value; the logical combinators delegate to Predicates.
 */
package app.event;

import app.data.Predicate;
import app.data.Predicates;

import kotlin.jvm.internal.Intrinsics;

public final class PropertyPredicate<T> implements Predicate {
    public final Object expected;
    public final Class type;

    public PropertyPredicate(Object expected, Class type) {
        this.expected = expected;
        this.type = type;
    }

    @Override
    public boolean test(Object existing) {
        // A null argument is rejected by checkNotNullParameter before any type check.
        Property2 property = (Property2) existing;
        Intrinsics.checkNotNullParameter(property, "existing");

        // The cast runs only after isInstance succeeds, so type must be a ValueProperty subtype;
        // areEqual is null-safe, so a null value matches a null expected value.
        return type.isInstance(property)
                && Intrinsics.areEqual((((ValueProperty) property)).value, expected);
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
