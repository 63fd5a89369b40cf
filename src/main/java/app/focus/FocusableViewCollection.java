/*
 * Collection of Focusable entries with fluent adders. They wrap single views, take the view from a
 * Control, or take every focusable from a FocusProvider. T is what each adder returns, so calls
 * can be chained.
 */
package app.focus;

import android.view.View;

import app.text.Control;
import app.navview.FocusProvider;

import java.util.Collection;

public interface FocusableViewCollection<T extends FocusableViewCollection> extends Collection<Focusable> {

    T addFocusableViews(final FocusProvider navigationView);

    T addView(final View view);

    T addViewFromHolder(final Control holder);

    T addAllViews(final Iterable<View> views);
}
