/*
 * Walks the back stack entries of one FragmentManager in order, starting at index 0, and returns
 * each BackStackEntry as a raw Object.
 */
package app.navigation.fragments;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over back stack
 */
public final class BackStackIterator implements Iterator {

    public final androidx.fragment.app.FragmentManager manager;
    /**
     * Position of the next entry to return. hasNext re-reads the live entry count on every call.
     */
    public int index;

    public BackStackIterator(androidx.fragment.app.FragmentManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean hasNext() {
        return index < manager.getBackStackEntryCount();
    }

    @Override
    public Object next() {
        try {
            androidx.fragment.app.FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(index);
            index++;
            return entry;
        } catch (IndexOutOfBoundsException e) {
            // An index past the end is reported as the NoSuchElementException that the Iterator
            // contract expects, and index is not advanced.
            throw new NoSuchElementException("no backstack entry with index " + index);
        }
    }
}
