/*
 * Accepts a SubScreenFragment whose getId() equals the stored itemId. Input of any other type
 * fails the cast.
 */
package app.navigation.fragments;

import app.data.Predicate;
import app.screen.SubScreenFragment;

public final class ItemIdPredicate implements Predicate {

    public final int itemId;

    public ItemIdPredicate(int itemId) {
        this.itemId = itemId;
    }

    @Override
    public boolean test(Object data) {
        return ((SubScreenFragment) data).getId() == itemId;
    }
}
