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
        // Each check is needed: the view must exist, be in a window and be VISIBLE.
        return fragment.l1 != null && fragment.d1 && !fragment.r1 && (fragment.y1 != null)
                && (fragment.y1.getWindowToken() != null)
                && (fragment.y1.getVisibility() == View.VISIBLE);
    }
}
