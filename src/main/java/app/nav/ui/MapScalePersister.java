/*
 * Action that, when executed, unregisters the stored listener from the stored settings store for
 * the persist_map_scale pubsub key; both references are fixed at construction.
 */
package app.nav.ui;

import app.settings.SettingsStore;
import app.util.Action;

public final class MapScalePersister implements Action {
    public final SettingsStore.SettingChangeListener settingListener;
    public final SettingsStore settingsPort;

    public MapScalePersister(SettingsStore settingsStore, SettingsStore.SettingChangeListener settingChangeListener) {
        this.settingsPort = settingsStore;
        this.settingListener = settingChangeListener;
    }

    @Override // Action
    public final void execute() {
        this.settingsPort.removeListener(this.settingListener, "com.obsatro.navui.pubsub.persist_map_scale");
    }
}
