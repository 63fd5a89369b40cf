/*
 * Preference listener that, on any setting change and whatever its key, asks the map screen to
 * recompute the visibility of its zoom buttons.
 */
package app.screens;

import app.settings.PreferenceStore;

/**
 * The listener that's called when a setting has changed
 */
public final class SettingChangeListener implements PreferenceStore.PreferenceChangeListener {

    private final MapScreenController screen;

    public SettingChangeListener(MapScreenController screen) {
        this.screen = screen;
    }

    @Override
    public void onSettingChanged(final PreferenceStore preferenceStore, final String key) {
        screen.updateZoomButtonsVisibility();
    }
}
