/*
 * Refreshes the route buttons of its RouteButtonsController whenever a preference it listens to
 * changes; the store and key are ignored.
 */
package app.nav.ui;

import app.settings.PreferenceStore;

public final class SettingChangeListener2 implements PreferenceStore.PreferenceChangeListener {
    public final RouteButtonsController owner;

    public SettingChangeListener2(RouteButtonsController routeButtonsController) {
        this.owner = routeButtonsController;
    }

    @Override
    public final void onSettingChanged(PreferenceStore preferenceStore, String key) {
        this.owner.updateRouteButtons();
    }
}
