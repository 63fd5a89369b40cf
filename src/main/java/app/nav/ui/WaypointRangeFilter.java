/*
 * Predicate that accepts a route element only when it is a waypoint or destination lying between
 * RangeAssistPresenter's lastRangeValue and that value plus the presenter's remaining range. The
 * and, or, not and xor methods build combined predicates through Predicates.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.data.Predicate;
import app.data.Predicates;

import java.util.EnumSet;
import java.util.Objects;

public final class WaypointRangeFilter implements Predicate {
    public final RangeAssistPresenter routeModel;

    public WaypointRangeFilter(RangeAssistPresenter routeModel) {
        this.routeModel = routeModel;
    }

    @Override
    public final boolean test(Object object) {
        Objects.requireNonNull(this.routeModel);

        // Any object that is not a RouteElement throws ClassCastException.
        RouteElementsTask.RouteElement e = (RouteElementsTask.RouteElement) object;
        // Take lastRangeValue 2000 and a remaining range of 5000. A waypoint at 6500 (offset 4500)
        // passes, while one at 7500 (offset 5500) or at 1500 (offset -500) fails. Both bounds are
        // inclusive.
        boolean valid = EnumSet.of(
                RouteElementsTask.RouteElementType.WAYPOINT,
                RouteElementsTask.RouteElementType.DESTINATION)
                .contains(e.getType());
        // First check if the waypoint is in front of
        // us (use the last rangeValue)
        valid = valid && e.getPosition() - this.routeModel.lastRangeValue >= 0;
        // Check if the waypoint is in between us and the highest range
        // value
        valid = valid
                && ((e.getPosition() - this.routeModel.lastRangeValue) <=
                        this.routeModel.getRemainingRange());
        return valid;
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
