package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

/**
 * Menu listener that attaches a route item selection listener to the screen.
 */
public final class MapLoadedListener implements MenuListener {

    private final FindThrillingRouteScreen2 screen;

    public MapLoadedListener(FindThrillingRouteScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public void onItemUpdated(MenuItem i) {
        // The tapped element's location is added as a waypoint once it is resolved; the screen is
        // marked as editing until the new route comes back.
        screen.contextPopupDirectives.mapElement.setLocationListener(new RouteItemSelectionListener(screen));
        screen.editingThrill = true;
    }

}
