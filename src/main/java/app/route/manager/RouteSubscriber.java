/*
 * Observable source that emits the route manager's current phase for one plan state, if one is
 * recorded, and then completes.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.route.plan.PlanState;

import io.reactivex.internal.operators.observable.ObservableCreate;

public final class RouteSubscriber implements io.reactivex.ObservableOnSubscribe {
    public final ClRouteManagerImpl routeManager;
    public final PlanState planState;

    public RouteSubscriber(ClRouteManagerImpl clRouteManagerImpl, PlanState planState) {
        this.routeManager = clRouteManagerImpl;
        this.planState = planState;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter emitter) {
        // With no phase recorded the observer gets only onComplete, an empty stream rather than an
        // error.
        NavigationManager.PlanPhase planPhase = this.routeManager.routePlanStateMap.get(this.planState);
        if (planPhase != null) {
            emitter.onNext(new RoutePlanState(this.planState, planPhase));
        }
        emitter.onComplete();
    }
}
