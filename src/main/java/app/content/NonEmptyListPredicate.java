/*
 * Passes only non-empty lists; observeContents uses it so an empty result completes the Maybe
 * without a value.
 */
package app.content;

import java.util.List;

import io.reactivex.functions.Predicate;

public final class NonEmptyListPredicate implements Predicate {

    public static final NonEmptyListPredicate INSTANCE = new NonEmptyListPredicate();

    @Override
    public final boolean test(Object contents) {
        return !((List) contents).isEmpty();
    }
}
