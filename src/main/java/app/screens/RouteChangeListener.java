/*
 * Menu listener that ignores the updated item itself and, on every menu update, asks the preview
 * screen's map viewable-area tracker to update using the screen's viewable-area listener.
 */
package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

public final class RouteChangeListener implements MenuListener {
    public final LocationPreviewScreenImpl screen;

    @Override
    public final void onMenuUpdated(MenuItem menuItem) {
        LocationPreviewScreenImpl screen = this.screen;
        screen.mapView.viewableAreaTracker.update(screen.mapViewableAreaListener);
    }

    public RouteChangeListener(LocationPreviewScreenImpl locationPreviewScreenImpl) {
        this.screen = locationPreviewScreenImpl;
    }
}
