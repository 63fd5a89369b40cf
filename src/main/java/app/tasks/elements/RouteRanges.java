package app.tasks.elements;

import app.core.value.RouteRange;

/**
 * Shared RouteRange values.
 */
public final class RouteRanges {

    /**
     * The range a position starts with, before any track update has reported one: both indexes
     * are 0.
     */
    public static final RouteRange EMPTY = new RouteRange() {
        @Override
        public int getStartIndex() {
            return 0;
        }

        @Override
        public int getEndIndex() {
            return 0;
        }
    };

    private RouteRanges() {
    }
}
