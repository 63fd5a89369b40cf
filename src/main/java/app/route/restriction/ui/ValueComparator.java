/*
 * Orders elements by TimelineItemData position, ascending. Arguments that are not TimelineItemData
 * fail with ClassCastException.
 */
package app.route.restriction.ui;

import app.navview.TimelineItemData;

import java.util.Comparator;

public final class ValueComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T first, T second) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((TimelineItemData)first).getPosition(), ((TimelineItemData)second).getPosition());
    }
}
