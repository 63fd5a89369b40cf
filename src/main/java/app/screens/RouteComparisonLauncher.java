/*
 * An action that opens the route comparison panel from MainHomeScreen, unless the planned route
 * counts as long-distance EV route planning.
 */
package app.screens;

import com.obsatro.navui.appkit.action.LaunchComparisonPanelAction;

import navapp.app.ui.data.Action;

public final class RouteComparisonLauncher implements Action {
    public final MainHomeScreen host;

    @Override
    public final void execute() {
        MainHomeScreen mainHomeScreen = this.host;
        if (!NavTextUtils.isLongDistanceEvRoutePlanning(mainHomeScreen.plannedRoute)) {
            // The second argument is true when the navui_ldevr feature setting is off or unset.
            mainHomeScreen.launchComparisonPanel(LaunchComparisonPanelAction.RouteOverviewMode.ROUTE_COMPARISON, !mainHomeScreen.settings.getBoolean("com.obsatro.navui.setting.feature.navui_ldevr", false));
        }
    }

    public RouteComparisonLauncher(MainHomeScreen mainHomeScreen) {
        this.host = mainHomeScreen;
    }
}
