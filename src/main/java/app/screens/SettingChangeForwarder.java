/*
 * Forwards every preference change, whatever its key, to the map screen controller so that it
 * re-evaluates night mode.
 */
package app.screens;

import app.settings.PreferenceStore;

public final class SettingChangeForwarder implements PreferenceStore.PreferenceChangeListener {

    public final MapScreenController controller;

    public SettingChangeForwarder(final MapScreenController controller) {
        this.controller = controller;
    }

    @Override
    public final void onSettingChanged(final PreferenceStore settings, final String key) {
        this.controller.updateNightMode();
    }

}
