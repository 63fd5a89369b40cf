package app.navigation.fragments;

import app.data.Predicate;
import app.screen.SubScreenFragment;

/**
 * Predicate holding when the sub-screen controller has a sub-screen.
 */
public final class ValuePresentPredicate implements Predicate {
    public static final ValuePresentPredicate INSTANCE = new ValuePresentPredicate();

    @Override
    public boolean test(Object data) {
        return ((SubScreenFragment) data).controller.subScreen != null;
    }
}
