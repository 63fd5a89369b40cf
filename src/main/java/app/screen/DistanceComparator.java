/*
 * Orders android Pair objects by their Integer first element, ascending, such as the
 * squared-distance pairs built by TouchDistanceMapper, so the nearest hit area sorts first.
 */
package app.screen;

import android.util.Pair;

import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    public static final DistanceComparator INSTANCE = new DistanceComparator();

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        Pair firstPair = (Pair) first;
        Pair secondPair = (Pair) second;
        return ((Integer) firstPair.first).compareTo((Integer) secondPair.first);
    }
}
