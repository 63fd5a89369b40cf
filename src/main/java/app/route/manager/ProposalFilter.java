package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.RoutePlanner;
import app.ui.search.AppUtilsKt;

import io.reactivex.functions.Predicate;

/**
 * Passes planning events whose action is route-calculating and not a replan, excluding
 * SEND_TO_DRIVER and PLAN_A_TO_B, when no location matches EnabledStatePredicate.
 */
public final class ProposalFilter implements Predicate
{
    public final ClRouteProposalManagerImpl manager;
    
    public ProposalFilter(final ClRouteProposalManagerImpl manager) {
        this.manager = manager;
    }
    
    @Override
    public final boolean test(final Object o) {
        final ClRouteProposalManagerImpl manager = this.manager;
        final RoutePlanner.PlanningEvent planningEvent = (RoutePlanner.PlanningEvent) o;
        final RouteManagerBase.ManagerRegistration factory = ClRouteProposalManagerImpl.FACTORY;
    
        final RoutePlanner.PlanningAction e = planningEvent.action;
        final boolean any = AppUtilsKt.any(planningEvent.planner.getRouteSummaries(), EnabledStatePredicate.INSTANCE);
        // The replanning test inside the parentheses is cancelled by the one after it, so only
        // ROUTE_CALCULATING_ACTIONS membership lets an event through.
        return (RoutePlanner.PlanningAction.ROUTE_CALCULATING_ACTIONS.contains(e) || e.isReplanning()) && !e.isReplanning() && e != RoutePlanner.PlanningAction.SEND_TO_DRIVER && e != RoutePlanner.PlanningAction.PLAN_A_TO_B && !any;
    }
}
