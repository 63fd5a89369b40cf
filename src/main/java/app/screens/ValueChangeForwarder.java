/*
 * Settings listener that ignores which setting changed and, on any change, asks the owning main
 * menu screen to refresh its cloud status.
 */
package app.screens;

import app.settings.SettingsStore;

public final class ValueChangeForwarder implements SettingsStore.SettingChangeListener {

    public final MainMenuScreen2 owner;
    public ValueChangeForwarder(MainMenuScreen2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(SettingsStore settingsStore, String settingName) {
        owner.updateCloudStatus();
    }
}
