/*
 * Keeps a map entry when the route manager judges the entry's key, a PlanState, to be a valid
 * stop. The entry's value is never read.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.Predicate;
import app.route.plan.PlanState;

import java.util.Map;

public final class ClRouteEntryFilter implements Predicate {
    public final ClRouteManagerImpl routeManager;

    public ClRouteEntryFilter(ClRouteManagerImpl routeManager) {
        this.routeManager = routeManager;
    }

    @Override
    public final boolean test(Object input) {
        Map.Entry entry = (Map.Entry) input;
        // Input must be a Map.Entry with a PlanState key, or a cast throws ClassCastException.
        return routeManager.isStopValid((PlanState) entry.getKey());
    }
}
