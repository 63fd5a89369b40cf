/*
 * Accepts a SuggestionState only when isVisible() is true. ChildFragmentConsumer uses the shared
 * INSTANCE to drop hidden items.
 */
package app.navigation.fragments;

import app.data.Predicate;
import app.suggestion.SuggestionState;

public final class EnabledItemPredicate implements Predicate {

    public static final EnabledItemPredicate INSTANCE = new EnabledItemPredicate();

    @Override
    public boolean test(Object data) {
        return ((SuggestionState) data).isVisible();
    }
}
