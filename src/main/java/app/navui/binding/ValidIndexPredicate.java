/*
 * Predicate that passes any Integer except -1; a null value fails on unboxing with
 * NullPointerException.
 */
package app.navui.binding;

import app.data.Predicate;

/**
 * Accepts every index other than {@code -1}.
 */
public final class ValidIndexPredicate implements Predicate {
    public static final ValidIndexPredicate INSTANCE = new ValidIndexPredicate();

    @Override
    public boolean test(Object value) {
        return (Integer) value != -1;
    }
}
