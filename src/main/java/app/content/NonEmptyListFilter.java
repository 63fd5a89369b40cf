/*
 * Passes only non-empty lists; observeContentsUpdates uses it so an empty result completes the
 * Maybe without a value.
 */
package app.content;

import java.util.List;

import io.reactivex.functions.Predicate;

public final class NonEmptyListFilter implements Predicate {

    public static final NonEmptyListFilter INSTANCE = new NonEmptyListFilter();

    @Override
    public final boolean test(Object contents) {
        return !((List) contents).isEmpty();
    }
}
