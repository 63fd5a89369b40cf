/*
 * Stateless predicate, shared through INSTANCE, that accepts only route tasks whose replan reason
 * is continuous replanning.
 */
package app.route.manager;

import app.core.value.RouteTask;
import app.data.Predicate;

public final class ContinuousReplanningPredicate implements Predicate {
    public static final ContinuousReplanningPredicate INSTANCE = new ContinuousReplanningPredicate();

    @Override
    public final boolean test(Object obj) {
        return ((RouteTask) obj).getReplanReason() == RouteTask.ReplanReason.CONTINUOUS_REPLANNING;
    }
}
