/*
 * Walks a ViewGroup's children in index order, asking the group for its child count and for the
 * child at the current index on every call, so children added or removed during iteration are seen
 * as they change.
 */
package app.ui.nip;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class ChildViewIterator implements Iterator<View> {

    public final ViewGroup group;

    public int index;

    public ChildViewIterator(final ViewGroup group) {
        super();
        this.group = group;
    }

    @Override
    public boolean hasNext() {
        return this.group.getChildCount() > this.index;
    }

    @Override
    public View next() {
        final View view = this.group.getChildAt(this.index++);
        if (view == null) {
            throw new NoSuchElementException(this.group + " does not have more children");
        }
        return view;
    }
}
