/*
 * RxJava predicate that passes only items that are Boolean true. A non-Boolean item makes the cast
 * throw.
 */
package app.retry;

import io.reactivex.functions.Predicate;

public final class BooleanPredicate<T> implements Predicate {
    public static final BooleanPredicate INSTANCE = new BooleanPredicate();

    @Override
    public boolean test(Object it) {
        return ((Boolean)it).booleanValue();
    }
}
