/*
 * Given a PlanState, registers it with ClRouteManagerImpl in the PLANNING phase unless
 * routePlanStateMap already holds it.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.ValueConsumer;
import app.route.plan.PlanState;

public final class RouteRemovalHandler implements ValueConsumer {
    public final ClRouteManagerImpl routeManager;

    public RouteRemovalHandler(ClRouteManagerImpl routeManagerImpl) {
        this.routeManager = routeManagerImpl;
    }

    @Override
    public void accept(Object obj) {
        ClRouteManagerImpl impl = this.routeManager;
        PlanState planState = (PlanState) obj;
        // A plan state that is already known keeps its current phase and is not set back to
        // PLANNING.
        if (!impl.routePlanStateMap.containsKey(planState)) {
            this.routeManager.setRoutePlanState2(planState, NavigationManager.PlanPhase.PLANNING);
        }
    }

}
