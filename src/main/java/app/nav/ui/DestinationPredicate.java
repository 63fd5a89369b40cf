/*
 * Stateless predicate, shared through INSTANCE, that accepts only route elements whose type is
 * DESTINATION.
 */
package app.nav.ui;

import com.obsatro.navui.taskkit.route.RouteElementsTask;

import app.data.Predicate;

/**
 * Matches route elements of the destination type.
 */
public final class DestinationPredicate implements Predicate {
    public static final DestinationPredicate INSTANCE = new DestinationPredicate();

    @Override
    public final boolean test(Object param) {
        // Any argument that is not a RouteElement makes the cast throw ClassCastException.
        return ((RouteElementsTask.RouteElement) param).getType() == RouteElementsTask.RouteElementType.DESTINATION;
    }
}
