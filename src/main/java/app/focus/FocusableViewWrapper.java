/*
 * Focusable backed by one non-null view. Focus is requested only while the view is shown. Equality
 * and hash follow the wrapped view.
 */
package app.focus;

import android.view.View;

import com.obsatro.gplay.navapp.nds.R;

import app.util.Preconditions;

public class FocusableViewWrapper implements Focusable {

    public final View view;

    public FocusableViewWrapper(final View view) {
        Preconditions.requireNonNullWithMessage(view, "Cannot be null");
        this.view = view;
    }

    @Override
    public boolean takeFocus() {
        // A view that is not shown gets no focus changes, and the method reports false.
        if (view.isShown()) {
            final View v = view;
            // Only a tag equal to Boolean.TRUE turns on focusable-in-touch-mode; a missing or
            // different tag leaves that setting unchanged.
            if (Boolean.TRUE.equals(v.getTag(R.id.navui_focusable_in_touch_mode_view_tag))) {
                v.setFocusableInTouchMode(true);
            }
            view.setFocusable(true);
            // Returns the result of requestFocus, so true means focus was actually taken.
            return view.requestFocus();
        }
        return false;
    }

    @Override
    public void clearFocus() {
        // Calls clearFocus only when this view or one of its descendants holds focus.
        if (view.hasFocus()) {
            view.clearFocus();
        }
    }

    @Override
    public boolean matchesView(final View target) {
        return view == target;
    }

    @Override
    public boolean equals(Object o) {
        // Asks the other side whether it matches this view. A ViewGroupFocusableWrapper therefore
        // equals this wrapper when this view is its direct child.
        if (o instanceof Focusable) {
            return ((Focusable) o).matchesView(view);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Two wrappers of one view share a hash, which matches equals in that case.
        return view.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder()
                .append("FocusableViewWrapper{")
                .append("mView=")
                .append(view)
                .append('}')
                .toString();
    }
}
