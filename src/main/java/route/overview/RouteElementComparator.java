package route.overview;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.data.Predicate;

import java.util.Comparator;

/**
 * Sorts route elements by ascending position only.
 */
public final class RouteElementComparator implements Comparator {
    public static final RouteElementComparator INSTANCE = new RouteElementComparator();

    @Override
    public final int compare(Object o, Object o1) {
        RouteElementsTask.RouteElement routeElement3 = (RouteElementsTask.RouteElement) o;
        RouteElementsTask.RouteElement routeElement4 = (RouteElementsTask.RouteElement) o1;
        // Not used in this comparison.
        Predicate<RouteElementsTask.RouteElement> predicate = TrafficIncidentFilter.TRAFFIC_INCIDENT_FILTER;
        return Integer.compare(routeElement3.getPosition(), routeElement4.getPosition());
    }
}
