package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.route.plan.PlanState;

import m0.a.h0.e.e.h;

/**
 * Emits the current phase for one plan state, if one is recorded, and then always completes.
 */
public final class RouteSubscriber implements m0.a.s {
    public final ClRouteManagerImpl routeManager;
    public final PlanState planState;

    public RouteSubscriber(ClRouteManagerImpl clRouteManagerImpl, PlanState planState) {
        this.routeManager = clRouteManagerImpl;
        this.planState = planState;
    }

    @Override
    public final void a(m0.a.r emitter) {
        NavigationManager.PlanPhase planPhase = this.routeManager.routePlanStateMap.get(this.planState);
        // An unknown plan state yields a stream that completes with no items.
        if (planPhase != null) {
            ((h.a) emitter).n(new RoutePlanState(this.planState, planPhase));
        }
        ((h.a) emitter).d();
    }
}
