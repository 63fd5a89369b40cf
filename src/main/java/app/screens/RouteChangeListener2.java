/*
 * Menu listener for the thrilling-route screen that replans on every menu item change and then
 * swaps the planning dialog for a new one. With locations already selected it replans with
 * waypoints toward the current request's end location; otherwise it runs a plain thrilling-route
 * plan.
 */
package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.core.Location2;
import app.core.value.RouteRequest;

public final class RouteChangeListener2 implements MenuListener {
    public final FindThrillingRouteScreen2 owner;


    public RouteChangeListener2(FindThrillingRouteScreen2 findHairpinRouteScreen) {
        this.owner = findHairpinRouteScreen;
    }


    @Override
    public final void onItemUpdated(final MenuItem item) {
        if (!owner.selectedLocations.isEmpty()) {
            // Plan again towards the end location of the current request
            final RouteRequest routeRequest = owner.routePlanningTask.getRouteInfo();
            final Location2 location = routeRequest.getEndLocation();
            // The end location is taken before resetPlanning, and the edit flag is set before
            // planning restarts toward it.
            owner.resetPlanning();
            owner.editingThrill = true;
            owner.planThrillingRouteWithWaypoints(location);

            // The route request is reset only after its end location has been passed on.
            routeRequest.reset();
        } else {
            owner.planThrillingRoute();
        }
        // The old dialog is cancelled first, then a new one is built and shown.
        owner.cancelPlanningDialog();
        owner.planningDialog = owner.dialogBuilder.build();
        owner.planningDialog.show();
    }
}
