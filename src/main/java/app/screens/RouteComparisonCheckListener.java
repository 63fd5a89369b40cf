/*
 * Route planning completion callback that opens the comparison panel in long-distance EV mode. It
 * does so only when three feature settings are all true, each defaulting to false when unset. The
 * owner's update-route task must also be missing or report an invalid route.
 */
package app.screens;

import com.obsatro.navui.appkit.action.LaunchComparisonPanelAction;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

public final class RouteComparisonCheckListener implements RoutePlanningTask.CompletionCallback {
    public final MainHomeScreen owner;

    public RouteComparisonCheckListener(MainHomeScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void onDone() {
        MainHomeScreen screen = this.owner;
        boolean comparisonPanelEnabled = screen.systemSettings.getBoolean("com.obsatro.navui.setting.feature.route_comparison_panel", false);
        boolean dynamicComparisonEnabled = screen.systemSettings.getBoolean("com.obsatro.navui.setting.feature.dynamic_route_comparison", false);
        boolean comparisonEnabled = comparisonPanelEnabled && dynamicComparisonEnabled;
        if (comparisonEnabled && screen.systemSettings.getBoolean("com.obsatro.navui.setting.feature.navui_ldevr", false)) {
            UpdateRouteTask updateRoute = screen.updateRoute;
            boolean routeValid;
            // A null updateRoute counts the same as an invalid route, so the panel is launched.
            if (updateRoute != null && updateRoute.isRouteValid()) {
                routeValid = true;
            } else {
                routeValid = false;
            }

            if (!routeValid) {
                screen.launchComparisonPanel(LaunchComparisonPanelAction.RouteOverviewMode.LONG_DISTANCE_EV_ROUTE, true);
            }
        }

    }
}
