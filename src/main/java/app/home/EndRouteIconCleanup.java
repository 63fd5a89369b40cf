/*
 * Releasable cleanup that detaches the binding's end-route icon click listener from the binding's
 * model when executed. It passes the same textClick object the binding holds, so it removes the
 * listener that binding registered.
 */
package app.home;

import com.obsatro.navui.viewkit.NavHomeView;

import app.util.Releasable;

public final class EndRouteIconCleanup implements Releasable {
    public final EndRouteBinding binding;

    @Override
    public final void execute() {
        EndRouteBinding endRouteBinding = this.binding;
        endRouteBinding.model.removeModelCallback(NavHomeView.HomeViewAttribute.ICON_END_ROUTE_CLICK_LISTENER, endRouteBinding.textClick);
    }

    public EndRouteIconCleanup(EndRouteBinding binding) {
        this.binding = binding;
    }
}
