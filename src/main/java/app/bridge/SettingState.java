/*
 * Boolean state for one settings key. It starts from getBoolean with false as the default, is
 * updated through a SettingChangeForwarder registered for that key, and unregisters on disposal.
 */
package app.bridge;

import app.model.StateHolder;
import app.settings.SettingsStore;

public class SettingState extends StateHolder<Boolean> {

  public SettingState(SettingsStore settingsStore, String key) {
    super(settingsStore.getBoolean(key, false));

    SettingsStore.SettingChangeListener settingChangeListener = new SettingChangeForwarder(this);
    settingsStore.addListener(settingChangeListener, key);
    disposables.add(() -> settingsStore.removeListener(settingChangeListener, key));
  }

}
