/*
 * Shared, stateless predicate that tells whether a fragment is currently shown on screen.
 */
package app.navigation.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.data.Predicate;

/**
 * Accepts fragments that are added, not hidden and have an attached, visible view
 */
public final class VisibleFragmentPredicate implements Predicate {
    public static final VisibleFragmentPredicate INSTANCE = new VisibleFragmentPredicate();

    @Override
    public boolean test(Object data) {
        Fragment fragment = (Fragment) data;
        // The checks short-circuit in order, so getView() is used only after its null check. A
        // view without a window token, meaning one not attached to a window, fails even when
        // marked VISIBLE.
        return fragment.getHost() != null && fragment.isAdded() && !fragment.isHidden() && (fragment.getView() != null)
                && (fragment.getView().getWindowToken() != null)
                && (fragment.getView().getVisibility() == View.VISIBLE);
    }
}
