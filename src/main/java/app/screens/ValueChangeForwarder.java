package app.screens;

import app.settings.SettingsStore;

public final class ValueChangeForwarder implements SettingsStore.SettingChangeListener {

    public final MainMenuScreenPresenter owner;
    public ValueChangeForwarder(MainMenuScreenPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChanged(SettingsStore settingsStore, String settingName) {
        // Any change to a watched setting refreshes the cloud status, whatever its name.
        owner.updateCloudStatus();
    }
}
