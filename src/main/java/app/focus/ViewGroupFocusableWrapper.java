package app.focus;

import android.view.View;
import android.view.ViewGroup;

/**
 * Wrapper for a {@link ViewGroup} that also matches the group's direct children.
 */
public final class ViewGroupFocusableWrapper extends FocusableViewWrapper {

    public final ViewGroup viewGroup;

    /**
     * Keeps the ViewGroup type so children can be checked without casting.
     */
    public ViewGroupFocusableWrapper(final ViewGroup wrappedView) {
        super(wrappedView);
        viewGroup = wrappedView;
    }

    @Override
    public boolean matchesView(final View view) {
        // A direct child matches, but a deeper descendant does not.
        return this.view == view || viewGroup.indexOfChild(view) != -1;
    }
}
