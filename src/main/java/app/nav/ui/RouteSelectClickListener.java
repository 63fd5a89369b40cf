/*
 * Click handler that starts a simulation of the navigator's current route at the route's speed
 * limit value, handing it a LocationPreviewLauncher for the navigator. Nothing happens when there
 * is no route data or no speed value.
 */
package app.nav.ui;

import android.view.View;

import app.core.value.RouteTask;
import app.text.ClickListener;

public final class RouteSelectClickListener implements ClickListener {
    public final NavHomeController navigator;

    public RouteSelectClickListener(NavHomeController navigator) {
        this.navigator = navigator;
    }

    @Override
    public final void onClick(View view) {
        NavHomeController controller = this.navigator;
        RouteTask route = controller.currentRoute.getRouteData();
        if (route != null) {
            Integer speed = route.getSpeedLimits().orNull();
            if (speed != null) {
                controller.simulation.startSimulation(route, speed, new LocationPreviewLauncher(controller));
            }
        }

    }

}
