/*
 * Cancel handle for a trip plan: cancel marks the EtaQuery invalidated, then removes the
 * TripPlan's request from the route manager.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ClRouteManagerImpl;

import app.core.TaskContext;
import app.route.plan.EtaQuery;
import app.route.plan.TripPlan;

public final class TripPlanCancelable implements TaskContext.Cancelable {
    public final ClRouteManagerImpl clRouteManager;
    public final EtaQuery cancelState;
    public final TripPlan route;

    public TripPlanCancelable(final ClRouteManagerImpl clRouteManager, final EtaQuery cancelState,
            final TripPlan route) {
        this.clRouteManager = clRouteManager;
        this.cancelState = cancelState;
        this.route = route;
    }

    @Override
    public final void cancel() {
        // The flag is set before removal, so code that checks invalidated during or after the
        // removal already sees the cancellation.
        this.cancelState.invalidated = true;
        this.clRouteManager.removeRouteRequest(this.route);
    }
}
