/*
 * Comparator that orders Hour values by ascending time and ignores the opening flag; use the
 * shared INSTANCE.
 */
package app.parking.info;

import java.util.Comparator;

public final class HourComparator<T> implements Comparator<Hour> {
    @Override
    public int compare(Hour a, Hour b) {
        return a.time - b.time;
    }

    public static final HourComparator INSTANCE = new HourComparator();
}
