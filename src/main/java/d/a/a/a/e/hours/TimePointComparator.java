/*
 * Orders timeline points by OffsetDateTime.compareTo on dateTime alone and ignores the point kind,
 * so sets using it treat equal date-times as duplicates.
 */
package d.a.a.a.e.hours;

import java.util.Comparator;

public final class TimePointComparator<T> implements Comparator<TimePoint> {
    public static final TimePointComparator INSTANCE = new TimePointComparator();

    public TimePointComparator() {
    }

    @Override
    public int compare(TimePoint first, TimePoint second) {
        return first.dateTime.compareTo(second.dateTime);
    }
}
