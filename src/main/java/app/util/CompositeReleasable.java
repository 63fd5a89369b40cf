package app.util;

import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * An implementation of the composite pattern for [Releasable]s. A composite releasable is a
 * releasable that consists of other releasables (or composites) and can be used as either one if it
 * consisted of just a single releasable.
 */
public final class CompositeReleasable implements Releasable {
    public final List<Releasable> impl;

    /**
     * Constructs a new composite releasable from the given array of releasables.
     *
     * @param releasables the array to construct this composite from.
     */
    public CompositeReleasable(Releasable... releasables) {
        // The varargs array is copied first, so later changes to the caller's array do not affect
        // this composite.
        this.impl = kotlin.collections.CollectionsKt.mutableListOf(Arrays.copyOf(releasables, releasables.length));
    }

    /**
     * Releases this composite and in so eventually, all of its releasables. All of the releasables
     * of this composite are released in reverse order of adding. No releasable is released more
     * than once.
     */
    @Override
    public void execute() {
        // Release from the end of the list, removing each released element.
        ListIterator<Releasable> iter = impl.listIterator(impl.size());

        while (iter.hasPrevious()) {
            // Iterates backwards so that the last tracked releasable is released first, undoing
            // setup in reverse order.
            iter.previous().release();
            // Each entry is removed right after release, so a second release call does nothing for
            // it; if release throws, the remaining entries stay for a retry.
            iter.remove();
        }
    }

    /**
     * Tracks the given releasable with this composite and returns the releasable.
     *
     * @param releasable the releasable to track.
     * @return the given `releasable`.
     */
    public final <T extends Action> T track(T releasable) {
        // Tracking after release adds to the now-empty list, so the composite can be reused.
        impl.add(releasable instanceof Releasable ? (Releasable) releasable : releasable::execute);
        return releasable;
    }

    /**
     * Tracks the given action with this composite; it is executed when this composite is released.
     *
     * @param action the action to track.
     */
    public final void add(Action action) {
        track(action instanceof Releasable ? (Releasable) action : action::execute);
    }
}
