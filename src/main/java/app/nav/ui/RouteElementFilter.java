/*
 * Predicate that accepts route elements against the pending incident, selected incident and route
 * position held by a TrafficIncidentController. Combinators delegate to Predicates.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.data.Predicate;
import app.data.Predicates;
import app.util.TimelineFilter;

public final class RouteElementFilter implements Predicate {
    public final TrafficIncidentController routeContext;
    
    public RouteElementFilter(TrafficIncidentController controller) {
    	routeContext = controller;
    }

    @Override
    public boolean test(Object obj) {
        // A non-RouteElement argument throws ClassCastException.
        RouteElementsTask.RouteElement routeElement = (RouteElementsTask.RouteElement) obj;
        // Accept every element while the pending element passes the timeline filter.
        RouteElementAdapter pendingRouteElement = routeContext.pendingIncident;
        if (pendingRouteElement != null && TimelineFilter.shouldShowElement(pendingRouteElement, routeContext.settings)) {
            return true;
        }

        // Accept an element that covers the current route position and matches the selected incident.
        if (routeContext.selectedIncident != null) {
            int currentRoutePosition = routeContext.routePosition;
            // Covers the position when the element starts at or before it and ends after it.
            // Example at position 100: an element at 80 with length 30 gives -20 and 10, so it
            // covers; with length 20 the end gives 0, so it does not.
            if (routeElement.getPosition() - currentRoutePosition <= 0 && routeElement.getPosition() - currentRoutePosition + routeElement.length() > 0) {
                // Requires the selected incident to have a non-null title, and only exact title
                // equality passes.
                return routeContext.selectedIncident.getTitle().compareTo(routeElement.getTitle()) == 0;
            }
        }

        return false;
    }

    @Override
    public Predicate and(Predicate other) {
        return Predicates.and(this, other);
    }

    @Override
    public Predicate not() {
        return Predicates.not(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return Predicates.or(this, other);
    }

    @Override
    public Predicate xor(Predicate other) {
        return Predicates.xor(this, other);
    }
}
