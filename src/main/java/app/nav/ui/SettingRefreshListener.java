/*
 * Ignores the store and key it is given, so a change to any key it is registered for triggers
 * updateVisibility on the shared updater.
 */
package app.nav.ui;

import app.settings.PreferenceStore;
import app.nav.ui.screens.routebar.RouteBarController;

/**
 * Forwards every setting change to the route bar visibility updater.
 */
public final class SettingRefreshListener implements PreferenceStore.PreferenceChangeListener {

    public final RouteBarController.RouteBarVisibilityUpdater refresher;

    public SettingRefreshListener(RouteBarController.RouteBarVisibilityUpdater refresher) {
        this.refresher = refresher;
    }

    @Override
    public final void onSettingChanged(PreferenceStore prefs, String key) {
        refresher.updateVisibility();
    }
}
