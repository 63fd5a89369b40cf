/*
 * Timeline element callback that resets the route bar's measure cache whenever a timeline element
 * changes.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigRouteBarView;
import com.obsatro.navui.viewkit.NavTimelineView;

public final class RouteBarTimelineListener implements NavTimelineView.ElementCallback {
    public final SigRouteBarView routeBar;

    public RouteBarTimelineListener(final SigRouteBarView routeBar) {
        this.routeBar = routeBar;
    }

    @Override
    public final void onElementChanged() {
        routeBar.measureCache.reset();
    }
}
