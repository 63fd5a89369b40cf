/*
 * Orders route elements by ascending position and breaks ties with hash codes, so distinct
 * elements at one position do not compare as equal.
 */
package app.route.manager;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import java.util.Comparator;

/** Orders route elements by position, then by hash code. */
public final class RouteElementComparator implements Comparator<RouteElementsTask.RouteElement> {
    public static final RouteElementComparator INSTANCE = new RouteElementComparator();

    @Override
    public int compare(final RouteElementsTask.RouteElement lhs, final RouteElementsTask.RouteElement rhs) {
        final int diff = lhs.getPosition() - rhs.getPosition();
        // Example: positions 5 and 3 give 2, a positive result, so lhs sorts after rhs.
        return diff == 0 ? Integer.compare(lhs.hashCode(), rhs.hashCode()) : diff;
    }
}
