/*
 * Hash set of Focusable entries. FocusableViewWrapper equality and hash follow the wrapped view,
 * so wrapping one view twice leaves a single entry. Every fluent adder delegates to
 * FocusableViewUtils and returns this same set.
 */
package app.focus;

import android.view.View;

import app.text.Control;
import app.navview.FocusProvider;

import java.util.Collection;
import java.util.HashSet;

public class FocusableViewSet extends HashSet<Focusable> implements FocusableViewCollection<FocusableViewCollection> {

    public FocusableViewSet() {
    }

    @Override
    public String toString() {
        // Prefixes the HashSet text with the class name; for example, an empty set prints
        // FocusableViewSet[].
        return new StringBuilder()
                .append("FocusableViewSet")
                .append(super.toString())
                .toString();
    }

    /**
     * Copies the given focusables. Entries that are equal by equals collapse into one.
     */
    public FocusableViewSet(final Collection<Focusable> c) {
        super(c);
    }

    @Override
    public FocusableViewCollection addFocusableViews(final FocusProvider navigationView) {
        return FocusableViewUtils.addFocusableViews(this, navigationView);
    }

    @Override
    public FocusableViewCollection addView(final View view) {
        // A second wrapper for a view already in the set is rejected by HashSet, so the set's size
        // does not change.
        return FocusableViewUtils.addView(this, view);
    }

    @Override
    public FocusableViewCollection addViewFromHolder(final Control holder) {
        return FocusableViewUtils.addViewFromHolder(this, holder);
    }

    @Override
    public FocusableViewCollection addAllViews(final Iterable views) {
        return FocusableViewUtils.addAllViews(this, views);
    }
}
