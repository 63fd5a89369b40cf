/*
 * Route index listener that stores each reported index in the owner's routeOffset, then calls
 * notifyDecisionPoints(false) on the owner.
 */
package app.tasks;

import com.obsatro.navui.taskkit.route.CurrentRouteTask;

public final class CurrentRouteListener implements CurrentRouteTask.RouteIndexListener {

    public final RouteElementsManager owner;

    public CurrentRouteListener(final RouteElementsManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onIndex(final int index) {
        final RouteElementsManager m = owner;
        m.routeOffset = index;
        m.notifyDecisionPoints(false);
    }
}
