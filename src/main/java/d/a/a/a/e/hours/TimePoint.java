/*
 * Typed points on the opening-hours timeline: StartPoint and EndPoint mark entry boundaries, while
 * the shared MIN and MAX sentinels sit at the extreme ends; only the subclass tells the kinds
 * apart.
 */
package d.a.a.a.e.hours;

import org.threeten.bp.OffsetDateTime;

/**
 * A point on the opening hours timeline.
 */
public abstract class TimePoint {
    /**
     * The only value the comparator orders by, so points of different kinds with an equal dateTime
     * collide in a TreeSet.
     */
    public final OffsetDateTime dateTime;

    public static final class MaxPoint extends TimePoint {
        public static final MaxPoint MAX = new MaxPoint();

        public MaxPoint() {
            super(OffsetDateTime.MAX.minusYears(1));
        }
    }

    public static final class MinPoint extends TimePoint {
        public static final MinPoint MIN = new MinPoint();

        public MinPoint() {
            super(OffsetDateTime.MIN);
        }
    }

    public static final class EndPoint extends TimePoint {
        public EndPoint(OffsetDateTime dateTime) {
            super(dateTime);
        }
    }

    public static final class StartPoint extends TimePoint {
        public StartPoint(OffsetDateTime dateTime) {
            super(dateTime);
        }
    }

    public TimePoint(OffsetDateTime dateTime) {
        this.dateTime = dateTime;
    }
}
