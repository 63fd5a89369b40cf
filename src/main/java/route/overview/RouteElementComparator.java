/*
 * Orders route elements by ascending position. A single shared instance is enough because the
 * comparator keeps no state.
 */
package route.overview;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.data.Predicate;

import java.util.Comparator;

public final class RouteElementComparator implements Comparator {
    public static final RouteElementComparator INSTANCE = new RouteElementComparator();

    @Override
    public final int compare(Object first, Object second) {
        RouteElementsTask.RouteElement firstElement = (RouteElementsTask.RouteElement) first;
        RouteElementsTask.RouteElement secondElement = (RouteElementsTask.RouteElement) second;
        Predicate<RouteElementsTask.RouteElement> predicate = TrafficIncidentFilter.TRAFFIC_INCIDENT_FILTER;
        // Integer.compare avoids the overflow that subtracting two positions could cause. Elements
        // with equal positions compare as 0.
        return Integer.compare(firstElement.getPosition(), secondElement.getPosition());
    }
}
