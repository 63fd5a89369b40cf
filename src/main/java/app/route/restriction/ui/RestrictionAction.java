/*
 * Unregisters one of RouteRestrictionOverlay's listeners when executed, choosing which one by
 * kind. The overlay tracks one instance for each of those two listeners in its
 * CompositeReleasable.
 */
package app.route.restriction.ui;

import app.util.Action;

/**
 * Release action of {@link RouteRestrictionOverlay}: kind 0 unregisters the position listener,
 * kind 1 the route listener.
 */
public final class RestrictionAction implements Action {
    public final int kind;
    public final Object owner;

    @Override
    public final void execute() {
        // owner is cast to RouteRestrictionOverlay in both branches, and any kind other than 0 or
        // 1 throws instead of doing nothing.
        int i = kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            RouteRestrictionOverlay overlay = (RouteRestrictionOverlay) owner;
            overlay.currentRouteTask.removeRouteListener(overlay.routeListener);
            return;
        }
        RouteRestrictionOverlay overlay = (RouteRestrictionOverlay) owner;
        overlay.currentPositionTask.removeSnapshotListener(overlay.positionListener);
    }

    public RestrictionAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
