/*
 * A string predicate that passes a value only when the screen's permissionPort has no entry for
 * it. The and, or, xor and not methods combine it through Predicates.
 */
package app.screens2;

import app.data.Predicate;
import app.data.Predicates;

public final class StringFilterPredicate implements Predicate {
    public final NavigateToPhotoScreenImpl screen;

    @Override
    public final boolean test(Object value) {
        NavigateToPhotoScreenImpl screen = this.screen;
        // Non-String input fails this cast with ClassCastException.
        String text = (String) value;
        return !screen.permissionPort.hasEntry(text);
    }

    public StringFilterPredicate(NavigateToPhotoScreenImpl screen) {
        this.screen = screen;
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
