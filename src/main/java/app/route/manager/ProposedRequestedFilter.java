/*
 * Stateless predicate shared through INSTANCE. It keeps a route task only when its state is
 * PROPOSED and its replan reason is REQUESTED; a task that fails either check is rejected.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteProposalManagerImpl;

import app.core.value.RouteTask;
import app.data.Predicate;

public final class ProposedRequestedFilter implements Predicate {
    public static final ProposedRequestedFilter INSTANCE = new ProposedRequestedFilter();

    @Override
    public final boolean test(Object input) {
        RouteTask task = (RouteTask) input;
        RouteManagerBase.ManagerRegistration registration = ClRouteProposalManagerImpl.FACTORY;
        return task.getState() == RouteTask.RouteTaskState.PROPOSED
                && task.getReplanReason() == RouteTask.ReplanReason.REQUESTED;
    }
}
