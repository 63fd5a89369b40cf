package app.navigation.fragments;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates over back stack
 */
public final class BackStackIterator implements Iterator {

    public final l0.k.b.p manager;
    /**
     * Starts at 0 and grows by one per returned entry.
     */
    public int index;

    public BackStackIterator(l0.k.b.p manager) {
        this.manager = manager;
    }

    @Override
    public boolean hasNext() {
        // Count is read on every call, so entries added during iteration are seen.
        return index < manager.M();
    }

    @Override
    public Object next() {
        try {
            l0.k.b.p.e entry = manager.L(index);
            index++;
            return entry;
        } catch (IndexOutOfBoundsException e) {
            // Converted to honour the Iterator contract for a missing element.
            throw new NoSuchElementException("no backstack entry with index " + index);
        }
    }
}
