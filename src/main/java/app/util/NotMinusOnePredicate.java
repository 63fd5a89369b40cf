/*
 * A singleton Predicate that accepts any Integer except -1, the value AttributeResourceResolver
 * returns when no resource is found. Its combinators delegate to Predicates, so it can be chained.
 */
package app.util;

import app.data.Predicate;
import app.data.Predicates;

/**
 * A [Predicate] that tests whether an integer is *not* -1.
 */
public final class NotMinusOnePredicate implements Predicate {
    public static final NotMinusOnePredicate INSTANCE = new NotMinusOnePredicate();

    @Override
    public final boolean test(Object obj) {
        // The argument must be an Integer: any other type throws ClassCastException.
        Integer integer = (Integer) obj;
        Class<?>[] parameterTypes = ResourceUtils.innerClasses;
        return integer.intValue() != -1;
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
