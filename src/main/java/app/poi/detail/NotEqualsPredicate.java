/*
 * A predicate that passes any string differing from the stored value. The and, or, not and xor
 * combinators hand this instance to the matching Predicates factory.
 */
package app.poi.detail;

import app.data.Predicate;
import app.data.Predicates;
import app.screen.NavUtils;

public final class NotEqualsPredicate implements Predicate {
    public final String value;

    public NotEqualsPredicate(String value) {
        this.value = value;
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

    @Override
    public boolean test(Object text) {
        return !NavUtils.equalsNullable((String) text, this.value);
    }
}
