package app.util;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.ranges.IntRange;

public enum LogLevel {
    /**
     * Ranges are contiguous: any integer at or below 0 is OFF and 100 or above is DEBUG.
     */
    OFF(new IntRange(Integer.MIN_VALUE, 0)),
    CRITICAL(new IntRange(1, 9)),
    ERROR(new IntRange(10, 19)),
    WARNING(new IntRange(20, 29)),
    NOTICE(new IntRange(30, 39)),
    INFO(new IntRange(40, 99)),
    DEBUG(new IntRange(100, Integer.MAX_VALUE));

    public static final Companion Companion = new Companion(null);
    public final IntRange range;
    /**
     * The level written into the WelneNix log configuration: the lowest value of the range
     * (OFF as 0), or its highest value as the alternate.
     */
    public final WelneNixLevel welneNixLevel;

    LogLevel(IntRange range) {
        this.range = range;
        this.welneNixLevel = new WelneNixLevel(Math.max(range.getFirst(), 0), range.getLast());
    }

    public static final class WelneNixLevel {
        public final int value;
        public final int alternateValue;

        public WelneNixLevel(int value, int alternateValue) {
            this.value = value;
            this.alternateValue = alternateValue;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
