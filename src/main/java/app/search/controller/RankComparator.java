/*
 * Raw Comparator shared through INSTANCE; both arguments must be Place2, or the cast throws. With
 * radii 5 and 9, 9 - 5 = 4 puts the radius-9 place first.
 */
package app.search.controller;

import app.core.Place2;

import java.util.Comparator;

/**
 * Sorts search results in descending order of their radius.
 */
public final class RankComparator implements Comparator {
    public static final RankComparator INSTANCE = new RankComparator();

    @Override
    public final int compare(final Object o1, final Object o2) {
        final Place2 first = (Place2) o1;
        final Place2 second = (Place2) o2;
        return second.getRadius() - first.getRadius();
    }
}
