package app.screens;

import d.a.a.route.menu.MenuItem;
import d.a.a.route.menu.MenuListener;

/**
 * The set-home and set-work directives of the location preview: the popup element's location is
 * resolved first and then handed to the screen's result listener, which sends it as the result.
 */
public final class SetHomeWorkClickListener implements MenuListener {
    public final LocationPreviewScreenImpl screen;

    public SetHomeWorkClickListener(final LocationPreviewScreenImpl screen) {
        this.screen = screen;
    }

    @Override
    public void onItemUpdated(final MenuItem item) {
        screen.contextPopupDirectives.mapElement.setLocationListener(screen.locationResultListener);
    }
}
