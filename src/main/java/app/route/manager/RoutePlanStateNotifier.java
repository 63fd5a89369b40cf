/*
 * Sends one route plan state event to each plan-state listener registered on the navigation
 * manager, passing the plan and its phase.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.NavigationManagerImpl;

import app.core.value.RouteRequest;
import app.util.DebugFlags;

import io.reactivex.functions.Consumer;

public final class RoutePlanStateNotifier implements Consumer {
    public final NavigationManagerImpl navigationManager;

    public RoutePlanStateNotifier(NavigationManagerImpl navigationManagerImpl) {
        this.navigationManager = navigationManagerImpl;
    }

    @Override
    public final void accept(Object obj) {
        NavigationManagerImpl navigationManagerImpl = this.navigationManager;
        RoutePlanState routePlanState = (RoutePlanState) obj;
        RouteRequest routePlan = routePlanState.plan;
        NavigationManager.PlanPhase planPhase = routePlanState.planState;
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "notifyRoutePlanStateListeners(routePlan, state) " + routePlan + ", " + planPhase;
        }
        // Listeners run one after another on the calling thread, in the list's iteration order; an
        // exception from one stops delivery to the rest.
        for (NavigationManager.PlanStateListener planStateListener : navigationManagerImpl.planStateListeners) {
            planStateListener.onPlanStateChanged(routePlan, planPhase);
        }
    }
}
