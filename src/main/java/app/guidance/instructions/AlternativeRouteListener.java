/*
 * Forwards route updates from the navigation manager to an AlternativeRouteManager, which
 * registers this listener in activate and removes it in clear. Each non-null updated route goes to
 * addRoute; the update kind and the integer only feed the debug text.
 */
package app.guidance.instructions;

import app.core.value.RouteTask;
import app.route.manager.NavigationManager;
import app.util.DebugFlags;

import java.util.Objects;

public final class AlternativeRouteListener implements NavigationManager.RouteUpdateListener {
    public final AlternativeRouteManager owner;

    public AlternativeRouteListener(AlternativeRouteManager alternativeRouteManager) {
        this.owner = alternativeRouteManager;
    }

    @Override // app.route.manager.NavigationManager.RouteUpdateListener
    public final void onRouteUpdated(RouteTask routeTask, NavigationManager.RouteUpdateListener.UpdateKind updateKind, int i) {
        AlternativeRouteManager alternativeRouteManager = this.owner;
        Objects.requireNonNull(alternativeRouteManager);
        if (DebugFlags.DEBUG_LOGGING) {
            StringBuilder sb = new StringBuilder();
            sb.append("notifyAlternativeRouteProposal, route=");
            sb.append(routeTask);
            sb.append(" proposalType=");
            sb.append(updateKind);
            sb.append(" diff=");
            sb.append(i);
        }
        // A null route has nothing to add, so the update is dropped.
        if (routeTask != null) {
            alternativeRouteManager.addRoute(routeTask);
        }
    }
}
