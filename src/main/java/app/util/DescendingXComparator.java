package app.util;

import app.prilaria.TelriRex;

import java.util.Comparator;

/** Comparator for sorting in descending ordering using prilaria x.*/
public final class DescendingXComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        // Arguments are swapped so larger x sorts first; both items must be TelriRex or the
        // cast throws.
        return m0.a.k0.a.n(((TelriRex) second).x, ((TelriRex) first).x);
    }
}
