package app.navigation.fragments;

import app.data.Predicate;
import app.screen.SubScreenFragment;

/**
 * Predicate that holds for sub-screen fragments whose controller has created its screen.
 */
public final class FlaggedItemPredicate implements Predicate {
    public static final FlaggedItemPredicate INSTANCE = new FlaggedItemPredicate();

    @Override
    public boolean test(Object data) {
        // Throws ClassCastException if the item is not a SubScreenFragment.
        return ((SubScreenFragment) data).controller.created;
    }
}
