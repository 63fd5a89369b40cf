/*
 * Error consumer for a planning run: for any value it receives, it moves the stored PlanState to
 * PlanPhase.PLANNED through the route manager's setRoutePlanState2.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.data.ValueConsumer;
import app.route.plan.PlanState;

public final class PlanErrorConsumer implements ValueConsumer {
    public final ClRouteManagerImpl clRouteManager;
    public final PlanState planRequest;

    public PlanErrorConsumer(final ClRouteManagerImpl clRouteManager, final PlanState planRequest) {
        this.clRouteManager = clRouteManager;
        this.planRequest = planRequest;
    }

    @Override
    public final void accept(final Object value) {
        // The value must be a Throwable; any other type fails this cast with ClassCastException
        // before the state changes.
        final Throwable throwable = (Throwable) value;
        this.clRouteManager.setRoutePlanState2(this.planRequest, NavigationManager.PlanPhase.PLANNED);
    }
}
