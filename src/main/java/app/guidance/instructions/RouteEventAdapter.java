/*
 * Ties a MapRegionPage to the route progress state interface and declares no methods of its own.
 */
package app.guidance.instructions;

import app.route.manager.NavigationManager;

public final class RouteEventAdapter implements NavigationManager.RouteProgressState {
    public final MapRegionPage source;

    public RouteEventAdapter(MapRegionPage mapRegionPage) {
        this.source = mapRegionPage;
    }
}
