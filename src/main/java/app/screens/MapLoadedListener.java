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
        // The listener is installed only on the first click, so route selections made before any
        // menu click are not observed.
        screen.routeController.routeList.setItemSelectionListener(new RouteItemSelectionListener(screen));
        screen.progressState.setActive(true);
    }

}
