/*
 * Ordered list of Focusable entries that keeps duplicates. Every fluent adder delegates to
 * FocusableViewUtils and returns this same list.
 */
package app.focus;

import android.view.View;

import app.text.Control;
import app.navview.FocusProvider;

import java.util.ArrayList;

public class FocusableViewList extends ArrayList<Focusable> implements FocusableViewCollection<FocusableViewCollection> {

    /**
     * Prefixes the ArrayList text with the class name; for example, an empty list prints
     * FocusableViewList[].
     */
    @Override
    public String toString() {
        return new StringBuilder()
                .append("FocusableViewList")
                .append(super.toString())
                .toString();
    }

    @Override
    public FocusableViewCollection addFocusableViews(final FocusProvider navigationView) {
        return FocusableViewUtils.addFocusableViews(this, navigationView);
    }

    @Override
    public FocusableViewCollection addView(final View view) {
        // Adding the same view twice gives two equal wrappers, and a list keeps both.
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
