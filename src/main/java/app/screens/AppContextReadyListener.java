/*
 * When a menu item updates, installs a RouteResultCallback as the location listener of the
 * screen's map element, so a later resolved location reaches the given three-argument consumer
 * together with the screen's app context. The screen must already hold an app context, or this
 * throws; a missing map element is skipped.
 */
package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;
import app.data.TriConsumer;
import app.map.defaultmap.MapElement;

/**
 * Menu listener that registers a location listener on the screen's map element.
 */
public final class AppContextReadyListener implements MenuListener {

    private final MapContextPopup screen;

    private final TriConsumer contextProvider;

    public AppContextReadyListener(MapContextPopup screen, TriConsumer pointProvider) {
        contextProvider = pointProvider;
        this.screen = screen;
    }

    @Override
    public void onItemUpdated(MenuItem i) {
        if (this.screen.appContext == null) {
            throw new IllegalStateException("`mAppContext` is null.");
        } else {
            final MapElement mapElement = this.screen.mapElement;
            if (mapElement != null) {
                mapElement.setLocationListener(new RouteResultCallback(this.screen, contextProvider, mapElement));
            }
        }
    }
}
