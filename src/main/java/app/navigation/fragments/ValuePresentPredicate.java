package app.navigation.fragments;

import app.data.Predicate;
import app.screen.SubScreenFragment;

/**
 * Predicate holding when the sub-screen controller has a non-null target.
 */
public final class ValuePresentPredicate implements Predicate {
    public static final ValuePresentPredicate INSTANCE = new ValuePresentPredicate();

    @Override
    public boolean test(Object data) {
        return ((SubScreenFragment) data).controller.getTarget() != null;
    }
}
