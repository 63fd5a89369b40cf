/*
 * Predicate that accepts a POI result unless the route request holds a waypoint at the same
 * coordinate whose place has the category the controller is searching for. Via points of any other
 * type never reject. The and, not, or and xor methods delegate to Predicates.
 */
package app.search.session;

import app.core.FuelStationWaypoint;
import app.core.Location2;
import app.core.Place2;
import app.core.result.PoiResult;
import app.core.value.RouteRequest;
import app.data.Predicate;
import app.data.Predicates;

// rejects results that are already waypoints of the route with the searched category
public final class NotInRouteFilter implements Predicate {

    public final PoiSearchController controller;
    public final RouteRequest route;

    public NotInRouteFilter(PoiSearchController controller, RouteRequest route) {
        this.controller = controller;
        this.route = route;
    }

    @Override
    public final boolean test(Object obj) {
        final RouteRequest conditions = this.route;
        final PoiResult result = (PoiResult) obj;
        // The category is read on every test from the controller's current query, so a restart
        // with a rebuilt query changes what counts as in the route.
        final Place2.PlaceCategory category = controller.currentQuery.getSettings();
        boolean inRoute = false;
        for (Location2 via : conditions.getViaPoints()) {
            // via points that are not waypoints are skipped
            if (!(via instanceof FuelStationWaypoint)) {
                continue;
            }
            final Place2 place = ((FuelStationWaypoint) via).getTimes();
            // All three must hold: equal coordinates, a non-null place, and the same category by
            // identity. A waypoint at the same spot but of another category does not reject the
            // result.
            if (result.getPositionSource().getCoordinate().equals(via.getCoordinate()) && place != null && category == place.getCategory()) {
                inRoute = true;
                break;
            }
        }
        return !inRoute;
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
