/*
 * Refreshes the SettingsSearchScreen title on every setting change the store reports; the changed
 * key is ignored.
 */
package app.screens;

import app.settings.SettingsStore;

public final class ValueChangeListener implements SettingsStore.SettingChangeListener {

    public final SettingsSearchScreen screen;


    @Override
    public final void onValueChanged(final SettingsStore settingsStore, String key) {
        this.screen.updateTitle();
    }


    public ValueChangeListener(final SettingsSearchScreen screen) {
        this.screen = screen;
    }
}
